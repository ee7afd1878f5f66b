package unnamed;

import java.util.Collections;
import java.util.HashMap;

/** Knows the annotation classes by id. */
public class ModuleContext {
    public final HashMap<ClassId, ClassDescriptor> classes = new HashMap<>();

    public ModuleContext(ClassDescriptor... known) {
        for (ClassDescriptor descriptor : known) {
            classes.put(descriptor.classId, descriptor);
        }
    }

    /** An unknown class answers a descriptor without value parameters. */
    public ClassDescriptor findClass(ClassId classId) {
        ClassDescriptor descriptor = classes.get(classId);
        return descriptor != null ? descriptor : new ClassDescriptor(classId, this, 0, Collections.emptyList());
    }
}
