/*
 * Re-exports three R.string ids; openSettings maps to R.string.open_settings.
 */
package permissions;

import com.galvolix.videocrop.R;

public abstract class DialogStrings {

    public static final int retry = R.string.retry;
    public static final int cancel = R.string.cancel;
    public static final int openSettings = R.string.open_settings;
}
