/*
 * A binder interface whose one method hands a task callback and connection info to the
 * implementer.
 */
package account;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
    void dispatch(TaskCallback callback, ConnectionInfo info);
}
