package unnamed;

/** Something that hosts scoped components; a StoreProvider builds values for it. */
public interface ComponentHost {
}
