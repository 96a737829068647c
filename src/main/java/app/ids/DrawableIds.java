/*
 * Maps the drawables used by the player dialog to generated resource ids.
 */
package app.ids;

import com.galvolix.videocrop.R;

public abstract class DrawableIds {
    public static final int placeholderIcon = R.drawable.placeholder_large;
    public static final int playIcon = R.drawable.ic_play;
    public static final int pauseIcon = R.drawable.ic_pause;
}
