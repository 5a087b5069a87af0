/*
 * Builds a cancelable alert with a title, an HTML-formatted message and one back button whose
 * listener dismisses it; when the dialog appears, email addresses in the message view become
 * clickable links.
 */
package unnamed

import android.content.DialogInterface
import android.text.util.Linkify
import android.widget.TextView

class ArchivedTicketsDialog : BaseAlertDialogFragment() {

    override fun onShow(di: DialogInterface) {
        super.onShow(di)

        // The fragment view and the sdl_message lookup may both be null, and then linking is
        // skipped.
        view?.let { v ->
            v.findViewById<TextView?>(R.id.sdl_message)?.let { tv ->
                Linkify.addLinks(tv, Linkify.EMAIL_ADDRESSES)
                tv.linksClickable = true
            }
        }
    }

    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        isCancelable = true
        builder.title = getString(R.string.tickets_history_archived_dialog_title)
        builder.message = fromHtmlCompat(getString(R.string.tickets_history_archived_dialog_msg))
        val backText = getString(R.string.dialog_back)
        val backListener = DialogInterface.OnClickListener { _, _ -> dismiss() }
        builder.positiveButtonText = backText
        builder.positiveButtonListener = backListener
        return builder
    }
}
