package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that the system download manager is disabled, so a document cannot be downloaded.
 */
public class DownloadManagerDisabledDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.dialog_download_manager_disabled_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
