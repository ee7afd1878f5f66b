/*
 * Both methods hold the manager's lock, so create and release never interleave on the pending
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Hands out futures for a controller's requests; release cancels those still pending.
 */
public class FutureManager {
    private final List<CompletableFuture<?>> pending = new ArrayList<>();

    public synchronized <T> CompletableFuture<T> create() {
        CompletableFuture<T> future = new CompletableFuture<>();
        pending.add(future);
        return future;
    }

    public synchronized void release() {
        for (CompletableFuture<?> future : pending) {
            // cancel(false) does not interrupt, and it does nothing to futures already completed,
            // so those keep their result.
            future.cancel(false);
        }
        // A future created after this release stays uncancelled until the next release.
        pending.clear();
    }
}
