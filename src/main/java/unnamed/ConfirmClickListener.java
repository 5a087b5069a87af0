package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The name dialog's OK (and the keyboard's done): an empty name (spaces only count as empty)
 * shows the error in the field; otherwise the listener gets the trimmed name and the dialog closes.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final DialogHelper dialog;
    public final TextInputLayout inputLayout;
    public final String error;

    public ConfirmClickListener(DialogHelper dialog, TextInputLayout inputLayout, String error) {
        this.dialog = dialog;
        this.inputLayout = inputLayout;
        this.error = error;
    }

    @Override
    public final void onClick(View view) {
        Editable text = dialog.vEdtName.getText();
        String name = text == null ? "" : text.toString().trim();
        if (TextUtils.isEmpty(name)) {
            inputLayout.setError(error);
            dialog.vEdtName.requestFocus();
            return;
        }
        if (dialog.listener != null) {
            dialog.listener.onSelected(name);
        }
        dialog.dismiss();
    }
}
