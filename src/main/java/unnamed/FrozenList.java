package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.ListIterator;

/**
 * An unmodifiable list; copyOf takes a snapshot of any collection.
 */
public abstract class FrozenList<E> extends AbstractList<E> {
    public static FrozenList copyOf(Collection items) {
        return new ArrayBackedList(items.toArray());
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new FrozenListIterator<>(this, index);
    }
}
