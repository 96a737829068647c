package billing;

import com.galvolix.videocrop.R;

/**
 * The id of the GIF view in RemoveAdView's layout.
 */
public abstract class ColorIds {

    public static final int resourceId = R.id.remove_ad_gif;
}
