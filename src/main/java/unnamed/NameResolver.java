package unnamed;

/**
 * Resolves the indexes in a proto to strings and to qualified class names ("pkg/sub/Outer.Inner").
 */
public interface NameResolver {
    String getString(int index);

    String getQualifiedClassName(int index);
}
