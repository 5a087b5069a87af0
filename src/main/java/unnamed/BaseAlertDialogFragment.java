/*
 * Builds each dialog in onCreateDialog by passing one new DialogBuilder through buildDialog and
 * then configureDialog, and turning the result into an AlertDialog. DialogInterface listeners go
 * to the AlertDialog when it is created. View listeners are put on the buttons only in the show
 * listener, once the dialog has made its buttons. After that, subclasses get onShow.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the picker dialogs (date and time, birth date, activation time) and of the archived
 * tickets notice: a subclass fills a DialogBuilder in buildDialog or configureDialog. A button
 * with a DialogInterface listener closes the dialog after it runs; one with a view listener stays
 * open until the listener closes it.
 */
public abstract class BaseAlertDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // buildDialog runs first and configureDialog gets its result; both return the builder
        // unchanged by default, so a subclass may override either or both.
        DialogBuilder builder = configureDialog(buildDialog(new DialogBuilder(requireContext())));
        AlertDialog dialog = builder.create();
        // A dialog keeps one show listener, so a subclass should override onShow instead of
        // setting its own; replacing this lambda would leave the view listeners unbound.
        dialog.setOnShowListener(d -> {
            builder.bindViewListeners(dialog);
            onShow(d);
        });
        return dialog;
    }

    public DialogBuilder buildDialog(DialogBuilder builder) {
        return builder;
    }

    public DialogBuilder configureDialog(DialogBuilder builder) {
        return builder;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    /** What the dialog shows; a listener is a DialogInterface.OnClickListener or a View.OnClickListener. */
    public static class DialogBuilder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public View customView;
        public View view;
        public CharSequence positiveText;
        /**
         * positiveText and positiveListener take precedence over positiveButtonText and
         * positiveButtonListener wherever both are set.
         */
        public CharSequence positiveButtonText;
        /**
         * Kept as Object because it holds either listener kind; its runtime type decides whether
         * create or bindViewListeners installs it.
         */
        public Object positiveListener;
        public Object positiveButtonListener;
        public CharSequence negativeText;
        public Object negativeListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            positiveText = context.getText(textRes);
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            negativeText = context.getText(textRes);
            negativeListener = listener;
            return this;
        }

        /**
         * With a view listener the AlertDialog gets a null listener here, and the real one is set
         * on the button after show, so the click does not close the dialog.
         */
        public DialogBuilder setNegativeButton(int textRes, View.OnClickListener listener) {
            negativeText = context.getText(textRes);
            negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) builder.setTitle(title);
            if (message != null) builder.setMessage(message);
            // customView wins when both are set.
            View content = customView != null ? customView : view;
            if (content != null) builder.setView(content);
            CharSequence positive = positiveText != null ? positiveText : positiveButtonText;
            // Text and listener are chosen separately: with positiveText null, positiveButtonText
            // "OK" and only positiveButtonListener set to a View listener, the button reads "OK",
            // gets null here, and takes that listener on show.
            Object positiveAction = positiveListener != null ? positiveListener : positiveButtonListener;
            // Without text there is no button, so a listener set alone is dropped.
            if (positive != null) {
                builder.setPositiveButton(positive, positiveAction instanceof DialogInterface.OnClickListener ? (DialogInterface.OnClickListener) positiveAction : null);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener instanceof DialogInterface.OnClickListener ? (DialogInterface.OnClickListener) negativeListener : null);
            }
            return builder.create();
        }

        /** Puts the view listeners on the buttons once the dialog has made them. */
        void bindViewListeners(AlertDialog dialog) {
            Object positiveAction = positiveListener != null ? positiveListener : positiveButtonListener;
            bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveAction);
            bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
        }

        static void bind(Button button, Object listener) {
            // A missing button is skipped, and so is a DialogInterface listener, which create
            // already gave to the AlertDialog.
            if (button != null && listener instanceof View.OnClickListener) {
                button.setOnClickListener((View.OnClickListener) listener);
            }
        }
    }
}
