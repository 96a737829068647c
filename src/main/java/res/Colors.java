/*
 * Exposes the generated divider color resource id as a constant.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Colors {

    public static final int divider = R.color.divider;
}
