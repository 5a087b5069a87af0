/*
 * Drives a ticket's countdown view by reposting itself on the Handler once per second. setValidity
 * must run before the first tick: it sets the dates and limits and resets the applied style so the
 * next setState repaints fully. Each run compares server-clock time with validSince and
 * validUntil. Before activation it shows the inactive style with a same-day countdown or a
 * one-time start hint. After activation it shows the remaining time and switches to the percentage
 * style near the end. Past validUntil it notifies the listener and stops. setState maps a
 * text-color id to its matching color, background and progress drawable.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import java.util.Date
import kotlin.math.max
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.PeriodType

class TicketValidityTimer(
    val context: Context,
    val handler: Handler,
    val progressBar: ProgressBar,
    val textView: TextView
) : Runnable {
    /**
     * Called from run once the remaining time turns negative; run does not post itself again after
     * that.
     */
    public interface ExpiryListener {
        public fun onExpired()
    }

    @JvmField
    public var listener: ExpiryListener? = null
    /**
     * Must be set through setValidity before run executes, otherwise reading these lateinit dates
     * throws.
     */
    lateinit var validSince: Date
    lateinit var validUntil: Date
    /**
     * Progress maximum while active; the active style also fills the bar to this value.
     */
    var totalSeconds = 0
    /**
     * Seconds until the ticket becomes active, used as the progress maximum while inactive.
     */
    var maxSeconds = 0
    /**
     * Holds one of the three text color ids from the companion, or 0 until a style is applied after
     * setValidity, used as a key for the current style.
     */
    @JvmField
    var state = activeTextColor
    /**
     * Remaining seconds at or below which run picks the percentage style; derived from
     * totalSeconds in setValidity.
     */
    var warningThreshold = 0
    /**
     * Set once the start hint is written, so later ticks on another day leave the text alone;
     * cleared by setValidity.
     */
    var dayHintShown = false
    fun setValidity(
        validSince: Date,
        validUntil: Date,
        totalSeconds: Int,
        maxSeconds: Int
    ) {
        this.totalSeconds = totalSeconds
        this.maxSeconds = maxSeconds
        this.validSince = validSince
        this.validUntil = validUntil
        // 0 is never a resource id, so the next setState call applies its style in full.
        state = 0
        warningThreshold = TicketUtils.getZoneGroupOffset(totalSeconds)
        dayHintShown = false
    }

    /**
     * @param state activeTextColor, activePercentageTextColor or inactiveTextColor
     */
    fun setState(state: Int) {
        // Locks on this and compares with the last applied key, so the per-second calls from run
        // only touch the views when the style changes.
        synchronized(this) {
            if (this.state != state) {
                this.state = state
                if (state == activeTextColor) {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            activeTextColor
                        )
                    )
                    textView.background = ContextCompat.getDrawable(
                        context,
                        activeBackground
                    )
                    progressBar.progressDrawable = ContextCompat.getDrawable(
                        context,
                        activeProgressBar
                    )
                    progressBar.max = totalSeconds
                    // Entering the active style fills the bar, and run then overwrites progress
                    // with the real remaining seconds.
                    progressBar.progress = totalSeconds
                    progressBar.visibility = View.VISIBLE
                } else if (state == activePercentageTextColor) {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            activePercentageTextColor
                        )
                    )
                    textView.background = ContextCompat.getDrawable(
                        context,
                        activePercentageBackground
                    )
                    progressBar.progressDrawable = ContextCompat.getDrawable(
                        context,
                        activePercentageProgressBar
                    )
                    // Progress is left untouched here; run sets it right after this call.
                    progressBar.max = totalSeconds
                    progressBar.visibility = View.VISIBLE
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, inactiveTextColor))
                    textView.background = ContextCompat.getDrawable(
                        context,
                        inactiveBackground
                    )
                    progressBar.progressDrawable = ContextCompat.getDrawable(
                        context,
                        inactiveProgressBar
                    )
                    // A negative maxSeconds is clamped to 0 so the bar maximum is never negative.
                    progressBar.max = max(maxSeconds, 0)
                    // The same-day branch of run makes the bar visible again after this call.
                    progressBar.visibility = View.GONE
                }
            }
        }
    }


    override fun run() {
        // Without a ServerClock instance the tick logs and returns without reposting, which ends
        // the loop.
        val now: Date = ServerClock.instance?.now() ?: let {
            Logger2.error("ServerTime not initialized. Call init(context) first.")
            return
        }
        val sameDay = isSameDay(validSince, now)
        // Date.after is strict, so a time equal to validSince still counts as not yet active.
        if (now.after(validSince)) {
            val zoneExpire = TimeDiff.diff(
                now,
                validUntil.time,
                1000L
            ).toInt()

            // Validity has ended
            if (zoneExpire < 0) {
                listener?.onExpired()
                return
            }
            // Calendar period in UTC so years and months can be tested; with a month or more left,
            // the text becomes a bold valid-to date instead of a countdown.
            val period = Period(
                DateTime(now, DateTimeZone.UTC),
                DateTime(validUntil, DateTimeZone.UTC),
                PeriodType.yearMonthDayTime()
            )
            val str = if (period.years <= 0 && period.months <= 0) {
                TicketUtils.formatRemainingPeriod(
                    context, now, validUntil, true
                )
            } else {
                StringBuilder(context.getString(StringRes.passes_remaining_time_valid_to)).append(" <b>")
                    .append(formatDate(validUntil, context.getString(StringRes.date_pattern_date_long), "?"))
                    .append("</b>").toString().trim()
            }
            // Equals zoneExpire. For example, totalSeconds 3600 and zoneExpire 300 give 3600 -
            // 3300 = 300 seconds on the bar.
            val progress: Int = totalSeconds - (totalSeconds - zoneExpire)
            // Example: with warningThreshold 600, 300 remaining seconds selects the percentage
            // style, while 900 selects the active one.
            if (progress <= warningThreshold) {
                // activePercentageTextColor
                setState(activePercentageTextColor)
            } else {
                // activeTextColor
                setState(activeTextColor)
            }
            progressBar.progress = progress
            progressBar.visibility = View.VISIBLE
            // On API 24 and above the flag-taking overload is used; older versions use the
            // deprecated single-argument one.
            textView.text =
                str?.let { formatted ->
                    if (Build.VERSION.SDK_INT >= 24) {
                        Html.fromHtml(formatted, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(formatted)
                    }
                }

            // Reposts itself one second later; only expiry and a missing clock stop the loop.
            handler.postDelayed(this, 1000)
        } else {
            // Not active yet. Display appropriate message to
            // the user.
            setState(inactiveTextColor)
            // Same-day countdown example: validSince 3725 s ahead gives activatesIn 3725, bar
            // progress 3725, and text of 1 hour and 2 minutes, with seconds omitted.
            if (sameDay) {
                val activity = validSince.time - now.time
                val activatesIn = (activity / 1000).toInt()

                progressBar.progress = maxSeconds - (maxSeconds - activatesIn)
                progressBar.visibility = View.VISIBLE

                // Remaining time shown with at most two units
                val builder = StringBuilder()
                val remainingPeriod = Period(activity, PeriodType.yearMonthDayTime())
                val days = remainingPeriod.days
                val hours = remainingPeriod.hours
                val minutes = remainingPeriod.minutes
                val seconds = remainingPeriod.seconds
                var parts = 0
                // Days plus hours end the list at two units; otherwise minutes are tried, and
                // seconds are appended whenever fewer than two units were added, so 42 s left
                // yields only seconds.
                if (days > 0) {
                    builder.append(TicketUtils.getQuantityStringWithValue(context, PluralResources.product_days_remaining, days))
                    builder.append(" ")
                    parts = 1
                }
                if (hours > 0) {
                    builder.append(context.getString(StringRes.product_hours_remaining, hours))
                    builder.append(" ")
                    parts++
                }
                val remaining = if (parts == 2) {
                    builder.toString()
                } else {
                    if (minutes > 0) {
                        builder.append(context.getString(StringRes.product_minutes_remaining, minutes))
                        builder.append(" ")
                        parts++
                    }
                    if (parts == 2) builder.toString()
                    else builder.append(context.getString(StringRes.product_seconds_remaining, seconds))
                        .toString()
                }
                textView.text = TicketUtils.toHtml(
                    context.getString(
                        StringRes.tickets_active_warning_title_hint,
                        remaining
                    )
                )
            } else if (!dayHintShown) {
                // Shadows the outer sameDay: a start today gets the H:mm pattern and the hours
                // hint, otherwise the configured date format and the day hint.
                val sameDay = isToday(validSince)
                val formatter =
                    if (sameDay) "H:mm" else context.getString(StringRes.passes_detail_date_format)
                textView.text =
                    TicketUtils.toHtml(
                        context.getString(
                            if (sameDay) StringRes.tickets_active_validity_begins_warning_hours_hint
                            else StringRes.tickets_active_validity_begins_warning_day_hint,
                            formatDate(validSince, formatter, "?")
                        )
                    )
                dayHintShown = true
                progressBar.visibility =
                    View.GONE
            }

            // Keeps polling even after the hint is shown, so the view switches to active once
            // validSince passes.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Resource ids grouped per style; the three text color ids double as the state keys passed to
     * setState.
     */
    public companion object {
        @JvmField val activeTextColor = ColorResources.ticket_active_bottom_text_color
        @JvmField val activeBackground = DrawableResources2.background_active_bottom
        @JvmField val activeProgressBar = DrawableResources2.progressbar_ticket_active

        @JvmField val inactiveTextColor = ColorResources.ticket_inactive_bottom_text_color
        @JvmField val inactiveBackground = DrawableResources2.background_inactive_bottom
        @JvmField val inactiveProgressBar = DrawableResources2.progressbar_ticket_inactive

        @JvmField val activePercentageTextColor =
            ColorResources.ticket_active_percentage_bottom_text_color
        @JvmField val activePercentageBackground =
            DrawableResources2.background_active_percentage_bottom
        @JvmField val activePercentageProgressBar =
            DrawableResources2.progressbar_ticket_active_percentage
    }
}
