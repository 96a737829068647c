/*
 * Resolves which package holds the library's resources and looks up named string resources,
 * returning null instead of throwing when one is missing.
 */
package L1;

import android.content.Context;
import android.content.res.Resources;

import app.common2.ResourceIds;

public abstract class ResourceUtils {
    public ResourceUtils() {
    }

    // Falls back to the context's package when the library resource's package can't be resolved.

    public static String getResourcePackage(Context context) {
        try {
            return context.getResources().getResourcePackageName(ResourceIds.libraryStringId);
        } catch (Resources.NotFoundException error) {
            return context.getPackageName();
        }
    }

    /**
     * getIdentifier gives 0 when no string of that name exists in packageName, and a lookup that
     * still fails is caught, so both cases return null.
     */
    public static final String getStringResource(String name, Resources resources, String packageName) {
        int resId = resources.getIdentifier(name, "string", packageName);
        if (resId == 0) {
            return null;
        }
        try {
            return resources.getString(resId);
        } catch (Resources.NotFoundException notFound) {
            return null;
        }
    }
}
