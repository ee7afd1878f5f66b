package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public final class PixelUtil {
    /** Converts density-independent pixels to pixels with the display density. */
    public static float toPixelFromDip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }
}
