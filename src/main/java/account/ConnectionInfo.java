/*
 * Parcelable reply describing a service connection: version, status, feature level, package names,
 * account, scopes, extras and two task item arrays. The constructor normalizes nulls so that the
 * scope, extras and item fields are never null. Where the account comes from depends on the
 * version. Writing is delegated to ResponseCreator, and CREATOR reads it back.
 */
package account;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.common2.TaskItem;

import com.google.android.gms.common.api.Scope;

import parcels.ResultBase;

public class ConnectionInfo extends ResultBase {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ResponseCreator();
    /**
     * Shared zero-length arrays used in place of null scope and item arrays, so no new empty array
     * is allocated for each instance.
     */
    static final Scope[] EMPTY_SCOPES = new Scope[0];
    static final TaskItem[] EMPTY_ITEMS = new TaskItem[0];
    Account account;
    boolean widget;
    final int featureLevel;
    String packageName;
    IBinder serviceBinder;
    Scope[] scopes;
    Bundle extras;
    TaskItem[] requestedItems;
    TaskItem[] resolvedItems;
    final boolean ready;
    final int sessionFlags;
    final int statusCode;
    final int version;

    private final String callingPackage;

    ConnectionInfo(int version, int statusCode, int featureLevel, String packageName,
            IBinder iBinder, Scope[] scopes, Bundle extras, Account account,
            TaskItem[] taskItemArray1, TaskItem[] taskItemArray2,
            boolean ready, int sessionFlags, boolean widget, String callingPackage) {
        if (scopes == null) {
            scopes = EMPTY_SCOPES;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        if (taskItemArray1 == null) {
            taskItemArray1 = EMPTY_ITEMS;
        }
        if (taskItemArray2 == null) {
            taskItemArray2 = EMPTY_ITEMS;
        }
        this.version = version;
        this.statusCode = statusCode;
        this.featureLevel = featureLevel;
        // A matching name is replaced by the string literal, so the stored value is the interned
        // constant. Any other value, including null, is stored as passed.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Below version 2 the binder is used only to look up the account, and serviceBinder stays
        // null. From version 2 on, the binder is kept and the account argument is used directly.
        if (version < 2) {
            // Older versions carry the account behind the binder.
            Account accountBySource = null;
            if (iBinder != null) {
                accountBySource = ConfigHelper.resolveAccount(AccountAccessor.Stub.asInterface(iBinder));
            }
            this.account = accountBySource;
        } else {
            this.serviceBinder = iBinder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.requestedItems = taskItemArray1;
        this.resolvedItems = taskItemArray2;
        this.ready = ready;
        this.sessionFlags = sessionFlags;
        this.widget = widget;
        this.callingPackage = callingPackage;
    }

    public final String getCallingPackage() {
        return this.callingPackage;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The parcel layout lives in ResponseCreator.write, so writing and reading stay defined in
        // one class.
        ResponseCreator.write(this, parcel, flags);
    }
}
