/*
 * Thread factory that hands each runnable to ThreadCreator.create along with the stored creator
 * and a fixed worker name.
 */
package app.di;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
    public final String threadName;
    public final ThreadCreator factory;

    public WorkerThreadFactory(ThreadCreator threadCreator, String str) {
        this.factory = threadCreator;
        this.threadName = "Google consent worker";
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread made by this factory gets the same name.
        return ThreadCreator.create(this.factory, this.threadName, runnable);
    }
}
