package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Role 8: answers the set of enum entry names of a kind 12 hub, in declaration order.
 */
public class DeferredSupplier implements Function0 {
    private final SessionHub hub;

    public DeferredSupplier(int role, SessionHub hub) {
        this.hub = hub;
    }

    @Override
    public Object invoke() {
        return FrozenSet.copyOf(((Map) hub.owner).keySet());
    }
}
