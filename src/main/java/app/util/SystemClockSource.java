package app.util;

import android.os.SystemClock;

/** {@link Clock} backed by {@link System} and {@link SystemClock}. */
public class SystemClockSource implements Clock {
    /** The default instance. */
    private static final SystemClockSource INSTANCE = new SystemClockSource();

    /** Do not instantiate, use {@link #getInstance()} instead. */
    private SystemClockSource() {}

    /** Returns the default instance. */
    public static Clock getInstance() {
        // Always the same shared instance. The class holds no state.
        return INSTANCE;
    }

    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final long elapsedRealtime() {
        // Counts time spent in deep sleep and is unaffected by wall-clock changes, unlike
        // currentTimeMillis.
        return SystemClock.elapsedRealtime();
    }
}
