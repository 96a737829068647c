/*
 * Collects the R ids of a picker list item's views under short names. Item code can then reach
 * them through ViewIds instead of the app's R class.
 */
package app.res;

import com.galvolix.videocrop.R;

/**
 * The views of a picker list item.
 */
public abstract class ViewIds {

    public static final int size = R.id.size;
    public static final int duration = R.id.duration;
    public static final int title = R.id.title;
    public static final int trackTitle = R.id.track_title;
    public static final int artist = R.id.artist;
    public static final int album = R.id.album;
    public static final int thumbnail = R.id.thumbnail;
    public static final int checkIcon = R.id.check_icon;
    public static final int selectButton = R.id.select_button;
    public static final int selectedOverlay = R.id.selected_overlay;
}
