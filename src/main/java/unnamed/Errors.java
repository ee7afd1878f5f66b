package unnamed;

/**
 * Throwing helpers that keep the message building out of the callers.
 */
public final class Errors {
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message, FragmentItem fragment) {
        throw new IllegalStateException(message + fragment);
    }
}
