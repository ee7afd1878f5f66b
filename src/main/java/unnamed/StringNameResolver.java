package unnamed;

import java.util.List;

/**
 * A NameResolver over a table of strings, where a class index names a qualified class name.
 */
public class StringNameResolver implements NameResolver {
    private final List<String> strings;

    public StringNameResolver(List<String> strings) {
        this.strings = strings;
    }

    @Override
    public String getString(int index) {
        return strings.get(index);
    }

    @Override
    public String getQualifiedClassName(int index) {
        return strings.get(index);
    }
}
