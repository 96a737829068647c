/*
 * Builds a cancelable error dialog with an Ok button and stores it in the activity's alertDialog
 * field. When finish is set, pressing Ok or dismissing the dialog in any way ends the activity.
 */
package com.galvolix.videocrop.activity;

import androidx.appcompat.app.AlertDialog;

import com.galvolix.videocrop.R;

class ErrorDialogRunnable implements Runnable {
    final CropActivity activity;
    final String message;
    final boolean finish;

    ErrorDialogRunnable(CropActivity activity, String message, boolean finish) {
        this.activity = activity;
        this.message = message;
        this.finish = finish;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CropAlertDialog);
        builder.setMessage(message).setPositiveButton("Ok", new ErrorDialogOkListener(this)).setCancelable(true);
        activity.alertDialog = builder.create();
        // Not shown if the activity is already finishing, though the dismiss listener is still
        // attached.
        if( !activity.isFinishing() )
            activity.alertDialog.show();
        activity.alertDialog.setOnDismissListener(new ErrorDialogDismissListener(this));
    }
}
