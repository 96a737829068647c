/*
 * Maps the player dialog layout to its generated resource id.
 */
package app.ids;

import com.galvolix.videocrop.R;

public abstract class LayoutIds {
    public static final int playerFragmentLayout = R.layout.fragment_player;
}
