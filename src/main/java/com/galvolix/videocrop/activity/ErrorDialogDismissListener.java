/*
 * Finishes the crop screen when an error dialog built with finish set is dismissed, whether by Ok
 * or by cancelling.
 */
package com.galvolix.videocrop.activity;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
    private final ErrorDialogRunnable runnable;

    ErrorDialogDismissListener(ErrorDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if( runnable.finish ) runnable.activity.finish();
    }
}
