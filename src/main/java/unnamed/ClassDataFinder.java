package unnamed;

public interface ClassDataFinder {
    /** The data of the class with that id, or null when this finder does not know it. */
    ClassData findClassData(ClassId classId);
}
