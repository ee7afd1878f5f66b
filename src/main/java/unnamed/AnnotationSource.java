package unnamed;

/** Source element of annotations read from a compiled class. */
public class AnnotationSource extends SourceElement {
}
