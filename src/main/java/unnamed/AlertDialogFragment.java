/*
 * A DialogFragment that shows a dialog supplied from outside through the public alertDialog field
 * and forwards cancellation to an optional listener; callers set these fields before the framework
 * asks for the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {
    public Dialog alertDialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog fallbackDialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.alertDialog;
        // With no supplied dialog, the fragment stops showing itself as a dialog and returns one
        // empty AlertDialog, built on the first call and reused after that; getContext must be
        // non-null here, so the fragment has to be attached.
        if (dialog == null) {
            this.setShowsDialog(false);
            if (this.fallbackDialog == null) {
                Context context = this.getContext();
                Checks.checkNotNull(context);
                this.fallbackDialog = new AlertDialog.Builder(context).create();
            }
            return this.fallbackDialog;
        }
        return dialog;
    }
}
