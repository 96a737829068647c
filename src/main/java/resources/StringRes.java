/*
 * Exposes the number_format string id in the resources package.
 */
package resources;

import com.galvolix.videocrop.R;

public abstract class StringRes {

    public static final int numberFormat = R.string.number_format;
}
