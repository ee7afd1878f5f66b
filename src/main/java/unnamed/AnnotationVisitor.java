package unnamed;

/** Receives the annotations of one member. */
public interface AnnotationVisitor {
    AnnotationArgumentVisitor visitClassAnnotation(ClassId classId, AnnotationSource source);

    void visitEnd();
}
