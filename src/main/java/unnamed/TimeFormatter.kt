/*
 * Formats Joda date-times into localized labels: clock times, 'at' phrases, day names or
 * today/yesterday/tomorrow with a day-month date, rounded durations and countdowns from now. The
 * companion holds shared state: the cached locale, two day-month formats rebuilt when the
 * context's locale changes, and three day intervals anchored at midnight in Europe/Prague.
 * formatDayLabel refreshes the intervals before testing them. formatRelativeTime builds on
 * formatDayLabel and formatAtTime, and formatAtTime delegates the digits to formatClock.
 */
package unnamed

import android.content.Context
import cz.pelvedex.praguepublictransport.connections.lib.base.Exceptions.NotImplementedException
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.ReadableDateTime

class TimeFormatter {
    companion object {
        /**
         * Locale the day-month formats were last built for; formatDayLabel compares the context's
         * locale against it.
         */
        @JvmField
        var locale: Locale? = null
        @JvmField
        var dayMonthFormat: SimpleDateFormat? = null
        /**
         * Built with the same d.M. pattern as dayMonthFormat, and chosen when fullName is true.
         */
        @JvmField
        var dayMonthFormatAlt: SimpleDateFormat? = null

        /**
         * Half-open day spans set by updateDayIntervals; the companion init fills them before any
         * formatter reads them.
         */
        @JvmField
        var yesterday: Interval? = null
        @JvmField
        var today: Interval? = null
        @JvmField
        var tomorrow: Interval? = null

        @JvmField
        val EPOCH = DateTime(0L, DateTimeZone.UTC)

        /**
         * Fills the day intervals on first use of the companion, so the !! reads in formatDayLabel
         * have values.
         */
        init {
            updateDayIntervals()
        }

        @JvmStatic
        fun formatAtTime(context: Context, time: ReadableDateTime, midnight24: Boolean,
                         longForm: Boolean): String {
            val builder = StringBuilder()
            // Hours 2–4, 12–14 and 20–23 always take the long form; other hours use it only when
            // longForm is set, e.g. 13:05 gives at_time_long even with longForm false.
            builder.append(context.getString(when (time.hourOfDay) {
                2,3,4,12,13,14,20,21,22,23 -> R.string.at_time_long
                else -> if (longForm) R.string.at_time_long else R.string.at_time_short
            }))
            builder.append(" ").append(formatClock(context, time, midnight24, false))
            return builder.toString()
        }

        @JvmStatic
        fun formatDayLabel(context: Context, time: ReadableDateTime, fullName: Boolean, withOn: Boolean): String {
            // Recomputes the intervals from the current Prague date before they are tested below.
            updateDayIntervals()
            // Falls back to the default locale and then to English if the configuration has none.
            var newLocale = context.resources.configuration.locale
            if (newLocale == null) {
                newLocale = Locale.getDefault()
                if (newLocale == null) {
                    newLocale = Locale.ENGLISH
                }
            }

            // The formats are rebuilt under the class lock only when the resolved locale differs
            // from the cached one.
            if (locale != newLocale) {
                synchronized(TimeFormatter::class.java) {
                    locale = newLocale
                    dayMonthFormat = SimpleDateFormat("d.M.")
                    dayMonthFormatAlt = SimpleDateFormat("d.M.")
                }
            }

            when {
                // Today, yesterday and tomorrow return a bare word with no date; the intervals
                // exclude their end, so exactly midnight belongs to the later day.
                today!!.contains(time) -> return context.getString(R.string.today)
                yesterday!!.contains(time) -> return context.getString(R.string.yesterday)
                tomorrow!!.contains(time) -> return context.getString(R.string.tomorrow)
            }
            // withOn selects the preposition variants and fullName the long names; a dayOfWeek
            // outside Monday to Sunday throws NotImplementedException.
            val dayStr = context.getString(if (withOn)
                when (time.dayOfWeek) {
                    DateTimeConstants.MONDAY -> if (fullName) R.string.on_monday else R.string.on_monday_short
                    DateTimeConstants.TUESDAY -> if (fullName) R.string.on_tuesday else R.string.on_tuesday_short
                    DateTimeConstants.WEDNESDAY -> if (fullName) R.string.on_wednesday else R.string.on_wednesday_short
                    DateTimeConstants.THURSDAY -> if (fullName) R.string.on_thursday else R.string.on_thursday_short
                    DateTimeConstants.FRIDAY -> if (fullName) R.string.on_friday else R.string.on_friday_short
                    DateTimeConstants.SATURDAY -> if (fullName) R.string.on_saturday else R.string.on_saturday_short
                    DateTimeConstants.SUNDAY -> if (fullName) R.string.on_sunday else R.string.on_sunday_short
                    else -> throw NotImplementedException()
                } else
                when (time.dayOfWeek) {
                    DateTimeConstants.MONDAY -> if (fullName) R.string.monday else R.string.monday_short
                    DateTimeConstants.TUESDAY -> if (fullName) R.string.tuesday else R.string.tuesday_short
                    DateTimeConstants.WEDNESDAY -> if (fullName) R.string.wednesday else R.string.wednesday_short
                    DateTimeConstants.THURSDAY -> if (fullName) R.string.thursday else R.string.thursday_short
                    DateTimeConstants.FRIDAY -> if (fullName) R.string.friday else R.string.friday_short
                    DateTimeConstants.SATURDAY -> if (fullName) R.string.saturday else R.string.saturday_short
                    DateTimeConstants.SUNDAY -> if (fullName) R.string.sunday else R.string.sunday_short
                    else -> throw NotImplementedException()
                })

            // An empty day string adds no leading space, so the result is the date alone, e.g.
            // 5.3.
            val builder = StringBuilder(if (!dayStr.isEmpty()) "$dayStr " else "")
            // The date is rebuilt from year, month and day so the time of day does not affect the
            // output.
            builder.append((if (fullName) dayMonthFormatAlt else dayMonthFormat)!!
                    .format(LocalDate(time.year, time.monthOfYear, time.dayOfMonth).toDate()))
            return builder.toString()
        }

        @JvmStatic
        fun formatDurationMinutes(context: Context, seconds: Long): String {
            // Rounds seconds to whole minutes: 89 s gives 1.48, so 1; 90 s gives 2; 3900 s gives
            // 65, printed as 1 hour and 5 minutes with the abbreviation strings.
            val total = Math.round(seconds / 60.0f)
            if (total < 60) return "$total ${context.getString(R.string.minute_abbrev)}"
            val mins = total % 60
            // Whole hours drop the minute part, e.g. 7200 s prints as 2 plus the hour
            // abbreviation.
            if (mins == 0) return "${total/60} ${context.getString(R.string.hour_abbrev)}"
            return "${total/60} ${context.getString(R.string.hour_abbrev)} $mins ${context.getString(R.string.minute_abbrev)}"
        }

        @JvmStatic
        fun formatRelativeTime(context: Context, time: DateTime, highlightDate: Interval?): String {
            // Now is cut to the start of its minute, so standardMinutes counts whole minutes from
            // there.
            val now = DateTime().withSecondOfMinute(0).withMillisOfSecond(0)
            val diff = Duration(now, time).standardMinutes
            // Past times and times six hours or more ahead get a day label plus an 'at' time
            // instead of a countdown, e.g. diff 400.
            if (diff < 0 || diff >= 360) {
                val builder = StringBuilder()
                val dateStr = TimeFormatter.formatDayLabel(context, time, false, true)
                // The date is drawn in red when a highlight interval is given and the time falls
                // outside it.
                if (highlightDate == null || highlightDate.contains(time)) {
                    builder.append(dateStr)
                } else {
                    builder.append(HtmlFormatter.fontColor(context.resources.getColor(R.color.colorRed), dateStr))
                }
                builder.append(" ").append(TimeFormatter.formatAtTime(context, time, false, false))
                return builder.toString()
            }
            // Within six hours: 0 gives now, under 60 gives minutes, otherwise hours and the
            // remaining minutes, e.g. 125 gives 2 h 5 min.
            if (diff == 0L) return context.getString(R.string.now)
            if (diff < 60) return "${context.getString(R.string.in_time)} $diff ${context.getString(R.string.minute_abbrev)}"
            val mins = diff % 60
            if (mins == 0L) return "${context.getString(R.string.in_time)} ${diff/60} ${context.getString(R.string.hour_abbrev)}"
            return "${context.getString(R.string.in_time)} ${diff/60} ${context.getString(R.string.hour_abbrev)} $mins ${context.getString(R.string.minute_abbrev)}"
        }

        @JvmStatic
        fun formatClock(context: Context, time: ReadableDateTime, midnight24: Boolean, minTwoDigits: Boolean): String {
            // With midnight24, exactly 00:00 prints as 24:00 instead of 0:00.
            if (midnight24 && time.minuteOfDay == 0) return "24:00"
            var str = time.toString("H:mm")
            // Single-digit hours get a leading figure space (U+2007) so they line up with
            // two-digit hours, e.g. 9:05 against 10:05.
            if (minTwoDigits && time.hourOfDay < 10) str = "\u2007" + str
            return str
        }

        @JvmStatic
        fun updateDayIntervals() {
            // Day boundaries are taken in Europe/Prague whatever the device's time zone.
            val now = LocalDate.now(DateTimeZone.forID("Europe/Prague")).toDateTimeAtStartOfDay()
            if (today?.equals(now) != true) {
                // Each interval runs from one Prague midnight up to, but not including, the next.
                today = Interval(now, now.plusDays(1))
                yesterday = Interval(now.minusDays(1), now)
                tomorrow = Interval(now.plusDays(1), now.plusDays(2))
            }
        }
    }
}
