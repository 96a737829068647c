/*
 * Exposes the beep raw resource id for code outside R.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Raw {

    public static final int beep = R.raw.beep;
}
