/*
 * Every text is stored in the arguments, so onCreateView can rebuild the dialog from them each
 * time it inflates.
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
 * The invoice dialog of the parking screens: title, message and an e-mail field (hint, first
 * value, error for an empty field). OK hands the trimmed text to {@link #listener} and closes;
 * the download button hands the export to {@link #dialogListener}; back closes.
 */
public class TextInputDialog extends DialogFragment {
    /**
     * Plain fields set by the caller on the instance and not kept in the arguments, so a
     * re-created dialog has them only if they are set again.
     */
    public InputListener listener;
    public ChangeListener dialogListener;
    public AppCompatEditText nameEdit;

    public interface InputListener {
        void onTextEntered(String text);
    }

    public interface ChangeListener {
        void exportDocuments();
    }

    /**
     * Only the five strings go into the arguments; the listeners must be set on the returned
     * instance.
     */
    public static TextInputDialog newInstance(String title, String message, String hint, String value, String error) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("hint", hint);
        arguments.putString("value", value);
        arguments.putString("error", error);
        TextInputDialog dialog = new TextInputDialog();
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
        nameEdit = view.findViewById(R.id.edittext_dialog_name);
        // The first value is written only on the first creation, so a re-created dialog does not
        // reset the field to it.
        if (savedInstanceState == null) {
            nameEdit.setText(arguments.getString("value"));
        }
        // The OK handler gets the layout and the error text read from the arguments.
        view.findViewById(R.id.edittext_dialog_ok).setOnClickListener(new ClickActionListener5(this, inputLayout, arguments.getString("error"), 1));
        view.findViewById(R.id.edittext_dialog_cancel).setOnClickListener(new ActionClickListener11(3, this));
        View download = view.findViewById(R.id.edittext_dialog_download);
        // The download button is made visible on every dialog built here.
        download.setVisibility(View.VISIBLE);
        // Closes even when no dialogListener is set, in which case nothing is exported.
        download.setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.exportDocuments();
            }
            dismiss();
        });
        return view;
    }
}
