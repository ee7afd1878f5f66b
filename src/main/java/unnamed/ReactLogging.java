package unnamed;

import android.util.Log;

public final class ReactLogging {
    /** Reports a problem the app can carry on after. */
    public static void logSoftError(AppReactContext context, String message) {
        Log.e("ReactNative", message);
    }
}
