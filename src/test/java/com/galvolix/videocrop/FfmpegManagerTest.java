/*
 * Generates a 2 s, 320 by 240 clip and probes it through FfmpegManager. The test checks that the
 * returned MediaInfo reports the h264 codec, the size as "320x240", a duration of exactly 2000 ms,
 * and both a video and an audio stream.
 */
package com.galvolix.videocrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import ffmpeg.shell.FfmpegManager;
import ffmpeg.shell.MediaInfo;
import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FfmpegManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
    }

    @Test
    public void probeReadsTheVideosRealSizeAndDuration() throws Exception {
        File video = TestMedia.video(app.getCacheDir(), "clip.mp4", 320, 240, 2);

        // probeMedia takes a MediaInfo that holds only the path and returns one with the probed
        // fields filled in.
        MediaInfo info = FfmpegManager.getInstance(app).probeMedia(new MediaInfo(video.getPath()));

        assertEquals("h264", info.videoCodec);
        assertEquals("320x240", info.resolution);
        assertEquals(2000, info.durationMs);
        assertTrue(info.hasVideo() && info.hasAudio());
    }
}
