/*
 * Wraps a private unmodifiable LinkedHashSet copy that contains, iterator and size read.
 * AbstractSet's mutators throw UnsupportedOperationException, and so does the iterator's remove.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An unmodifiable set copy that keeps the order of the collection it was made from.
 */
public class FrozenSet<E> extends AbstractSet<E> {
    private final Set<E> items;

    private FrozenSet(Set<E> items) {
        this.items = items;
    }

    public static <E> FrozenSet<E> copyOf(Collection<? extends E> items) {
        // Duplicates in the source collapse to their first occurrence, and later changes to the
        // source do not show here.
        return new FrozenSet<>(Collections.unmodifiableSet(new LinkedHashSet<>(items)));
    }

    @Override
    public boolean contains(Object element) {
        return items.contains(element);
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}
