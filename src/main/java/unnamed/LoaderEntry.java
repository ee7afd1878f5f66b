package unnamed;

/** One registration: the factory builds loaders from modelClass (or a subclass) to dataClass. */
public class LoaderEntry {
    /** Builds a loader; it may ask the registry for other loaders while doing so. */
    public interface Factory {
        ModelLoader build(SessionHub registry);
    }

    public final Class modelClass;
    public final Class dataClass;
    public final Factory factory;

    public LoaderEntry(Class modelClass, Class dataClass, Factory factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
