/*
 * Static view helpers: reading a theme color attribute, converting dp to pixels, setting a
 * background drawable and checking layout direction.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ViewUtils {

    public static int getThemeColor(Context context, int attrRes) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[] {attrRes});
        // Index 0 is attrRes, the only requested attribute; if the theme does not define it, the
        // default 0 is returned.
        int color = typedArray.getColor(0, 0);
        // The TypedArray is recycled only after the color has been read, because it must not be
        // used once recycled.
        typedArray.recycle();
        return color;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 +
        // 0.5 = 2 px rather than 1.
        return (int) (dp * scale + 0.5f);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static boolean isRtl(Context context) {
        // Uses the configuration's layout direction instead of a list of language codes like
        // GridSpacingDecoration.isRtl does.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

}
