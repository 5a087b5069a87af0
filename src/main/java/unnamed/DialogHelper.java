/*
 * Puts the title, message, hint, first value and error text into the fragment's arguments.
 * onCreateView inflates dialog_edittext and fills its views from those arguments. The OK button
 * and the keyboard's editor action share one ConfirmClickListener, and cancel simply dismisses.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Asks for a name (a favourite parking place, a payment card): title, message, a text field with
 * its hint and first value. OK with an empty name shows the error; otherwise the listener gets the
 * name and the dialog closes.
 */
public class DialogHelper extends DialogFragment {
    /**
     * Set by the caller after creation. It is not part of the arguments, so a recreated fragment
     * has none until it is set again.
     */
    public SelectionCallback listener;
    public AppCompatEditText vEdtName;

    public interface SelectionCallback {
        void onSelected(String name);
    }

    public static DialogHelper createEditTextDialog(int type, String title, String message, String hint, String value, String error) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("hint", hint);
        arguments.putString("value", value);
        arguments.putString("error", error);
        DialogHelper dialog = new DialogHelper();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edittext, container, false);
        Bundle arguments = requireArguments();
        ((TextView) view.findViewById(R.id.edittext_dialog_title)).setText(arguments.getString("title"));
        ((TextView) view.findViewById(R.id.edittext_dialog_message)).setText(arguments.getString("message"));
        TextInputLayout inputLayout = view.findViewById(R.id.edittext_dialog_layout);
        inputLayout.setHint(arguments.getString("hint"));
        vEdtName = view.findViewById(R.id.edittext_dialog_name);
        // Only on first creation. After recreation the field restores what the user typed, and
        // setting the first value here would overwrite it.
        if (savedInstanceState == null) {
            vEdtName.setText(arguments.getString("value"));
        }
        // The error text and the input layout go to the listener that handles OK, which shows the
        // error there.
        ConfirmClickListener confirm = new ConfirmClickListener(this, inputLayout, arguments.getString("error"));
        view.findViewById(R.id.edittext_dialog_ok).setOnClickListener(confirm);
        // Routing the editor action through the same confirm listener means both paths check the
        // name the same way.
        vEdtName.setOnEditorActionListener(new NameEditorActionListener(confirm, this));
        view.findViewById(R.id.edittext_dialog_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
