/*
 * Shows a one-button alert saying no app can open a downloaded document and where it lies;
 * newInstance stores the path in the arguments, and onCreateDialog reads it back into the message.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that no app can open a downloaded document, and where in Documents it is saved.
 */
public class DocumentDownloadNotAvailableDialogFragment extends DialogFragment {
    public static final String TAG = "cz.pelvedex.praguepublictransport.dialogs.DocumentDownloadNotAvailableDialogFragment";
    public static final String ARG_PATH = "DocumentDownloadNotAvailableDialogFragment.path";

    /**
     * Create the dialog this way: the path travels in the arguments bundle, which the fragment
     * manager restores when it recreates the dialog.
     */
    public static DocumentDownloadNotAvailableDialogFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        DocumentDownloadNotAvailableDialogFragment fragment = new DocumentDownloadNotAvailableDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was built without newInstance; the OK button has
        // no listener, so it only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.dialog_document_no_viewer_message, requireArguments().getString(ARG_PATH)))
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
