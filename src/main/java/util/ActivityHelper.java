/*
 * Closes the soft keyboard by passing the focused view's window token to the input method manager.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen chores when the user moves on: the keyboard that a search field opened is closed.
 */
public abstract class ActivityHelper {

    public static void track(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token, so the keyboard is left alone.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
