package unnamed;

import java.util.List;

/** An array argument; value is the element list. */
public class TypedArrayValue extends ConstantValue {
    public final KotlinType type;

    public TypedArrayValue(List<ConstantValue> value, KotlinType type) {
        super(value);
        this.type = type;
    }
}
