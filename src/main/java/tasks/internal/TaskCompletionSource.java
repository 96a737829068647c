/*
 * Producer side of a task: it owns one TaskImpl, exposes it through getTask and completes it. The
 * set methods throw if the task is already complete, while the try methods return false.
 */
package tasks.internal;

public class TaskCompletionSource {
    private final TaskImpl task = new TaskImpl();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public Task getTask() {
        return task;
    }

    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }

    public boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
