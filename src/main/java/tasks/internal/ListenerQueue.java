/*
 * First-in, first-out queue of completion entries; drain hands the finished task to them one at a
 * time. The running flag lets only one thread drain at once. Entries added meanwhile are picked up
 * by that drain's loop, and each entry is polled and run only once.
 */
package tasks.internal;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue {
    private final Object lock = new Object();
    private Queue listeners;
    private boolean running;

    public final void addListener(CompletionListener listener) {
        synchronized(lock) {
            if(listeners == null)
                listeners = new ArrayDeque();
            listeners.add(listener);
        }
    }

    public final void drain(Task task) {
        synchronized (lock) {
            if(listeners == null || running) return;
            running = true;
        }
        while (true) {
            CompletionListener listener = null;
            synchronized(lock) {
                listener = (CompletionListener) listeners.poll();
                if(listener == null) {
                    running = false;
                    return;
                }
            }
            // listeners are notified outside the lock
            listener.onComplete(task);
        }
    }
}
