/*
 * Exposes the dm_promo_ad_dialog and folder_item layout ids.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Layout {

    public static final int dm_promo_ad_dialog = R.layout.dm_promo_ad_dialog;
    public static final int folder_item = R.layout.folder_item;
}
