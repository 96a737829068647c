package app.util;

/** General purpose clock abstraction. */
public interface Clock {


    /**
     * Each method uses its own time base. Compare values only when they come from the same method.
     */
    long nanoTime();
    long currentTimeMillis();
    long elapsedRealtime();
}
