/*
 * Shows a warning dialog that counts down to a retry time read from the BUNDLE_NEXT_TRY_TIMESTAMP
 * argument. buildDialog reads the timestamp, inflates the message view and fills it once through
 * updateRemainingTime. updateRemainingTime compares the timestamp with ServerClock's current time
 * and formats the gap as [h:]mm:ss inside an HTML string resource. It does nothing while the
 * fragment is not added.
 */
package unnamed

import android.view.View
import android.widget.TextView

class RedeemDowntimeDialog: DialogFragmentBase() {
    @JvmField
    var nextTryTimestamp: Long = 0
    lateinit var vTxtMessage: TextView
    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        val arguments = arguments
        // A missing bundle or key gives 0, which makes the gap negative against a current clock,
        // so the message shows 00:00.
        nextTryTimestamp = if (arguments != null) {
            arguments.getLong("BUNDLE_NEXT_TRY_TIMESTAMP", 0)
        } else {
            0
        }
        isCancelable = true
        val view: View = layoutInflater.inflate(R.layout.dialog_congress_redeem_downtime, null)
        vTxtMessage = view.findViewById<TextView>(R.id.tv_time_remaining_message)!!
        updateRemainingTime()
        builder.setPositiveButton(R.string.dialog_ok, ClickDispatcher2(0, this))
        builder.title = builder.context.getText(R.string.warning)
        builder.customView = view
        return builder
    }

    fun updateRemainingTime() {
        if (isAdded) {
            val messageView = vTxtMessage
            val serverTime = ServerClock.instance
            if (serverTime != null) {
                // Integer division of the millisecond gap truncates toward zero, so less than one
                // second left counts as 0 seconds.
                val totalSeconds = ((nextTryTimestamp - serverTime.now().time) / 1000L).toInt()
                val remaining: String
                if (totalSeconds < 0) {
                    remaining = "00:00"
                } else {
                    // formats as [h:]mm:ss
                    val hours = totalSeconds / 3600
                    // For 3725 seconds this gives hours 1, minutes 2 and seconds 5, formatted as
                    // 1:02:05. For 65 seconds the result is 01:05.
                    val minutes = (totalSeconds - hours * 3600) / 60
                    val seconds = totalSeconds % 60
                    var hoursPart = ""
                    if (hours > 0) {
                        hoursPart = "$hours:"
                    }
                    val minutesPrefix = if (minutes < 10) hoursPart + "0" else hoursPart
                    val secondsPrefix = "$minutesPrefix$minutes:"
                    remaining = (if (seconds < 10) secondsPrefix + "0" else secondsPrefix) + seconds
                }
                messageView.text = fromHtmlCompat(
                    getString(
                        R.string.redeem_code_wrong_data_dialog,
                        remaining
                    )
                )
                return
            }
            // Reached only when ServerClock.instance is null, so the clock must be set up before
            // this method runs.
            throw IllegalStateException("ServerTime not initialized. Call init(context) first.")
        }
    }
}
