/*
 * Gives the picker's two menu resources short names taken from R.
 */
package app.res;

import com.galvolix.videocrop.R;

/**
 * The picker's menus.
 */
public abstract class MenuIds {

    public static final int mediaOptions = R.menu.media_options;
    public static final int selection = R.menu.selection;
}
