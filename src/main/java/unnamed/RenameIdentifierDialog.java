/*
 * Shows one text field prefilled from the arguments. When OK is tapped, it reports the edited name
 * together with the id read from the same bundle.
 */
package unnamed;

import android.os.Bundle;
import android.widget.EditText;

/** Renames an identifier (the passes screen's identifier menu): the new name goes to listener. */
public final class RenameIdentifierDialog extends DialogFragmentBase {
    public interface Listener {
        void onIdentifierRenamed(int identifierId, String name);
    }

    public Listener listener;

    @Override
    public DialogBuilder buildDialog(DialogBuilder builder) {
        Bundle arguments = requireArguments();
        // A missing id reads as 0, and a missing name leaves the field empty.
        int identifierId = arguments.getInt("cz.pelvedex.praguepublictransport.dialogs.RenameIdentifierDialog.BUNDLE_IDENTIFIER_ID");
        EditText nameEdit = new EditText(requireContext());
        nameEdit.setText(arguments.getString("cz.pelvedex.praguepublictransport.dialogs.RenameIdentifierDialog.BUNDLE_IDENTIFIER_NAME"));
        builder.title = getString(R.string.menu_identifier_rename);
        builder.setView(nameEdit);
        builder.setPositiveButton(R.string.dialog_ok, v -> {
            dismiss();
            if (listener != null) {
                // Trimmed: "  Card " arrives as "Card", and a blank entry arrives as an empty
                // string.
                listener.onIdentifierRenamed(identifierId, nameEdit.getText().toString().trim());
            }
        });
        return builder;
    }
}
