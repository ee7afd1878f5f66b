/*
 * Throw helpers that never return normally: an IllegalStateException carrying the message, or the
 * Kotlin exhaustive-match error.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Failures {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
