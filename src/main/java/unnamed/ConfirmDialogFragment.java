/*
 * Builds a one-button alert whose message contains the saved file's path. newInstance stores the
 * path in the fragment arguments, so the dialog can be rebuilt after the fragment is recreated.
 */
package unnamed;

import android.os.Bundle;

/**
 * Tells where a downloaded document was saved when no app on the device can open it.
 */
public class ConfirmDialogFragment extends DialogFragmentBase {
    /**
     * TAG carries a dialog name that differs from this class's name. Any code that finds the
     * dialog by tag must use exactly this string.
     */
    public static final String TAG = "cz.pelvedex.praguepublictransport.dialogs.DocumentSavedDialog";
    public static final String ARG_PATH = "ConfirmDialogFragment.path";

    public static ConfirmDialogFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DialogBuilder buildDialog(DialogBuilder builder) {
        builder.title = getString(R.string.dialog_alert);
        // requireArguments throws if the fragment was created without arguments. If the path key
        // is absent, null is passed into the formatted message.
        builder.message = getString(R.string.ticket_invoice_notification_msg, requireArguments().getString(ARG_PATH));
        builder.setPositiveButton(R.string.dialog_ok, new DialogClickListener(1, this));
        return builder;
    }
}
