package billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.EmptyHolder;
import app.holder.IntHolder;
import app.holder.IntValue;
import org.greenrobot.eventbus.Subscribe;

public class PurchaseExecutor implements Runnable {
    private PurchaseCallback callback;
    private ProgressDialog progressDialog;
    private WeakReference activityRef;
    private InAppBillingManager manager;
    // Message 1 closes the progress dialog once the wait has timed out
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (PurchaseExecutor.this.progressDialog != null) {
                    PurchaseExecutor.this.progressDialog.dismiss();
                }
            }
        }
    };

    private void unregister() {
        InAppBillingManager.unregister(this);
    }

    private static String formatMessage(String message) {
        return String.format(Locale.US, "%s: %s", new Object[]{"PurchaseExecutor", message});
    }

    PurchaseExecutor(AppCompatActivity activity, PurchaseCallback callback) {
        this.activityRef = new WeakReference(activity);
        this.callback = callback;
        this.manager = InAppBillingManager.getInstance(activity);
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (callback != null) {
                callback.onError(new IllegalStateException(formatMessage("Purchase process this should run in main thread")));
            }
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException(formatMessage("activity is null or destroyed")));
            }
            return;
        }
        InAppBillingManager.register(this);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage(activity.getString(StringIds.pref_user_name_blocked_list_empty_stringValue));
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler.sendEmptyMessageDelayed(1, 3000);
        if (manager.ensureConnected(true)) {
            manager.launchBillingFlow(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(app.holder.EmptyHolder holder) {
        this.handler.removeMessages(1);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        unregister();
        if (this.callback != null) {
            this.callback.onError(new Exception(formatMessage("InApp billing service disconnected")));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder holder) {
        this.handler.removeMessages(1);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        Activity activity = (Activity) activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            unregister();
            return;
        }
        this.manager.launchBillingFlow(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(app.holder.IntValue result) {
        this.handler.removeMessages(1);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        unregister();
        if (callback != null) {
            callback.onResult(result.getValue());
        }
        int messageResId;
        switch (result.getValue()) {
            case -2:
                messageResId = StringIds.featureNotSupportedMessage;
                break;
            case -1:
                messageResId = StringIds.serviceDisconnectedMessage;
                break;
            case 0:
                int adFreeState = this.manager.getAdFreeState();
                if (adFreeState != 0) {
                    if (adFreeState != 1) {
                        return;
                    } else {
                        messageResId = StringIds.adFreeNotActivatedMessage;
                    }
                } else {
                    messageResId = StringIds.adFreeActivatedMessage;
                }
                break;
            case 1:
                messageResId = StringIds.userCanceledMessage;
                break;
            case 2:
                messageResId = StringIds.serviceUnavailableMessage;
                break;
            case 3:
                messageResId = StringIds.billingUnavailableMessage;
                break;
            case 4:
                messageResId = StringIds.itemUnavailableMessage;
                break;
            case 5:
                messageResId = StringIds.developerErrorMessage;
                break;
            case 6:
                messageResId = StringIds.pref_user_user_counter_stringValue;
                break;
            case 7:
                messageResId = StringIds.itemAlreadyOwnedMessage;
                break;
            case 8:
                messageResId = StringIds.itemNotOwnedMessage;
                break;
            default:
                messageResId = StringIds.pref_user_user_counter_stringValue;
                break;
        }
        Activity activity = (Activity) activityRef.get();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(messageResId)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        }
    }

    public interface PurchaseCallback {
        void onError(Exception exc);

        void onResult(int i);
    }
}
