/*
 * Hands a web address to whichever app handles a VIEW intent. It does nothing when the context or
 * address is null, or when no app can open it.
 */
package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the user's browser.
 */
public abstract class BrowserLauncher {

    public static void openUrl(Context context, String url) {
        if (context == null || url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The flag clears the opened activity from this app's task when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser: nothing to open
        }
    }
}
