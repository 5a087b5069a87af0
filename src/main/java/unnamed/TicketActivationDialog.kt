/*
 * Builds a dialog that asks to activate a ticket, with an activate button and a back button whose
 * listeners receive this fragment. newInstance stores the ticket and a title in the arguments.
 * buildDialog takes its texts from a context with the app locale applied when available, and uses
 * a localized default title when none was stored.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import cz.pelvedex.praguepublictransport.models.Ticket

class TicketActivationDialog: DialogFragmentBase() {
    interface ActivationListener {
        fun onActivate()
    }

    @JvmField
    var listener: ActivationListener? = null

    companion object {
        private const val BUNDLE_TICKET = "cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.BUNDLE_TICKET"
        private const val BUNDLE_TITLE = "cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.BUNDLE_TITLE"

        @JvmStatic
        fun newInstance(ticket: Ticket, title: String): TicketActivationDialog {
            val arguments = Bundle()
            arguments.putParcelable(BUNDLE_TICKET, ticket)
            arguments.putString(BUNDLE_TITLE, title)
            val fragment = TicketActivationDialog()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        // Back presses and outside taps do not dismiss it, so only the buttons close it.
        isCancelable = false

        val context = context
        // Falls back to the plain fragment context when withAppLocale returns null. If that is
        // also null, the builder is returned without title or buttons.
        val localizedContext = context.withAppLocale() ?: getContext()

        if (localizedContext == null) {
            return builder
        }

        val arguments = arguments
        var ticket: Ticket? = null
        var title = localizedContext.getString(R.string.tickets_activation_dialog_title)

        // The Class-taking getParcelable overload exists only from API 33; older versions use the
        // untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (arguments != null) {
                ticket = arguments.getParcelable(BUNDLE_TICKET, Ticket::class.java)
            }
        } else if (arguments != null) {
            ticket = arguments.getParcelable(BUNDLE_TICKET)
        }
        if (arguments != null) {
            if (arguments.containsKey(BUNDLE_TITLE)) {
                // getString with a default also returns the localized title when the stored value
                // is null.
                title = arguments.getString(BUNDLE_TITLE, title)
            }
        }

        builder.title = title
        builder.customView = null
        builder.positiveButtonText = localizedContext.getString(R.string.tickets_activation_dialog_activate)
        builder.positiveListener = ClickRouter3(0, this)
        builder.negativeButtonText = localizedContext.getString(R.string.dialog_back)
        builder.negativeListener = ClickDispatcher3(0, this)

        return builder
    }
}
