package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * The lookups of a kind 22 hub: role 0 gives the package for a package path, as a pair of the
 * hub's module and the path; role 1 gives the ClassDescriptor for a ClassRequest.
 */
public class ClassLookupFunction implements Function1 {
    private final SessionHub hub;
    private final int role;

    public ClassLookupFunction(SessionHub hub, int role) {
        this.hub = hub;
        this.role = role;
    }

    @Override
    public Object invoke(Object key) {
        if (role == 0) {
            return new Pair(hub.target, key);
        }
        ClassId classId = ((ClassRequest) key).classId;
        List counts = ((ClassRequest) key).typeParameterCounts;
        ClassId outerId = classId.getOuterClassId();
        // The first count is this class's own; the rest belong to its outer classes.
        Object container = outerId != null
                ? hub.getNotFoundClass(outerId, counts.isEmpty() ? counts : counts.subList(1, counts.size()))
                : ((MemoizedFunction) hub.cache).invoke(classId.packagePath);
        int count = counts.isEmpty() ? 0 : (Integer) counts.get(0);
        return new ClassDescriptor(classId, container, count, Collections.emptyList());
    }
}
