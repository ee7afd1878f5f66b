package unnamed;

/**
 * The FrozenList over an array that no one else holds.
 */
public class ArrayBackedList<E> extends FrozenList<E> {
    public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0]);
    private final Object[] items;

    public ArrayBackedList(Object[] items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
