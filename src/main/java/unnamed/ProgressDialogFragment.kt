/*
 * A DialogFragment that shows a ProgressDialog with a horizontal bar, set up from its arguments
 * bundle. newInstance writes the id, the message and two flags into the arguments and shows the
 * fragment. onCreate and onCreateDialog read these back. setProgressValue moves the bar once the
 * dialog exists and is showing. When the dialog is cancelled and the callback flag is set, the id
 * is reported to the first listener found among the target fragment, the parent fragment and the
 * activity.
 */
package unnamed

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class ProgressDialogFragment : DialogFragment() {
    /**
     * Null until onCreateDialog runs.
     */
    var progressDialog: ProgressDialog? = null

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = ProgressDialog(requireActivity())
        progressDialog = dialog
        // The argument keys here must match the ones newInstance writes.
        dialog.setMessage(requireArguments().getCharSequence("LinearProgressDialog.message"))
        // A determinate bar from 0 to 100. A null percent format hides the percent text.
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog?.setIndeterminate(false)
        progressDialog?.setProgress(0)
        progressDialog?.setMax(100)
        progressDialog?.setProgressPercentFormat(null)
        progressDialog?.setOnShowListener(ProgressShowListener())
        return progressDialog!!
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        requireArguments().getBundle("LinearProgressDialog.bundle")
        setStyle(STYLE_NO_TITLE, 0)
        // newInstance always stores false, so dialogs it creates can't be cancelled by the user.
        setCancelable(requireArguments().getBoolean("LinearProgressDialog.cancelable"))
    }

    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        // The id may be null and is passed on unchanged.
        val string = requireArguments().getString("LinearProgressDialog.id")
        requireArguments().getBundle("LinearProgressDialog.bundle")
        // Only the first listener found, in the order target, parent, activity, is told.
        // newInstance stores false, so its dialogs never reach this lookup.
        if (requireArguments().getBoolean("LinearProgressDialog.callback")) {
            val target = getTargetFragment()
            if (target is DialogFragmentHolder.ProgressDialogListener) {
                target.onProgressCancelled(string)
                return
            }
            val parent = getParentFragment()
            if (parent is DialogFragmentHolder.ProgressDialogListener) {
                parent.onProgressCancelled(string)
                return
            }
            val act = getActivity()
            if (act is DialogFragmentHolder.ProgressDialogListener) {
                act.onProgressCancelled(string)
            }
        }
    }

    fun setProgressValue(i: Int) {
        val dialog = progressDialog
        // Updates are dropped until the dialog is created and showing. Values are on the 0..100
        // scale set in onCreateDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.setProgress(i)
        }
    }

    companion object {
        @JvmField
        val TAG: String = DialogFragmentHolder::class.java.getName()

        fun newInstance(manager: FragmentManager, parent: DialogFragment?, tag: String?, id: String?, message: String): ProgressDialogFragment {
            val bundle = Bundle()
            bundle.putString("LinearProgressDialog.id", id)
            bundle.putCharSequence("LinearProgressDialog.message", message)
            bundle.putBoolean("LinearProgressDialog.cancelable", false)
            bundle.putBoolean("LinearProgressDialog.callback", false)
            val fragment = ProgressDialogFragment()
            fragment.setArguments(bundle)
            // The parent, when given, is the target that a cancellation would be reported to.
            if (parent != null) fragment.setTargetFragment(parent, 0)
            // show() commits a fragment transaction that runs later, so the dialog doesn't exist
            // yet when this returns, and setProgressValue called right away has no effect.
            fragment.show(manager, tag)
            return fragment
        }
    }
}
