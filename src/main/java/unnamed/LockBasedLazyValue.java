package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A non-null value computed once, on first invoke, under the storage manager's lock.
 */
public class LockBasedLazyValue {
    private final StorageManager storageManager;
    private final Function0 supplier;
    private Object value;

    public LockBasedLazyValue(StorageManager storageManager, Function0 supplier) {
        this.storageManager = storageManager;
        this.supplier = supplier;
    }

    public Object invoke() {
        synchronized (storageManager) {
            if (value == null) {
                value = supplier.invoke();
            }
            return value;
        }
    }
}
