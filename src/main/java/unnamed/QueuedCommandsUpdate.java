/*
 * Records a controller's queued player commands on the session that the hub reaches through a weak
 * reference in its slots. It then reports completion at once with an already finished future.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;

/**
 * The last entry of a flush: hands the queued player commands to the hub's session.
 */
public class QueuedCommandsUpdate implements AsyncCommand {
    private final SessionHub hub;
    private final ControllerInfo controller;
    private final PlayerCommands queued;

    public QueuedCommandsUpdate(SessionHub hub, ControllerInfo controller, PlayerCommands queued) {
        this.hub = hub;
        this.controller = controller;
        this.queued = queued;
    }

    @Override
    public CompletableFuture<?> run() {
        // Null once the session has been collected, and then the update is dropped; slots must
        // hold a WeakReference, or the cast throws.
        SessionImpl session = (SessionImpl) ((WeakReference) hub.slots).get();
        if (session != null) {
            session.queuedCommands.put(controller, queued);
        }
        return CompletableFuture.completedFuture(null);
    }
}
