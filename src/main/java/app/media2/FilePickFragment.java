/*
 * Lets the user pick an existing video (type 0) or audio (type 1) file through a document picker
 * and forwards its resolved path to notifyMediaClicked. onCreateView fixes the MIME filter and
 * label from the type and rejects any other value. launchPicker starts a chooser and falls back to
 * the media store pick action. onActivityResult resolves the returned URI and checks that the file
 * exists. Because the audio filter admits every file, the overridden notifyMediaClicked screens
 * non-audio picks with a dialog before passing them on.
 */
package app.media2;

import app.res.LayoutIds;
import app.res.KeywordIds;
import app.res.StringIds;

import app.sdk.FileUriHelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public class FilePickFragment extends MediaFragment {

    FrameLayout container;
    private String mimeType;
    private int mediaType;

    public static FilePickFragment newInstance(int _nMediaType)
    {
        Bundle arglist = new Bundle();
        arglist.putInt("ARG_MEDIA_TYPE", _nMediaType);

        FilePickFragment frag = new FilePickFragment();
        frag.setArguments(arglist);

        return frag;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Falls back to -1 when the key is absent, which onCreateView then rejects with an
        // exception.
        mediaType = args.getInt("ARG_MEDIA_TYPE", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutIds.filePick, container, false);

        this.container = rootView.findViewById(KeywordIds.pickButton);

        String fileType;

        if (mediaType == 0) {
            mimeType = "video/*";
            fileType = getString(StringIds.videoLabel);
        } else if (mediaType == 1) {
            // Audio uses a match-everything filter, so any file can come back; notifyMediaClicked
            // below is where non-audio picks are refused.
            mimeType = "*/*";
            fileType = getString(StringIds.audioLabel);
        } else {
            throw new IllegalArgumentException(mediaType+" is unknown data type");
        }

        TextView textView = rootView.findViewById(KeywordIds.pickTitle);
        textView.setText(getString(StringIds.pickFormat, fileType.toLowerCase()));

        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPicker();
            }
        });

        return rootView;
    }

    @Override
    public boolean wantsOptionsMenu() {
        return false;
    }
    private void launchPicker() {

        Intent intent = FileUriHelper.createPickerIntent();
        intent.setType(mimeType);

        // Both the chooser and the fallback use request code 100, so onActivityResult handles
        // either one the same way.
        Intent intentChooser = Intent.createChooser(intent, getString(StringIds.chooseFileTitle));
        try {
            startActivityForResult(intentChooser, 100);
        } catch (ActivityNotFoundException ex) {
            // Fallback when the chooser cannot be started: a plain pick from the media store
            // collection, for video when the type is 0 and for audio otherwise.
            Intent intent2 = new Intent(Intent.ACTION_PICK, mediaType == 0 ?
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            try {
                startActivityForResult(intent2, 100);
            } catch (ActivityNotFoundException ex2) {
                // No app can handle the pick request; nothing else to try
            }
        }
    }

    private void showToast(int msgId) {
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msgId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // A cancelled pick, or one without a data URI, is ignored silently; only a URI that
            // yields an empty path, or a path to a missing file, produces a toast.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

                Uri uri = data.getData();
                String path = FileUriHelper.getPathFromUri(getActivity(), uri);

                if (!TextUtils.isEmpty(path)) {
                    if (!new File(path).exists()) {
                        showToast(StringIds.fileNotFound);
                        return;
                    }
                    notifyMediaClicked(path);
                } else {
                    showToast(StringIds.filePathError);
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void notifyMediaClicked(String ... paths) {
        // Only the first path is checked, so at least one path is expected. In audio mode a file
        // whose type helper result is not 2 is refused with a dialog, but only when a MIME type
        // can be found for it; with no MIME type the path is passed through unchecked.
        if (mediaType == 1 && FileUriHelper.getFileType(paths[0]) != 2) {
            String mimetype = FileUriHelper.getMimeType(paths[0]);
            if (!TextUtils.isEmpty(mimetype)) {
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                        .setTitle(getString(StringIds.invalidAudioTitle))
                        .setMessage(getString(StringIds.invalidAudioMessage))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setCancelable(true)
                        .create().show();

                // Returning here means a refused file never reaches the base class; the dialog's
                // OK button only dismisses the dialog.
                return;
            }
        }

        super.notifyMediaClicked(paths);
    }
}
