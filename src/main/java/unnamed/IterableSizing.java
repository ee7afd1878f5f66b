/*
 * Gives a collection's size, or 10 as a size guess for other iterables.
 */
package unnamed;

import java.util.Collection;

public final class IterableSizing {
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
