/*
 * Static helpers that turn a NameResolver's indexes into ClassId and SymbolName values, and freeze
 * lists.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ProtoHelpers {
    private ProtoHelpers() {
    }

    /**
     * ClassId.fromString parses the resolver's qualified name, such as pkg/sub/Outer.Inner.
     */
    public static ClassId getClassId(NameResolver resolver, int index) {
        return ClassId.fromString(resolver.getQualifiedClassName(index));
    }

    public static SymbolName getName(NameResolver resolver, int index) {
        return new SymbolName(resolver.getString(index));
    }

    /** An unmodifiable copy of the list. */
    public static List compact(Collection list) {
        return FrozenList.copyOf(list);
    }
}
