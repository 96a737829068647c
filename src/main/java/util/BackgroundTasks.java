/*
 * execute hands work to one shared cached thread pool and records the returned Future under the
 * id. reset cancels and forgets every record with that id. Both methods are synchronized on the
 * class, which guards the list.
 */
package util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs background work under an id, so that all the work of one id can be cancelled at once.
 */
public abstract class BackgroundTasks {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Each entry is an {id, Future} pair, and one id may have several. An entry stays until reset
     * is called with its id, whether or not its work has finished.
     */
    private static final List<Object[]> tasks = new ArrayList<>();

    public static synchronized void execute(String id, Runnable task) {
        tasks.add(new Object[]{id, executor.submit(task)});
    }

    /** Cancels the work started under id; running work is interrupted when mayInterrupt is set. */
    public static synchronized void reset(String id, boolean mayInterrupt) {
        for (Iterator<Object[]> it = tasks.iterator(); it.hasNext(); ) {
            Object[] task = it.next();
            if (id.equals(task[0])) {
                ((Future<?>) task[1]).cancel(mayInterrupt);
                it.remove();
            }
        }
    }
}
