package cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs a task right away, or posts it to the main thread when another task is still running. */
class MainThreadPoster {
    private final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    
    private boolean posting;
    
    /**
     * The lock is reentrant. A post made from inside t.run() on the same thread sees posting true,
     * so it is queued to the main thread instead of running nested.
     */
    synchronized void post(ThreadModule t) {
        if (posting) {
            handler.obtainMessage(1, t).sendToTarget();
        } else {
            posting = true;
            t.run();
            posting = false;
        }
    }
    
    private static final class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Matches the message code used in post.
            if (message.what == 1) {
                ((ThreadModule) message.obj).run();
                return true;
            }
            
            return false;
        }
    }
}
