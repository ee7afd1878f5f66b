/*
 * Holds one shared DataFormat instance that callers can reuse.
 */
package unnamed;

public final class Defaults {
    public static final DataFormat FORMAT = new DataFormat();
}
