package unnamed;

/**
 * Marks a type that looks up React view managers by name.
 */
public interface ViewManagerResolver {
}
