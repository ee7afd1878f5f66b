/*
 * Walks a list with a cursor that sits between elements. next reads at the cursor and then
 * advances; previous steps back and then reads. So next followed by previous returns the same
 * element and leaves the cursor where it started.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator that reads only: set, add and remove throw UnsupportedOperationException.
 */
public class FrozenListIterator<E> implements ListIterator<E> {
    private final List<E> list;
    private int index;

    public FrozenListIterator(List<E> list, int index) {
        this.list = list;
        this.index = index;
    }

    public boolean hasNext() {
        return index < list.size();
    }

    public E next() {
        // Checked first so that running past the end raises NoSuchElementException.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }

    public boolean hasPrevious() {
        return index > 0;
    }

    public E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Pre-decrement: from cursor 2, previous returns element 1 and leaves the cursor at 1.
        return list.get(--index);
    }

    public int nextIndex() {
        return index;
    }

    public int previousIndex() {
        return index - 1;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public void set(E element) {
        throw new UnsupportedOperationException();
    }

    public void add(E element) {
        throw new UnsupportedOperationException();
    }
}
