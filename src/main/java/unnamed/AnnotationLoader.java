package unnamed;

import java.util.List;
import java.util.Set;

/** Reads annotations into AnnotationDescriptors, resolving their classes through module. */
public class AnnotationLoader {
    public final ModuleContext module;
    /** Annotation classes that loadAnnotationIfNotSpecial skips. */
    public final Set<ClassId> specialAnnotations;

    public AnnotationLoader(ModuleContext module, Set<ClassId> specialAnnotations) {
        this.module = module;
        this.specialAnnotations = specialAnnotations;
    }

    public ArgumentVisitor loadAnnotation(ClassId classId, SourceElement source, List result) {
        return new ArgumentVisitor(this, classId, source, result);
    }

    /** Null for a special annotation class. */
    public ArgumentVisitor loadAnnotationIfNotSpecial(ClassId classId, AnnotationSource source, List result) {
        return specialAnnotations.contains(classId) ? null : loadAnnotation(classId, source, result);
    }

    /** A nested class named Container holds the repeated annotations of its outer class. */
    public boolean isImplicitRepeatableContainer(ClassId classId) {
        return classId.getOuterClassId() != null && classId.getShortClassName().asString().equals("Container");
    }
}
