package pl.droidsonroids.gif;

import java.util.concurrent.ScheduledThreadPoolExecutor;

final class COm9 extends ScheduledThreadPoolExecutor {

    /**
     * Lazy holder: the single executor is created on first call, guarded by class initialization.
     */
    static COm9 finally__2() {
        return lpT8.finally__2;
    }

    private COm9() {
        // One core thread; tasks rejected after shutdown are dropped silently.
        super(1, new DiscardPolicy());
    }

    private abstract static class lpT8 {
        private static final COm9 finally__2 = new COm9();
    }
}
