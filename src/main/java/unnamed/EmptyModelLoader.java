package unnamed;

/** A loader that loads nothing; buildLoader answers it when every match was mid-build. */
public class EmptyModelLoader implements ModelLoader {
    /** The role number only tells the places that create one apart. */
    public EmptyModelLoader(int role) {
    }
}
