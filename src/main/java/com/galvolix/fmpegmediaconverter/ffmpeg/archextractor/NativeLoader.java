/*
 * Loads the "extrnative" library once, when the class is first used, and exposes its native calls:
 * extracting an archive from a file path or from app assets into a directory, and reading the CPU
 * ABI and CPU features.
 */
package com.galvolix.fmpegmediaconverter.ffmpeg.archextractor;

import android.content.res.AssetManager;

import app.log.Logger;

public class NativeLoader {

    public static final long DEFAULT_IN_BUF_SIZE = 1L << 24; // 16MB

    static {
        System.loadLibrary("extrnative");

        Logger.log("ExtractNativeLoad::", "loaded");
    }

    public static native int extract(String zPath, String directory);

    public static native int extractFromAssets(AssetManager manager, String file, String directory);

    public static native String getCPUABI();

    public static native String getCPUFeatures();

}
