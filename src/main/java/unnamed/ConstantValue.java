package unnamed;

/** An annotation argument value. */
public class ConstantValue {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }
}
