package unnamed;

/** Where a kind 13 hub's packages come from. */
public interface PackageSource {
}
