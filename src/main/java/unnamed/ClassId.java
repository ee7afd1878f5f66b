package unnamed;

/**
 * Identifies a class by its package ("pkg/sub", "" for the root) and its dotted name inside it
 * ("Outer.Inner"); compared by value.
 */
public final class ClassId {
    public final String packagePath;
    public final String relativeName;

    public ClassId(String packagePath, String relativeName) {
        this.packagePath = packagePath;
        this.relativeName = relativeName;
    }

    /** Parses "pkg/sub/Outer.Inner". */
    public static ClassId fromString(String qualifiedName) {
        int slash = qualifiedName.lastIndexOf('/');
        return new ClassId(slash < 0 ? "" : qualifiedName.substring(0, slash), qualifiedName.substring(slash + 1));
    }

    /** The class this one is nested in, or null for a top-level class. */
    public ClassId getOuterClassId() {
        int dot = relativeName.lastIndexOf('.');
        return dot < 0 ? null : new ClassId(packagePath, relativeName.substring(0, dot));
    }

    public SymbolName getShortClassName() {
        return new SymbolName(relativeName.substring(relativeName.lastIndexOf('.') + 1));
    }

    public String asString() {
        return packagePath.isEmpty() ? relativeName : packagePath + "/" + relativeName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassId && asString().equals(((ClassId) other).asString());
    }

    @Override
    public int hashCode() {
        return asString().hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
