/*
 * Holds one ClassLiteralValue; a KClassValue's value can be one of these.
 */
package unnamed;

public class NormalClassValue {
    public final ClassLiteralValue value;

    public NormalClassValue(ClassLiteralValue value) {
        this.value = value;
    }
}
