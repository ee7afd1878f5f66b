package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a command and, once it completes, lets the drain go on: through continueRunning while the
 * drain loop still waits on it, else by draining again.
 */
public class CommandResultCallback implements Runnable {
    private final SessionHub hub;
    private final AsyncCommand command;
    private final AtomicBoolean runningInline;
    private final ControllerRecord record;
    private final AtomicBoolean continueRunning;

    public CommandResultCallback(SessionHub hub, AsyncCommand command, AtomicBoolean runningInline, ControllerRecord record, AtomicBoolean continueRunning) {
        this.hub = hub;
        this.command = command;
        this.runningInline = runningInline;
        this.record = record;
        this.continueRunning = continueRunning;
    }

    @Override
    public void run() {
        command.run().whenComplete((result, error) -> {
            if (runningInline.get()) {
                continueRunning.set(true);
            } else {
                hub.drainCommandQueue(record);
            }
        });
    }
}
