/*
 * Checks both exits of GifPlayerActivity. In this environment the test expects a valid GIF to be
 * handed to the system viewer, because GifDrawable's native decoder is absent. The hand-off uses
 * ACTION_VIEW with an image type and a content Uri carrying a read grant, and the player then
 * finishes. A path that does not exist instead shows gif_file_not_found and closes the screen.
 */
package com.galvolix.fmpegmediaconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GifPlayerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    @Test
    public void withoutGifDrawablesNativeDecoderTheGifGoesToTheSystemViewer() {
        File gif = TestMedia.gif(app.getExternalFilesDir(null), "anim.gif");
        AppCompatActivity caller = Robolectric.setupActivity(AppCompatActivity.class);
        // start() puts the file into the intent it launches, and the player is then built from the
        // intent captured on the caller.
        GifPlayerActivity.start(caller, gif);

        GifPlayerActivity player = Robolectric.buildActivity(GifPlayerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The hand-off is awaited by polling until the player finishes, not asserted right after
        // setup.
        TestMedia.waitFor(player::isFinishing);

        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getType().startsWith("image/"));
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aMissingFileIsSaidAndClosesTheScreen() {
        // The "ARG_GIF_FILE" key is written here by hand, so it has to stay equal to the key
        // GifPlayerActivity reads.
        Intent intent = new Intent(app, GifPlayerActivity.class).putExtra("ARG_GIF_FILE", "/nowhere/anim.gif");
        GifPlayerActivity player = Robolectric.buildActivity(GifPlayerActivity.class, intent).setup().get();

        assertTrue(player.isFinishing());
        assertEquals(app.getString(com.galvolix.videocrop.R.string.gif_file_not_found), ShadowToast.getTextOfLatestToast());
    }
}
