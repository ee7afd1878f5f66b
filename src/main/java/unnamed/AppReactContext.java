/*
 * A ReactApplicationContext built straight from an Android context, adding nothing.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

public class AppReactContext extends ReactApplicationContext {
    public AppReactContext(Context context) {
        super(context);
    }
}
