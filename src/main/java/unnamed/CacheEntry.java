package unnamed;

/** A cached value with the number of clients holding it and the observer of its exclusivity. */
public class CacheEntry {
    public final CacheKey key;
    public final CloseableRef valueRef;
    public int clientCount = 1;
    public final EventRelay observer;

    public CacheEntry(CacheKey key, CloseableRef valueRef, EventRelay observer) {
        this.key = key;
        this.valueRef = valueRef;
        this.observer = observer;
    }
}
