package account;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public abstract class ServiceConnector {

    private static final Object LOCK = new Object();

    /**
     * Reference to the default global instance of the GmsClientSupervisor. Lazily initialized if
     * needed.
     */
    private static ServiceConnectorImpl instance;

    /**
     * Gets the global singleton instance of a GmsClientSupervisor in this application. Use this
     * instead of a constructor.
     *
     * @param applicationContext context used to obtain the application context
     */
    public static ServiceConnector getInstance(Context applicationContext){
        // Creation happens under LOCK so concurrent callers share one instance; only the
        // application context is passed on, never the caller's own context.
        synchronized (LOCK) {
            if (instance == null) {
                // useLooper and executor are read only when the instance is first created;
                // changing them later does not affect an instance that already exists.
                instance = new ServiceConnectorImpl(applicationContext.getApplicationContext(), useLooper? getHandlerThread().getLooper(): applicationContext.getMainLooper(), executor);
            }
        }
        return instance;
    }

    // Whether the instance runs on the shared handler thread instead of the main looper.
    private static boolean useLooper;


    static HandlerThread handlerThread;

    /**
     * Created and started lazily under the same lock, so at most one handler thread exists for all
     * callers.
     */
    public static HandlerThread getHandlerThread() {
        synchronized (LOCK) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("GoogleApiHandler", 9);
                handlerThread.start();
            }
            return handlerThread;
        }
    }

    private static Executor executor;

    public ServiceConnector() {}

    public final void bindService(String packageName, String serviceAction, int serviceType, ServiceConnection serviceConnection, String connectionTag, boolean startService) {
        unbindService(new ConnectionConfig(packageName, serviceAction, 4225, startService), serviceConnection, connectionTag);
    }

    protected abstract void unbindService(ConnectionConfig config, ServiceConnection serviceConnection, String connectionTag);

    protected abstract boolean bindServiceWithExecutor(ConnectionConfig config, ServiceConnection serviceConnection, String connectionTag, Executor executor);
}
