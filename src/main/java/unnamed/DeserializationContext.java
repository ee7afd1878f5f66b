package unnamed;

/**
 * The context a class is deserialized in: the shared components and the resolver of its names.
 */
public class DeserializationContext {
    public final DeserializationComponents components;
    public final NameResolver nameResolver;

    public DeserializationContext(DeserializationComponents components, NameResolver nameResolver) {
        this.components = components;
        this.nameResolver = nameResolver;
    }
}
