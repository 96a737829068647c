/*
 * Receives binder calls on the IGmsCallbacks interface and turns each transaction into one
 * TaskCallback method that subclasses implement. handleTransaction reads the arguments for the
 * transaction code in a fixed order, then dispatches to notifyStatus, notifyProgress or
 * notifyTaskChanged.
 */
package account;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.ipc.BinderStub;
import ipc.ParcelUtils;

public abstract class CallbacksStub
        extends BinderStub
        implements TaskCallback {

    public CallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Fields are read in the order the caller wrote them, and enforceNoDataAvail runs after
        // the last read and before dispatch. An unknown code returns false without writing a
        // reply.
        switch (code) {
            case 1:
                int statusCode1 = data.readInt();
                IBinder serviceBroker = data.readStrongBinder();
                Bundle callbacks = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                notifyStatus(statusCode1, serviceBroker, callbacks);
                break;
            case 2:
                int statusCode = data.readInt();
                Bundle configuration = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                notifyProgress(statusCode, configuration);
                break;
            case 3:
                int statusCode2 = data.readInt();
                IBinder serviceBinder = data.readStrongBinder();
                TaskResult taskResult = (TaskResult) ParcelUtils.readParcelable(data, TaskResult.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                notifyTaskChanged(statusCode2, serviceBinder, taskResult);
                break;
            default:
                return false;
        }
        // Reached only after a handled code, and marks the reply as successful.
        reply.writeNoException();
        return true;
    }
}
