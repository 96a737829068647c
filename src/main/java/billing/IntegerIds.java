package billing;

import com.galvolix.videocrop.R;

/**
 * The layout that RemoveAdView inflates into itself.
 */
public abstract class IntegerIds {

    public static final int resourceId = R.layout.remove_ad_view;
}
