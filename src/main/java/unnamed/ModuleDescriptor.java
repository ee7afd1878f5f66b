package unnamed;

/**
 * The module that not-found classes and their packages are placed in.
 */
public class ModuleDescriptor {
}
