/*
 * Holds two dimension ids; adSpace refers to the banner_ad_height resource.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Dimens {

    public static final int controls_offset = R.dimen.controls_offset;
    public static final int adSpace = R.dimen.banner_ad_height;
}
