package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.io.BaseEncoding;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.IdentifiersSortResult;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.workers.PaymentCardsWorker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class TicketUtils {
    /** The inspection code shown by the ticket pages: 0 the QR code, 1 the animated identicon. */
    public static int sequence;

    // region Constants
    public static final List<Character> base32Alphabet = Arrays.asList(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V'); // No Z
    /**
     * generateRviCode divides the time since the RVI timestamp by this value, so the key index
     * advances every 300 units. That is five minutes when the timestamps are in seconds.
     */
    private static final int PASS_RVI_INTERVAL = 5 * 60; // 5 minutes
    public static final List<String> productTypes = ImmutableList.of("bag", "bike", "dog", "animal");
    // endregion

    // region Public Static Methods
    /**
     * Formats a quantity string resource with a given placeholder value.
     *
     * @param context     the context
     * @param resId       the string resource id
     * @param count       the quantity for pluralization
     * @param formatValue the value used in formatting
     * @return the formatted string
     */
    public static String formatQuantityString(Context context, int resId, int count, String formatValue) {
        // count chooses the plural form while formatValue fills the placeholder, so "1.5" can
        // appear with the form for count 1.
        return context.getResources().getQuantityString(resId, count, formatValue);
    }

    /**
     * Filters a list of zone strings down to the Prague zones ({@link #isPragueZone}).
     *
     * @param zones the raw list of zone strings
     * @return filtered list, or an empty list if {@code zones} is null
     */
    public static List<String> filterNonEmptyZones(List<String> zones) {
        // Elements must be non-null, because isEmpty on a null element throws. Whitespace-only
        // entries are kept.
        return zones != null
                ? zones.stream()
                .filter(zone -> !zone.isEmpty() && isPragueZone(zone))
                .collect(Collectors.toList())
                : new ArrayList<>();
    }

    /**
     * Formats the remaining minutes and seconds into the active ticket warning title.
     * If more than 60 seconds are given, the whole minutes are subtracted from them.
     *
     * @param context the context for resource access
     * @param minutes the remaining minutes
     * @param seconds the remaining seconds
     * @return the formatted warning title
     */
    public static String formatRemainingMinutesSeconds(Context context, int minutes, int seconds) {
        int stringResId = StringRes.tickets_active_warning_title_hint;

        StringBuilder result = new StringBuilder();

        if (minutes > 0) {
            result.append(context.getString(StringRes.product_minutes_remaining, minutes)).append(" ");
        }
        int secondsToShow = seconds;
        // Seconds above 60 are treated as total seconds with the whole minutes removed, so 2
        // minutes and 135 seconds shows 15 seconds. Exactly 60 is shown as is.
        if (seconds > 60) {
            secondsToShow = (int) (seconds - TimeUnit.MINUTES.toSeconds(minutes));
        }

        result.append(context.getString(StringRes.product_seconds_remaining, secondsToShow));

        return context.getString(stringResId, result.toString());
    }

    /**
     * Formats the remaining time from a given duration in minutes to a user-friendly string.
     * <p>
     * The output format depends on the value of {@code minutes}:
     * <ul>
     *     <li>If less than 1 day: returns hours (from 2 hours on) or minutes</li>
     *     <li>If at least 1 day: returns days with optional decimal float</li>
     *     <li>If zero: returns null</li>
     * </ul>
     *
     * @param context the context for resource access and localization
     * @param minutes the remaining time in minutes
     * @return a formatted string representing the remaining time (e.g., "1.5 days remaining")
     */
    public static String formatRemainingTime(Context context, float minutes) {
        // The plural count and the shown number differ: 2160 minutes gives count 1 with the text
        // "1.5" days, and 150 minutes gives count 2 with "2.5" hours. (int) applies to minutes
        // before the division, so 2879 minutes counts as 1 day.
        float hours = minutes / 60;

        if (hours >= 24) {
            if (hours >= 24) {
                return formatQuantityString(context, PluralResources.product_days_remaining, (int) minutes / 1440, formatFloatOneDecimal(minutes / 1440f));
            }
            return formatQuantityString(context, PluralResources.product_hours_remaining, (int) minutes / 60, formatFloatOneDecimal(hours));
        } else if (minutes != 0) {

            if (hours >= 2) {
                return formatQuantityString(context, PluralResources.product_hours_remaining, (int) minutes / 60, formatFloatOneDecimal(hours));
            }
            // Any nonzero value under two hours lands here, including negatives and fractions, and
            // 0.5 is shown as 0 minutes. Only exactly 0 returns null.
            return getQuantityStringWithValue(context, PluralResources.product_minutes_remaining, (int) minutes);
        }
        // Ak je menej ako minúta
        return null;
    }

    /**
     * Formats a human-readable duration string based on product duration type and value.
     *
     * @param context      the context for accessing string resources
     * @param durationType the duration type (1 raises the day threshold to one week)
     * @param minutes      the duration in minutes
     * @return the formatted duration string
     */
    public static String formatDurationText(Context context, int durationType, float minutes) {
        float hours = minutes / 60;
        // For durationType 1, days appear only from one week (10,080 minutes), so 2,880 minutes of
        // type 1 falls through to the hours text. Other types switch to days from 1,440 minutes.
        // Days are truncated, so 2,879 minutes is 1 day.
        if (hours >= 24 * 7 && durationType == 1) {
            int days = (int) minutes / 1440;
            return getQuantityStringWithCount(context, PluralResources.product_days_duration, days);
        }
        if (hours >= 24 && durationType != 1) {
            int days = (int) minutes / 1440;
            return getQuantityStringWithCount(context, PluralResources.product_days_duration, days);
        }
        if (minutes != 0) {
            if (hours >= 2) {
                return context.getString(StringRes.product_hours_duration);
            }
            return context.getString(StringRes.product_minutes_duration);

        }
        // This is reached only for exactly 0; negative values get the minutes text.
        return context.getString(StringRes.product_type_unknown);
    }


    /**
     * Calculates the total duration of a product in minutes, taking into account the duration type.
     * <p>
     * If the product has the day-based duration type (2), the duration is rounded up to the next whole day.
     * Other types (e.g. hours) are returned as-is.
     *
     * @param product the {@link Product} object
     * @return the total duration in minutes, adjusted for day-based products
     */
    public static float getProductDurationMinutes(Product product) {
        float duration = product.getValidDuration();
        // Day-based products always move up to the next whole day above the stored value. 1,500
        // minutes becomes 2,940 − 60 = 2,880, and an exact 1,440 also becomes 2,880.
        if (product.getDurationType() == 2) {
// pripočítaj minimálne 1 deň
            duration += 1440;
// odrátaj zvyšok dní, aby sme dostali číslo končiace vždy na 0000
            duration -= (duration % 1440);
        }
        return duration;
    }

    /**
     * Formats a floating-point duration value into a user-friendly string.
     * <p>
     * The output depends on both the value and the duration type:
     * - For days/weeks: returns a float value in days, 1 decimal place
     * - For hours/minutes: returns hours if ≥ 2h, otherwise minutes
     *
     * @param minutes      the duration in minutes
     * @param durationType the duration type (1 raises the day threshold to one week)
     * @return formatted duration as a human-readable string
     */
    public static String formatDurationValue(float minutes, int durationType) {
        float hours = minutes / 60;

        // The thresholds match formatDurationText, but only the number is returned. 4,320 minutes
        // of type 0 gives "3", 150 gives "2.5", 90 gives "90", and 0 gives "?".
        if (hours >= 24 * 7 && durationType == 1) {
            return formatFloatOneDecimal(minutes / 1440f);
        }
        if (hours >= 24 && durationType != 1) {
            return formatFloatOneDecimal(minutes / 1440f);
        }
        if (minutes != 0) {
            if (hours >= 2) {
                return formatFloatOneDecimal(hours);
            }
            return formatFloatOneDecimal(minutes);
        }
        return "?";
    }

    /**
     * Returns the drawable resource ID corresponding to a passenger type value.
     * If the type is {@code null} or unrecognized, returns {@code ic_type_unknown}.
     *
     * @param passType the passenger type as {@code String}
     * @return drawable resource ID
     */
    @DrawableRes
    public static int getPassTypeIcon(String passType) {
        @DrawableRes
        int drawableResId = DrawableResources2.ic_type_unknown;
        if (passType != null) {
            // Matching ignores case through lower-casing. Several types share one icon; distress
            // and employee both use the adult icon.
            switch (passType.toLowerCase()) {
                case "bag":
                    drawableResId = DrawableResources2.ic_bag;
                    break;
                case "bike":
                    drawableResId = DrawableResources2.ic_product_bike;
                    break;
                case "dog":
                case "animal":
                    drawableResId = DrawableResources2.ic_dog;
                    break;
                case "cable":
                    drawableResId = DrawableResources2.ic_product_cable_car;
                    break;
                case "distress":
                case "adult":
                case "employee":
                    drawableResId = DrawableResources2.ic_adult;
                    break;
                case "reduced":
                    drawableResId = DrawableResources2.ic_reduced;
                    break;
                case "senior":
                    drawableResId = DrawableResources2.ic_senior;
                    break;
                case "junior":
                case "pupil":
                case "child":
                    drawableResId = DrawableResources2.ic_child;
                    break;
                case "student":
                    drawableResId = DrawableResources2.ic_student;
                    break;
                case "disabled":
                case "disabledguide":
                    drawableResId = DrawableResources2.ic_ztp;
                    break;
                case "group_3":
                case "group_6":
                    drawableResId = DrawableResources2.ic_group;
                    break;
            }
        }

        return drawableResId;
    }

    /**
     * Returns the string resource ID corresponding to a passenger type value.
     * If the type is {@code null} or unrecognized, returns {@code product_type_unknown}.
     *
     * @param passType the passenger type as {@code String}
     * @return string resource ID
     */
    @androidx.annotation.StringRes
    public static int getPassTypeName(String passType) {
        @androidx.annotation.StringRes
        int typeNameResId = StringRes.product_type_unknown;
        if (passType != null) {
            switch (passType.toLowerCase()) {
                case "adult":
                    typeNameResId = StringRes.product_type_adult;
                    break;
                case "bike":
                    typeNameResId = StringRes.product_type_bike;
                    break;
                case "dog":
                case "animal":
                    typeNameResId = StringRes.product_type_animal;
                    break;
                case "reduced":
                    typeNameResId = StringRes.product_type_reduced;
                    break;
                case "distress":
                    typeNameResId = StringRes.product_type_distress;
                    break;
                case "bag":
                    typeNameResId = StringRes.product_type_bag;
                    break;
                case "student":
                    typeNameResId = StringRes.product_type_student;
                    break;
                case "disabled":
                    typeNameResId = StringRes.product_type_disabled;
                    break;
                case "disabledguide":
                    typeNameResId = StringRes.product_type_disabled_guide;
                    break;
                case "senior":
                    typeNameResId = StringRes.product_type_senior;
                    break;
                case "child":
                    typeNameResId = StringRes.product_type_child;
                    break;
                case "pupil":
                    typeNameResId = StringRes.product_type_pupil;
                    break;
                case "group_3":
                    typeNameResId = StringRes.product_type_group_3;
                    break;
                case "group_6":
                    typeNameResId = StringRes.product_type_group_6;
                    break;
                case "cable":
                    // "cable" shares the adult name.
                    typeNameResId = StringRes.product_type_adult;
                    break;
                case "employee":
                    typeNameResId = StringRes.product_type_employee;
                    break;
                case "junior":
                    typeNameResId = StringRes.product_type_junior;
                    break;

            }
        }
        return typeNameResId;
    }

    /**
     * Returns a formatted zone label for the given product.
     * <p>
     * - If the product is a cable car ticket, returns the cable car zone label.
     * - If the product is Prague-only, returns the Prague zone label.
     * - If the product has a defined number of valid zones, formats it using quantity strings.
     * - If zones are listed without a count, returns the unknown label; with no zone information, returns the "all" label.
     *
     * @param context used for accessing string and plural resources
     * @param product the {@link Product} object
     * @return a human-readable label representing the product's zone scope
     */
    public static String getProductZoneLabel(Context context, Product product) {
        // The order matters: cable car is checked before Prague-only, and a zone count wins over
        // the zone list.
        if (isCableCarProduct(product)) {
            return context.getString(StringRes.product_zone_cable_car);
        }

        if (isPragueOnlyProduct(product)) {
            return context.getString(StringRes.product_zone_prague);
        }
        if (product.getValidZoneCount() != null) {
            return getQuantityStringWithCount(context, PluralResources.tickets_zone_activation_title, product.getValidZoneCount());
        }

        if (product.getValidZones() == null || product.getValidZones().isEmpty()) {
            return context.getString(StringRes.product_type_all);
        }
        return context.getString(StringRes.product_type_unknown);
    }

    /**
     * Returns an abbreviated zone code string suitable for display on cards or labels.
     * <p>
     * - Special cases like Prague, cable car, or "all zones" return short symbols like "P", "LD", or "∞".
     * - If a specific count of zones exists, returns their number.
     * - If specific zones are listed, but no count, returns "?".
     * - If no information is available, returns "∞" (infinity symbol).
     *
     * @param context the context used to access string resources
     * @param product the {@link Product} to be evaluated
     * @return a short string representing the product's zone scope (e.g., "P", "LD", "4", "?", "∞")
     */
    public static String getProductZoneCode(Context context, Product product) {
        if (isCableCarProduct(product)) {
            String zones = product.getValidZones();
            // Cable car zones other than LD or L alone are returned with spaces around commas
            // removed, so "L , 3" becomes "L,3". Empty or LD-only zones give "LD".
            return (!TextUtils.isEmpty(zones) && !isOnlyLdZones(zones))
                    ? zones.replaceAll("\\s*,\\s*", ",")
                    : "LD";
        }
        if (isPragueOnlyProduct(product)) {
            return context.getString(StringRes.product_zone_p);
        }
        if (product.getValidZoneCount() != null) {
            return String.valueOf(product.getValidZoneCount());
        }


        if (product.getValidZones() != null && !product.getValidZones().isEmpty()) {
            return "?";
        }
        return context.getString(StringRes.product_zone_infinity);
    }

    public static int getZoneGroupOffset(int zoneGroupNumber) {
        // Integer division drops the last two digits first: 250 gives 20, 199 gives 10 and 99
        // gives 0.
        return (zoneGroupNumber / 100) * 10;
    }

    // RVI
    public static String signTicketCode(long timeStamp, String code) {
        String signature = null;
        if (code == null || code.isEmpty()) { // text is empty
        } else {
            String encryptionCode = "";
            Pattern arsEncCodePattern = Pattern.compile("SG:(.*?)\\*");
            Matcher arsMatcher = arsEncCodePattern.matcher(code);
            // Dividing by 30 makes the slot change every 30 units of timeStamp. Both 1000 and 1019
            // give 33 and 1020 gives 34, so the signature stays the same within a slot. The hashed
            // text is the slot followed by the key, e.g. "33" + key.
            long arsChangeTime = timeStamp / 30; // 30 sec
            if (arsMatcher.find()) {
                encryptionCode = arsMatcher.group(1);
            }
            // The key between "SG:" and the next "*" needs at least four characters, because
            // getChars below reads indices 0–3. A shorter or missing key leaves signature null,
            // and the method returns null.
            if (encryptionCode == null || encryptionCode.isEmpty() || encryptionCode.length() <= 3) { // nie je to správny kód
            } else {
                byte[] arsSHA = sha256Bytes(arsChangeTime + encryptionCode);
                char[] arsCharArray = new char[4];
                encryptionCode.getChars(0, 4, arsCharArray, 0);
                if (arsSHA != null) {
                    String arsEncodedSHA = BaseEncoding.base64().encode(arsSHA);
                    StringBuilder arsBuilder = new StringBuilder();
                    arsBuilder.append("X-TS:");
                    for (int i = 0; i < 4; i++) {
                        // Each of the first four key characters is looked up in base32Alphabet,
                        // and its index (0–31) picks one character of the encoded hash. A
                        // character outside the list, such as any lowercase letter or W to Z,
                        // gives -1, and charAt then throws StringIndexOutOfBoundsException.
                        arsBuilder.append(arsEncodedSHA.charAt(base32Alphabet.indexOf(arsCharArray[i])));
                    }
                    arsBuilder.append("*");
                    signature = arsBuilder.toString();
                }
            }
        }
        if (signature != null) {
            // An existing "X-TS:" part is replaced together with everything after it on that line,
            // since ".*" stops only at a line break. Otherwise the signature is appended.
            // Re-signing therefore leaves a single "X-TS:....*" suffix rather than a growing
            // chain.
            if (code.contains("X-TS:")) {
                String outStr = code.replaceAll("X-TS.*", signature);
                return outStr;
            } else {
                code += signature;
            }
            return code;
        } else {
            return null;
        }
    }

    /**
     * Returns null when the ticket or its RVI key list is null or empty. Otherwise it returns the
     * selected key XORed with the SHA-256 of the current slot text, as 16 bytes encoded with
     * BaseEncoding.b.
     */
    public static String generateRviCode(Ticket ticket, long currentTime) {
        if (ticket == null || ticket.getRviKeys() == null || ticket.getRviKeys().isEmpty()) {
            return null;
        } else {
            String signature = null;
            ArrayList<String> rviKeys = ticket.getRviKeys();
// Interval medzi časom začiatku aktivácie a dneším dňom postupuje za 5 minút
            int interval = (int) (currentTime - ticket.getRviTimestamp()) / PASS_RVI_INTERVAL;
// Zmena každých 30 sek.
            long timeSlot = currentTime / 30;
            // Locale.UK keeps the slot as ASCII digits whatever the device locale, so the same
            // time always hashes the same "MOS<slot>MOS" text.
            String concatStr = String.format(Locale.UK, "MOS%dMOS", timeSlot);
            byte[] currentTimeSHA256 = sha256Bytes(concatStr);
            // The key index is clamped to the list. Before the RVI timestamp it is 0, and after
            // the last key's interval it stays on the last key. With three keys, a difference of
            // 700 gives 700 / 300 = 2; a difference of 1200 gives 4, which is clamped to 2.
            if (interval < 0) {
                interval = 0;
            } else if (interval >= rviKeys.size()) {
                interval = rviKeys.size() - 1;
            }
            byte[] pipoRVIBytes = BaseEncoding.base16().decode(rviKeys.get(interval).toUpperCase());
            byte[] xorBytes = xorBytes(pipoRVIBytes, currentTimeSHA256);

            Object[] params = {currentTime};
            AppLogger.logger.log("Unix time stamp: %d", params);
            signature = BaseEncoding.base16().encode(xorBytes);
            return signature;
        }
    }

    /**
     * Filters a list of zones down to the zones outside Prague, excluding empty values.
     *
     * @param zones List of zone identifiers (e.g., ["P", "1", "", "A", "0"])
     * @return A list without empty values and Prague zones, or an empty list if {@code zones} is null
     */
    public static List<String> filterValidZones(List<String> zones) {
        return zones != null
                ? zones.stream()
                .filter(zone -> !zone.isEmpty() && !isPragueZone(zone))
                .collect(Collectors.toList())
                : new ArrayList<>();
    }

    /**
     * Formats the remaining validity period between two dates in years, months, days, hours, minutes, and seconds.
     * Displays up to two largest non-zero time units: from years to seconds.
     * Uses UTC time zone to ensure consistent calculation regardless of the device's local time zone.
     *
     * @param context   the context for accessing string and plural resources
     * @param startDate the start date
     * @param endDate   the end date
     * @param isHtml    whether the output parts should be wrapped in HTML bold tags
     * @return a formatted string representing the remaining validity period
     */
    public static String formatRemainingPeriod(Context context, Date startDate, Date endDate, boolean isHtml) {
        // Build the String.  If the first key is >0, make sure we input a 2nd key
        // also.
        StringBuilder stringBuilder = new StringBuilder();

        DateTime ds = new DateTime(startDate, DateTimeZone.UTC);
        DateTime de = new DateTime(endDate, DateTimeZone.UTC);

        // yearMonthDayTime has no weeks field, so 10 days stays 10 days instead of 1 week and 3
        // days.
        Period period = new Period(ds, de, PeriodType.yearMonthDayTime());
        int years = period.getYears();
        int months = period.getMonths();
        int days = period.getDays();
        int hours = period.getHours();
        int minutes = period.getMinutes();
        int seconds = period.getSeconds();
        // startValue holds the value of the first unit shown and selects the plural form of
        // product_remaining_hint. The two units need not be adjacent: 1 year, 0 months and 5 days
        // shows years and days.
        boolean isStringStarted = false;
        int startValue = 0;
        int itemCounter = 0;

        if (years > 0) {
            // The opening <b> comes before the first unit, and </b> is added only just before
            // returning, so the whole text is one bold run.
            if (isHtml) stringBuilder.append("<b>");
            stringBuilder.append(getQuantityStringWithValue(context, PluralResources.pass_years_remaining, years));
            stringBuilder.append(" ");
            isStringStarted = true;
            startValue = years;
            itemCounter++;

        }

        if (months > 0) {
            if (!isStringStarted) {
                if (isHtml) stringBuilder.append("<b>");
                isStringStarted = true;
                startValue = months;
            }

            stringBuilder.append(getQuantityStringWithValue(context, PluralResources.pass_months_remaining, months));
            stringBuilder.append(" ");
            itemCounter++;
        }

        if (itemCounter == 2) {
            if (isHtml) stringBuilder.append("</b>");
            return formatQuantityString(context, PluralResources.product_remaining_hint, startValue, stringBuilder.toString().trim());
        }

        // Ak je slabšie ako 2 položky vypísať dni
        if (days > 0) {
            if (!isStringStarted) {
                if (isHtml) stringBuilder.append("<b>");
                isStringStarted = true;
                startValue = days;
            }

            stringBuilder.append(getQuantityStringWithValue(context, PluralResources.product_days_remaining, days));
            stringBuilder.append(" ");
            itemCounter++;
        }

        if (itemCounter == 2) {
            if (isHtml) stringBuilder.append("</b>");
            return formatQuantityString(context, PluralResources.product_remaining_hint, startValue, stringBuilder.toString().trim());
        }

        if (hours > 0) {
            if (!isStringStarted) {
                if (isHtml) stringBuilder.append("<b>");
                isStringStarted = true;
                startValue = hours;
            }

            stringBuilder.append(context.getString(StringRes.product_hours_remaining, hours));
            stringBuilder.append(" ");
            itemCounter++;
        }

        if (itemCounter == 2) {
            if (isHtml) stringBuilder.append("</b>");
            return formatQuantityString(context, PluralResources.product_remaining_hint, startValue, stringBuilder.toString().trim());
        }

        if (minutes > 0) {
            if (!isStringStarted) {
                if (isHtml) stringBuilder.append("<b>");
                isStringStarted = true;
                startValue = minutes;
            }

            stringBuilder.append(context.getString(StringRes.product_minutes_remaining, minutes));
            stringBuilder.append(" ");
            itemCounter++;
        }

        if (itemCounter == 2) {
            if (isHtml) stringBuilder.append("</b>");
            return formatQuantityString(context, PluralResources.product_remaining_hint, startValue, stringBuilder.toString().trim());
        }

        // With fewer than two units shown, seconds are always appended, even when zero: exactly 3
        // hours shows hours plus 0 seconds. When the end is not after the start, every earlier
        // field is ≤ 0 and only seconds appear.
        if (!isStringStarted) {
            if (isHtml) stringBuilder.append("<b>");
            startValue = seconds;
        }
        stringBuilder.append(context.getString(StringRes.product_seconds_remaining, seconds));
        if (isHtml) stringBuilder.append("</b>");
        return formatQuantityString(context, PluralResources.product_remaining_hint, startValue, stringBuilder.toString().trim());
    }

    /**
     * The text is hashed in the platform default charset, which is UTF-8 on Android. Null is
     * returned only when no SHA-256 provider exists.
     */
    public static byte[] sha256Bytes(String message) {
        @SuppressLint("GetInstance") MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            return digest.digest(message.getBytes());
        } catch (NoSuchAlgorithmException e) {
            AppLogger.logError(e);
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static Spanned toHtml(String htmlText) {
        if (htmlText == null) {
            return null;
        }
        Spanned html;
        // FROM_HTML_MODE_LEGACY matches the one-argument fromHtml used below API 24, so the output
        // is the same across versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            html = Html.fromHtml(htmlText);
        }
        return html;
    }

    /**
     * Compares a given time moment with the current server time and determines its validity window.
     * The window starts after the current server time plus the ticket activation protection delay
     * and ends 24 hours after the current server time.
     *
     * @param timeMoment The time moment to be compared against the current server time.
     * @return An integer indicating the relative position of the given time:
     * 0: The time moment is within the validity window, or ServerTime is not initialized.
     * 1: The time moment is before the start of the validity window.
     * 2: The time moment is at or after the end of the validity window.
     */
    public static int compareToServerTime(DateTime timeMoment) {
        // delay is in seconds. The window is open at both ends, from server time + delay to server
        // time + 24 h. The end is fixed before the delay is added, so the delay shortens the
        // window rather than shifting it. For example, 10:00:30.500 is cut to 10:00:30; with the
        // default 120 s, the window runs from 10:02:30 to 10:00:30 the next day.
        int delay = getTicketActivationProtection2();
        if (ServerClock.instance != null) {
            // Získaj aktuálny čas zo servera v milisekundách
            long currentServerTime = ServerClock.instance.getServerTime().getTime();

            // Konvertuj serverový čas na DateTime v časovej zóne Europe/Prague a odstráň milisekundy
            DateTime serverTime = new DateTime(currentServerTime, DateTimeZone.forID("Europe/Prague")).withMillisOfSecond(0);

            // Vypočítaj koniec platnosti (24 hodín od aktuálneho serverového času)
            DateTime endOfValidity = serverTime.plusHours(24);

            // Previeď časový moment na rovnakú časovú zónu (Europe/Prague)
            DateTime userTime = new DateTime(timeMoment, DateTimeZone.forID("Europe/Prague"));
            serverTime = serverTime.plusSeconds(delay);
            // Skontroluj, či časový moment spadá do intervalu (serverTime + delay < timeMoment < endOfValidity)
            if (userTime.isAfter(serverTime) && userTime.isBefore(endOfValidity)) {
                return 0; // V intervale - jazdenka aktívna
            }

            // Ak je pred začiatkom intervalu, vráť 1
            if (userTime.isBefore(serverTime)) {
                return 1; // Nedostupná jazdenka
            }

            // Inak (je po konci platnosti) vráť 2
            return 2; // Vypršaná jazdenka
        } else {
            Logger2.logWarning("ServerTime not initialized. Call init(context) first.");
            // This is the same value as "in window", so callers cannot tell a missing ServerTime
            // from a valid moment by the result alone.
            return 0; // Chyba
        }
    }

    /**
     * Returns the current server time in seconds.
     * <p>
     * If {@link ServerTime} is not initialized, a warning is logged and 0 is returned.
     * </p>
     *
     * @return Current server time in seconds, or 0 if not initialized.
     */
    public static long getServerTimeSeconds() {
        if (ServerClock.instance != null) {
            // Získa čas zo servera a vráti ho v sekundách
            return ServerClock.instance.getServerTime().getTime() / 1000;
        } else {
            Logger2.logWarning("ServerTime not initialized. Call init(context) first.");
            return 0;
        }
    }

    @NonNull
    public static Spanned formatValidityBeginsWarning(Context context, Date validUntil) {
        String message;

        if (PragueDateUtilsKt.isToday(validUntil)) {
            message = context.getString(StringRes.tickets_active_validity_begins_warning_hours_hint, PragueDateUtilsKt.formatDate(validUntil, "H:mm", "?"));
        } else {
            String shortDate = PragueDateUtilsKt.formatDate(validUntil, context.getString(StringRes.date_pattern_date_short), "?");
            String shortTime = PragueDateUtilsKt.formatDate(validUntil, "H:mm", "?");

            String when = context.getString(StringRes.tickets_active_validity_begins_warning_day_at, shortDate, shortTime);
            message = context.getString(StringRes.tickets_active_validity_begins_warning_day_hint, when);
        }
        return toHtml(message);
    }

    @DrawableRes
    public static int getZoneResId(String zoneCode) {
        @DrawableRes
        int zoneResId = DrawableResources2.zone9;
        // Matching is exact and case-sensitive. Null or unlisted codes, including zones above 8,
        // get zone9.
        if (zoneCode != null) {
            switch (zoneCode) {
                case "P":
                case "Praha":
                case "B":
                case "0":
                case "0+B":
                    zoneResId = DrawableResources2.zonep0b;
                    break;
                case "1":
                    zoneResId = DrawableResources2.zone1;
                    break;
                case "2":
                    zoneResId = DrawableResources2.zone2;
                    break;
                case "3":
                    zoneResId = DrawableResources2.zone3;
                    break;
                case "4":
                    zoneResId = DrawableResources2.zone4;
                    break;
                case "5":
                    zoneResId = DrawableResources2.zone5;
                    break;
                case "6":
                    zoneResId = DrawableResources2.zone6;
                    break;
                case "7":
                    zoneResId = DrawableResources2.zone7;
                    break;
                case "8":
                    zoneResId = DrawableResources2.zone8;
                    break;

            }
        }
        return zoneResId;
    }

    /**
     * Splits a string of zones separated by commas into a list.
     *
     * @param zonesString complete zone string
     * @return String ArrayList with zones
     */
    public static ArrayList splitZones(String zonesString) {

        ArrayList<String> zones = new ArrayList<>();

        if (!(zonesString == null || zonesString.isEmpty())) {
            // Entries are not trimmed. split keeps leading and inner empty entries but drops
            // trailing ones, so ",1,,2," gives ["", "1", "", "2"].
            Collections.addAll(zones, zonesString.split(",")); // must be in ArrayList to save their order in a list
        }
        return zones;
    }

    /**
     * Joins a list of strings with a specified delimiter. If the list is empty, returns a single dash "-".
     *
     * @param delimiter the delimiter to use when joining the strings
     * @param items     the list of strings to join
     * @return a joined string representation of the list, or "-" if the list is empty
     */
    public static String joinOrDash(String delimiter, List items) {
        // A null list is treated like an empty one.
        return items == null || items.isEmpty() ? "-" : TextUtils.join(delimiter, items);
    }

    /**
     * Checks if a given date is within the activation window compared to the current date.
     * <p>
     * The activation window is the period before the validUntil time where the ticket can be activated.
     * This window is defined as:
     * - Must be before the validUntil time
     * - Must be at least maxSeconds seconds before validUntil
     * - Must be no more than 2 hours (7200 seconds) before validUntil
     *
     * @param maxSeconds the minimum number of seconds before validUntil that activation is allowed
     * @param validUntil the date the ticket is valid until, might be null
     * @param now        the current date
     * @return true if the current time is within the activation window and validUntil is not null, false otherwise
     */
    public static boolean isWithinActivationWindow(int maxSeconds, Date validUntil, Date now) {

        // now must not be null. A validUntil at or before now gives false.
        if (validUntil != null && now.before(validUntil)) {
            long diffMillis = validUntil.getTime() - now.getTime();
            // Both sides of the comparison are in milliseconds. The difference is validUntil minus
            // now in ms, the upper bound 7,200,000 ms is two hours, and the lower bound is
            // maxSeconds × 1000. Both bounds are inclusive. For validUntil one hour ahead and
            // maxSeconds 120, 3,600,000 lies in [120,000, 7,200,000], so the result is true.
            long diffSeconds = diffMillis;

            long maxActivationWindowSeconds = 2 * 60 * 60 * 1000; // 2 hours (7,200 seconds)

            return diffSeconds <= maxActivationWindowSeconds && diffSeconds >= (maxSeconds * 1000L);
        }
        return false;
    }

    /**
     * Checks if the given comma-separated zone string contains only "LD" or "L" zones
     *
     * @param validZones the zones string to check
     */
    public static boolean isOnlyLdZones(String validZones) {
        if (TextUtils.isEmpty(validZones)) return false;
        // Entries are trimmed and compared case-insensitively. split drops trailing empties, so
        // "LD," gives true, but the inner empty entry in "LD,,L" gives false.
        String[] zones = validZones.split(",");
        for (String zone : zones) {
            zone = zone.trim();
            if (!"LD".equalsIgnoreCase(zone) && !"L".equalsIgnoreCase(zone)) {
                return false; // Nájdená iná zóna ako LD/L
            }
        }

        // Všetky zóny sú LD alebo L
        return true;
    }

    public static void insertAtIndexOrAppend(int index, String zone, ArrayList<String> list) {
        // The index is a target position in the list built so far. When the list is shorter, the
        // zone is appended instead. The list must be non-null and the index non-negative.
        if (index > list.size() - 1) {
            list.add(zone);
        } else {
            list.add(index, zone);
        }
    }

    private static int zoneRankIndex(ArrayList<String> list, int rank, boolean aliases) {
        // Counts the entries ranked at or before the given rank: P 0, zone 0 1, B 2, others 3.
        int index = 0;
        for (String zone : list) {
            int zoneRank = "P".equals(zone) || (aliases && "Praha".equals(zone)) ? 0
                    : "0".equals(zone) || (aliases && "0+B".equals(zone)) ? 1
                    : "B".equals(zone) ? 2 : 3;
            if (zoneRank <= rank) index++;
        }
        return index;
    }

    public static boolean isSingleZonePass(Pass pass) {
        // This is the same test as isPragueOnlyProduct, applied to the displayable zones and
        // without the cable car exclusion.
        return (pass != null && !pass.isZoneActivationRequired() && pass.getDisplayableZones() != null && pass.getDisplayableZones().split(",").length <= 3 && pass.getDisplayableZones().contains("P")); // 1 or 2 or 0
    }

    public static ArrayList removeInvalidZones(ArrayList inputZones) {
        ArrayList<String> validZones = new ArrayList<>();

        for (Object zoneObj : inputZones) {
            String zone = (String) zoneObj;

            if (TextUtils.isEmpty(zone)) continue;

            zone = zone.trim();

            // Skontroluj, či je platná zóna
            boolean isValid = "P".equals(zone) ||
                    "0".equals(zone) ||
                    "B".equals(zone);

            // Accepted zones are exactly "P", "0" and "B" (case-sensitive), plus any text that
            // Integer.parseInt reads as non-negative. Negatives parse but are dropped. Numeric
            // text is kept as written, so "07" and "7" stay separate, and duplicates are removed
            // by exact trimmed text.
            if (!isValid) {
                // Skontroluj, či je to kladné číslo
                try {
                    int zoneNum = Integer.parseInt(zone);
                    isValid = zoneNum >= 0; // Akceptuj 0 aj kladné čísla
                } catch (NumberFormatException e) {
                    // Nie je číslo, preskoč
                    continue;
                }
            }

            if (isValid) {
                String cleanZone = zone.trim();
                // Pridaj zónu len ak tam už nie je (zabráň duplicitám)
                if (!validZones.contains(cleanZone)) {
                    validZones.add(cleanZone);
                }
            }
        }

        return validZones;
    }

    public static boolean isPragueZone(String zone) {
        return "P".equalsIgnoreCase(zone) || "Praha".equalsIgnoreCase(zone) || "0".equalsIgnoreCase(zone)
                || "0+B".equalsIgnoreCase(zone) || "B".equalsIgnoreCase(zone);
    }

    public static String formatActivationTime(Context context, DateTime time) {
        if (time == null) return "-";
        TimeZone PRAGUE_TIME_ZONE = PragueDateUtilsKt.PRAGUE_TIME_ZONE;

        // A null time gives "-", but a missing ServerTime gives null.
        if (ServerClock.instance != null) {
            Date serverTime = ServerClock.instance.getServerTime();
            DateTime currentDateTime = new DateTime(serverTime, DateTimeZone.forID("Europe/Prague"));

            if (PragueDateUtilsKt.isSameDayJoda(currentDateTime, time)) {
                return PragueDateUtilsKt.formatDate(time.toDate(), "H:mm", "?");
            } else {
                return PragueDateUtilsKt.formatDate(time.toDate(), context.getString(StringRes.date_pattern_full_short), "?");
            }
        } else {
            Logger2.logWarning("ServerTime not initialized. Call init(context) first.");
            return null;
        }
    }

    public static boolean isCableCarProduct(Product product) {
        if (product == null) {
            return false;
        }
        // A product counts as cable car either by the type "cable" in any case or by having only
        // LD or L zones.
        if ("cable".equalsIgnoreCase(product.getType())) {
            return true;
        }
        String validZones = product.getValidZones();
        return isOnlyLdZones(validZones);
    }

    public static String formatIsoTime(DateTime time) {
        if (time == null || time.toDate() == null) return "";
        return PragueDateUtilsKt.formatDate(time.toDate(), "yyyy-MM-dd'T'HH:mm:ssZ", "?");
    }

    /**
     * Checks if the given product is restricted to Prague zones only.
     *
     * @param product Product to check Prague-only status for.
     * @return True if the product is allowed only in Prague zones, false otherwise.
     */
    public static boolean isPragueOnlyProduct(Product product) {
        // Cable car products are excluded first. "P" may match anywhere in the string, and at most
        // three comma-separated entries are allowed, such as "P,0,B".
        return (product != null && !isCableCarProduct(product) && !product.isZoneActivationRequired() && product.getValidZones() != null && product.getValidZones().split(",").length <= 3 && product.getValidZones().contains("P")); // 1 or 2 or 0
    }

    /**
     * Returns the ticket activation protection time in milliseconds.
     * <p>
     * This method converts the protection time defined in seconds by the user's account settings
     * into milliseconds, which can be used for precise time calculations in the app.
     * </p>
     *
     * @return The protection time in milliseconds (Long).
     */
    public static long getTicketActivationProtectionMillis() {
        // Casting to long before multiplying makes the product long arithmetic, so large second
        // values do not overflow int.
        return (long) getTicketActivationProtection2() * 1000;
    }

    /**
     * Sorts a list of tickets by their validity and activation status.
     * <p>
     * Sorting logic:
     * 1. Active tickets (validSince < now < validUntil)
     * 2. Future tickets (now not after validSince, now < validUntil)
     * Expired tickets and tickets without validity dates are left out of the result.
     *
     * @param tickets List of Ticket objects to be sorted
     * @return A sorted list of tickets, with active tickets first, followed by future tickets,
     * or null if ServerTime is not initialized
     */
    public static List<Ticket> sortTicketsByValidity(List<Ticket> tickets) {
        // Lists of 0 or 1 tickets come back as the same list, unfiltered, even without ServerTime
        // or validity dates. A null list throws.
        if (tickets.size() <= 1) {
            return tickets;
        }
        if (ServerClock.instance != null) {
            Date now = ServerClock.instance.getServerTime();

            List<Ticket> active = new ArrayList<>();
            List<Ticket> future = new ArrayList<>();
            List<Ticket> result = new ArrayList<>();

            for (Ticket ticket : tickets) {
                Date validSince = ticket.getValidSince();
                Date validUntil = ticket.getValidUntil();

                if (validSince == null || validUntil == null) continue;

                // At the boundaries, now equal to validSince counts as future, and now at or after
                // validUntil drops the ticket.
                if (now.before(validUntil)) {
                    if (now.after(validSince)) {
                        active.add(ticket);
                    } else {
                        future.add(ticket);
                    }
                }
            }

            // Zoradiť aktívne
            Collections.sort(active, new StandComparator(1));
            // Zoradiť budúce
            Collections.sort(future, new TicketValiditySorter());

            result.addAll(active);
            result.addAll(future);

            return result;

        } else {
            Logger2.logWarning("ServerTime not initialized. Call init(context) first.");
            return null;
        }
    }

    /**
     * Returns the ticket activation protection delay in seconds from the current account settings.
     * <p>
     * If the account or settings are missing, returns a default value of 120 seconds (2 minutes).
     *
     * @return The number of seconds used as ticket activation protection delay.
     */
    public static int getTicketActivationProtection2() {
        // AppPreferences.instance must be set before this runs. The value is in seconds, and 120
        // applies when there is no account or no settings.
        Account account = AppPreferences.instance.getAccount();
        if (account != null && account.getSettings() != null) {
            return account.getSettings().getTicketActivationProtection();
        }
        return 120;
    }

    public static IdentifiersSortResult sortIdentifiers(List<Identifier> identifiers) {
        if (identifiers != null) {
            if (ServerClock.instance != null) {
                Identifier thisDevice = null;
                Date now = ServerClock.instance.getServerTime();
                List<Identifier> activeAndRegistered = new ArrayList<>();
                List<Identifier> notActiveAndUnregistered = new ArrayList<>();
                List<Identifier> expiredAndRegistered = new ArrayList<>();
                List<Identifier> expiredAndNotActive = new ArrayList<>();
                List<Identifier> inactiveCards = new ArrayList<>();
                List<Identifier> inactiveExpired = new ArrayList<>();

                for (Identifier item : identifiers) {


                    Date validUntil = item.getValidUntil();

                    // Identifiers without validUntil are skipped, even when registered.
                    if (validUntil == null) {
                        continue; // Preskočiť, ak `validUntil` je null
                    }
                    if (item.isRegistered()) {
                        // The registered identifier is kept out of every group. If several are
                        // registered, the last one wins.
                        thisDevice = item;
                    } else {

                        // The groups come from three tests: no cancel reason, validUntil still
                        // ahead, and at least one pass whose validUntil is ahead.
                        if (TextUtils.isEmpty(item.getCancelReason())) {
                            if (now.before(validUntil)) {
                                if (countValidPasses(item.getPasses(), now) > 0) {
                                    activeAndRegistered.add(item);
                                } else {
                                    notActiveAndUnregistered.add(item);
                                }
                            } else {
                                if (countValidPasses(item.getPasses(), now) > 0) {
                                    expiredAndRegistered.add(item);
                                } else {
                                    expiredAndNotActive.add(item);
                                }
                            }
                        } else {
                            if (countValidPasses(item.getPasses(), now) > 0) {
                                inactiveCards.add(item);
                            } else {
                                inactiveExpired.add(item);
                            }
                        }
                    }
                }

                // Zoradiť každú skupinu
                IdentifierComparator comparator = new IdentifierComparator(1, now);
                Collections.sort(activeAndRegistered, comparator);
                Collections.sort(notActiveAndUnregistered, comparator);
                Collections.sort(expiredAndRegistered, comparator);
                Collections.sort(expiredAndNotActive, comparator);
                Collections.sort(inactiveCards, comparator);
                Collections.sort(inactiveExpired, comparator);


                return new IdentifiersSortResult(false, thisDevice, activeAndRegistered,
                        notActiveAndUnregistered, expiredAndRegistered, expiredAndNotActive,
                        inactiveCards, inactiveExpired);


            } else {
                Logger2.logWarning("ServerTime not initialized. Call init(context) first.");
                return null;
            }
        } else { // vrátiť prázdny objekt
            // A null input yields an empty result, while a missing ServerTime yields null.
            return new IdentifiersSortResult();
        }
    }

    /**
     * Returns the ticket activation protection delay.
     *
     * @return String duration
     */
    public static String formatTicketActivationTime(Context context) {
        return formatRemainingDurationLimited(context, getTicketActivationProtectionMillis(), 2, false);
    }

    /**
     * Sorts a list of zones with special prioritization rules:
     * 1. Prague zone ("P", "Praha") is inserted first
     * 2. Zone "0" or "0+B" is inserted second
     * 3. Zone "B" is inserted third
     * 4. Numeric zones are sorted in ascending order and appended after the other zones
     *
     * @param zones List of zone strings to be sorted
     * @return Sorted list of zones according to specified rules
     */
    public static ArrayList sortZones(ArrayList zones) {
        ArrayList<String> specialZones = new ArrayList<>();
        List<Integer> numericZones = new ArrayList<>();

        for (Object element : zones) {
            // Elements must be non-null Strings. A null makes the string switch throw
            // NullPointerException, and any other type throws ClassCastException.
            String current = (String) element;
            switch (current) {
                case "P":
                case "Praha":
                    insertAtIndexOrAppend(0, current, specialZones);
                    break;
                case "0":
                case "0+B":
                    insertAtIndexOrAppend(zoneRankIndex(specialZones, 1, true), current, specialZones);
                    break;
                case "B":
                    insertAtIndexOrAppend(zoneRankIndex(specialZones, 2, true), current, specialZones);
                    break;
                default:
                    try {
                        numericZones.add(Integer.valueOf(current));
                    } catch (NumberFormatException e) {
                        // Non-numeric entries that are not special keep their input order, after
                        // the special zones and before the numbers.
                        specialZones.add(current);
                    }
                    break;
            }
        }

        // Numbers are compared as integers, so "10" sorts after "9" and "03" sorts as 3.
        Collections.sort(numericZones);
        specialZones.addAll(Lists.transform(numericZones, String::valueOf));

        return specialZones;
    }

    public static String buildActivationDialogMessage(Context context, DateTime activationTime,
                                                      String zoneStr) {
        String str = context.getString(StringRes.tickets_activation_dialog_title);
        // Without an activation time the plain title is returned. With one, the zones variant is
        // used only when zoneStr is non-empty, with its commas spaced as ", ".
        if (activationTime != null) {
            if (TextUtils.isEmpty(zoneStr)) {
                str = context.getString(StringRes.ticket_recommendation_activation_dialog_mgs_with_time,
                        TicketUtils.formatActivationTime(context, activationTime));
            } else {
                String zoneFormatString = TicketUtils.formatZonesForDisplay(zoneStr).replace(",", ", ");
                str = context.getString(StringRes.ticket_recommendation_activation_dialog_mgs_with_time_and_zones,
                        TicketUtils.formatActivationTime(context, activationTime), zoneFormatString);
            }

        }
        return str;
    }

    /**
     * Sorts a list of passes based on their validity and status.
     * <p>
     * Sorting logic:
     * 1. Currently valid, not canceled passes (validSince < now < validUntil) - sorted by remaining validity time (ascending)
     * 2. Future, not canceled passes (now < validSince) - sorted by validSince date
     * 3. Expired or canceled passes - sorted and appended to the end
     * <p>
     * The method:
     * - Uses {@link ServerTime} as the basis for current time
     * - Groups passes into three categories, skipping passes without validity dates
     * - Applies different sorting strategies to each group
     * <p>
     * Note: If ServerTime is not initialized, logs a warning and returns null.
     *
     * @param passes List of Pass objects to be sorted
     * @return A sorted list of passes according to the specified rules,
     * or null if ServerTime is not initialized
     */
    public static List<Pass> sortPasses(List<Pass> passes) {
        if (passes != null && passes.size() > 1) {
            if (ServerClock.instance != null) {
                Date now = ServerClock.instance.getServerTime();

                List<Pass> active = new ArrayList<>(); // A
                List<Pass> upcoming = new ArrayList<>(); // B
                List<Pass> expiredOrCanceled = new ArrayList<>(); // C
                List<Pass> result = new ArrayList<>();

                for (Pass pass : passes) {
                    Date validSince = pass.getValidSince();
                    Date validUntil = pass.getValidUntil();

                    if (validSince == null || validUntil == null) continue;

                    // A pass exactly at validSince is neither active nor upcoming, so it joins the
                    // expired or canceled group, like any pass with a cancel reason. Null or
                    // single-item lists are returned unchanged.
                    boolean isActive = now.after(validSince) && now.before(validUntil);
                    boolean isUpcoming = now.before(validSince);

                    if (isActive && TextUtils.isEmpty(pass.getCancelReason())) active.add(pass);
                    else if (isUpcoming && TextUtils.isEmpty(pass.getCancelReason())) upcoming.add(pass);
                    else expiredOrCanceled.add(pass);
                }

                // Zoradiť A podľa remainingValidity (zostávajúceho času platnosti) vzostupne
                Collections.sort(active, Comparator.comparingLong(new RemainingValidityFunction(now)));

                // Zoradiť B podľa validSince vzostupne
                Collections.sort(upcoming, new PassValidSinceComparator());

                // Zoradiť C
                Collections.sort(expiredOrCanceled, new PassComparator(3));

                result.addAll(active);
                result.addAll(upcoming);
                result.addAll(expiredOrCanceled);

                return result;
            } else {
                Logger2.logWarning("ServerTime not initialized. Call init(context) first.");
                return null;
            }
        }
        return passes;
    }

    /**
     * Formats a remaining time duration (in milliseconds) into a limited number of units (days, hours, minutes, seconds).
     *
     * @param context the context for accessing string and quantity resources
     * @param millis  the remaining duration in milliseconds
     * @return a formatted string containing up to maxUnitsCount time units (e.g., "2 days 5 hours"),
     * or null if maxUnitsCount is not between 1 and 4
     */
    public static String formatRemainingDurationLimited(Context context, long millis, int maxUnitsCount, boolean isAccessibility) {
        StringBuilder stringBuilder = new StringBuilder();

        // A maxUnitsCount outside 1–4 logs an error and returns null. Negative millis give an
        // empty string.
        if (maxUnitsCount < 1 || maxUnitsCount > 4) {
            AppLogger.logError("maxUnitsCount can be number from 1 to 4");
            return null;
        }

        if (millis >= 0) {
            Period period = new Period(millis).normalizedStandard(PeriodType.dayTime());

            int days = period.getDays();
            int hours = period.getHours();
            int minutes = period.getMinutes();
            int seconds = period.getSeconds();
            int unitsUsed = 0;

            // Days are always added. Later units are added only while unitsUsed < maxUnitsCount,
            // and zero units are skipped without counting. With 2 units, a period of 2 days, 0
            // hours, 0 minutes and 5 seconds shows days and seconds.
            if (days > 0) {
                stringBuilder.append(getQuantityStringWithValue(context, PluralResources.parking_ends_at_days, days));
                stringBuilder.append(" ");
                unitsUsed++;
            }

            if (hours > 0 && unitsUsed < maxUnitsCount) {
                // The accessibility text uses plain string resources instead of the parking
                // plurals.
                if (isAccessibility) {
                    stringBuilder.append(context.getString(StringRes.product_hours_remaining, hours));
                    stringBuilder.append(" ");
                } else {
                    stringBuilder.append(getQuantityStringWithValue(context, PluralResources.parking_ends_at_hours, hours));
                    stringBuilder.append(" ");
                }
                unitsUsed++;
            }

            if (unitsUsed < maxUnitsCount) {
                if (minutes > 0) {
                    if (isAccessibility) {
                        stringBuilder.append(context.getString(StringRes.product_minutes_remaining, minutes));
                        stringBuilder.append(" ");
                    } else {
                        stringBuilder.append(getQuantityStringWithValue(context, PluralResources.parking_ends_at_minutes, minutes));
                        stringBuilder.append(" ");
                    }
                    unitsUsed++;
                }

                if (unitsUsed < maxUnitsCount) {
                    if (seconds > 0) {
                        if (isAccessibility) {
                            stringBuilder.append(context.getString(StringRes.product_seconds_remaining, seconds));
                        } else {
                            stringBuilder.append(getQuantityStringWithValue(context, PluralResources.parking_ends_at_seconds, seconds));
                        }
                    }
                }
            }
        }

        return stringBuilder.toString().trim();
    }


    /**
     * Sorts the given list of strings.
     *
     * @param stringList the list of strings to sort
     * @return a sorted list of strings
     */
    public static List sortNumericStrings(ArrayList stringList) {
        List<String> sortedList = new ArrayList<>();

        if (stringList.isEmpty()) {
            return sortedList;
        }

        // The input list is not modified; a sorted copy is returned.
        return (List) stringList.stream()
                .sorted(new TicketIdComparator())
                .collect(Collectors.toList());
    }

    /**
     * Formats a number without decimals if it is whole,
     * otherwise with one decimal place
     */
    public static String formatNumberOneDecimal(double value) {

        // This follows the same rule as formatFloatOneDecimal for doubles. 2.96 gives "3.0" and
        // 4.0 gives "4".
        if (value % 1 == 0) {
            return String.format(Locale.getDefault(), "%.0f", value);
        } else {
            return String.format(Locale.getDefault(), "%.1f", value);
        }
    }

    /**
     * Normalizes zones by sorting them in a predefined order.
     * <p>
     * Special zones (P, 0, B) are placed first in their predefined order,
     * followed by numeric zones in ascending order.
     * </p>
     *
     * @param zones ArrayList of zone strings to be normalized
     * @return Normalized ArrayList of zones
     */
    public static ArrayList normalizeZones(ArrayList zones) {
        ArrayList<String> specialZones = new ArrayList<>(); // Pre špeciálne (P, 0, B)
        List<Integer> numericZones = new ArrayList<>(); // Pre číselné zóny

        // Rozdeliť zóny na špeciálne a číselné
        for (Object element : zones) {
            String current = (String) element;
            // Unlike sortZones, only "P", "0" and "B" are special here. "Praha" and "0+B" go with
            // the other non-numeric entries, empty entries are dropped, and a null element throws.
            switch (current) {
                case "P":
                    insertAtIndexOrAppend(0, current, specialZones);
                    break;
                case "0":
                    insertAtIndexOrAppend(zoneRankIndex(specialZones, 1, false), current, specialZones);
                    break;
                case "B":
                    insertAtIndexOrAppend(zoneRankIndex(specialZones, 2, false), current, specialZones);
                    break;
                default:
                    if (TextUtils.isEmpty(current)) break;
                    try {
                        numericZones.add(Integer.valueOf(current));
                    } catch (NumberFormatException e) {
                        specialZones.add(current);
                    }
                    break;
            }
        }

        // Zoradiť číselné zóny vzostupne a pridať ich po špeciálnych
        Collections.sort(numericZones);
        specialZones.addAll(Lists.transform(numericZones, String::valueOf));

        return specialZones;
    }

    /**
     * Formats a float value into a string with one decimal place if necessary.
     * If the value is an integer, displays it without decimal places.
     *
     * @param value the float value to format
     * @return the formatted string representation
     */
    public static String formatFloatOneDecimal(float value) {
        // Whole values drop their decimals, and other values round to one decimal, so 2.96 becomes
        // "3.0", not "3". The decimal separator follows the device's default locale.
        if (value % 1 == 0) {
            return String.format(Locale.getDefault(), "%.0f", value);
        } else {
            return String.format(Locale.getDefault(), "%.1f", value);
        }
    }

    /**
     * Normalizes a zone string by sorting zones in a predefined order and
     * formatting them consistently.
     * If the zones string is empty or cannot be normalized, returns null.
     *
     * @param zones comma-separated zone string (e.g., "5,P,B,3")
     * @return normalized zone string (e.g., "P,B,3,5") or null if invalid
     */
    @Nullable
    public static String normalizeZoneString(String zones) {
        String normalized;

        if (!TextUtils.isEmpty(zones)) {
            ArrayList zonesArray = splitZones(zones);
            normalized = (!zonesArray.isEmpty()) ? joinOrDash(",", normalizeZones(zonesArray)) : null;
            // joinOrDash returns "-" for an empty list, and that marker is turned back into null
            // so callers see a single "no zones" value.
            if ("-".equals(normalized)) {
                normalized = null;
            }
        } else normalized = null;

        return normalized;
    }

    public static String formatDoubleTwoDecimals(double value) {

        // 2.5 gives "2.50" and 3.0 gives "3"; the separator follows the default locale.
        if (value % 1 == 0) {
            return String.format(Locale.getDefault(), "%.0f", value);
        } else {
            return String.format(Locale.getDefault(), "%.2f", value);
        }
    }

    /**
     * Formats a comma-separated string of zones into a normalized, display-ready format.
     * <p>
     * This method takes a raw zone string (e.g., "P,2,0,3"), splits it into a list,
     * normalizes it according to internal zone ordering rules (e.g., "P", "0", "B", then numeric),
     * and joins the zones back into a comma-separated string.
     * <p>
     * Returns "-" if the input is null, empty, or contains no zones.
     *
     * @param zoneString the raw zone string to format
     * @return a formatted, display-ready zone string (e.g., "P,0,2,3") or "-" if invalid
     */
    public static String formatZonesForDisplay(String zoneString) {
        return (zoneString != null && !zoneString.isEmpty()) ?
                (!splitZones(zoneString).isEmpty()) ? joinOrDash(",", normalizeZones(splitZones(zoneString))) : "-" : "-";
    }

    /**
     * Formats an integer as a string grouped in triplets of digits, separated by dashes.
     * <p>
     * If the number has more than 3 digits, it's zero-padded to form full groups of 3,
     * then inserted with "-" separators using {@link DigitSeparator}.
     * <p>
     * Example:
     * <ul>
     *   <li>123 → "123"</li>
     *   <li>1234 → "001-234"</li>
     *   <li>0 → "000"</li>
     * </ul>
     *
     * @param zoneNumber the integer value to format
     * @return formatted string with grouped digits
     */
    public static String formatGroupedNumber(int zoneNumber) {
        StringBuilder stringBuilder = new StringBuilder();

        // Padding rounds the character count up to a multiple of three, so 12 becomes "012" and
        // 1234567 becomes "001234567". A minus sign counts toward the length, so -12 has three
        // characters and is returned as is.
        String zoneNumberStr = String.valueOf(zoneNumber);
        int length = zoneNumberStr.length();

        if (length == 3) return zoneNumberStr;

        // Vypočítaj požadovanú dĺžku (zaokrúhlená na 3, 6, 9...)
        int targetLength;
        if (length <= 0) {
            targetLength = 3;
        } else {
            targetLength = ((length + 2) / 3) * 3;
        }

        // Pridaj nuly na začiatok
        for (int i = length; i < targetLength; i++) {
            stringBuilder.append("0");
        }
        stringBuilder.append(zoneNumberStr);

        // Rozdeľ na trojice oddelené pomlčkou
        if (length > 3) {
            Splitter splitter = Splitter.fixedLength(3);
            StringBuilder stringBuilder1 = new StringBuilder();
            Iterator<String> iterator = splitter.split(stringBuilder).iterator();
            while (iterator.hasNext()) {
                String i = iterator.next();
                stringBuilder1.append(i);
                stringBuilder1.append("-");
            }
            // The loop adds "-" after every piece, and deleteCharAt removes the final one.
            stringBuilder = stringBuilder1.deleteCharAt(stringBuilder1.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * Enqueues PaymentCardsWorker under a unique name. REPLACE cancels any pending or running work
     * with that name and enqueues this request instead.
     */
    public static void schedulePaymentCardsWorker(ContextWrapper applicationContext) {
        // Nastavenie Constraints (obmedzenia)
        Constraints.Builder constraints = new Constraints.Builder();
        constraints.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
        constraints.setRequiresBatteryNotLow(false);
        constraints.setRequiresCharging(false);
        constraints.setRequiresDeviceIdle(false);
        // This later call overrides the NOT_REQUIRED set above, so the work runs only with a
        // connected network.
        constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        constraints.setRequiresStorageNotLow(false);

        // Vytvorenie OneTimeWorkRequest
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PaymentCardsWorker.class)
                .setConstraints(constraints.build()) // Pridanie obmedzení
                .addTag("cz.pelvedex.praguepublictransport.PaymentCardsWorker")
                .build();

        // Unikátne plánovanie úlohy
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "cz.pelvedex.praguepublictransport.PaymentCardsWorker", // Unikátny identifikátor práce
                ExistingWorkPolicy.REPLACE, // Prepíše existujúcu úlohu, ak už je naplánovaná
                workRequest // Požiadavka na prácu
        );
    }

    public static String getIdentifierExpiryText(Context context, Identifier identifier) {
        String expiryText;
        if (identifier.getValidUntil() != null) {
            @SuppressLint("StringFormatMatches")
            Date expiryDate = identifier.getValidUntil();
            // The identifier type must be non-null here, since a switch on a null String throws,
            // and matching is case-sensitive, unlike getIdentifierIcon. For mastercard, visa and
            // bpk the date moves to the last day of its month in the device time zone, with the
            // time of day unchanged. A 1st in a 30-day month becomes the 30th.
            switch (identifier.getType()) {
                case "mastercard":
                case "visa":
                case "bpk":
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(expiryDate);
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)); // Posledný deň mesiaca
                    expiryDate = calendar.getTime();
                    break;
                default:
                    break;
            }
            expiryText = PragueDateUtilsKt.formatDate(expiryDate, context.getString(StringRes.passes_identifier_header_expiration_format), "?");
        } else {
            expiryText = "?";
        }
        return expiryText;
    }

    /**
     * Vykoná operáciu XOR medzi dvoma poľami bajtov.
     *
     * @param left  Prvé pole.
     * @param right Druhé pole.
     * @return Nové 16-bajtové pole výsledkov XOR operácie.
     * Ak je jedno pole kratšie, zvyšok sa doplní bajtmi z dlhšieho poľa.
     */
    public static byte[] xorBytes(byte[] left, byte[] right) {
        // The result is always 16 bytes, whatever the input lengths. The first min(16,
        // left.length, right.length) bytes are XORed. Past that, bytes come from whichever array
        // is longer, and positions neither array reaches stay 0. For a 10-byte left and a 32-byte
        // SHA-256 right, bytes 0–9 are XORed and bytes 10–15 are copied from right. Neither array
        // may be null.
        byte[] xorBytes = new byte[16]; // Fixne 16 bajtov
        int minLength = Math.min(16, Math.min(left.length, right.length));
        int limit = 0;

        // XOR operácia
        for (int i = 0; i < minLength; i++) {
            xorBytes[i] = (byte) (left[i] ^ right[i]);
        }

        if (minLength < 16) {
            if (left.length > minLength) {
                limit = left.length >= 16 ? 16 : left.length;
            }

            // Skopíruj bajty z ľavého poľa (pokiaľ sú k dispozícii)
            for (int i = minLength; i < limit; i++) {
                xorBytes[i] = left[i];
            }

            // When minLength < 16 it equals the shorter length, so at most one array is longer
            // than minLength. The left copy and the right copy therefore never both write.
            limit = 16;
            // Skopíruj bajty z pravého poľa (pokiaľ sú k dispozícii)
            if (right.length > minLength) {
                if (right.length < 16) {
                    limit = right.length;
                }
                for (int i = minLength; i < limit; i++) {
                    xorBytes[i] = right[i];
                }
            }
        }

        return xorBytes;
    }

    /**
     * Generates a signed PTS code based on a secret key and time, and appends
     * it to the provided code.
     *
     * @param code      Base code to which the signature should be appended.
     * @param secretKey Secret key used for signing.
     * @return Original code with appended "X-PTS:" signature, or null if the code is empty.
     */
    public static String signPassCode(String code, long currentTime, String secretKey) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        String signature = null;
        StringBuilder stringBuilder = new StringBuilder();

// Process the secret key and sign only if it's valid
        if (!TextUtils.isEmpty(secretKey)) {
            // This uses the same 30-unit slot and "MOS<slot>MOS" hash as generateRviCode, so both
            // codes change together at each slot boundary.
            long timeSlot = currentTime / 30;
            // Generate a time-sensitive hash changing every 30 seconds
            String concatStr = String.format(Locale.UK, "MOS%dMOS", timeSlot);
            byte[] currentTimeSHA256 = sha256Bytes(concatStr);

            // Decode the pass key
            byte[] piderPassTokenBytes = BaseEncoding.base16().decode(secretKey.toUpperCase());

            byte[] xorBytes = xorBytes(piderPassTokenBytes, currentTimeSHA256);

            Object[] params = {currentTime};
            AppLogger.logger.log("Unix time stamp: %d", params);
            // Only the first four characters of the encoded 16-byte value go into the code. This
            // method encodes with BaseEncoding.a, while generateRviCode uses BaseEncoding.b.
            signature = BaseEncoding.base64().encode(xorBytes);

            // Append the signature if it is long enough
            if (signature.length() >= 4) {
                stringBuilder.append("X-PTS:").append(signature.substring(0, 4)).append("*");
            }

        }
        // With an empty secretKey the builder stays empty. An existing "X-PTS:" part is then
        // replaced by nothing, and a code without one is passed to TransitionHelper.concat with an
        // empty builder.
        String outStr = null;
        // Append the signature to the original code
        if (code.contains("X-PTS:")) {
            // Replacing "X-PTS.*" drops the old signature and anything after it on the same line.
            // Signing an already signed code therefore gives one fresh signature, not two.
            outStr = code.replaceAll("X-PTS.*", stringBuilder.toString());
        } else {
            outStr = TransitionHelper.concat(code, stringBuilder);
        }


        return outStr;
    }

    @DrawableRes
    public static int getIdentifierIcon(String type, boolean isThisDevice) {
        @DrawableRes int iconResId = DrawableResources2.ic_identifier_unknown;
        if (type != null) {
            // The type is lower-cased first, so "VISA" matches "visa". bpk shares the mastercard
            // icon, and mobapp differs only by isThisDevice.
            switch (type.toLowerCase()) {
                case "litacka":
                    iconResId = DrawableResources2.ic_identifier_pid;
                    break;
                case "inkarta":
                    iconResId = DrawableResources2.ic_identifier_inkarta;
                    break;
                case "mobapp":
                    if (isThisDevice)
                        iconResId = DrawableResources2.ic_identifier_mobapp_this;
                    else iconResId = DrawableResources2.ic_identifier_mobapp;
                    break;
                case "visa":
                    iconResId = DrawableResources2.ic_identifier_visa;
                    break;
                case "mastercard":
                case "bpk":
                    iconResId = DrawableResources2.ic_identifier_mastercard;
                    break;
            }
        }

        return iconResId;
    }

    @androidx.annotation.StringRes
    public static int getIdentifierTypeName(String type, boolean isThisDevice) {
        @androidx.annotation.StringRes
        int typeNameResId = StringRes.identifier_type_unknown;

        if (type != null) {
            switch (type.toLowerCase()) {
                case "mobapp":
                    if (isThisDevice)
                        typeNameResId = StringRes.identifier_type_this_device;
                    else typeNameResId = StringRes.identifier_type_mobapp;
                    break;
                case "litacka":
                    typeNameResId = StringRes.identifier_type_litacka;
                    break;
                case "inkarta":
                    typeNameResId = StringRes.identifier_type_inkarta;
                    break;
                case "mastercard":
                case "bpk":
                    typeNameResId = StringRes.identifier_type_mastercard;
                    break;
                case "visa":
                    typeNameResId = StringRes.identifier_type_visa;
                    break;

            }
        }
        return typeNameResId;
    }

    /**
     * Returns the next minute boundary time after the current server time,
     * adjusted by ticket activation protection delay.
     * <p>
     * If the current time has seconds > 0, advances to the start of the next minute.
     *
     * @return DateTime representing the next minute or current minute with zero seconds.
     */
    public static DateTime getNextMinuteTime() {
        DateTime resultTime;
        // The server time plus the protection delay is rounded up to a whole minute. 10:00:15.700
        // plus 120 s gives 10:02:15, which is returned as 10:03:00. 10:00:00.400 plus 120 s gives
        // 10:02:00, which stays. Returns null without ServerTime.
        long delay = TicketUtils.getTicketActivationProtectionMillis();

        if (ServerClock.instance != null) {
            long currentServerTime = ServerClock.instance.getServerTime().getTime();

            // Vypočítaj nový čas: aktuálny serverový čas + delay
            long futureServerMillis = currentServerTime + delay;

            // Konvertuj na DateTime v časovej zóne Europe/Prague, odstráň milisekundy
            DateTime futureServerTime = new DateTime(futureServerMillis, DateTimeZone.forID("Europe/Prague"))
                    .withMillisOfSecond(0); // Odstráň milisekundy

            // Ak sekundy sú > 0, nastav na začiatok nasledujúcej minúty
            if (futureServerTime.getSecondOfMinute() > 0) {
                resultTime = futureServerTime.plusMinutes(1).withSecondOfMinute(0);
            } else {
                resultTime = futureServerTime; // Nechaj čas ako je (minúta sa bude úplne začínať odznova)
            }

            return resultTime;
        } else {
            Logger2.logWarning("ServerTime not initialized. Call init(context) first.");
            return null;

        }
    }

    /**
     * Counts the number of valid passes based on the given server time.
     * <p>
     * A pass is considered valid if its {@code validUntil} date is later than the {@code serverTime}.
     * </p>
     *
     * @param passes     A list of passes to be validated. Can be {@code null} or empty.
     * @param serverTime The reference date used to determine validity.
     * @return The number of valid passes. Returns 0 if the list is {@code null} or empty.
     */
    public static int countValidPasses(List<Pass> passes, Date serverTime) {
        int count = 0;

        if (passes == null || passes.isEmpty()) return count;

        for (Pass pass : passes) {
            Date validUntil = pass.getValidUntil();
            // Only validUntil is checked, so passes that have not started yet also count. A pass
            // ending exactly at serverTime does not count.
            if (validUntil != null && serverTime.before(validUntil)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Formats the given pass duration in minutes into a human-readable string,
     * using years, months, or days depending on the duration.
     *
     * @param context The context used to access resources.
     * @param minutes The total duration in minutes.
     * @return A formatted string representing the duration (e.g., "2 months").
     */
    public static String formatPassDuration(Context context, float minutes) {
        if (minutes >= 0) {

            // Days round up, months round half up from days / 30, and years are the floor of
            // months / 12. 525,600 minutes is 365 days, which is 12 months or 1 year. 21,600
            // minutes is 15 days, and round(0.5) gives 1 month. 20,160 minutes is 14 days and
            // stays as days.
            double days = Math.ceil(minutes / 1440f);
            double months = Math.round(days / 30);
            double years = Math.floor(months / 12);

            if (years >= 1) {
                return getQuantityStringWithCount(context, PluralResources.pass_years_duration, (int) years);
            }
            if (months >= 1) {
                return getQuantityStringWithCount(context, PluralResources.pass_months_duration, (int) months);
            }
            return getQuantityStringWithCount(context, PluralResources.product_days_duration, (int) days);
        }
        return context.getString(StringRes.product_type_unknown);
    }

    /**
     * Calculates the numeric part of the pass duration based on the total minutes.
     * <p>
     * Returns a formatted string representing the duration in years, months or days,
     * or returns "?" if the duration is negative.
     *
     * @param minutes      Total duration in minutes.
     * @return Formatted numeric string representing the pass duration,
     * or "?" if the duration is invalid.
     */
    public static String formatPassDurationNumber(float minutes) {
        if (minutes >= 0) {
            // The rounding is the same as in formatPassDuration, so the number matches its unit.
            // The values are whole, so no decimals are printed.
            double days = Math.ceil(minutes / 1440f);
            double months = Math.round(days / 30);
            double years = Math.floor(months / 12);

            if (years >= 1) {
                return formatNumberOneDecimal(years);
            }
            if (months >= 1) {
                return formatNumberOneDecimal(months);
            }
            return formatNumberOneDecimal(days);
        }

// default/unknown → vráť ?
        return "?";
    }


    public static String getPassZoneLabel(Context context, Pass pass) {
        if (isSingleZonePass(pass))
            return context.getString(StringRes.product_zone_prague);
        else if (countZones(pass.getDisplayableZones()) > 0) {
            return TicketUtils.getQuantityStringWithCount(context, PluralResources.tickets_zone_activation_title, countZones(pass.getDisplayableZones()));
        }
        return context.getString(StringRes.product_type_unknown);
    }

    /**
     * Determines the zone display string based on the pass's displayable zones.
     *
     * @param context Context for resource access.
     * @param pass    Pass to evaluate.
     * @return "P" for single zone or number of zones as a string, otherwise "?".
     */
    public static String getPassZoneCount(Context context, Pass pass) {
        if (isSingleZonePass(pass))
            return context.getString(StringRes.product_zone_p);
        else if (countZones(pass.getDisplayableZones()) > 0) {
            return String.valueOf(countZones(pass.getDisplayableZones()));
        }
        return "?";
    }

    /**
     * Returns the number of zones based on a comma-separated string.
     * Special case: if "P" is present, the configured zone count is added.
     *
     * @param zonesString comma-separated string of zone names
     * @return number of zones, or 0 if input is null/empty
     */
    // TODO refaktoring
    public static int countZones(String zonesString) {
        int result = 0;
        if (!TextUtils.isEmpty(zonesString)) {
            // contains("P") is a substring test, so "Praha" also triggers it. The "P" entry is
            // counted again by the split: "P,1,2" with zoneCount 2 gives 2 + 3 = 5.
            if (zonesString.contains("P")) result += PublicTransportConfig.getInstance().zoneCount;
            // split drops trailing empty parts but counts inner ones, so "1,,2" counts 3 and
            // "1,2," counts 2.
            result += zonesString.split(",").length;
        }
        return result;
    }

    // endregion

    public static String getQuantityStringWithCount(Context context, int pluralResId, int count) {
        return context.getResources().getQuantityString(pluralResId, count);
    }

    public static String getQuantityStringWithValue(Context context, int pluralResId, int value) {
        // The same number picks the plural form and fills the placeholder as text.
        return context.getResources().getQuantityString(pluralResId, value, String.valueOf(value));
    }
}
