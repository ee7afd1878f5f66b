package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * A queued command; the future completes when it is done, at once or later.
 */
public interface AsyncCommand {
    CompletableFuture<?> run();
}
