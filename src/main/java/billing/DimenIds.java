package billing;

import com.galvolix.videocrop.R;

/**
 * RemoveAdView's background.
 */
public abstract class DimenIds {

    public static final int resourceId = R.drawable.remove_ad_background;
}
