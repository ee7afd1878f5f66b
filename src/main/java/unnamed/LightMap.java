package unnamed;

import java.util.HashMap;

/**
 * A map with an initial capacity.
 */
public class LightMap<K, V> extends HashMap<K, V> {
    public LightMap(int capacity) {
        super(capacity);
    }
}
