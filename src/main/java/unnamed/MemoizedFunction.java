/*
 * Caches each key's result in a HashMap guarded by the storage manager's monitor. That is the same
 * lock LockBasedLazyValue uses, so memoized and lazy computations on one manager run one at a
 * time.
 */
package unnamed;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * Computes the function once per key (null answers included) under the storage manager's lock.
 */
public class MemoizedFunction {
    private final StorageManager storageManager;
    private final Function1 function;
    private final HashMap values = new HashMap<>();

    MemoizedFunction(StorageManager storageManager, Function1 function) {
        this.storageManager = storageManager;
        this.function = function;
    }

    public Object invoke(Object key) {
        synchronized (storageManager) {
            // Uses containsKey rather than a null test on get, so a cached null is returned
            // without calling function again.
            if (values.containsKey(key)) {
                return values.get(key);
            }
            // function runs while the lock is held, so other threads asking for any key wait until
            // it returns.
            Object value = function.invoke(key);
            values.put(key, value);
            return value;
        }
    }
}
