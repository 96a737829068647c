/*
 * Exposes the activity_gif_player layout id under the same name.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class LayoutIds {

    public static final int activity_gif_player = R.layout.activity_gif_player;
}
