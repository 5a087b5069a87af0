/*
 * Date helpers that tie times to the Europe/Prague zone: formatting, parsing, same-day checks and
 * computing when a product's validity ends. formatValidUntil, isToday and calculateValidUntil
 * without a date read the current time from ServerClock.instance and throw IllegalStateException
 * if it is null, so that clock must be set up first. The code mixes java.util.Date with
 * SimpleDateFormat, Joda DateTime for validity arithmetic, and java.time for zone offsets.
 */
@file:JvmName("PragueDateUtilsKt")

package unnamed

import android.content.Context
import android.text.TextUtils
import cz.pelvedex.praguepublictransport.models.Product
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@JvmField val PRAGUE_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Europe/Prague")

/**
 * A null date or empty pattern returns defaultValue; otherwise the date is printed in Prague time,
 * in the app's chosen locale, whatever the device zone.
 */
fun formatDate(date: Date?, pattern: String?, defaultValue: String?): String? {
    if (date == null || TextUtils.isEmpty(pattern)) {
        return defaultValue
    }
    val loc = Locale(AppPreferences.instance.localization)
    val sdf = SimpleDateFormat(pattern, loc)
    sdf.timeZone = PRAGUE_TIME_ZONE
    return try {
        sdf.format(date.time)
    } catch (e: IllegalArgumentException) {
        AppLogger.logger.d(e)
        defaultValue
    }
}

fun parseDateNow(string: String?, format: String?): Date? {
    return parseDate(Date(), string, format)
}

/**
 * Parsing uses the device's default locale and zone, not Prague; an empty string, a null result or
 * a ParseException all give defaultValue.
 */
fun parseDate(defaultValue: Date?, string: String?, format: String?): Date? {
    if (!TextUtils.isEmpty(string)) {
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        try {
            return formatter.parse(string) ?: return defaultValue
        } catch (e: ParseException) {
            AppLogger.logger.d(e)
        }
    }
    return defaultValue
}

fun getPragueOffsetMillis(dateInUtc: DateTime): Int {
    // The offset follows Prague's rules for that instant, e.g. 3600 seconds in winter gives
    // 3,600,000 ms.
    val offsetSeconds = ZonedDateTime.ofInstant(dateInUtc.toDate().toInstant(), ZoneId.of("Europe/Prague")).offset.totalSeconds
    return offsetSeconds * 1000
}

fun formatValidUntil(context: Context, product: Product, today: DateTime?): String? {
    val sb = StringBuilder()
    // The label is "today", "tomorrow" or a formatted date for the capping day, judged against the
    // server date in Prague, followed by a space and the time as H:mm.
    val capping = calculateValidUntil(product, today)

    if (ServerClock.instance != null) {
        sb.append(if (isSameDayJoda(DateTime(ServerClock.instance!!.date, DateTimeZone.forID("Europe/Prague")), capping)) {
            context.getString(StringRes.today)
        } else if (isSameDayJoda(capping, DateTime((ServerClock.instance
                        ?: error("ServerTime not initialized. Call init(context) first.")).date, DateTimeZone.forID("Europe/Prague")).plusDays(1))) {
            context.getString(StringRes.tomorrow)
        } else {
            formatDate(capping!!.toDate(), context.getString(StringRes.tickets_capping_until_date_format), "?")
        }).append(" ").append(formatDate(calculateValidUntil(product, today)!!.toDate(), "H:mm", "?"))
    } else {
        error("ServerTime not initialized. Call init(context) first.")
    }

    return sb.toString()
}

/**
 * With durationType 2, a base of 14:30 and validDuration 1440, the base first moves to the next
 * midnight and then gains 1440 minutes, ending at midnight two days after the base day.
 */
fun calculateValidUntil(product: Product, validUntil: DateTime?): DateTime? {
    var mutableValidUntil = validUntil ?: DateTime((ServerClock.instance
            ?: error("ServerTime not initialized. Call init(context) first.")).date)
    // Validity of this duration type starts at the next midnight
    if (product.durationType == 2) {
        mutableValidUntil = mutableValidUntil.plusDays(1).withTimeAtStartOfDay()
    }
    return mutableValidUntil.plusMinutes(product.validDuration)
}

fun areEqualOrBothNull(date1: Date?, date2: Date?): Boolean {
    return if (date1 != null && date2 != null) {
        // Two nulls count as equal, but one null and one date do not.
        date1 == date2
    } else date1 == null && date2 == null
}

fun isToday(date: Date?): Boolean {
    return if (ServerClock.instance != null) {
        isSameDay(ServerClock.instance!!.date, date)
    } else {
        error("ServerTime not initialized. Call init(context) first.")
    }
}

fun isSameDay(date1: Date?, date2: Date?): Boolean {
    if (date1 == null || date2 == null) {
        return false
    }
    // Comparing yyyyMMdd strings in the Prague zone means two instants on the same Prague calendar
    // day match even if their UTC dates differ; a null date returns false.
    val fmt = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
    fmt.timeZone = PRAGUE_TIME_ZONE

    return fmt.format(date1) == fmt.format(date2)
}

fun isSameDayJoda(date1: DateTime?, date2: DateTime?): Boolean {
    if (date2 == null) {
        return false
    }
    // Only a null date2 returns false; a null date1 is taken by Joda as the current time.
    val dateInprague = DateTime(date1, DateTimeZone.forID("Europe/Prague"))
    val dateInPrague2 = DateTime(date2, DateTimeZone.forID("Europe/Prague"))
    return dateInPrague2.withTimeAtStartOfDay().isEqual(dateInprague.withTimeAtStartOfDay())
}

fun DateTime.toPragueTime(): DateTime {
    val zonedDateTime = ZonedDateTime
            .ofInstant(toDate().toInstant(), java.time.ZonedDateTime.now().zone)
            .withZoneSameInstant(ZoneId.of("Europe/Prague"))

    val zonedDateTimeOffset = zonedDateTime.offset
    // Whole-hour offset, e.g. 7200 seconds gives +2; the result has a fixed offset, so later
    // arithmetic across a daylight-saving change keeps the old offset.
    val offset = DateTimeZone.forOffsetHours(zonedDateTimeOffset.totalSeconds / 60 / 60)
    return DateTime(zonedDateTime.toInstant().toEpochMilli(), offset)
}
