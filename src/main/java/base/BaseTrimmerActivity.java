/*
 * refreshOptionsMenu wraps invalidateOptionsMenu, so the system rebuilds the options menu before
 * it is next shown.
 */
package base;

import app.toolbar.ToolbarActivity;

/**
 * ToolbarActivity for the trimmer screens, which rebuild their menu as the video loads.
 */
public abstract class BaseTrimmerActivity extends ToolbarActivity {

    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }
}
