package unnamed;

import kotlin.Lazy;

/** Builds the value a ScopedLazy holds for a host. */
public interface StoreProvider {
    Object provide(ComponentHost host, Lazy lazy);
}
