package unnamed;

/**
 * Runs a queued command on the session's handler with the session's current controller set to its
 * controller.
 */
public class PostedTask implements Runnable {
    private final SessionImpl session;
    private final ControllerInfo controller;
    private final CommandResultCallback callback;

    public PostedTask(SessionImpl session, ControllerInfo controller, CommandResultCallback callback) {
        this.session = session;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        ControllerInfo previous = session.currentController;
        session.currentController = controller;
        try {
            callback.run();
        } finally {
            session.currentController = previous;
        }
    }
}
