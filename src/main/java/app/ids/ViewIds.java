/*
 * Maps the view ids that the player fragment looks up in its layout to generated resource ids.
 */
package app.ids;

import com.galvolix.videocrop.R;

public abstract class ViewIds {
    public static final int albumArtView = R.id.albumArtView;
    public static final int titleText = R.id.titleText;
    public static final int artistText = R.id.artistText;
    public static final int playerContainer = R.id.playerContainer;
    public static final int playPauseButton = R.id.playPauseButton;
    public static final int seekBarView = R.id.seekBarView;
    public static final int timeText = R.id.timeText;
}
