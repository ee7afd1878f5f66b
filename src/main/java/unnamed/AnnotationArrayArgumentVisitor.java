package unnamed;

/** Receives the elements of one array argument, in order. */
public interface AnnotationArrayArgumentVisitor {
    void visitElement(Object value);

    void visitElementEnum(ClassId enumClassId, SymbolName enumEntryName);

    void visitElementClassLiteral(ClassLiteralValue value);

    AnnotationArgumentVisitor visitElementAnnotation(ClassId classId);

    void visitEnd();
}
