/*
 * Base callback whose output, start and finish hooks do nothing.
 */
package ffmpeg.shell;

public class ShellCallback {

    public void onOutput(String output) {
    }

    public void onStart(Process process) {
    }

    public void onFinish(int resultCode) {
    }

}//end class
