package unnamed;

/**
 * The session's player, as far as the hub asks it.
 */
public interface PlayerWrapper {
    PlayerCommands getAvailableCommands();
}
