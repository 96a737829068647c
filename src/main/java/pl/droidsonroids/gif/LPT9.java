package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

abstract class LPT9 {
    /**
     * Resource types accepted as GIF sources.
     */
    final static List<String> finally__2 = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Without attributes, or in the layout editor, returns defaults: loop count -1 and both
     * resource ids 0.
     */
    static lpt3 abstract__2(ImageView imageView, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        if (attributeSet == null || imageView.isInEditMode()) {
            return new lpt3();
        }

        lpt3 resourceAttributes = new lpt3(imageView, attributeSet, defStyle, defStyleRes);
        final int loopCount = resourceAttributes.volatile__2;
        // Negative means no loop count was set, so drawables keep their own.
        if (loopCount >= 0) {
            LPT9.finally__2(loopCount, imageView.getDrawable());
            LPT9.finally__2(loopCount, imageView.getBackground());
        }
        return resourceAttributes;
    }

    static void finally__2(int loopCount, Drawable drawable) {
        // Non-GIF drawables, including null, are ignored.
        if (drawable instanceof GifDrawable)
            ((GifDrawable) drawable).case__2(loopCount);
    }

    static boolean return__2(ImageView view, Uri uri) {
        if (uri != null) {
            try {
                // A failure to open or decode the uri is swallowed and reported as false.
                view.setImageDrawable(new GifDrawable(view.getContext().getContentResolver(), uri));
                return true;
            } catch (IOException ignored) {
            }
        }
        return false;
    }



    /**
     * Tries to set view src or background to raw file or resource
     *
     * @param imageView view to set src or background for
     * @param forSrc    whether src or background is set
     * @param resId     raw file or resource id
     * @return true only if resource successfully set
     */
    static boolean super__2(ImageView imageView, boolean forSrc, int resId) {
        final Resources resources = imageView.getResources();
        if (resources == null) {
            return false;
        }
        // A missing id or unreadable data gives false instead of throwing.
        try {
            final String resourceType = resources.getResourceTypeName(resId);
            // Types other than raw, drawable or mipmap are refused before any decoding.
            if(!finally__2.contains(resourceType)) {
                return false;
            }
            final GifDrawable drawable = new GifDrawable(resources, resId);
            if (forSrc) {
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setBackground(drawable);
            }
            return true;
        } catch (IOException | Resources.NotFoundException ignored) {
        }
        return false;
    }

    /**
     * Ratio of screen density to resource density. Example: a 160 dpi resource on a 480 dpi screen
     * gives 3.0; an unknown density on either side gives 1.
     */
    static float volatile__2(Resources resources, int resId) {
        TypedValue typedValue = new TypedValue();
        resources.getValue(resId, typedValue, true);
        int densityDpi;
        switch (typedValue.density) {
            case TypedValue.DENSITY_DEFAULT:
                densityDpi = 160;
                break;
            case TypedValue.DENSITY_NONE:
                densityDpi = 0;
                break;
            default:
                densityDpi = typedValue.density;
        }
        int displayDensityDpi = resources.getDisplayMetrics().densityDpi;
        if (densityDpi > 0 && displayDensityDpi > 0) {
            return (float) displayDensityDpi / (float) densityDpi;
        }
        return 1f;
    }

    static abstract class lpT8 {
        boolean finally__2 = false;
        final int volatile__2;

        lpT8(View view, AttributeSet attrs, int defStyle, int defStyleRes) {
            // Indices into this array come from coM7.abstract__2 and coM7.return__2; the array
            // must be recycled after reading.
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, coM7.volatile__2, defStyle, defStyleRes);
            finally__2 = typedArray.getBoolean(coM7.abstract__2, false);

            // -1 when unset; callers treat any negative value as unset.
            volatile__2 = typedArray.getInt(coM7.return__2, -1);
            typedArray.recycle();
        }

        lpT8() {
            volatile__2 = -1;
        }
    }

    /**
     * Intermediate class to perform custom logic for resource drawables.
     *
     */
    static class lpt3 extends lpT8 {
        final int abstract__2;
        final int return__2;

        lpt3(ImageView imageView, AttributeSet attrs, int defStyle, int defStyleRes) {
            super(imageView, attrs, defStyle, defStyleRes);
            abstract__2 = finally__2(imageView, attrs, true);
            return__2 = finally__2(imageView, attrs, false);
        }

        /**
         * Returns the id only when its type is GIF-capable but setting it as a GIF failed;
         * otherwise 0, including when it succeeded.
         */
        private static int finally__2(ImageView imageView, AttributeSet attrs, boolean isImage) {
            final int resId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android",
                    isImage ? "src" : "background", 0);

            // 0 means the attribute is absent or not a resource reference.
            if (resId > 0) {
                final Resources resources = imageView.getResources();
                final String resourceType = resources.getResourceTypeName(resId);
                // When super__2 succeeds it has already replaced the view's src or background.
                if (LPT9.finally__2.contains(resourceType) && !LPT9.super__2(imageView, isImage, resId)) {
                    return resId;
                }
            }

            return 0;
        }

        lpt3() {
            abstract__2 = 0;
            return__2 = 0;
        }
    }
}
