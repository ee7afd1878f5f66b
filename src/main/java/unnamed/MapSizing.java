package unnamed;

public final class MapSizing {
    /** A HashMap capacity that holds expectedSize entries at the default load factor without rehashing. */
    public static int capacityFor(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75F + 1.0F);
    }
}
