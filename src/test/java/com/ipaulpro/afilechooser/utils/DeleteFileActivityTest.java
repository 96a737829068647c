/*
 * Robolectric tests of DeleteFileActivity, which gets file paths in the "paths" extra, asks for
 * confirmation in an AlertDialog and, once confirmed, starts a request for result with code 2
 * before deleting. Each test starts it through start and finds the dialog through confirmation.
 * The test answers both the dialog and the request itself by calling onActivityResult. A confirmed
 * run must finish with RESULT_OK, return the same paths in EXTRA_PATHS and remove the files. A
 * declined dialog or a cancelled request must finish with RESULT_CANCELED and leave the files in
 * place.
 */
package com.ipaulpro.afilechooser.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeleteFileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String[] paths;

    @Before
    public void setUp() throws IOException {
        AndroidHost.install(app);
        // One file in Movies and one in Documents; both must be gone after a confirmed run and
        // both must remain after a declined one.
        File video = TestMedia.video(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "old.mp4", 160, 120, 1);
        File notes = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "notes.txt");
        // Documents need not exist in a fresh test storage, and Files.write does not create parent
        // folders.
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), "to delete".getBytes());
        paths = new String[]{video.getPath(), notes.getPath()};
    }

    private DeleteFileActivity start() {
        Intent intent = new Intent(app, DeleteFileActivity.class).putExtra("paths", paths);
        return Robolectric.buildActivity(DeleteFileActivity.class, intent).setup().get();
    }

    private static AlertDialog confirmation() {
        // Runs pending main-thread tasks first, so a dialog shown from posted work has appeared
        // and is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmedFilesAreDeletedAndTheirPathsReturned() {
        DeleteFileActivity delete = start();
        AlertDialog confirm = confirmation();
        assertEquals(app.getString(R.string.delete_confirm_message), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming must start a request for result with code 2; answering it here with RESULT_OK
        // lets the deletion go ahead.
        ShadowActivity.IntentForResult systemRequest = shadowOf(delete).getNextStartedActivityForResult();
        assertEquals(2, systemRequest.requestCode);
        delete.onActivityResult(2, Activity.RESULT_OK, null);

        // The activity need not finish inside onActivityResult, so this polls until it does before
        // checking the result.
        TestMedia.waitFor(delete::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        // The returned paths must match the given ones in number and order.
        assertArrayEquals(paths, shadowOf(delete).getResultIntent().getStringArrayExtra("EXTRA_PATHS"));
        for (String path : paths) assertFalse(path, new File(path).exists());
    }

    @Test
    public void declinedFilesStay() {
        DeleteFileActivity delete = start();
        confirmation().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(delete).getResultCode());

        // A fresh activity for the second case: confirming and then cancelling the request must
        // also end with RESULT_CANCELED and leave both files.
        delete = start();
        confirmation().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        delete.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(delete).getResultCode());
        for (String path : paths) assertTrue(path, new File(path).exists());
    }
}
