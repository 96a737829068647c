/*
 * Device media stand-in (see DeviceVideoView): a MediaMetadataRetriever gives a video file's real
 * frames and metadata, read by Debian's ffmpeg and ffprobe.
 */
package host;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaMetadataRetriever.class)
public class DeviceMediaMetadataRetriever extends ShadowMediaMetadataRetriever {

    private String path;
    private File copy;

    @Override
    @Implementation
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Override
    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) path = uri.getPath();
        super.setDataSource(context, uri);
    }

    @Override
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        try {
            copy = File.createTempFile("media", null);
            try (FileInputStream in = new FileInputStream(fd); FileOutputStream out = new FileOutputStream(copy)) {
                // The descriptor's range is copied to a temp file so that ffprobe and ffmpeg can
                // read it by path; release deletes that file.
                in.getChannel().transferTo(offset, length, out.getChannel());
            }
            path = copy.getPath();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        super.setDataSource(fd, offset, length);
    }

    @Implementation
    protected void release() {
        if (copy != null) copy.delete();
    }

    @Override
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        return DeviceMedia.isFile(path) ? DeviceMedia.frameAt(path, timeUs) : super.getFrameAtTime(timeUs, option);
    }

    @Override
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        // Stretched to exactly dstWidth by dstHeight, unlike the framework, which keeps the aspect
        // ratio within those bounds.
        return frame == null ? null : Bitmap.createScaledBitmap(frame, dstWidth, dstHeight, true);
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
                // A zero or failed measurement gives null, as for a file with no playable stream.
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
