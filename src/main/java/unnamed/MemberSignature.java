package unnamed;

/** A member's JVM signature, such as "foo(I)V"; compared by value. */
public final class MemberSignature {
    public final String signature;

    public MemberSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MemberSignature && signature.equals(((MemberSignature) other).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
