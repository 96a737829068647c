/*
 * Shows a small dialog that plays one local audio file with a seek bar and elapsed time, and
 * offers to open the file in another app when it cannot be played. Arguments set by showPlayer are
 * read in onCreate, and views are bound in onCreateView. onActivityCreated loads MediaStore
 * metadata and prepares the MediaPlayer, the first onStart starts playback, onStop pauses, and
 * onDestroy releases. Playback state is shared through mediaPlayer, audioFocusState and a
 * handler-driven progress loop. Starting takes audio focus, and pausing with abandonFocus true
 * gives it back.
 */
package app.ids;

import app.sdk.FileUriHelper;
import app.sdk.SdkFeatureFlags;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.galvolix.easypermissionsrequest.PermissionsRequestActivity;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

/**
 * Small dialog that plays a local audio file with a seek bar; when playback fails it offers
 * to open the file in another app.
 */
public class AudioPlayerFragment extends DialogFragment implements DialogInterface.OnDismissListener, MediaPlayer.OnCompletionListener {

    /**
     * Base URI for album art rows; buildAlbumArtUri appends the album id read from MediaStore.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    private ImageView albumArtView;
    private TextView titleView;
    private TextView artistView;
    private FrameLayout playerContainer;
    private ImageView playPauseButton;
    private AppCompatSeekBar seekBar;
    private TextView timeView;

    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    private AlertDialog errorDialog;
    /**
     * The activity passed to showPlayer, used for the chooser and the error toast; null on an
     * instance not built by showPlayer, which is why its uses check it.
     */
    private Context hostContext;
    /**
     * Reusable buffer for formatTime; timeFormatter appends into it, so it is cleared before each
     * format.
     */
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;

    private final Handler handler = new Handler();

    private String filePath;
    private String fileTitle;

    // -1 while no audio focus is held
    private int audioFocusState = -1;

    /**
     * Transient losses pause without abandoning focus, so audioFocusState still reads GAIN and a
     * later GAIN resumes without a new request. A permanent loss brings no GAIN, so it abandons
     * focus and the next play asks again.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                pausePlayback(true);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                startPlayback(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pausePlayback(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                pausePlayback(false);
            }
        }
    };

    /**
     * Set again in onActivityCreated and cleared by the first onStart that uses it.
     */
    private boolean autoStart = true;

    /**
     * Moves the seek bar to the player position and re-posts itself every 100 ms until it is
     * removed on pause or while the user drags the bar.
     */
    private final Runnable progressUpdater = new Runnable() {
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            updateTimeLabel();
            handler.postDelayed(progressUpdater, 100);
        }
    };

    /**
     * Only user drags seek the player, so the updater's own setProgress calls do not seek back;
     * the updater stops while a drag is in progress and resumes afterwards only if still playing.
     */
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer != null && fromUser) {
                mediaPlayer.seekTo(progress);
                updateTimeLabel();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            handler.removeCallbacks(progressUpdater);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                handler.post(progressUpdater);
            }
        }
    };

    private void keepScreenOn() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns false after launching the permission request with request code 1, which
     * onActivityResult matches; true when no runtime permission is needed or it is already held.
     */
    private boolean checkPermissions() {
        if (SdkFeatureFlags.NEEDS_RUNTIME_PERMISSIONS && !PermissionsRequestActivity.hasMediaPermissions(getActivity())) {
            PermissionsRequestActivity.startWithRequiredPermissions(this, new String[] { getString(StringIds.primaryPermission), getString(StringIds.secondaryPermission) }, 1);
            return false;
        }

        return true;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. 114 dp at 480 dpi gives 114 * 3 = 342
     * px.
     */
    private static float dpToPx(float dp, Context context){
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Uses the same "MusicPlayer" tag that showPlayer adds under, so at most one player dialog is
     * kept.
     */
    private static void removeExistingPlayer(FragmentManager fragmentManager) {
        Fragment prevFrag = fragmentManager.findFragmentByTag("MusicPlayer");
        if (prevFrag != null) {
            DialogFragment dialogFrag = (DialogFragment) prevFrag;
            dialogFrag.dismiss();
            fragmentManager.beginTransaction().remove(prevFrag).commit();
        }
    }

    private Uri buildAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    private static Intent createOpenIntent(Context context, String filePath) {
        Intent openIntent = new Intent();
        openIntent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        openIntent.setDataAndType(FileUriHelper.getFileUri(file, context), "audio/*");

        if (openIntent.resolveActivity(context.getPackageManager()) == null) {
            openIntent.setDataAndType(FileUriHelper.getFileUri(file, context), "*/*");
        }

        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return openIntent;
    }

    /**
     * MediaPlayer.create returns null when the source cannot be prepared, which goes straight to
     * the error dialog. The seek bar's max is set to the duration in ms, so progress and seekTo
     * share units. Errors during playback also end in the error dialog, and returning true marks
     * them handled.
     */
    private void preparePlayer(String filePath) {
        mediaPlayer = MediaPlayer.create(getActivity(), filePath == null ? Uri.parse("") : Uri.fromFile(new File(filePath)));

        if(mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setLooping(false);
            seekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handlePlaybackError();
                    return true;
                }
            });
        } else handlePlaybackError();
    }

    /**
     * Sets a fallback title and placeholder art first, then replaces them from MediaStore when a
     * row matches the path. Without permission it skips the lookup and prepares the player at
     * once.
     */
    private void loadTrackInfo() {
        titleView.setText(!TextUtils.isEmpty(fileTitle) ? fileTitle : FileUriHelper.getFileName(filePath));
        albumArtView.setImageResource(DrawableIds.placeholderIcon);
        artistView.setText(null);

        if (!checkPermissions()) {
            preparePlayer(filePath);
            return;
        }

        Cursor trackCursor = null;
        ContentResolver contentResolver = getActivity().getContentResolver();

        try {
            String[] projection = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID };
            // Matches the row by the DATA column equal to the path; the indexes read below follow
            // the projection order.
            trackCursor = contentResolver.query(MediaStore.Audio.Media.getContentUriForPath(filePath), projection, MediaStore.Audio.Media.DATA + "=?", new String[] { filePath }, null);
            if(trackCursor != null && trackCursor.moveToFirst()) {
                String fileTitle = trackCursor.getString(1);
                String artist = trackCursor.getString(2);
                long albumId = trackCursor.getLong(3);

                // Album art is loaded by album id with no disk cache, and the placeholder is used
                // on error or when the source is null.
                Glide.with(getActivity())
                .load(buildAlbumArtUri(albumId))
                .error(DrawableIds.placeholderIcon)
                .fallback(DrawableIds.placeholderIcon)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(albumArtView);

                titleView.setText(fileTitle);
                // The MediaStore unknown marker shows as an empty artist.
                artistView.setText(!MediaStore.UNKNOWN_STRING.equals(artist) ? artist : null);
            }  else if (TextUtils.isEmpty(filePath)) {
                handlePlaybackError();
                return;
            }
        } catch (Exception ignored) {
            if (TextUtils.isEmpty(filePath)) {
                handlePlaybackError();
                return;
            }
        } finally {
            if(trackCursor != null) {
                try {
                    trackCursor.close();
                } catch (Exception ignored) {}
            }
        }

        // A reload after the permission result keeps the player prepared without it.
        if (mediaPlayer == null) preparePlayer(filePath);
    }

    /**
     * With abandonFocus false (a transient focus loss) focus stays recorded, so a later GAIN can
     * resume; the focus steps run even when no player exists.
     */
    private void pausePlayback(boolean abandonFocus) {
        if(abandonFocus) {
            audioManager.abandonAudioFocus(audioFocusListener);
            audioFocusState = -1;
        }

        if (mediaPlayer == null) return;

        clearKeepScreenOn();
        mediaPlayer.pause();
        playPauseButton.setImageResource(DrawableIds.pauseIcon);
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * With useGlobalPlayer, a chooser for another app is tried first and null is returned if it
     * opens. When no activity is found, it falls back to the in-app dialog. Any earlier player is
     * removed before the new one is added, committing with state loss allowed.
     */
    private static AudioPlayerFragment showPlayer(AppCompatActivity activity, Uri uri, String title, boolean useGlobalPlayer) {
        if(activity == null) throw new IllegalArgumentException();

        if (useGlobalPlayer) {
            String filePath = FileUriHelper.getFilePath(activity, uri);
            Intent openIntent = createOpenIntent(activity, filePath);
            try {
                activity.startActivity(Intent.createChooser(openIntent, activity.getString(StringIds.chooserTitle)));
                return null;
            } catch (ActivityNotFoundException ignored) {}
        }

        AudioPlayerFragment playerFragment = new AudioPlayerFragment();
        playerFragment.setContext(activity);

        Bundle args = new Bundle();
        // onCreate reads these keys back.
        args.putParcelable("ARG_FILE_URI", uri);
        args.putString("ARG_TITLE", title);
        playerFragment.setArguments(args);
        // 1: dialog style without a title
        playerFragment.setStyle(1, ThemeIds.dialogTheme);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        removeExistingPlayer(fragmentManager);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(playerFragment, "MusicPlayer");
        fragmentTransaction.commitAllowingStateLoss();
        return playerFragment;
    }

    /**
     * Wraps a file path as a file URI with no title, so the title falls back to MediaStore or the
     * file name.
     */
    public static AudioPlayerFragment show(AppCompatActivity activity, String file, boolean useGlobalPlayer) {
        return showPlayer(activity, file == null ? null : Uri.fromFile(new File(file)), null, useGlobalPlayer);
    }

    /**
     * requestAudioFocus true (the user's toggle) starts playback even if focus is refused. False
     * (auto-start or regained focus) gives up in that case.
     */
    private void startPlayback(boolean requestAudioFocus) {
        if(mediaPlayer == null) return;

        keepScreenOn();

        if (audioFocusState != AudioManager.AUDIOFOCUS_GAIN) {
            audioFocusState = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Nothing plays without focus, so the screen may sleep again.
        if (audioFocusState != AudioManager.AUDIOFOCUS_GAIN && !requestAudioFocus) {
            clearKeepScreenOn();
            return;
        }

        mediaPlayer.start();
        playPauseButton.setImageResource(DrawableIds.playIcon);
        handler.post(progressUpdater);
    }

    /**
     * Releases first so the player, screen flag and focus are cleared before the dialog shows.
     */
    private void handlePlaybackError() {
        releasePlayer();
        showOpenWithDialog();
    }

    private void releasePlayer() {
        pausePlayback(true);

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void clearKeepScreenOn() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setContext(Context context) {
        hostContext = context;
    }

    private void updateTimeLabel() {
        String current = formatTime(seekBar.getProgress());
        timeView.setText(current);
    }

    /**
     * Builds a dialog whose OK button opens the file through a chooser, then dismisses this
     * fragment. Any failure while building or showing shows a toast instead and still dismisses.
     */
    private void showOpenWithDialog() {
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            final Intent openIntent = createOpenIntent(getActivity(), filePath);

            // The old dialog's dismiss listener is removed first so dismissing it does not call
            // dismissAllowingStateLoss.
            if (errorDialog != null) {
                errorDialog.setOnDismissListener(null);
                errorDialog.dismiss();
            }

            errorDialog = new AlertDialog
                    .Builder(getActivity(), ThemeIds.dialogTheme)
                    .setMessage(getString(StringIds.errorMessage))
                    .setTitle(null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checked again at click time because an app able to open the file may
                            // no longer be installed.
                            if (openIntent != null && hostContext != null && openIntent.resolveActivity(packageManager) != null) {
                                hostContext.startActivity(Intent.createChooser(openIntent, hostContext.getString(StringIds.chooserTitle)));
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    }).create();

            // Dismissing the error dialog also dismisses the player fragment, guarded by the
            // isAdded override.
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AudioPlayerFragment.this.dismissAllowingStateLoss();
                }
            });

            errorDialog.show();
        } catch (Throwable ignored) {
            try {
                // The toast uses the application context; dismissAllowingStateLoss in finally runs even if the toast
                // throws.
                if(hostContext != null) Toast.makeText(hostContext.getApplicationContext(), hostContext.getString(StringIds.errorMessage), Toast.LENGTH_SHORT).show();
            } finally { AudioPlayerFragment.this.dismissAllowingStateLoss(); }
            return;
        }
        // The error dialog is a separate window on the activity, so it stays up after the player
        // dialog is dismissed.
        AudioPlayerFragment.this.dismissAllowingStateLoss();
    }

    /**
     * Clears timeBuilder and formats through timeFormatter. For example, 3725000 ms gives 3725 s,
     * that is 1 h, 2 min, 5 s, shown as "1:02:05". 65000 ms gives "01:05". Locale.US keeps the
     * digits ASCII.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        timeBuilder.setLength(0);
        if (hours > 0) {
            return timeFormatter.format(
               Locale.US,
               "%d:%02d:%02d",
               hours,
               minutes,
               seconds)
               .toString();
        }

        return timeFormatter.format(
           Locale.US,
           "%02d:%02d",
           minutes,
           seconds)
           .toString();
    }

    /**
     * Does nothing until a player is prepared; a user pause also gives up focus.
     */
    private void togglePlayback() {
        if(mediaPlayer == null) return;

        if(mediaPlayer.isPlaying()) pausePlayback(true);
        else startPlayback(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the first onStart start playback once.
        autoStart = true;

        // Must exist before the first updateTimeLabel, which can run once playback or seeking
        // starts.
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.US);

        loadTrackInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the one checkPermissions uses; a refused permission closes the
            // player.
            case 1: {
                if (resultCode == Activity.RESULT_OK) loadTrackInfo();
                else AudioPlayerFragment.this.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Arguments are expected to come from showPlayer; a missing bundle or an unresolvable path
        // stops creation here.
        Bundle args = getArguments();
        Uri argUri = args.getParcelable("ARG_FILE_URI");

        filePath =  FileUriHelper.getFilePath(getActivity(), argUri);
        fileTitle = args.getString("ARG_TITLE");

        if(TextUtils.isEmpty(filePath)) throw new IllegalArgumentException("file uri should not be null");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.playerFragmentLayout, container, false);

        albumArtView = rootView.findViewById(ViewIds.albumArtView);
        titleView = rootView.findViewById(ViewIds.titleText);
        artistView = rootView.findViewById(ViewIds.artistText);
        playerContainer = rootView.findViewById(ViewIds.playerContainer);
        playPauseButton = rootView.findViewById(ViewIds.playPauseButton);
        seekBar = rootView.findViewById(ViewIds.seekBarView);
        timeView = rootView.findViewById(ViewIds.timeText);
        // Stored for the focus calls in startPlayback and pausePlayback.
        audioManager = ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE));


        seekBar.setOnSeekBarChangeListener(seekListener);
        // A tap anywhere on the container toggles play and pause.
        playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayback();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also abandons focus and clears the screen flag through pausePlayback.
        releasePlayer();
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // The dialog window is made full width and 114 dp tall on each start, before
                // super.onStart shows it.
                final int height = (int)dpToPx(114, getActivity());
                if(params == null) params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, height);
                else {
                    params.width=WindowManager.LayoutParams.MATCH_PARENT;
                    params.height=height;
                }

                window.setAttributes(params);
            }
        }

        // Only the first onStart auto-starts, so coming back after a pause does not restart playback.
        if (autoStart) {
            startPlayback(false);
            autoStart = false;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses and gives up focus; playback does not restart on the next
        // onStart.
        pausePlayback(true);
    }

    @Override
    public void dismiss() {
        // Forwards only when isAdded() is true.
        if(isAdded()) super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Does nothing once detached; errors raised while dismissing are swallowed, since several
        // paths may dismiss the same fragment.
        if(isAdded()) {
            try {
                super.dismissAllowingStateLoss();
            } catch (Throwable ignored) {}
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion is treated like a user pause, releasing focus and the screen-on flag.
        pausePlayback(true);
    }
}
