/*
 * Runs message work on one executor: dispatch wraps the action, the argument and the handlers,
 * possibly none, in a DispatchTask and hands it to that executor.
 */
package app.di;

import java.util.concurrent.Executor;

public final class TaskDispatcher {
   private final Executor executor;

   TaskDispatcher(Executor executor) {
      this.executor = executor;
   }

   public final Executor getExecutor() {
      return this.executor;
   }

   public final void dispatch(String action, String argument, ConsentMessageHandler... handlers) {
      DispatchTask task = new DispatchTask(action, argument, handlers);
      this.executor.execute(task);
   }
}
