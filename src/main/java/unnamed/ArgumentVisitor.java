/*
 * Collects one annotation's arguments into a map keyed by name and turns each one into a
 * ConstantValue. Plain values go through Factories and fall back to an ErrorValue when that yields
 * null; class literals become KClassValue and enums become EnumValue. Arrays are handed to a
 * SessionHub. A nested annotation gets an anonymous sub-visitor that writes its finished
 * descriptor into this visitor's map. visitEnd appends this annotation's descriptor to the shared
 * result list unless it is an implicit repeatable container.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Gathers one annotation's arguments; visitEnd adds its AnnotationDescriptor to result. */
public class ArgumentVisitor implements AnnotationArgumentVisitor {
    public final AnnotationLoader loader;
    public final ClassId annotationClassId;
    public final ClassDescriptor annotationClass;
    public final SourceElement source;
    public final List result;
    /**
     * Filled by the visit methods; a second argument with the same name replaces the first.
     */
    public final HashMap<SymbolName, ConstantValue> arguments = new HashMap<>();

    public ArgumentVisitor(AnnotationLoader loader, ClassId annotationClassId, SourceElement source, List result) {
        this.loader = loader;
        this.annotationClassId = annotationClassId;
        // Resolved once, at construction, through the loader's module.
        this.annotationClass = loader.module.findClass(annotationClassId);
        this.source = source;
        this.result = result;
    }

    @Override
    public void visit(SymbolName name, Object value) {
        ConstantValue constant = Factories.createConstantValue(loader.module, value);
        arguments.put(name, constant != null ? constant : new ErrorValue("Unsupported annotation argument: " + name));
    }

    @Override
    public void visitClassLiteral(SymbolName name, ClassLiteralValue value) {
        arguments.put(name, new KClassValue(new NormalClassValue(value)));
    }

    @Override
    public AnnotationArrayArgumentVisitor visitArray(SymbolName name) {
        // Array elements are gathered by a SessionHub given the loader, the argument name and this
        // visitor.
        return new SessionHub(loader, name, this);
    }

    @Override
    public void visitEnum(SymbolName name, ClassId enumClassId, SymbolName enumEntryName) {
        arguments.put(name, new EnumValue(enumClassId, enumEntryName));
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(ClassId classId, SymbolName name) {
        // Captured because the anonymous subclass has its own arguments field, which shadows this
        // one inside it.
        HashMap<SymbolName, ConstantValue> outer = arguments;
        // The nested visitor gets NO_SOURCE and a throwaway result list, and it reports only
        // through its overridden visitEnd.
        return new ArgumentVisitor(loader, classId, SourceElement.NO_SOURCE, new ArrayList<>()) {
            @Override
            public void visitEnd() {
                // annotationClassId, arguments and source here are the nested visitor's own
                // fields. For example, @A(b = @B(x = 1)) stores AnnotationValue(B, {x=1}) under b
                // in A's map.
                outer.put(name, new AnnotationValue(new AnnotationDescriptor(annotationClassId, arguments, source)));
            }
        };
    }

    @Override
    public void visitEnd() {
        // A container's annotations were already added one by one when its value array ended.
        if (!loader.isImplicitRepeatableContainer(annotationClassId)) {
            result.add(new AnnotationDescriptor(annotationClassId, arguments, source));
        }
    }
}
