/*
 * Builds ProcessTask instances from four untyped providers. get pulls one value from each
 * provider, casts them to Executor, EntrySource, Dispatcher and Callback, and passes them to the
 * static create, which calls ProcessTask's package-private constructor. of is a static shortcut to
 * the constructor.
 */
package app.task;

import app.inject.Provider;

import java.util.concurrent.Executor;

import app.factory.Factory;
import app.store.EntrySource;
import app.sync.Callback;

public final class TaskFactory implements Factory {
    private final Provider executorProvider;
    private final Provider sourceProvider;
    private final Provider dispatcherProvider;
    private final Provider callbackProvider;

    public TaskFactory(Provider executorProvider, Provider sourceProvider, Provider dispatcherProvider, Provider callbackProvider) {
        this.executorProvider = executorProvider;
        this.sourceProvider = sourceProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public ProcessTask get() {
        // The providers are queried on every get call, so each task receives whatever they return
        // at that moment. A provider that returns the wrong type fails here with
        // ClassCastException.
        return this.create(
                (Executor) this.executorProvider.get(),
                (EntrySource) this.sourceProvider.get(),
                (Dispatcher)this.dispatcherProvider.get(),
                (Callback) this.callbackProvider.get()
        );
    }


    /**
     * Takes ready values, so a task can be built without any providers.
     */
    public static ProcessTask create(Executor executor, EntrySource source, Dispatcher dispatcher, Callback callback) {
        ProcessTask processTask = new ProcessTask(
                executor,
                source, dispatcher, callback);
        return processTask;
    }

    /**
     * Arguments keep the constructor's order: the second provider supplies the EntrySource, the
     * third the Dispatcher and the fourth the Callback.
     */
    public static TaskFactory of(Provider executorProvider, Provider memoryCacheProvider, Provider resourceRecyclerProvider, Provider engineJobListenerProvider) {
        return new TaskFactory(
                executorProvider,
                memoryCacheProvider,
                resourceRecyclerProvider,
                engineJobListenerProvider
        );
    }
}
