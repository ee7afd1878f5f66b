/*
 * Kotlin-style checks. checkArgument throws with message only when the condition is false;
 * areEqual is null-safe equality; findValueParameter is a linear name search.
 */
package unnamed;

public final class KotlinHelpers {
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal and a null against a non-null is not; otherwise first's equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    /** The annotation class's value parameter of that name, or null. */
    public static ValueParameterDescriptor findValueParameter(SymbolName name, ClassDescriptor annotationClass) {
        for (ValueParameterDescriptor parameter : annotationClass.valueParameters) {
            // If names repeat, the first match in declaration order wins.
            if (parameter.name.equals(name)) {
                return parameter;
            }
        }
        return null;
    }
}
