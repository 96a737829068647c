/*
 * Exposes the promo_ad_dialog_theme style id; Styles holds another theme.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Style {

    public static final int promo_ad_dialog_theme = R.style.promo_ad_dialog_theme;
}
