package unnamed;

import java.util.Map;

/** A read annotation: its class, arguments by name and source. */
public class AnnotationDescriptor {
    public final ClassId classId;
    public final Map<SymbolName, ConstantValue> arguments;
    public final SourceElement source;

    public AnnotationDescriptor(ClassId classId, Map<SymbolName, ConstantValue> arguments, SourceElement source) {
        this.classId = classId;
        this.arguments = arguments;
        this.source = source;
    }
}
