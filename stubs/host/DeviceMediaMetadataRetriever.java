/*
 * Device media stand-in (see DeviceVideoView): a MediaMetadataRetriever gives a video file's real
 * frames and metadata, read by Debian's ffmpeg and ffprobe.
 */
package host;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@Implements(MediaMetadataRetriever.class)
public class DeviceMediaMetadataRetriever extends ShadowMediaMetadataRetriever {

    private String path;

    @Override
    @Implementation
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Override
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        return DeviceMedia.isFile(path) ? DeviceMedia.frameAt(path, timeUs) : super.getFrameAtTime(timeUs, option);
    }

    @Override
    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Override
    @Implementation
    protected String extractMetadata(int keyCode) {
        if (!DeviceMedia.isFile(path)) return super.extractMetadata(keyCode);
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                int duration = DeviceMedia.durationMs(path);
                return duration > 0 ? String.valueOf(duration) : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return DeviceMedia.videoEntry(path, "stream=width");
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return DeviceMedia.videoEntry(path, "stream=height");
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return DeviceMedia.videoEntry(path, "stream=width") == null ? null : DeviceMedia.rotation(path);
            default:
                return super.extractMetadata(keyCode);
        }
    }
}
