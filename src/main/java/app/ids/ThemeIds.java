/*
 * Maps the dialog theme shared by the player and error dialogs.
 */
package app.ids;

import com.galvolix.videocrop.R;

public abstract class ThemeIds {
    public static final int dialogTheme = R.style.Dialog;
}
