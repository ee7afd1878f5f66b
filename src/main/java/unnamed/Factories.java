package unnamed;

/** Shared factory store; also turns plain annotation argument values into constants. */
public class Factories {
    public final int capacity;

    public Factories(int capacity) {
        this.capacity = capacity;
    }

    /** A ConstantValue for a boxed primitive or a String, null for anything else. */
    public static ConstantValue createConstantValue(ModuleContext module, Object value) {
        if (value instanceof Number || value instanceof Boolean || value instanceof Character || value instanceof String) {
            return new ConstantValue(value);
        }
        return null;
    }
}
