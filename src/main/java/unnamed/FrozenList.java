package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.ListIterator;

/**
 * An unmodifiable list; copyOf takes a snapshot of any collection.
 */
public abstract class FrozenList<E> extends AbstractList<E> {
    public static final FrozenListIterator EMPTY_ITERATOR = new FrozenListIterator(Collections.emptyList(), 0);

    public static FrozenList copyOf(Collection items) {
        return new ArrayBackedList(items.toArray());
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new FrozenListIterator<>(this, index);
    }
}
