/*
 * Runs a Callable and completes the given task with its return value, or with the exception it
 * threw. A thrown non-Exception Throwable, such as an Error, is wrapped in a RuntimeException
 * first.
 */
package tasks.internal;

import java.util.concurrent.Callable;

final class CallableRunnable implements Runnable{
    final Callable callable;
    final TaskImpl task;

    CallableRunnable(TaskImpl task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            task.setResult(callable.call());
        } catch(Exception ex) {
            task.setException(ex);
        } catch(Throwable throwable) {
            task.setException(new RuntimeException(throwable));
        }
    }
}
