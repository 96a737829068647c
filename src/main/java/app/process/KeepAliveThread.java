package app.process;

final class KeepAliveThread extends Thread {

    KeepAliveThread(ThreadGroup threadGroup, String modulePackageName) {
        super(threadGroup, "GmsDynamite");
    }

    @Override
    public final void run() {
        // The lowest Android thread priority, so this idle thread barely competes for CPU.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);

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
