package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Role 4: answers the EnumEntryProto that a kind 12 hub's owner holds for an entry name, or null
 * for a name that is no entry of the class.
 */
public class DeferredFunction implements Function1 {
    private final SessionHub hub;

    public DeferredFunction(int role, SessionHub hub, DeserializedClass owningClass) {
        this.hub = hub;
    }

    @Override
    public Object invoke(Object name) {
        return ((Map) hub.owner).get(name);
    }
}
