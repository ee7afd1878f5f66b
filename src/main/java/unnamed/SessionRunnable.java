package unnamed;

/**
 * Tells the session about a controller; event 0, the only one sent, is a disconnect.
 */
public class SessionRunnable implements Runnable {
    private final SessionImpl session;
    private final ControllerInfo controller;
    private final int event;

    public SessionRunnable(SessionImpl session, ControllerInfo controller, int event) {
        this.session = session;
        this.controller = controller;
        this.event = event;
    }

    @Override
    public void run() {
        if (event == 0) {
            session.disconnected.add(controller);
        }
    }
}
