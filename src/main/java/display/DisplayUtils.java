/*
 * Reads sizes from Resources.getSystem(), so no Context is needed; the result is in raw pixels,
 * not dp.
 */
package display;

import android.content.res.Resources;

/**
 * Sizes taken from the device's screen.
 */
public abstract class DisplayUtils {

    /** The side to assume for a video whose size is unknown: the screen's width. */
    public static int getDefaultDimension() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
