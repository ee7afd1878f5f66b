package unnamed;

/**
 * A value parameter of an annotation class: its name and type.
 */
public class ValueParameterDescriptor {
    public final SymbolName name;
    private final KotlinType type;

    public ValueParameterDescriptor(SymbolName name, KotlinType type) {
        this.name = name;
        this.type = type;
    }

    public KotlinType getType() {
        return type;
    }
}
