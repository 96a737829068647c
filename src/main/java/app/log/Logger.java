/*
 * Three names for one action: each method passes tag and message unchanged to LogUtils.log, so
 * choosing among them changes nothing.
 */
package app.log;

/**
 * The logger names the app's classes call; each hands its message to LogUtils.
 */
public abstract class Logger {

    public static void log(String tag, String msg) {
        LogUtils.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtils.log(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.log(tag, msg);
    }
}
