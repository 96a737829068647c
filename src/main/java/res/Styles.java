/*
 * Exposes the dialog_theme style id, separate from the promo theme in Style.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Styles {

    public static final int dialog_theme = R.style.dialog_theme;
}
