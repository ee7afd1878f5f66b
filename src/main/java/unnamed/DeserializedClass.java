package unnamed;

/**
 * A class read from its proto in a deserialization context.
 */
public class DeserializedClass {
    public final ClassProto classProto;
    public final DeserializationContext context;

    public DeserializedClass(ClassProto classProto, DeserializationContext context) {
        this.classProto = classProto;
        this.context = context;
    }
}
