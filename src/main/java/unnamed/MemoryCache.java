package unnamed;

public interface MemoryCache {
    /** Caches ref under key with one client; observer hears when the entry gains or loses exclusivity. */
    void cache(CacheKey key, CloseableRef ref, EventRelay observer);
}
