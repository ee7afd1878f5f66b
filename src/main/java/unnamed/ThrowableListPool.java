package unnamed;

import androidx.core.util.Pools;

import java.util.List;

/** Pool of the throwable lists that a composite loader gathers failures in. */
public class ThrowableListPool extends Pools.SimplePool<List<Throwable>> {
    public ThrowableListPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
