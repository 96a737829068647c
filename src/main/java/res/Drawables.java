/*
 * Exposes the divider drawable id, which has the same name as Colors.divider.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Drawables {

    public static final int divider = R.drawable.divider;
}
