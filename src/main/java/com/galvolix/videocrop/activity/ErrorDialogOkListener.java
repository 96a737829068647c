/*
 * Finishes the crop screen when Ok is pressed on an error dialog that was built with finish set.
 */
package com.galvolix.videocrop.activity;

import android.content.DialogInterface;

class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    private final ErrorDialogRunnable runnable;

    ErrorDialogOkListener(ErrorDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if( runnable.finish ) runnable.activity.finish();
    }
}
