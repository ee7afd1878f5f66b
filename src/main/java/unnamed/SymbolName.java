package unnamed;

/**
 * A simple name (of a class, member, parameter or enum entry), compared by value.
 */
public final class SymbolName {
    public final String name;

    public SymbolName(String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SymbolName && name.equals(((SymbolName) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
