/*
 * Runs one ad-free purchase on the main thread for an activity. It subscribes to the billing
 * events that InAppBillingManager posts on the default EventBus and shows a spinner while it
 * waits. If billing is already connected it starts the purchase screen at once; otherwise it waits
 * for the setup event (IntHolder) before doing so. A disconnect event (EmptyHolder) or a final
 * response code (IntValue) ends the run: it unsubscribes, reports to the callback and, for a
 * response code, shows a message matching that code.
 */
package billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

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
    /**
     * Held weakly so a pending purchase doesn't keep the activity alive; every use checks again
     * that it still exists and isn't finishing.
     */
    private WeakReference<AppCompatActivity> activityRef;
    private InAppBillingManager manager;
    // Message 1 closes the progress dialog once the wait has timed out
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (PurchaseExecutor.this.progressDialog != null) {
                    // Closes only the dialog; the executor stays subscribed, so later billing
                    // events are still handled.
                    PurchaseExecutor.this.progressDialog.dismiss();
                }
            }
        }
    };

    private void unregister() {
        InAppBillingManager.unregister(this);
    }

    /**
     * Example: "activity is null or destroyed" becomes "PurchaseExecutor: activity is null or
     * destroyed".
     */
    private static String formatMessage(String message) {
        return String.format(Locale.US, "%s: %s", "PurchaseExecutor", message);
    }

    PurchaseExecutor(AppCompatActivity activity, PurchaseCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        // No product id is passed, so this returns the existing singleton or builds one from the
        // stored id.
        this.manager = InAppBillingManager.getInstance(activity);
    }

    @Override
    public void run() {
        // The dialog, handler and billing calls below need the main looper; on any other thread
        // only the error callback runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (callback != null) {
                callback.onError(new IllegalStateException(formatMessage("Purchase process this should run in main thread")));
            }
            return;
        }
        AppCompatActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException(formatMessage("activity is null or destroyed")));
            }
            return;
        }
        // Subscribes before any connection is started, so a setup event that comes back quickly
        // isn't missed.
        InAppBillingManager.register(this);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(StringIds.progressMessage));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // After 3000 ms the spinner is closed even if no billing event has arrived.
        handler.sendEmptyMessageDelayed(1, 3000);
        // When this is false, a new connection may have been started, and onEvent(IntHolder)
        // launches the flow once setup ends.
        if (manager.ensureConnected(true)) {
            manager.launchBillingFlow(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyHolder holder) {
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
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            unregister();
            return;
        }
        this.manager.launchBillingFlow(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValue result) {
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
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                messageResId = StringIds.featureNotSupportedMessage;
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
                messageResId = StringIds.serviceDisconnectedMessage;
                break;
            case BillingResponseCode.OK:
                // The flag was stored before this event was posted, so it is read here: 0 shows
                // the activated message, 1 the not-activated one.
                int adFreeState = this.manager.getAdFreeState();
                if (adFreeState != 0) {
                    if (adFreeState != 1) {
                        // With an unknown state (-1) no dialog is shown, though the callback has
                        // already been told the result.
                        return;
                    } else {
                        messageResId = StringIds.adFreeNotActivatedMessage;
                    }
                } else {
                    messageResId = StringIds.adFreeActivatedMessage;
                }
                break;
            case BillingResponseCode.USER_CANCELED:
                messageResId = StringIds.userCanceledMessage;
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                messageResId = StringIds.serviceUnavailableMessage;
                break;
            case BillingResponseCode.BILLING_UNAVAILABLE:
                messageResId = StringIds.billingUnavailableMessage;
                break;
            case BillingResponseCode.ITEM_UNAVAILABLE:
                messageResId = StringIds.itemUnavailableMessage;
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                messageResId = StringIds.developerErrorMessage;
                break;
            case BillingResponseCode.ERROR:
                messageResId = StringIds.errorMessage;
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                messageResId = StringIds.itemAlreadyOwnedMessage;
                break;
            case BillingResponseCode.ITEM_NOT_OWNED:
                messageResId = StringIds.itemNotOwnedMessage;
                break;
            default:
                messageResId = StringIds.errorMessage;
                break;
        }
        Activity activity = activityRef.get();
        // The message is shown only if the activity is still alive; the callback has been called
        // either way.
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

    /**
     * onError is called for thread, activity and disconnect failures; onResult receives the
     * billing response code.
     */
    public interface PurchaseCallback {
        void onError(Exception exc);

        void onResult(int i);
    }
}
