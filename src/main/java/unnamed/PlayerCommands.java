/*
 * Holds command numbers in a FrozenSet and answers membership through contains; EMPTY is one
 * shared instance built from an empty set.
 */
package unnamed;

import java.util.Collections;

/**
 * A set of player command numbers.
 */
public class PlayerCommands {
    public static final PlayerCommands EMPTY = new PlayerCommands(FrozenSet.copyOf(Collections.emptySet()));
    public final FrozenSet<Integer> flags;

    public PlayerCommands(FrozenSet<Integer> flags) {
        this.flags = flags;
    }

    public boolean contains(int command) {
        return flags.contains(command);
    }
}
