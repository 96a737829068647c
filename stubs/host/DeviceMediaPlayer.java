/*
 * Device media stand-in (see DeviceVideoView): a MediaPlayer knows a file it is given by the
 * duration ffprobe measures; a file with no playable stream fails as on a device.
 */
package host;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {

    @Override
    @Implementation
    protected void setDataSource(String path) throws IOException {
        measure(DataSource.toDataSource(path), path);
        super.setDataSource(path);
    }

    @Override
    @Implementation
    protected void setDataSource(Context context, Uri uri) throws IOException {
        // Only file URIs are measured; any other source keeps Robolectric's own handling.
        if ("file".equals(uri.getScheme())) measure(DataSource.toDataSource(context, uri), uri.getPath());
        super.setDataSource(context, uri);
    }

    @Override
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        File copy = File.createTempFile("media", null);
        try (FileInputStream in = new FileInputStream(fd); FileOutputStream out = new FileOutputStream(copy)) {
            in.getChannel().transferTo(offset, length, out.getChannel());
            measure(DataSource.toDataSource(fd, offset, length), copy.getPath());
        } finally {
            copy.delete();
        }
        super.setDataSource(fd, offset, length);
    }

    private static void measure(DataSource source, String path) {
        int duration = DeviceMedia.isFile(path) ? DeviceMedia.durationMs(path) : -1;
        // The MediaInfo has the measured duration and no preparation delay; with no duration,
        // setDataSource on that source throws the IOException instead.
        if (duration > 0) addMediaInfo(source, new MediaInfo(duration, 0));
        else addException(source, new IOException("cannot play " + path));
    }
}
