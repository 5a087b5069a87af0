/*
 * Message dialog with a title, a message and up to three buttons. The builder writes its texts
 * into a Bundle under fixed keys, and configure reads them back. configure sets the title, message
 * and each button only when the text is non-empty, so null or empty values leave the builder's
 * defaults. Each button click passes requestCode to the listeners of one interface type and then
 * dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Dialog fragment showing a title, a message and up to three buttons.
 */
public class MessageDialogFragment extends DialogFragmentBase {
    //region Configure
    public static MessageDialogBuilder newBuilder(Context context, FragmentManager fragmentManager) {
        return new MessageDialogBuilder(context, fragmentManager, MessageDialogFragment.class);
    }

    @Override
    public final DialogFragmentBase.DialogBuilder configure(DialogFragmentBase.DialogBuilder builder) {
        // Relies on the arguments holding the keys written by prepareArguments; the key strings
        // must stay identical in both methods.
        CharSequence dialogTitle = getArguments().getCharSequence("title");
        if (!TextUtils.isEmpty(dialogTitle)) {
            builder.title = dialogTitle;
        }
        CharSequence dialogMessage = getArguments().getCharSequence("message");
        if (!TextUtils.isEmpty(dialogMessage)) {
            builder.message = dialogMessage;
        }
        final CharSequence positiveButton = getArguments().getCharSequence("positive_button");
        if (!TextUtils.isEmpty(positiveButton)) {
            View.OnClickListener onPositiveClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Positive clicks reach only DialogResultListener listeners. They are notified
                    // before dismiss runs.
                    for (Object listener : getDialogListeners(DialogResultListener.class)) {
                        ((DialogResultListener) listener).onPositiveButtonClicked(requestCode);
                    }
                    dismiss();
                }
            };
            builder.positiveButtonText = positiveButton;
            builder.positiveButtonListener = onPositiveClickListener;
        }
        final CharSequence negativeButton = getArguments().getCharSequence("negative_button");
        if (!TextUtils.isEmpty(negativeButton)) {
            View.OnClickListener onNegativeClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The negative button notifies DialogNegativeListener listeners, not
                    // DialogResultListener ones.
                    for (Object listener : getDialogListeners(DialogNegativeListener.class)) {
                        ((DialogNegativeListener) listener).onIndexChanged(requestCode);
                    }
                    dismiss();
                }
            };
            builder.negativeButtonText = negativeButton;
            builder.negativeButtonListener = onNegativeClickListener;
        }
        final CharSequence neutralButton = getArguments().getCharSequence("neutral_button");
        if (!TextUtils.isEmpty(neutralButton)) {
            View.OnClickListener onNeutralClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The neutral button notifies OrderListener listeners.
                    for (Object listener : getDialogListeners(OrderListener.class)) {
                        ((OrderListener) listener).onNeutralButtonClicked(requestCode);
                    }
                    dismiss();
                }
            };
            builder.neutralButtonText = neutralButton;
            builder.neutralButtonListener = onNeutralClickListener;
        }
        return builder;
    }

    /**
     * Message dialog builder class, which is used to configure and create a message dialog.
     */
    public static final class MessageDialogBuilder extends DialogFragmentBuilder {
        //region Properties
        public CharSequence title;
        /**
         * Callers set these fields before prepareArguments runs. A null stays null in the Bundle,
         * and configure treats it as absent.
         */
        public CharSequence message;
        public String positiveButton;
        public String negativeButton;
        public String neutralButton;
        //endregion

        public MessageDialogBuilder(Context context, FragmentManager fragmentManager, Class fragmentClass) {
            super(context, fragmentManager, fragmentClass);
        }

        // Not meant to be used; always fails.
        public MessageDialogBuilder() {
            super(null, null, null);
            throw null;
        }

        //region Override Methods
        @Override
        public final DialogFragmentBuilder self() {
            return this;
        }

        @Override
        public final Bundle prepareArguments() {
            // Writes each field under the key configure reads; renaming a key here without
            // renaming it there would silently hide that part of the dialog.
            Bundle args = new Bundle();
            args.putCharSequence("message", message);
            args.putCharSequence("title", title);
            args.putCharSequence("positive_button", positiveButton);
            args.putCharSequence("negative_button", negativeButton);
            args.putCharSequence("neutral_button", neutralButton);
            return args;
        }
        //endregion
    }
    //endregion
}
