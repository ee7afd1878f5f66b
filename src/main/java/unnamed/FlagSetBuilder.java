/*
 * Collects integer flags, dropping duplicates and keeping first-insertion order, then hands out an
 * unmodifiable FrozenSet snapshot.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class FlagSetBuilder {
    private final Set<Integer> flags;

    public FlagSetBuilder(int capacity) {
        flags = new LinkedHashSet<>(capacity);
    }

    public FlagSetBuilder add(int flag) {
        flags.add(flag);
        return this;
    }

    public void addAll(Collection<Integer> more) {
        flags.addAll(more);
    }

    /**
     * copyOf copies, so later adds leave a set already built unchanged.
     */
    public FrozenSet<Integer> build() {
        return FrozenSet.copyOf(flags);
    }
}
