package unnamed;

/** A reference to a cached frame's value. */
public class CloseableRef {
    public final Object value;

    public CloseableRef(Object value) {
        this.value = value;
    }
}
