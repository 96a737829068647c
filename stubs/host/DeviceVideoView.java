/*
 * Device media stand-in for Robolectric, registered in robolectric.properties: Robolectric's
 * VideoView never prepares, its MediaPlayer knows no file and its MediaMetadataRetriever has no
 * frames. With these shadows a file the app opens gets its real duration, size and frames,
 * measured by Debian's ffprobe and ffmpeg (DeviceMedia), and playback time runs with the clock.
 */
package host;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

@Implements(VideoView.class)
public class DeviceVideoView extends ShadowVideoView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private int duration = -1;
    private int position;
    private long startedAt = -1;

    @Override
    @Implementation
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        stop();
        position = 0;
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
        duration = DeviceMedia.isFile(path) ? DeviceMedia.durationMs(path) : -1;
        setDuration(duration);
        // Listeners run a main-loop turn later and receive a null MediaPlayer, unlike the
        // framework's VideoView; a file with no video stream gets error what 1,
        // MEDIA_ERROR_UNKNOWN.
        handler.post(() -> {
            if (duration > 0 && DeviceMedia.videoEntry(path, "stream=width") != null) {
                if (getOnPreparedListener() != null) getOnPreparedListener().onPrepared(null);
            } else if (getOnErrorListener() != null) {
                getOnErrorListener().onError(null, 1, 0);
            }
        });
    }

    @Override
    @Implementation
    protected void setVideoPath(String path) {
        setVideoURI(Uri.fromFile(new java.io.File(path)));
    }

    @Override
    @Implementation
    protected void start() {
        super.start();
        if (duration > 0 && startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(completion, duration - position);
        }
    }

    @Override
    @Implementation
    protected void pause() {
        super.pause();
        stop();
    }

    @Override
    @Implementation
    protected void stopPlayback() {
        super.stopPlayback();
        stop();
    }

    @Override
    @Implementation
    protected void suspend() {
        super.suspend();
        stop();
    }

    @Override
    @Implementation
    protected boolean isPlaying() {
        return startedAt >= 0;
    }

    @Override
    @Implementation
    protected void seekTo(int msec) {
        super.seekTo(msec);
        boolean playing = isPlaying();
        stop();
        position = Math.max(0, Math.min(msec, duration));
        if (playing) start();
    }

    @Override
    @Implementation
    protected int getCurrentPosition() {
        // While playing, the position runs with uptime: after seekTo(4000) and start, it reads
        // 6500 when 2500 ms have passed, and never more than the duration.
        return startedAt < 0 ? position : Math.min(duration, position + (int) (SystemClock.uptimeMillis() - startedAt));
    }

    private void stop() {
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(completion);
    }

    private void complete() {
        stop();
        position = duration;
        if (getOnCompletionListener() != null) getOnCompletionListener().onCompletion(null);
    }
}
