package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Shows the name and birth date that a profile edit saves (ProfileActionClickListener). Confirm is
 * enabled once the check box is ticked (CheckedChangeListener kind 0) and sends the update through
 * confirmListener (SharedClickListener kind 7); dismissing the dialog sends nothing.
 */
public class ProfileEditWarningDialog extends DialogFragment {
    private static final String PREFIX = "cz.pelvedex.praguepublictransport.dialogs.ProfileEditWarningDialog.";

    public ProfileUpdateConfirmation confirmListener;
    public View confirmButton;
    public View confirmLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_profile_edit_warning, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_message)).setText(getString(R.string.profile_edit_warning_message,
                args.getString(PREFIX + "BUNDLE_FIRST_NAME"), args.getString(PREFIX + "BUNDLE_LAST_NAME"),
                args.getString(PREFIX + "BUNDLE_BIRTH_DATE")));
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmLabel = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new SharedClickListener(7, this));
        ((CheckBox) view.findViewById(R.id.cb_confirm)).setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        return view;
    }
}
