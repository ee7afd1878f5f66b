package unnamed;

/**
 * A type by its rendered name, such as "kotlin.Array<kotlin.String>".
 */
public final class KotlinType {
    public final String name;

    public KotlinType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
