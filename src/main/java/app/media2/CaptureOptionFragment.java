/*
 * Presents one tappable option that sends a capture intent through a system chooser: audio
 * recording when the media type argument is 1, and video capture for any other value, including
 * the -1 default. newInstance stores the type in the arguments, and onCreate reads it back before
 * onCreateView uses it to pick the title, the icon and the intent. onActivityResult turns the
 * returned URI into a file path and hands it to notifyMediaClicked.
 */
package app.media2;

import app.res.LayoutIds;
import app.res.KeywordIds;
import app.res.StringIds;
import app.res.DrawableIds;

import app.sdk.FileUriHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a single button that launches the system video recorder, or the sound recorder for audio.
 */
public class CaptureOptionFragment extends MediaFragment {

    /**
     * Stays -1 when no arguments are set; every check below compares against 1 only, so -1 behaves
     * as video.
     */
    private int _mediaType = -1;

    public static CaptureOptionFragment newInstance(int _nMediaType)
    {
        Bundle arglist = new Bundle();
        arglist.putInt("ARG_MEDIA_TYPE", _nMediaType);

        CaptureOptionFragment frag = new CaptureOptionFragment();
        frag.setArguments(arglist);

        return frag;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle s) {
        View v = inflater.inflate(LayoutIds.captureOption, c, false);

        FrameLayout pickButton = v.findViewById(KeywordIds.captureButton);
        TextView pickTitle = v.findViewById(KeywordIds.captureTitle);
        ImageView pickIcon = v.findViewById(KeywordIds.captureIcon);

        // Title and icon use the same test as the click handler, so the label always matches the
        // intent that a tap launches.
        pickTitle.setText(getString(_mediaType == 1 ?
                StringIds.recordAudio :
                StringIds.recordVideo
        ));

        pickIcon.setImageResource(
                _mediaType == 1 ?
                        DrawableIds.recordAudio :
                DrawableIds.recordVideo
        );

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_mediaType == 1) {
                    launchAudioRecorder();
                } else {
                    launchVideoCapture();
                }
            }
        });

        return v;
    }

     @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle argument = getArguments();
        if (argument != null) {
            _mediaType = argument.getInt("ARG_MEDIA_TYPE", -1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 120 and 121 are the codes used by the video and audio launchers below. A cancelled
            // result, a missing intent or a path that cannot be resolved is dropped without
            // feedback, and super is not called for other codes.
            if (data != null && (requestCode == 120 || requestCode == 121)) {

                String path = FileUriHelper.getPathFromUri(getActivity(), data.getData());
                if (!TextUtils.isEmpty(path))
                    notifyMediaClicked(path);

            }
        }
    }

    @Override
    public boolean wantsOptionsMenu() {
        return false;
    }

    private void launchVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // If no installed app handles video capture, nothing is launched and the tap has no
        // visible effect.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(intent, getString(StringIds.chooseAppTitle)), 120);
        }
    }

    private void launchAudioRecorder() {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);


        // Same guard as for video: with no app able to record sound, the tap does nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(intent, getString(StringIds.chooseAppTitle)), 121);
        }
    }
}
