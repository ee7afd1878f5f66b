package unnamed;

import kotlin.Lazy;

/**
 * A kotlin.Lazy whose value the provider computes once, on first use, from the kind 18 hub's
 * ComponentHost (owner) and the Lazy in its cache.
 */
public class ScopedLazy implements Lazy<Object> {
    private final SessionHub hub;
    private final StoreProvider provider;
    private boolean initialized;
    private Object value;

    public ScopedLazy(SessionHub hub, StoreProvider provider) {
        this.hub = hub;
        this.provider = provider;
    }

    @Override
    public synchronized Object getValue() {
        if (!initialized) {
            value = provider.provide((ComponentHost) hub.owner, (Lazy) hub.cache);
            initialized = true;
        }
        return value;
    }

    @Override
    public synchronized boolean isInitialized() {
        return initialized;
    }
}
