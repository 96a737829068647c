/*
 * A binder interface that reports task changes, progress bundles and status bundles, each tagged
 * with an integer.
 */
package account;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface TaskCallback extends IInterface {
    void notifyTaskChanged(int n, IBinder binder, TaskResult result);
    void notifyProgress(int n, Bundle bundle);
    void notifyStatus(int n, IBinder binder, Bundle bundle);
}
