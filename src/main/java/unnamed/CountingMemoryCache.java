package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** Counts the clients of each entry; entries without a client are exclusive, oldest first. */
public class CountingMemoryCache implements MemoryCache {
    public final HashMap cachedEntries = new HashMap<>();
    public final LinkedHashMap exclusiveEntries = new LinkedHashMap<>();

    /** Tells the entry's observer that it is no longer exclusive. */
    public static void notifyExclusiveEntryRemoval(CacheEntry entry) {
        entry.observer.onExclusivityChanged(entry.key, false);
    }

    @Override
    public void cache(CacheKey key, CloseableRef ref, EventRelay observer) {
        CacheEntry replaced;
        synchronized (this) {
            replaced = (CacheEntry) exclusiveEntries.remove(key);
            cachedEntries.put(key, new CacheEntry(key, ref, observer));
        }
        if (replaced != null) {
            notifyExclusiveEntryRemoval(replaced);
        }
    }

    /** One client lets go of the entry; after the last one it becomes exclusive. */
    public void release(CacheKey key) {
        CacheEntry entry;
        synchronized (this) {
            entry = (CacheEntry) cachedEntries.get(key);
            if (--entry.clientCount > 0) {
                return;
            }
            exclusiveEntries.put(key, entry);
        }
        // Observers are told outside the lock, as getForReuse does.
        entry.observer.onExclusivityChanged(key, true);
    }
}
