/*
 * Exercises MediaPickActivity on media written into shared storage. It covers the video list and
 * its order, search and sort, results from the system file picker and the camera, and the audio
 * tab. startPicker opens the picker the way TrimCropMediatorActivity does, which finishes as soon
 * as it has started it. handedOn checks that a choice starts the target activity again with
 * ARG_RETURN_DATA set and the file as data. listOf polls until the asynchronous load shows exactly
 * the expected number of rows, then idles the looper. tab finds a page fragment by its type.
 */
package com.galvolix.mediapicker.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media2.CaptureOptionFragment;
import app.ids.AudioPlayerFragment;
import app.media2.FilePickFragment;
import app.media2.MediaListFragment;
import app.media2.MediaPickFragment;

import com.galvolix.videocrop.activity.TrimCropMediatorActivity;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaPickActivityTest {

    private static final Class<?> TARGET = TrimCropMediatorActivity.class;

    private final Application app = RuntimeEnvironment.getApplication();
    private File movies;

    @Before
    public void setUp() {
        AndroidHost.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    /** Opened as the select button's TrimCropMediatorActivity opens it. */
    private MediaPickActivity startPicker() {
        TrimCropMediatorActivity mediator = Robolectric.buildActivity(TrimCropMediatorActivity.class).setup().get();
        // The mediator must finish at once, leaving the picker it started as its next started
        // activity.
        assertTrue(mediator.isFinishing());
        return Robolectric.buildActivity(MediaPickActivity.class, shadowOf(mediator).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView listOf(MediaPickActivity picker, int count) {
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The adapter can exist before its rows arrive, so the count and the list's visibility are
        // both awaited.
        TestMedia.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getVisibility() == android.view.View.VISIBLE);
        // Letting 100 ms of delayed main-thread work run gives the rows their bound views before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static String titleAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    private static Intent handedOn(Activity picker) {
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(TARGET.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("ARG_RETURN_DATA", false));
        return intent;
    }

    @Test
    public void listsTheStoresVideosAndHandsTheTappedOneToTheTarget() {
        File first = TestMedia.video(movies, "first.mp4", 320, 240, 2);
        // Moving first back by 60 s makes the order certain: second is newer and must be at
        // position 0.
        first.setLastModified(first.lastModified() - 60000);
        TestMedia.video(movies, "second.mp4", 320, 240, 3);
        MediaPickActivity picker = startPicker();

        RecyclerView list = listOf(picker, 2);
        assertEquals("second", titleAt(list, 0));
        assertEquals("first", titleAt(list, 1));
        // Thumbnails arrive asynchronously, so the screenshot waits until the first row shows one.
        TestMedia.waitFor(() -> ((android.widget.ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail)).getDrawable() != null);
        AndroidHost.screenshot(picker, new File("target/screenshots/media-pick.png"));
        // Drawables loaded from the same resource share their state unless mutated. Fading a row's
        // label must therefore leave the app's black at alpha 255, which is fully opaque.
        assertEquals("the rows' faded duration labels leave other black backgrounds opaque", 255,
                ((ColorDrawable) app.getDrawable(android.R.color.black)).getAlpha());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(first.getPath(), handedOn(picker).getData().getPath());

        // Asking again for the list mode it already uses must keep a linear layout and not switch
        // it to a grid.
        assertTrue(tab(picker, MediaListFragment.class).canSetMode(0));
        assertFalse("a list asked for again stays a list", list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void theSearchFiltersByTitleAndTheSortReordersTheList() {
        TestMedia.video(movies, "beach.mp4", 320, 240, 4);
        TestMedia.video(movies, "birthday.mp4", 320, 240, 2);
        TestMedia.video(movies, "concert.mp4", 320, 240, 3);
        MediaPickActivity picker = startPicker();
        listOf(picker, 3);

        ((EditText) picker.findViewById(R.id.search_box)).setText("b");
        // The search "b" keeps beach and birthday and drops concert.
        RecyclerView list = listOf(picker, 2);

        shadowOf(picker).clickMenuItem(R.id.action_choice);
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // The same value is passed as position and id, as a ListView click delivers them. The view
        // argument is null.
        sort.getListView().performItemClick(null, 5, 5);
        list = listOf(picker, 2);
        assertEquals("birthday", titleAt(list, 0));
        assertEquals("beach", titleAt(list, 1));
    }

    private <T extends Fragment> T tab(MediaPickActivity picker, Class<T> type) {
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // Failing here, instead of returning null, names the missing page in the test report.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aFileFromTheSystemPickerIsHandedOnAndAMissingOneIsSaid() {
        // The file lives in the app's own folder and not in Movies, so it can reach the picker
        // only through this result.
        File video = TestMedia.video(new File(app.getExternalFilesDir(null), "in"), "picked.mp4", 320, 240, 1);
        MediaPickActivity picker = startPicker();
        FilePickFragment files = tab(picker, FilePickFragment.class);

        // Request code 100 is the code the test expects FilePickFragment to use.
        files.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(video.getPath(), handedOn(picker).getData().getPath());

        // A Uri to a file that does not exist must show file_not_found and hand nothing on.
        files.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(movies, "gone.mp4"))));
        assertEquals(app.getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());

        // An OK result with a null intent must neither start the target nor finish the picker.
        files.onActivityResult(100, Activity.RESULT_OK, null);
        assertFalse("a picker that answers OK with nothing hands nothing on", picker.isFinishing());
    }

    @Test
    public void aRecordedVideoIsHandedOn() {
        File recorded = TestMedia.video(movies, "recorded.mp4", 320, 240, 1);
        MediaPickActivity picker = startPicker();

        // Request code 120 is the code the test expects CaptureOptionFragment to use.
        tab(picker, CaptureOptionFragment.class).onActivityResult(120, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        assertEquals(recorded.getPath(), handedOn(picker).getData().getPath());
    }

    @Test
    public void theAudioTabListsTheStoresSoundsAndItsSelectButtonPlaysOne() {
        // The audio permission is granted only in this test, on top of the video permissions from
        // setUp.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File tone = TestMedia.audio(music, "tone.m4a", 2);
        MediaPickActivity picker = Robolectric.buildActivity(MediaPickActivity.class,
                MediaPickActivity.createIntentFull(app, 1, 0, null, null, false, null)).setup().get();
        assertTrue(tab(picker, MediaPickFragment.class).isVisible());

        RecyclerView list = listOf(picker, 1);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("tone", ((TextView) row.findViewById(R.id.track_title)).getText().toString());
        AndroidHost.screenshot(picker, new File("target/screenshots/audio-pick.png"));

        row.findViewById(R.id.select_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player is expected under the "MusicPlayer" tag, with the file's Uri under
        // "ARG_FILE_URI".
        Fragment player = picker.getSupportFragmentManager().findFragmentByTag("MusicPlayer");
        assertTrue(player instanceof AudioPlayerFragment);
        assertEquals(tone.getPath(), ((Uri) player.getArguments().getParcelable("ARG_FILE_URI")).getPath());
    }
}
