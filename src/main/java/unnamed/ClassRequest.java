package unnamed;

import java.util.List;

/**
 * Key of a not-found class lookup: the class id and the type parameter counts of the class and
 * then of its outer classes; compared by value.
 */
public final class ClassRequest {
    public final ClassId classId;
    public final List typeParameterCounts;

    public ClassRequest(ClassId classId, List typeParameterCounts) {
        this.classId = classId;
        this.typeParameterCounts = typeParameterCounts;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassRequest && classId.equals(((ClassRequest) other).classId)
                && typeParameterCounts.equals(((ClassRequest) other).typeParameterCounts);
    }

    @Override
    public int hashCode() {
        return classId.hashCode() * 31 + typeParameterCounts.hashCode();
    }
}
