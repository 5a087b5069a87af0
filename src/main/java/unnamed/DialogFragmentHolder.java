/*
 * Shows an indeterminate progress dialog whose id, message and cancelability are kept in the
 * fragment's arguments. Keeping them there lets onCreate and onCreateDialog rebuild the dialog
 * after recreation. The static show either updates a live instance or adds a new fragment, and its
 * four aliases only delegate to it. Cancelling reads the id back out of the arguments and reports
 * it.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The app's spinning progress dialog, shown while a request runs. A cancelable one tells the
 * first ProgressDialogListener found (target fragment, parent fragment, activity) under its id.
 */
public class DialogFragmentHolder extends DialogFragment {
    /**
     * Argument keys. The id is only read on cancel; the message and cancelable flag are reread
     * each time the fragment or its dialog is created.
     */
    public static final String ARG_ID = "ProgressDialog.id";
    public static final String ARG_MESSAGE = "ProgressDialog.message";
    public static final String ARG_CANCELABLE = "ProgressDialog.cancelable";

    public interface ProgressDialogListener {
        void onProgressCancelled(String id);
    }

    /**
     * Null until onCreateDialog runs, which is why show checks it before changing the message.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag reads as false, which leaves the dialog not cancelable.
        setCancelable(requireArguments().getBoolean(ARG_CANCELABLE));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage(requireArguments().getCharSequence(ARG_MESSAGE));
        progressDialog.setIndeterminate(true);
        // Touching outside never cancels, even when cancelable is true; only back or an explicit
        // cancel reaches onCancel.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        String id = requireArguments().getString(ARG_ID);
        Fragment target = getTargetFragment();
        Fragment parent = getParentFragment();
        // Only the first match is told. When both the target and the parent implement the
        // listener, only the target hears it.
        if (target instanceof ProgressDialogListener) {
            ((ProgressDialogListener) target).onProgressCancelled(id);
        } else if (parent instanceof ProgressDialogListener) {
            ((ProgressDialogListener) parent).onProgressCancelled(id);
        } else if (getActivity() instanceof ProgressDialogListener) {
            ((ProgressDialogListener) getActivity()).onProgressCancelled(id);
        }
    }

    /**
     * Shows the progress dialog with this message, or shows the new message in the one already
     * showing; returns the dialog that shows it.
     */
    public static DialogFragmentHolder show(FragmentManager manager, DialogFragmentHolder current, String tag, String id,
                                            CharSequence message, boolean cancelable) {
        // An attached fragment that is not being removed is reused. Its arguments are rewritten so
        // that a recreated dialog keeps the new message and cancelability, and the live dialog's
        // text changes in place. The id is not rewritten, so a cancel still reports the id it was
        // first shown with.
        if (current != null && current.isAdded() && !current.isRemoving()) {
            current.requireArguments().putCharSequence(ARG_MESSAGE, message);
            current.requireArguments().putBoolean(ARG_CANCELABLE, cancelable);
            current.setCancelable(cancelable);
            if (current.progressDialog != null) {
                current.progressDialog.setMessage(message);
            }
            return current;
        }
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putCharSequence(ARG_MESSAGE, message);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        DialogFragmentHolder fragment = new DialogFragmentHolder();
        fragment.setArguments(args);
        // The commit runs later, so isAdded stays false until then, and a second call made before
        // that adds another fragment. Allowing state loss keeps the commit from throwing after the
        // host has saved its state.
        manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Same as show; the alias changes nothing.
     */
    public static DialogFragmentHolder showProgress(FragmentManager manager, DialogFragmentHolder current, String tag, String id,
                                                    CharSequence message, boolean cancelable) {
        return show(manager, current, tag, id, message, cancelable);
    }

    public static DialogFragmentHolder showProgressDialog(FragmentManager manager, DialogFragmentHolder current, String tag, String id,
                                                          CharSequence message, boolean cancelable) {
        return show(manager, current, tag, id, message, cancelable);
    }

    public static DialogFragmentHolder showOrUpdate(FragmentManager manager, DialogFragmentHolder current, String tag, String id,
                                                    CharSequence message, boolean cancelable) {
        return show(manager, current, tag, id, message, cancelable);
    }

    public static DialogFragmentHolder showOrReuse(FragmentManager manager, DialogFragmentHolder current, String tag, String id,
                                                   CharSequence message, boolean cancelable) {
        return show(manager, current, tag, id, message, cancelable);
    }
}
