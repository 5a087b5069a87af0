package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's dialogs: a subclass fills a DialogBuilder (title, message or its own view, up to
 * three buttons) in configure or buildDialog. The button listeners close the dialog themselves.
 * Results go by request code to the listeners of the target fragment, the parent fragment and
 * the activity, in that order.
 */
public abstract class DialogFragmentBase extends DialogFragment {
    public static final String ARG_REQUEST_CODE = "request_code";
    public static final String ARG_CANCELED_ON_TOUCH_OUTSIDE = "canceled_on_touch_outside";
    public static final String ARG_ICON = "icon";
    public static final int NO_REQUEST_CODE = -42;

    public int requestCode = NO_REQUEST_CODE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestCode = args.getInt(ARG_REQUEST_CODE, NO_REQUEST_CODE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DialogBuilder builder = new DialogBuilder(requireContext());
        if (args != null) {
            builder.iconRes = args.getInt(ARG_ICON, -1);
        }
        AlertDialog dialog = configure(builder).create();
        dialog.setCanceledOnTouchOutside(args == null || args.getBoolean(ARG_CANCELED_ON_TOUCH_OUTSIDE, true));
        return dialog;
    }

    /** Fills the builder; by default through buildDialog. */
    public DialogBuilder configure(DialogBuilder builder) {
        return buildDialog(builder);
    }

    public DialogBuilder buildDialog(DialogBuilder builder) {
        return builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        for (DialogCancelListener listener : getDialogListeners(DialogCancelListener.class)) {
            listener.onCancelled(requestCode);
        }
    }

    /** The target fragment, the parent fragment and the activity that implement the type. */
    public <T> List<T> getDialogListeners(Class<T> type) {
        List<T> listeners = new ArrayList<>(2);
        Fragment target = getTargetFragment();
        if (target != null && type.isAssignableFrom(target.getClass())) {
            listeners.add(type.cast(target));
        }
        Fragment parent = getParentFragment();
        if (parent != null && parent != target && type.isAssignableFrom(parent.getClass())) {
            listeners.add(type.cast(parent));
        }
        if (getActivity() != null && type.isAssignableFrom(getActivity().getClass())) {
            listeners.add(type.cast(getActivity()));
        }
        return listeners;
    }

    /** What a dialog shows: a title, a message or a view, an icon and up to three buttons. */
    public static class DialogBuilder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public View customView;
        public int iconRes = -1;
        public CharSequence positiveButtonText;
        public View.OnClickListener positiveButtonListener;
        public View.OnClickListener positiveListener;
        public CharSequence negativeButtonText;
        public View.OnClickListener negativeButtonListener;
        public View.OnClickListener negativeListener;
        public CharSequence neutralButtonText;
        public View.OnClickListener neutralButtonListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setView(View view) {
            this.customView = view;
            return this;
        }

        public DialogBuilder setPositiveButton(int textRes, View.OnClickListener listener) {
            return setPositiveButton(context.getText(textRes), listener);
        }

        public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            positiveButtonText = text;
            positiveButtonListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            negativeButtonText = text;
            negativeButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) builder.setTitle(title);
            if (message != null) builder.setMessage(message);
            if (customView != null) builder.setView(customView);
            if (iconRes > 0) builder.setIcon(iconRes);
            // Buttons are added without the dialog's own listener, so a click does not close the
            // dialog by itself; the builder's listener is set once the buttons exist.
            if (positiveButtonText != null) builder.setPositiveButton(positiveButtonText, null);
            if (negativeButtonText != null) builder.setNegativeButton(negativeButtonText, null);
            if (neutralButtonText != null) builder.setNeutralButton(neutralButtonText, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(d -> {
                bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener != null ? positiveListener : positiveButtonListener);
                bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener != null ? negativeListener : negativeButtonListener);
                bind(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), neutralButtonListener);
            });
            return dialog;
        }

        static void bind(Button button, View.OnClickListener listener) {
            if (button != null && listener != null) {
                button.setOnClickListener(listener);
            }
        }
    }
}
