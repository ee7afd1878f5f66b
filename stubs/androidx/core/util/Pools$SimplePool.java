/*
 * Stand-in for AndroidX core's simple object pool, which no reachable registry serves: a top-level
 * class of this exact name, as SessionHub's import asks, with the constructor SessionHub calls.
 */
package androidx.core.util;

public class Pools$SimplePool<T> {
    private final Object[] pool;

    /** A pool that keeps at most maxPoolSize released objects. */
    public Pools$SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }
}
