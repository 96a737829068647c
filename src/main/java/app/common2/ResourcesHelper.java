/*
 * Re-exports ResourcesBase's default style and Resources lookup under this class, delegating each
 * directly.
 */
package app.common2;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourcesHelper extends ResourcesBase {
    public static final int defaultStyle = ResourcesBase.defaultStyle;

    public static Resources resourcesOf(Context context) {
        return ResourcesBase.resourcesOf(context);
    }
}
