/*
 * Produces a Task from a given ResultList.
 */
package account;

import tasks.internal.Task;

public interface AccountAccessorProvider {

    public abstract Task provide(ResultList resultList);
}
