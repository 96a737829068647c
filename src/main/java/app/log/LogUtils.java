/*
 * Holds a static log method that takes a tag and a message.
 */
package app.log;

public abstract class LogUtils {

    public static void log(String tag, String msg) {
    }
}
