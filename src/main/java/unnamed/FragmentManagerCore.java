package unnamed;

import android.util.Log;

public class FragmentManagerCore {
    /** The kind 16 store of the fragments this manager holds. */
    public final SessionHub fragmentStore = new SessionHub(16, (byte) 0);

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
