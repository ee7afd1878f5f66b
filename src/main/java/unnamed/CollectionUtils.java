package unnamed;

import java.util.List;

public final class CollectionUtils {
    /** Answers the only element; an empty or longer list throws IllegalArgumentException. */
    public static Object single(List list) {
        if (list.size() != 1) {
            throw new IllegalArgumentException("List has " + list.size() + " elements, expected one.");
        }
        return list.get(0);
    }
}
