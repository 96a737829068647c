/*
 * Walks every entry of an EntrySource on an Executor and hands each one to the Dispatcher with a
 * fixed second argument of 1. The loop runs inside Callback.call, and the wrapped body returns
 * null.
 */
package app.task;

import app.entry.CacheEntry;

import java.util.concurrent.Executor;

import app.store.EntrySource;
import app.sync.Callback;

public class ProcessTask {
    private final EntrySource sources;
    private final Executor executor;
    private final Dispatcher dispatcher;
    private final Callback callback;


    /**
     * Package-private, so code outside app.task builds tasks through TaskFactory.create.
     */
    ProcessTask(Executor executor,EntrySource sources, Dispatcher dispatcher, Callback callback) {
        this.executor = executor;
        this.sources = sources;
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    public void run() {
        // run returns at once; the loop runs whenever the executor gets to it.
        executor.execute(() -> {
            callback.call(() -> {
                // The unchecked cast accepts any Iterable. An element that is not a CacheEntry
                // throws ClassCastException partway through, after the earlier entries have
                // already been dispatched.
                for (CacheEntry entry : (Iterable<CacheEntry>) sources.entries()) {
                    dispatcher.dispatch(entry, 1);
                }
                return null;
            } );
        });
    }
}
