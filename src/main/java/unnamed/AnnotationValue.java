package unnamed;

/** A nested annotation argument; value is its AnnotationDescriptor. */
public class AnnotationValue extends ConstantValue {
    public AnnotationValue(AnnotationDescriptor value) {
        super(value);
    }
}
