/*
 * Wraps an already built Dialog in a DialogFragment so the fragment manager can show it. The
 * withDialog factory checks and stores the dialog and an optional cancel listener. onCreateDialog
 * later hands that same dialog back, and onCancel forwards cancellation to the stored listener.
 */
package app.common2;

import account.Preconditions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class ExistingDialogFragment extends DialogFragment {
    private Dialog createdDialog;
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog dialog;

    public static ExistingDialogFragment withDialog(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        ExistingDialogFragment fragment = new ExistingDialogFragment();
        Dialog checkedDialog = (Dialog) Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Strips any cancel and dismiss listeners the dialog already has, so cancellation reaches
        // the caller only through the fragment's onCancel.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        fragment.dialog = checkedDialog;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        // With no listener stored, cancellation does nothing here.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog createdDialog = this.dialog;
        if (createdDialog == null) {
            // No dialog was supplied: fall back to an empty alert dialog
            setShowsDialog(false);
            // Built lazily and cached, so repeated calls return the same empty dialog instance.
            if (this.createdDialog == null) {
                this.createdDialog = new AlertDialog.Builder((Context) Preconditions.checkNotNull(getActivity())).create();
            }
            return this.createdDialog;
        }
        return createdDialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
