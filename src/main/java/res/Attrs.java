/*
 * Exposes the generated aspectRatio attribute id outside the R class.
 */
package res;

import com.galvolix.videocrop.R;

/**
 * AspectImageView's attribute.
 */
public abstract class Attrs {

    public static final int aspectRatio = R.attr.aspectRatio;
}
