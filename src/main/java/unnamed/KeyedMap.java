package unnamed;

import java.util.HashMap;

/**
 * A map with an initial capacity.
 */
public class KeyedMap<K, V> extends HashMap<K, V> {
    public KeyedMap(int capacity) {
        super(capacity);
    }
}
