package unnamed;

import java.util.List;

/**
 * A class as the metadata reader knows it: its id, what it lies in (a package or its outer
 * class), how many type parameters it declares and, for an annotation class, its value parameters.
 */
public class ClassDescriptor {
    public final ClassId classId;
    public final Object containingDeclaration;
    public final int typeParameterCount;
    public final List<ValueParameterDescriptor> valueParameters;

    public ClassDescriptor(ClassId classId, Object containingDeclaration, int typeParameterCount,
            List<ValueParameterDescriptor> valueParameters) {
        this.classId = classId;
        this.containingDeclaration = containingDeclaration;
        this.typeParameterCount = typeParameterCount;
        this.valueParameters = valueParameters;
    }

    @Override
    public String toString() {
        return "class " + classId;
    }
}
