package unnamed;

/**
 * Constant presets; DEFAULT is the one a React context holder starts with.
 */
public enum PresetValues {
    DEFAULT
}
