package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Makes memoized functions and lazy values that compute under this object's lock.
 */
public class StorageManager {
    public MemoizedFunction createMemoizedFunction(Function1 function) {
        return new MemoizedFunction(this, function);
    }

    /** Same as createMemoizedFunction; a null answer is remembered like any other. */
    public MemoizedFunction createNullableMemoizedFunction(Function1 function) {
        return new MemoizedFunction(this, function);
    }
}
