package unnamed;

/** A loader that a LoaderEntry's factory builds for one model class and data class. */
public interface ModelLoader {
}
