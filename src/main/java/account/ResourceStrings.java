package account;

import android.content.Context;
import android.content.res.Resources;

import app.common2.ThemeConstants;

public class ResourceStrings {

    private final String packageName;

    private final Resources resources;

    public ResourceStrings(Context context) {
        Preconditions.checkNotNull(context);
        resources = context.getResources();
        // The package name comes from the theme resource, so names resolve in the package that
        // owns that resource.
        packageName = resources.getResourcePackageName(ThemeConstants.themeRes);
    }

    // Looks up a string resource by name in this package; null when it does not exist.
    public String getStringByName( String s) {
        String packageName = this.packageName;
        Resources resources = this.resources;
        int identifier = resources.getIdentifier(s, "string", packageName);
        // getIdentifier returns 0 when no resource matches.
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }
}
