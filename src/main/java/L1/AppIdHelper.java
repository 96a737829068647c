/*
 * Static helpers that pick a value from parallel key and value arrays and read the google_app_id
 * string resource through ResourceUtils.
 */
package L1;

import android.content.Context;
import android.text.TextUtils;

import account.Checks;

public abstract class AppIdHelper {
    public AppIdHelper() {
    }


    /**
     * Scans only the first min(keys.length, values.length) pairs and returns the value of the
     * first key equal to origin, where a null origin matches a null key. For example, origin "b"
     * with keys {"a","b"} and values {"x"} scans one pair and returns null.
     */
    public static String findMatchingValue(String origin, String[] keys, String[] values) {
        Checks.checkNotNull(keys);
        Checks.checkNotNull(values);
        int count = Math.min(keys.length, values.length);
        for (int i = 0; i < count; i++) {
            String key = keys[i];
            if ((origin == null && key == null) || (origin != null && origin.equals(key))) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * A null or empty packageName is replaced by ResourceUtils.getResourcePackage. The result is
     * null when no such string resource exists.
     */
    public static String getGoogleAppId(Context context, String prefix, String packageName) {
        Checks.checkNotNull(context);
        String resourcePackage = packageName;
        if (TextUtils.isEmpty(resourcePackage)) {
            resourcePackage = ResourceUtils.getResourcePackage(context);
        }
        return ResourceUtils.getStringResource("google_app_id", context.getResources(), resourcePackage);
    }
}
