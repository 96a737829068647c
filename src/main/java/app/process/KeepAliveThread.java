package app.process;

final class KeepAliveThread extends Thread {

    KeepAliveThread(ThreadGroup threadGroup, String modulePackageName) {
        super(threadGroup, "GmsDynamite");
    }

    @Override
    public final void run() {
        // Priority 19 is the lowest Android thread priority, so this idle thread barely competes
        // for CPU.
        android.os.Process.setThreadPriority(19);

        synchronized (this) {
            // Waits until the thread is interrupted
            try {
                while (true) {
                    this.wait();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
