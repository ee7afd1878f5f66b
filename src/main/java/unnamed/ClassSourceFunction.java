package unnamed;

/**
 * Tells where the class with the given id was read from.
 */
public interface ClassSourceFunction {
    SourceElement invoke(ClassId classId);
}
