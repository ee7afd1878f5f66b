/*
 * Callback interface for one annotation's arguments. Each argument arrives through the method for
 * its kind; arrays and nested annotations return sub-visitors, and visitEnd closes the annotation.
 */
package unnamed;

/** Receives the arguments of one annotation, by name. */
public interface AnnotationArgumentVisitor {
    void visit(SymbolName name, Object value);

    void visitClassLiteral(SymbolName name, ClassLiteralValue value);

    AnnotationArrayArgumentVisitor visitArray(SymbolName name);

    void visitEnum(SymbolName name, ClassId enumClassId, SymbolName enumEntryName);

    AnnotationArgumentVisitor visitAnnotation(ClassId classId, SymbolName name);

    void visitEnd();
}
