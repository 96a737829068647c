/*
 * Resolves the current process name once and caches it in a static field for later calls. On API
 * 28 and above the platform call supplies it. On older releases the pid is cached, and the first
 * line of /proc/<pid>/cmdline is read and trimmed.
 */
package app.util;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.google.android.gms.common.internal.Preconditions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Various process utilities.
 */

public abstract class ProcessUtils  {

    private static String processName;
    private static int cachedPid;

    /** Returns the cached process name; before API 28 it is read from /proc/&lt;pid&gt;/cmdline. */
    public static String getProcessName()  {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                // This local shadows the static field until the result is stored below.
                String processName = null;
                if (cachedPid == 0) {
                    cachedPid = android.os.Process.myPid();
                }
                if (cachedPid > 0) {
                    String procFile = "/proc/" + cachedPid + "/" + "cmdline";
                    BufferedReader reader = null;
                    try {
                        // Opening the file is a disk read, so disk reads are allowed only around
                        // the open, and the prior policy is restored in finally.
                        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(procFile));
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy);
                        }
                        String line = reader.readLine();
                        Preconditions.checkNotNull(line);
                        processName = line.trim();
                    } catch (IOException ignored) {
                    } finally {
                        IoUtils.closeQuietly(reader);
                    }
                }
                // A failed read stores null here, so the next call tries again.
                ProcessUtils.processName = processName;
            }
        }
        return processName;
    }
}
