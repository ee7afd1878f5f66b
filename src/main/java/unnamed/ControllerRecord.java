/*
 * Holds one controller's state: its key and future manager, the session and player commands it is
 * granted, and a queue of pending AsyncCommands. The queue tolerates concurrent adds while a drain
 * works through it.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * What a kind 9 hub keeps per controller.
 */
public class ControllerRecord {
    public final Object controllerKey;
    public final FutureManager futureManager;
    public SessionCommands sessionCommands;
    public PlayerCommands playerCommands;
    /**
     * Starts as PlayerCommands.EMPTY rather than null.
     */
    public PlayerCommands queuedPlayerCommands = PlayerCommands.EMPTY;
    public final Queue<AsyncCommand> commandQueue = new ConcurrentLinkedQueue<>();
    public boolean flushing;

    public ControllerRecord(Object controllerKey, FutureManager futureManager, SessionCommands sessionCommands, PlayerCommands playerCommands) {
        this.controllerKey = controllerKey;
        this.futureManager = futureManager;
        this.sessionCommands = sessionCommands;
        this.playerCommands = playerCommands;
    }
}
