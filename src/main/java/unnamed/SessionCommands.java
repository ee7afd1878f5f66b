/*
 * Keeps SessionCommand values in a FrozenSet built once, through FrozenSet.copyOf, at
 * construction.
 */
package unnamed;

import java.util.Collection;

public class SessionCommands {
    public final FrozenSet<SessionCommand> commands;

    public SessionCommands(Collection<SessionCommand> commands) {
        this.commands = FrozenSet.copyOf(commands);
    }
}
