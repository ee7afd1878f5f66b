package unnamed;

/** A class literal: the class and how many array levels wrap it (1 for Foo[]). */
public class ClassLiteralValue {
    public final ClassId classId;
    public final int arrayNestedness;

    public ClassLiteralValue(ClassId classId, int arrayNestedness) {
        this.classId = classId;
        this.arrayNestedness = arrayNestedness;
    }
}
