/*
 * Builds plain threads for any ThreadFactory user, naming each from a shared atomic counter so
 * concurrent calls get distinct numbers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names its threads prefix-1, prefix-2 and so on. */
public class PriorityThreadFactory implements ThreadFactory {
    public final String prefix;
    /**
     * The first thread gets 1.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    public PriorityThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + "-" + count.getAndIncrement());
    }
}
