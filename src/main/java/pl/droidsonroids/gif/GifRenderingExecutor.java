/*
 * Every caller of getInstance shares one scheduled executor with a single core thread, so
 * submitted tasks run one at a time. The class is final and its constructor private, so no second
 * instance can be made.
 */
package pl.droidsonroids.gif;

import java.util.concurrent.ScheduledThreadPoolExecutor;

final class GifRenderingExecutor extends ScheduledThreadPoolExecutor {

    /**
     * Lazy holder: the single executor is created on first call, guarded by class initialization.
     */
    static GifRenderingExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private GifRenderingExecutor() {
        // One core thread; tasks rejected after shutdown are dropped silently.
        super(1, new DiscardPolicy());
    }

    private abstract static class InstanceHolder {
        private static final GifRenderingExecutor INSTANCE = new GifRenderingExecutor();
    }
}
