/*
 * Runs a once-per-second countdown display. Each run reads the server clock and picks one of three
 * looks (active, warning or expired) for the text colour, progress bar and optional background. It
 * then updates the text and progress and posts itself to the handler again. The loop ends when the
 * clock is missing or the period is over; in the second case OnExpiredListener.onExpired is called
 * instead of reposting.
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

/**
 * currentState starts with the caller's value. If that already equals the first state requested,
 * the first tick leaves the styling as it is.
 */
class ParkingCountdown(
    private val context: Context,
    private val handler: Handler,
    private val progressBar: ProgressBar,
    private val timeText: TextView,
    private val backgroundLayout: RelativeLayout?,
    date: Date?,
    private val startTime: Date,
    private val endTime: Date,
    private val totalSeconds: Int,
    private val warningThreshold: Int,
    private val expired: Boolean,
    private var currentState: Int,
    private val expiredListener: OnExpiredListener
) : Runnable {

    companion object {
        private val parkingActiveTextColor = ColorResources.parking_active_bottom_text_color
        private val parkingActiveBackground = ColorResources.parking_active_bottom_background
        private val parkingActiveProgressDrawable = DrawableResources2.progressbar_parking_active
        private val parkingActivePercentTextColor = ColorResources.parking_active_percentage_bottom_text_color
        private val parkingActivePercentBackground = ColorResources.parking_active_percentage_bottom_background
        private val parkingActivePercentProgressDrawable = DrawableResources2.progressbar_parking_active_percentage
        private val parkingExpiredTextColor = ColorResources.parking_expired_bottom_text_color
        private val parkingExpiredBackground = ColorResources.parking_expired_bottom_background
        private val parkingExpiredProgressDrawable = DrawableResources2.progressbar_parking_expired_visible
    }

    interface OnExpiredListener {
        fun onExpired()
    }

    @Synchronized
    private fun applyState(state: Int) {
        // Restyling happens only on a change of state, so a tick that keeps the same look does not
        // reload drawables.
        if (currentState == state) {
            return
        }
        currentState = state

        // States are compared as resource ids. parkingActiveBackground selects the active look and
        // parkingActivePercentBackground the warning look. Any other value, such as the
        // parkingExpiredTextColor that run passes, selects the expired look.
        if (state == parkingActiveBackground) {
            timeText.setTextColor(ContextCompat.getColor(context, parkingActiveTextColor))
            progressBar.progressDrawable = ContextCompat.getDrawable(context, parkingActiveProgressDrawable)
            progressBar.max = totalSeconds
            // The active look refills the bar. The warning look keeps the current progress, which
            // run sets right after the call.
            progressBar.progress = totalSeconds
            backgroundLayout?.background = ContextCompat.getDrawable(context, parkingActiveBackground)
        } else if (state == parkingActivePercentBackground) {
            timeText.setTextColor(ContextCompat.getColor(context, parkingActivePercentTextColor))
            progressBar.progressDrawable = ContextCompat.getDrawable(context, parkingActivePercentProgressDrawable)
            progressBar.max = totalSeconds
            backgroundLayout?.background = ContextCompat.getDrawable(context, parkingActivePercentBackground)
        } else {
            timeText.setTextColor(ContextCompat.getColor(context, parkingExpiredTextColor))
            progressBar.progressDrawable = ContextCompat.getDrawable(context, parkingExpiredProgressDrawable)
            // The expired look uses a fixed 0–100 scale shown full, independent of totalSeconds.
            progressBar.max = 100
            progressBar.progress = 100
            backgroundLayout?.background = ContextCompat.getDrawable(context, parkingExpiredBackground)
        }
    }

    /**
     * Every path that updates the display posts this runnable again after 1000 ms. Only onExpired
     * and a missing clock end the loop.
     */
    override fun run() {
        val serverTime = ServerClock.instance
        if (serverTime == null) {
            Logger2.warn("ServerTime not initialized. Call init(context) first.")
            return
        }
        val now = serverTime.currentTime()

        if (expired) {
            applyState(parkingExpiredTextColor)
            // While now is still before endTime, the hint shows startTime as "H:mm" and the time
            // between startTime and now, refreshed every second.
            if (now.before(endTime)) {
                val formatString = StringRes.parking_expired_hint
                val startTimeString1 = formatDate(startTime, "H:mm", "?")
                val serverTime2 = ServerClock.instance
                if (serverTime2 == null) {
                    Logger2.warn("ServerTime not initialized. Call init(context) first.")
                    return
                } else {
                    timeText.text = context.getString(
                        formatString, startTimeString1,
                        ParkingViewUtils.formatRemainingTime(context, startTime, serverTime2.currentTime(), true)
                    )
                }

                handler.postDelayed(this, 1000)
            } else {
                expiredListener.onExpired()
            }
        } else {
            // This local value shadows the constructor's expired flag inside this branch.
            val expired: Int = TimeDiff.diff(now, startTime.time, 1000).toInt()

            // A negative difference ends the countdown through onExpired and does not repost.
            if (expired >= 0) {
                val remainingSeconds = totalSeconds - (totalSeconds - expired)

                if (remainingSeconds <= warningThreshold) {
                    applyState(parkingActivePercentBackground)
                } else {
                    applyState(parkingActiveBackground)
                }

                progressBar.progress = remainingSeconds
                // The bar is made visible on every tick, so a layout that starts hidden appears on
                // the first update.
                progressBar.visibility = View.VISIBLE

                timeText.text = TicketUtils.formatRemainingPeriod(context, now, startTime, false)
                handler.postDelayed(this, 1000)
            } else {
                expiredListener.onExpired()
            }
        }
    }
}
