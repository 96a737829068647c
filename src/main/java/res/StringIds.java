/*
 * Holds three string ids under their resource names; no_app_to_share is a different resource from
 * Strings.noAppFound.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class StringIds {

    public static final int no_app_to_share = R.string.no_app_to_share;
    public static final int invalid_gif_path = R.string.invalid_gif_path;
    public static final int gif_file_not_found = R.string.gif_file_not_found;
}
