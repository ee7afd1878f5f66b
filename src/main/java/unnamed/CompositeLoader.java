package unnamed;

import java.util.ArrayList;

/** Several loaders for the same model and data, in registration order. */
public class CompositeLoader implements ModelLoader {
    public final ArrayList loaders;
    public final ThrowableListPool pool;

    /** The role number only tells the places that create one apart. */
    public CompositeLoader(int role, ArrayList loaders, ThrowableListPool pool) {
        this.loaders = loaders;
        this.pool = pool;
    }
}
