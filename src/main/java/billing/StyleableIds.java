package billing;

import com.galvolix.videocrop.R;

/**
 * RemoveAdView's attributes: MODE_NONE indexes its enter animation, MODE_ALL its exit animation.
 */
public abstract class StyleableIds {

    public static final int[] attrsPadding = R.styleable.RemoveAdView;
    public static final int MODE_NONE = R.styleable.RemoveAdView_enterAnimation;
    public static final int MODE_ALL = R.styleable.RemoveAdView_exitAnimation;
}
