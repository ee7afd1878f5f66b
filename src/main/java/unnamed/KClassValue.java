package unnamed;

/** A class literal argument; value is a NormalClassValue. */
public class KClassValue extends ConstantValue {
    public KClassValue(NormalClassValue value) {
        super(value);
    }
}
