/*
 * Shows a one-field dialog for an export name. show packs album, artist, default name, extension
 * and mediaType into the fragment arguments. The OK handler builds the target path from them and
 * passes an OutputFile to the stored callback. Cancel just closes the dialog with no callback
 * call. The callback is held in a field, not in the arguments.
 */
package output;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.EditText;

import com.galvolix.videocrop.R;

import java.io.File;

/**
 * Asks for the name of an export. The file goes in the app's folder (album) of the shared
 * Movies folder, or of Music for audio (mediaType 1), and is tagged with its name as title.
 */
public class OutputPicker extends DialogFragment {

    public interface OutputPickerCallback {
        void onOutputSelected(OutputFile outputFile);
    }

    private OutputPickerCallback callback;

    public static void show(FragmentManager fragmentManager, String album, String artist, String defaultName,
                            String extension, int mediaType, OutputPickerCallback callback) {
        Bundle args = new Bundle();
        args.putString("album", album);
        args.putString("artist", artist);
        args.putString("name", defaultName);
        args.putString("extension", extension);
        args.putInt("mediaType", mediaType);
        OutputPicker picker = new OutputPicker();
        picker.setArguments(args);
        // Set after setArguments and before show, so it is in place before the dialog can be
        // confirmed.
        picker.callback = callback;
        picker.show(fragmentManager, "OutputPicker");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final EditText nameField = new EditText(getActivity());
        nameField.setSingleLine(true);
        nameField.setText(args.getString("name"));
        nameField.setSelectAllOnFocus(true);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.output_name_title)
                .setView(nameField)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = nameField.getText().toString().trim();
                    // A blank or whitespace-only entry falls back to the default name passed to
                    // show.
                    if (TextUtils.isEmpty(name)) name = args.getString("name");
                    // mediaType 1 selects the public Music folder; any other value picks Movies.
                    // The album string becomes a subfolder, which this code does not create.
                    File folder = new File(Environment.getExternalStoragePublicDirectory(args.getInt("mediaType") == 1
                            ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES), args.getString("album"));
                    // For example, name "clip", extension "mp4" and album "X" give
                    // Movies/X/clip.mp4 under shared storage.
                    File file = new File(folder, name + "." + args.getString("extension"));
                    if (callback != null) {
                        // The trimmed name becomes the title tag, and the album serves as both the
                        // folder name and the album tag.
                        callback.onOutputSelected(new OutputFile(file.getPath(), name, args.getString("artist"), args.getString("album")));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
