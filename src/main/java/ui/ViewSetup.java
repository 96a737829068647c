/*
 * setupActivity ties the hardware volume keys to the music stream for this activity. setupToolbar
 * gives an appcompat Toolbar a back arrow that calls the hosting activity's onBackPressed; any
 * other view is left as it is.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galvolix.videocrop.R;

/**
 * Sets up a video screen: the volume keys work on the video, and its toolbar leads back.
 */
public abstract class ViewSetup {

    public static void setupActivity(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public static void setupToolbar(View toolbar) {
        if (toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            ((Toolbar) toolbar).setNavigationOnClickListener(v -> {
                Context context = v.getContext();
                // A view's context may be a ContextWrapper such as a themed one, so base contexts
                // are followed until the Activity is reached.
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                ((Activity) context).onBackPressed();
            });
        }
    }
}
