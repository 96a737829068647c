/*
 * Robolectric tests for AudioPlayerFragment.show that drive playback by advancing the main
 * looper's simulated clock. They cover playback with seek bar, time and title updates, and tap to
 * pause and resume. They also check that the playback position is kept across the media permission
 * request, that a new audio focus request follows a permanent loss, and that an unplayable file
 * brings up an error dialog.
 */
package app.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galvolix.easypermissionsrequest.PermissionsRequestActivity;
import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    @Test
    public void playsTheFileAndATapPausesIt() {
        // A 5 second clip, so the seek bar maximum below is expected near 5000 ms, within 50.
        File audio = TestMedia.audio(app.getCacheDir(), "tone.m4a", 5);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

        AudioPlayerFragment player = AudioPlayerFragment.show(activity, audio.getPath(), false);
        // Runs the main-thread work due in the next 1500 ms of simulated time; the progress checks
        // below depend on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        SeekBar seekBar = player.getView().findViewById(R.id.seekBarView);
        TextView time = player.getView().findViewById(R.id.timeText);
        assertEquals(5000, seekBar.getMax(), 50);
        assertEquals(1500, seekBar.getProgress(), 150);
        // 1.5 s of playback reads as 00:01, so the display drops the fraction of a second.
        assertEquals("00:01", time.getText().toString());
        assertEquals("tone.m4a", ((TextView) player.getView().findViewById(R.id.titleText)).getText().toString());

        // The first tap on the container pauses playback; the progress is read right after it.
        player.getView().findViewById(R.id.playerContainer).performClick();
        int pausedAt = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Two more seconds while paused must not move the seek bar at all.
        assertEquals(pausedAt, seekBar.getProgress());

        player.getView().findViewById(R.id.playerContainer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // A second tap resumes playback: after 2000 ms the bar is near pausedAt + 2000, so a pause
        // at about 1500 ends near 3500, within 150.
        assertEquals(pausedAt + 2000, seekBar.getProgress(), 150);
    }

    @Test
    public void grantingTheMediaPermissionKeepsTheSamePlaybackGoing() {
        PermissionsRequestActivity.setMediaType(1);
        File audio = TestMedia.audio(app.getCacheDir(), "tone.m4a", 5);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AudioPlayerFragment player = AudioPlayerFragment.show(activity, audio.getPath(), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Opening the fragment is expected to start PermissionsRequestActivity for a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionsRequestActivity.class.getName(), request.intent.getComponent().getClassName());

        // The permission is granted before the OK result is delivered, as it would be after a real
        // grant.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // 1000 ms before the result plus 1000 ms after it gives about 2000, so the same playback
        // went on rather than starting over.
        assertEquals(2000, ((SeekBar) player.getView().findViewById(R.id.seekBarView)).getProgress(), 150);
    }

    @Test
    public void afterAnotherAppTakesTheSoundForGoodPlayAsksForItAgain() {
        File audio = TestMedia.audio(app.getCacheDir(), "tone.m4a", 5);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AudioPlayerFragment player = AudioPlayerFragment.show(activity, audio.getPath(), false);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAudioManager sound = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        ShadowAudioManager.AudioFocusRequest first = sound.getLastAudioFocusRequest();

        first.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // After the permanent AUDIOFOCUS_LOSS, tapping the player must make a new focus request
        // rather than reuse the first one.
        player.getView().findViewById(R.id.playerContainer).performClick();
        assertNotSame(first, sound.getLastAudioFocusRequest());
    }

    @Test
    public void aFileThatDoesNotPlayOffersToOpenItElsewhere() throws Exception {
        File broken = new File(app.getCacheDir(), "broken.m4a");
        // Writes text bytes under an audio file name, so the file cannot be opened as audio.
        Files.write(broken.toPath(), "not audio".getBytes());
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

        AudioPlayerFragment.show(activity, broken.getPath(), false);
        shadowOf(Looper.getMainLooper()).idle();

        // Other dialogs may be shown as well, so the first AlertDialog is taken; get() fails the
        // test when there is none.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof AlertDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.file_open_error), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
