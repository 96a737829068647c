package app.util;

/** Time utilities. */
public abstract class TimeUtils {

  /**
   * Translates time from milliseconds to seconds.
   *
   * @param timeInMillis the time in milliseconds, or {@code -1}.
   * @return the truncated time amount or {@code -1} if the input is {@code -1}.
   */
  public static int millisToSeconds(int timeInMillis) {
    // Division truncates toward zero. 1999 gives 1, and -1500 also gives -1.
    return (timeInMillis == -1) ? -1 : timeInMillis / 1000;
  }

}
