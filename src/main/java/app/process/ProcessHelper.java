/*
 * Abstract holder of a static init entry point that takes no arguments.
 */
package app.process;

public abstract class ProcessHelper {
    public static void init() {
    }
}
