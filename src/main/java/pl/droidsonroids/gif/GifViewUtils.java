/*
 * Shared helpers for GIF-capable image views. They read the GifView styled attributes and the
 * android src and background attributes, apply a loop count to GIF drawables, and set a view's
 * image or background from a Uri or resource as a GifDrawable, reporting failure as false.
 * initImageView is the entry point during view construction: building GifImageViewAttributes
 * already tries to put the src and background in place as GIFs. The returned object keeps the ids
 * whose GIF setup failed. getDensityScale stands apart and only computes a ratio.
 */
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

abstract class GifViewUtils {
    /**
     * Resource types accepted as GIF sources.
     */
    final static List<String> SUPPORTED_RESOURCE_TYPE_NAMES = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Without attributes, or in the layout editor, returns defaults: loop count -1 and both
     * resource ids 0.
     */
    static GifImageViewAttributes initImageView(ImageView imageView, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        if (attributeSet == null || imageView.isInEditMode()) {
            return new GifImageViewAttributes();
        }

        // Constructing the attributes may already replace the view's src and background with
        // GifDrawables, so the loop count below reaches those new drawables.
        GifImageViewAttributes resourceAttributes = new GifImageViewAttributes(imageView, attributeSet, defStyle, defStyleRes);
        final int loopCount = resourceAttributes.mLoopCount;
        // Negative means no loop count was set, so drawables keep their own.
        if (loopCount >= 0) {
            // For example, a loop count of 3 is applied to both the src and the background,
            // wherever each is a GifDrawable.
            GifViewUtils.applyLoopCount(loopCount, imageView.getDrawable());
            GifViewUtils.applyLoopCount(loopCount, imageView.getBackground());
        }
        return resourceAttributes;
    }

    static void applyLoopCount(int loopCount, Drawable drawable) {
        // Non-GIF drawables, including null, are ignored.
        if (drawable instanceof GifDrawable)
            ((GifDrawable) drawable).setLoopCount(loopCount);
    }

    static boolean setGifImageUri(ImageView view, Uri uri) {
        // A null uri returns false without touching the view.
        if (uri != null) {
            try {
                // A failure to open or decode the uri is swallowed and reported as false.
                view.setImageDrawable(new GifDrawable(view.getContext().getContentResolver(), uri));
                // Reached only after the GifDrawable was built and set, so on failure the view
                // keeps its previous drawable.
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
    static boolean setResource(ImageView imageView, boolean forSrc, int resId) {
        final Resources resources = imageView.getResources();
        if (resources == null) {
            return false;
        }
        // A missing id or unreadable data gives false instead of throwing.
        try {
            // getResourceTypeName throws Resources.NotFoundException for an unknown id, which the
            // catch turns into false.
            final String resourceType = resources.getResourceTypeName(resId);
            // Types other than raw, drawable or mipmap are refused before any decoding.
            if(!SUPPORTED_RESOURCE_TYPE_NAMES.contains(resourceType)) {
                return false;
            }
            // Decoding happens here, and the view changes only after it succeeds, so a failed load
            // leaves the src and background as they were.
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
    static float getDensityScale(Resources resources, int resId) {
        // The true argument resolves references, so the density read belongs to the final value.
        TypedValue typedValue = new TypedValue();
        resources.getValue(resId, typedValue, true);
        int densityDpi;
        switch (typedValue.density) {
            // DENSITY_DEFAULT counts as the 160 dpi baseline.
            case TypedValue.DENSITY_DEFAULT:
                densityDpi = 160;
                break;
            case TypedValue.DENSITY_NONE:
                // DENSITY_NONE marks a resource that is not scaled; 0 here forces the ratio of 1
                // below.
                densityDpi = 0;
                break;
            default:
                densityDpi = typedValue.density;
        }
        int displayDensityDpi = resources.getDisplayMetrics().densityDpi;
        // Both must be positive, which also rules out dividing by zero; for example, 320 on a 480
        // dpi display gives 1.5.
        if (densityDpi > 0 && displayDensityDpi > 0) {
            return (float) displayDensityDpi / (float) densityDpi;
        }
        return 1f;
    }

    /**
     * Base holder for the GifView attributes. The no-argument constructor gives the unset defaults
     * used when no AttributeSet is read.
     */
    static abstract class GifViewAttributes {
        /**
         * Read from GifView_freezesAnimation; false by default and on the no-argument path.
         */
        boolean freezesAnimation = false;
        final int mLoopCount;

        GifViewAttributes(View view, AttributeSet attrs, int defStyle, int defStyleRes) {
            // The array must be recycled after reading.
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, Styleable.GifView, defStyle, defStyleRes);
            freezesAnimation = typedArray.getBoolean(Styleable.GifView_freezesAnimation, false);

            // -1 when unset; callers treat any negative value as unset.
            mLoopCount = typedArray.getInt(Styleable.GifView_loopCount, -1);
            typedArray.recycle();
        }

        GifViewAttributes() {
            mLoopCount = -1;
        }
    }

    /**
     * Intermediate class to perform custom logic for resource drawables.
     *
     */
    static class GifImageViewAttributes extends GifViewAttributes {
        final int mSourceResId;
        final int mBackgroundResId;

        GifImageViewAttributes(ImageView imageView, AttributeSet attrs, int defStyle, int defStyleRes) {
            super(imageView, attrs, defStyle, defStyleRes);
            // src is handled before background; each call is independent, so a failure with one
            // does not stop the other.
            mSourceResId = getResourceId(imageView, attrs, true);
            mBackgroundResId = getResourceId(imageView, attrs, false);
        }

        /**
         * Returns the id only when its type is GIF-capable but setting it as a GIF failed;
         * otherwise 0, including when it succeeded.
         */
        private static int getResourceId(ImageView imageView, AttributeSet attrs, boolean isImage) {
            // Reads the raw attribute in the android namespace rather than the styled value, so a
            // src or background supplied by a style is not seen here; the default is 0.
            final int resId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android",
                    isImage ? "src" : "background", 0);

            // 0 means the attribute is absent or not a resource reference.
            if (resId > 0) {
                final Resources resources = imageView.getResources();
                final String resourceType = resources.getResourceTypeName(resId);
                // When setResource succeeds it has already replaced the view's src or background.
                if (GifViewUtils.SUPPORTED_RESOURCE_TYPE_NAMES.contains(resourceType) && !GifViewUtils.setResource(imageView, isImage, resId)) {
                    return resId;
                }
            }

            return 0;
        }

        /**
         * Defaults for the early return in initImageView: neither id is left to handle.
         */
        GifImageViewAttributes() {
            mSourceResId = 0;
            mBackgroundResId = 0;
        }
    }
}
