/*
 * Builds an information dialog whose title reflects whether NFC is on. Its OK button closes it,
 * and its settings button notifies the listener, if one is set, before closing.
 */
package unnamed;

import android.nfc.NfcAdapter;
import android.os.Bundle;

/**
 * Explains the NFC inspection of the phone identifier, says whether NFC is on, and offers the
 * system NFC settings through its listener.
 */
public class NfcInfoDialog extends DialogFragmentBase {

    public interface Listener {
        void onNfcSettingsRequested();
    }

    public Listener listener;

    public static NfcInfoDialog newInstance() {
        NfcInfoDialog dialog = new NfcInfoDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public DialogBuilder buildDialog(DialogBuilder builder) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(requireContext());
        // A device without NFC has no adapter and gets the inactive title.
        boolean enabled = adapter != null && adapter.isEnabled();
        builder.title = getString(enabled ? R.string.nfc_menu_active_title : R.string.nfc_menu_inactive_title);
        builder.message = getString(R.string.nfc_info_dialog_message);
        builder.setPositiveButton(R.string.dialog_ok, v -> dismiss());
        builder.neutralButtonText = getString(R.string.nfc_info_dialog_settings_btn);
        // The listener may be unset, and the dialog still closes.
        builder.neutralButtonListener = v -> {
            if (listener != null) {
                listener.onNfcSettingsRequested();
            }
            dismiss();
        };
        return builder;
    }
}
