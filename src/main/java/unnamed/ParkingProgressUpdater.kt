/*
 * Drives a parking ticket countdown as a Runnable. Each run reads the server clock, updates a
 * progress bar, its text and an optional container, and reposts itself one second later on the
 * handler. In expired-only mode it shows an expired hint until server time reaches startDate;
 * otherwise it counts toward endDate and switches between two active styles at
 * percentageThreshold. Both end cases call onFinishedListener and stop reposting. A missing clock
 * also stops reposting, but without calling the listener.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.Date

class ParkingProgressUpdater(private val context: Context, private val handler: Handler, private val progressBar: ProgressBar, private val textView: TextView, private val container: RelativeLayout?, date: Date, private val endDate: Date, private val startDate: Date?, private val viewType: String?, private val totalDuration: Int, private val percentageThreshold: Int, private val expiredOnly:Boolean, state:Int,private val onFinishedListener:OnFinishedListener?) : Runnable {

    /**
     * Holds the current style's resource id; any value other than the two active backgrounds means
     * expired.
     */
    private var state: Int = state

    /**
     * A call with the current state does nothing, so calling it every tick is cheap. The bottom
     * style fills the bar to totalDuration, and the percentage style sets only max. Any other
     * value, including the PARKING_EXPIRED_TEXT_COLOR passed from run, selects the expired style
     * with a full 0..100 bar.
     */
    fun setState(state: Int) {
        synchronized(this) {
            if (this.state != state) {
                this.state = state

                if (state == PARKING_ACTIVE_BOTTOM_BACKGROUND) {
                    textView.setTextColor(ContextCompat.getColor(context, PARKING_ACTIVE_TEXT_COLOR))
                    progressBar.progressDrawable = ContextCompat.getDrawable(context, PARKING_ACTIVE_PROGRESS_DRAWABLE)
                    progressBar.max = totalDuration
                    progressBar.progress = totalDuration

                    container?.background = ContextCompat.getDrawable(context, PARKING_ACTIVE_BOTTOM_BACKGROUND)
                } else if (state == PARKING_ACTIVE_PERCENTAGE_BACKGROUND) {
                    textView.setTextColor(ContextCompat.getColor(context, PARKING_ACTIVE_PERCENTAGE_TEXT_COLOR))
                    progressBar.progressDrawable = ContextCompat.getDrawable(context, PARKING_ACTIVE_PERCENTAGE_PROGRESS )
                    progressBar.max = totalDuration


                    container?.background = ContextCompat.getDrawable(context, PARKING_ACTIVE_PERCENTAGE_BACKGROUND)
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, PARKING_EXPIRED_TEXT_COLOR))
                    progressBar.progressDrawable = ContextCompat.getDrawable(context, PARKING_EXPIRED_PROGRESS)

                    progressBar.max = 100
                    progressBar.progress = 100

                    container?.background = ContextCompat.getDrawable(context, PARKING_EXPIRED_BACKGROUND)
                }
            }
        }
    }

    override fun run() {
        val serverClock = ServerClock.instance
        if (serverClock != null) {
            val currentDate: Date = serverClock.date


            if (expiredOnly) {
                if ("TYPE_LIST_ITEM" == viewType) {
                    setState(PARKING_EXPIRED_TEXT_COLOR)
                }
                // Ticks continue while server time is before startDate; after that the listener is
                // called and nothing is reposted.
                if (currentDate.before(startDate)) {

                    // set new text
                    if ("TYPE_LIST_ITEM" == viewType) {
                        val formattedEnd = DateFormats.format(endDate, "H:mm", "?")
                        // The clock is read again here, and if it is missing this tick returns
                        // without reposting.
                        val currentClock = ServerClock.instance
                        if (currentClock == null) {
                            Logger2.error("ServerTime not initialized. Call init(context) first.")
                            return
                        }
                        textView.setText(context.getString(StringRes.parking_expired_hint, formattedEnd, ParkingViewUtils.formatRemainingTime(context, endDate, currentClock.date, true)))
                    }

                    handler.postDelayed(this, 1000L);
                } else {
                    // finished. don't schedule new message.
                    onFinishedListener!!.onFinished()
                }
            } else {

                val progress = TimeDiff.diff(currentDate, endDate.time, 1000L).toInt()
                if (progress >= 0) {
                    // This equals progress itself. For example, totalDuration 3600 and progress
                    // 300 give 3600 - 3300 = 300, which with a threshold of 600 selects the
                    // percentage style.
                    val currentProgress = totalDuration - (totalDuration - progress)

                    if (currentProgress <= percentageThreshold) {
                        setState(PARKING_ACTIVE_PERCENTAGE_BACKGROUND)
                    } else {
                        setState(PARKING_ACTIVE_BOTTOM_BACKGROUND)
                    }

                    // Set after setState, so any max or fill applied by a style switch is
                    // immediately replaced by the current value.
                    progressBar.progress = currentProgress
                    progressBar.setVisibility(View.VISIBLE)


                    // set new text
                    if ("TYPE_LIST_ITEM" == viewType) {
                        textView.setText(context.getString(StringRes.parking_extend_hint, TicketUtils.formatRemainingPeriod(context, currentDate, endDate, false)))
                    } else {
                        textView.setText(ParkingViewUtils.formatRemainingTime(context, currentDate, endDate, true))
                    }

                    // Updates keep running until a finish branch is reached, the clock is missing,
                    // or the handler's callbacks are removed.
                    handler.postDelayed(this, 1000L);
                } else {
                    // finished. don't schedule new message.
                    onFinishedListener!!.onFinished()
                }

            }
        } else {
            Logger2.error("ServerTime not initialized. Call init(context) first.")
        }
    }

    interface OnFinishedListener {
        fun onFinished()
    }

    companion object {


        /**
         * These resource ids style the views, and the two active background ids also serve as
         * state values.
         */
        @JvmField
        val PARKING_ACTIVE_TEXT_COLOR = ColorResources.parking_active_bottom_text_color
        @JvmField
        val PARKING_ACTIVE_BOTTOM_BACKGROUND = ColorResources.parking_active_bottom_background
        @JvmField
        val PARKING_ACTIVE_PROGRESS_DRAWABLE = DrawableResources2.progressbar_parking_active
        @JvmField
        val PARKING_ACTIVE_PERCENTAGE_TEXT_COLOR = ColorResources.parking_active_percentage_bottom_text_color
        @JvmField
        val PARKING_ACTIVE_PERCENTAGE_BACKGROUND = ColorResources.parking_active_percentage_bottom_background
        @JvmField
        val PARKING_ACTIVE_PERCENTAGE_PROGRESS = DrawableResources2.progressbar_parking_active_percentage
        @JvmField
        val PARKING_EXPIRED_TEXT_COLOR = ColorResources.parking_expired_bottom_text_color
        @JvmField
        val PARKING_EXPIRED_BACKGROUND = ColorResources.parking_expired_bottom_background
        @JvmField
        val PARKING_EXPIRED_PROGRESS = DrawableResources2.progressbar_parking_expired_visible

    }
}
