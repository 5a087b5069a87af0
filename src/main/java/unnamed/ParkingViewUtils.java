/*
 * Builds the parking screens' Android views and texts from parking data: two-tab opening-hour and
 * tariff tables, a headline saying whether a place is open now or when it next opens or charges,
 * car icon tints, zone colours, map polygon styling and remaining-time strings. The two bind
 * methods split raw entries into weekday and holiday sets and search today, then later days,
 * against the ServerClock time. They group entries by day ranges, build TableLayouts through the
 * row helpers and hand the headline and tables to a ParkingExpandableInfo. Methods that read
 * ServerClock.instance only log a warning and stop when it is unset. Day indices run from 0 for
 * Monday to 6 for Sunday throughout.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariffsSorted;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTariff;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;
import cz.pelvedex.praguepublictransport.workers.ParkingUserWorker;

import java.time.LocalTime;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Every member is static, and the only state is the lazily built dash pattern held in dashPattern.
 */
public final class ParkingViewUtils {

    /**
     * Cache for getDashedPattern, built once from the first caller's dimension resources and
     * returned to all later callers; it is null until that first call.
     */
    public static List<PatternItem> dashPattern;

    /**
     * Matches on the date's yyyy-MM-dd text, so the time of day is ignored; a null or empty list
     * always gives false.
     */
    public static boolean isHoliday(List<String> holidays, Date date) {
        return holidays != null && !holidays.isEmpty() && holidays.contains(PragueDateUtilsKt.formatDate(date, "yyyy-MM-dd", "?"));
    }

    /**
     * True when any tariff in the list passes the MatchingTariffPredicate built from the target;
     * an empty list gives false and a null list throws.
     */
    public static boolean hasMatchingTariff(List<ParkingPriceTariff> allTariffs, ParkingPriceTariff targetTariff) {
        return allTariffs.stream()
                .anyMatch(new MatchingTariffPredicate(targetTariff));
    }

    /**
     * A comparison tariff with the same dayType as the key counts as the same period at once,
     * including when both dayTypes are null. Otherwise the available tariffs that pass
     * TariffPeriodPredicate for the comparison tariff must match the parent list in count, and
     * each of them must pass ParkingTariffFilter over the parents. A count mismatch fails before
     * any filter call.
     */
    public static boolean isSameTariffPeriod(ParkingPriceTariff tariffKey, List<ParkingPriceTariff> availableTariffs, List<ParkingPriceTariff> parentTariffs, ParkingPriceTariff comparisonTariff) {
        if (Objects.equals(comparisonTariff.dayType, tariffKey.dayType)) {
            return true;
        }
        List<ParkingPriceTariff> parentsWithSameTimeframe = availableTariffs.stream().filter(new TariffPeriodPredicate(comparisonTariff)).collect(Collectors.toList());
        return parentsWithSameTimeframe.size() == parentTariffs.size() && parentsWithSameTimeframe.stream().allMatch(new ParkingTariffFilter(parentTariffs));
    }

    /**
     * Integer.MAX_VALUE acts as a marker colour and gets the filled icon tinted car red. A colour
     * equal to the car white resource gets the outline icon with no tint, and any other colour
     * tints the filled icon. Each branch sets both the drawable and the filter, so no tint from an
     * earlier call is left behind.
     */
    public static void setCarIconColor(Context context, ImageView imageView, int color) {
        int white = ContextCompat.getColor(context, ColorResources.car_white);
        if (color == Integer.MAX_VALUE) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources2.ic_car));
            imageView.setColorFilter(ContextCompat.getColor(context, ColorResources.car_red));
        } else if (color == white) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources2.ic_car_outline));
            imageView.clearColorFilter();
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources2.ic_car));
            imageView.setColorFilter(color);
        }
    }

    /**
     * Fills the opening-hour widget with a headline showing the open or next-opening state, plus
     * two tabs holding weekday and holiday tables. Null or empty data hides the widget. The
     * headline comes from today's entries first and then from the following days. When neither
     * yields any text, the whole widget is hidden even though the tables were built.
     */
    public static void bindOpeningHours(Context context, ParkingExpandableInfo parkingExpandableInfo, List<ParkingOpeningHour> originalData, List<String> holidays) {
        if (originalData != null && !originalData.isEmpty()) {
            parkingExpandableInfo.setVisibility(View.VISIBLE);
            // Tab 0 is weekdays and tab 1 is holidays; selectedDayIndex is an index into this
            // list.
            List<String> tabs = List.of(context.getString(StringRes.parking_opening_hour_weekdays_tab),
                    context.getString(StringRes.parking_opening_hour_holidays_tab));

            ArrayList<TableLayout> content = new ArrayList<>();

            ArrayList<ParkingOpeningHour> todayOpeningHours = new ArrayList<>();
            ArrayList<ParkingOpeningHour> restOpeningHours = new ArrayList<>();
            ArrayList<ParkingOpeningHour> workdayOpeningHours = new ArrayList<>();
            ArrayList<ParkingOpeningHour> holidaysOpeningHours = new ArrayList<>();
            int nowDayOfWeek;
            // Starts on the weekdays tab and switches to 1 when today is in the holiday list; the
            // same flag later drives OpenStateFilter.
            int selectedDayIndex = 0;

            // Without a clock instance only a warning is logged. The widget stays visible with
            // whatever it showed before, because it was made visible above.
            ServerClock serverClock = ServerClock.instance;
            if (serverClock != null) {
                Date now = serverClock.now();
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(now);
                // Today's index in the 0 Monday to 6 Sunday scheme, compared with each entry's
                // dayOfWeek.
                nowDayOfWeek = getDayOfWeekIndex(nowCalendar);
                if (isHoliday(holidays, nowCalendar.getTime())) {
                    selectedDayIndex = 1;
                }

                // Keys are lists of day indices, ordered and matched by SubsetListComparator,
                // because TreeMap uses that comparator and not List.equals for lookups. The map is
                // reused for both tabs and cleared before each one.
                TreeMap<List<Integer>, List<ParkingOpeningHour>> groupedHours = new TreeMap<>(new SubsetListComparator());

                // Distribute data into categories for today and other days
                for (ParkingOpeningHour parkingOpeningHour : originalData) {
                    // An entry with no holiday flag applies to both tabs; true sends it only to
                    // holidays and false only to weekdays.
                    if (parkingOpeningHour.isHoliday == null) {
                        holidaysOpeningHours.add(parkingOpeningHour);
                        workdayOpeningHours.add(parkingOpeningHour);
                    } else if (parkingOpeningHour.isHoliday) {
                        holidaysOpeningHours.add(parkingOpeningHour);
                    } else {
                        workdayOpeningHours.add(parkingOpeningHour);
                    }

                    // Entries without a day of week still appear in the tables but never take part
                    // in the headline search.
                    if (parkingOpeningHour.dayOfWeek != null) {
                        if (parkingOpeningHour.dayOfWeek == nowDayOfWeek) {
                            todayOpeningHours.add(parkingOpeningHour);
                        } else {
                            restOpeningHours.add(parkingOpeningHour);
                        }
                    }
                }

                // Colour resource ids stay 0 until a headline is chosen, and they are resolved
                // only when a headline exists.
                SpannableStringBuilder openingHourText = null;
                int nowTextColor = 0;
                int nowBackgroundColor = 0;

                // Walks today's entries in OpeningHourComparator order and stops at the first one
                // that is either open now (success colours, open until its close time) or opens
                // later today (warning colours, opens from its open time). Example at 12:30 with
                // 08:00-12:00 followed by 13:00-18:00: the first entry fails both tests and the
                // second gives opens from 13:00. At exactly an open time neither test passes,
                // because both comparisons are strict.
                if (!todayOpeningHours.isEmpty()) {
                    // Built from Calendar fields in the default time zone and keeps the seconds,
                    // so 08:00:30 already counts as open for an entry that starts at 08:00.
                    LocalTime now2 = LocalTime.of(nowCalendar.get(Calendar.HOUR_OF_DAY), nowCalendar.get(Calendar.MINUTE), nowCalendar.get(Calendar.SECOND));
                    List<ParkingOpeningHour> filteredRest = todayOpeningHours.stream()
                            .filter(new OpenStateFilter(selectedDayIndex != 0))
                            .sorted(new OpeningHourComparator())
                            .collect(Collectors.toList());
                    Iterator<ParkingOpeningHour> responsibleHoursIterator = filteredRest.iterator();
                    while (true) {
                        if (!responsibleHoursIterator.hasNext()) {
                            break;
                        }
                        ParkingOpeningHour todayHour = responsibleHoursIterator.next();
                        if (isWithinInterval(todayHour.openTime, todayHour.closeTime, now2)) {
                            openingHourText = createBoldSpannable(context.getString(StringRes.parking_opening_hour_open_title),
                                    context.getString(StringRes.common_until) + " " + todayHour.closeTime);
                            nowTextColor = ColorResources.text_feedback_success;
                            nowBackgroundColor = ColorResources.background_alpha_feedback_success;
                            break;
                        } else if (opensAfter(todayHour.openTime, todayHour.closeTime, now2)) {
                            openingHourText = createBoldSpannable(context.getString(StringRes.parking_opening_hour_opens_title),
                                    context.getString(StringRes.common_from) + " " + todayHour.openTime);
                            nowTextColor = ColorResources.text_feedback_warning;
                            nowBackgroundColor = ColorResources.background_alpha_feedback_warning;
                            break;
                        }
                    }
                }

                // Runs only when today produced no headline. Each pass moves nowCalendar on by one
                // day, checks that date against the holiday list and keeps the rest entries that
                // DayOpenFilter accepts for that index and flag; the first entry with an open time
                // wins. The loop covers at most the six days from tomorrow up to yesterday's
                // weekday. Example with today Friday (4): it tries 5, 6, 0, 1, 2 and 3, then stops
                // on reaching 4.
                if (!restOpeningHours.isEmpty() && TextUtils.isEmpty(openingHourText)) {
                    int nextDayIndex = nowDayOfWeek + 1;
                    nowTextColor = ColorResources.text_feedback_warning;
                    nowBackgroundColor = ColorResources.background_alpha_feedback_warning;
                    // Sunday (6) wraps to Monday (0), so when today is Sunday the search starts at
                    // index 0 and words it as tomorrow.
                    if (nextDayIndex > 6) {
                        nextDayIndex = 0;
                    }
                    int nowIndex = nextDayIndex;
                    if (nextDayIndex > 6) {
                        nowIndex = 0;
                        nextDayIndex = 0;
                    }

                    while (true) {
                        nowCalendar.add(Calendar.DATE, 1);
                        boolean nextDayIsHoliday = isHoliday(holidays, nowCalendar.getTime());
                        List<ParkingOpeningHour> responsibleHours = restOpeningHours.stream()
                                .filter(new DayOpenFilter(nowIndex, nextDayIsHoliday))
                                .collect(Collectors.toUnmodifiableList());
                        Iterator<ParkingOpeningHour> nextResponsibleHoursIterator = responsibleHours.iterator();
                        while (true) {
                            if (!nextResponsibleHoursIterator.hasNext()) {
                                break;
                            }
                            ParkingOpeningHour nextHour = nextResponsibleHoursIterator.next();
                            if (!TextUtils.isEmpty(nextHour.openTime)) {
                                SpannableStringBuilder nextTabHeader;
                                // Only the first searched day, tomorrow, is worded as tomorrow;
                                // later days use a day name from the switch below.
                                if (nowIndex == nextDayIndex) {
                                    nextTabHeader = createBoldSpannable(context.getString(StringRes.parking_opening_hour_opens_title),
                                            context.getString(StringRes.tomorrow) + " " + context.getString(StringRes.common_from) + " " + nextHour.openTime);
                                } else {
                                    String dayName;
                                    // Uses the same 0 Monday to 6 Sunday mapping as
                                    // getShortDayName, but with the on_*_short string forms,
                                    // placed before the from word.
                                    switch (nowIndex) {
                                        case 0:
                                            dayName = context.getString(StringRes.on_monday_short);
                                            break;
                                        case 1:
                                            dayName = context.getString(StringRes.on_tuesday_short);
                                            break;
                                        case 2:
                                            dayName = context.getString(StringRes.on_wednesday_short);
                                            break;
                                        case 3:
                                            dayName = context.getString(StringRes.on_thursday_short);
                                            break;
                                        case 4:
                                            dayName = context.getString(StringRes.on_friday_short);
                                            break;
                                        case 5:
                                            dayName = context.getString(StringRes.on_saturday_short);
                                            break;
                                        case 6:
                                            dayName = context.getString(StringRes.on_sunday_short);
                                            break;
                                        default:
                                            dayName = "";
                                            break;
                                    }
                                    nextTabHeader = createBoldSpannable(context.getString(StringRes.parking_opening_hour_opens_title),
                                            dayName + " " + context.getString(StringRes.common_from) + " " + nextHour.openTime);
                                }
                                openingHourText = nextTabHeader;
                                // After the increment below the index reaches today again, which ends the search
                                nowIndex = nowDayOfWeek - 1;
                                break;
                            }
                        }
                        nowIndex += 1;
                        if (nowIndex > 6) {
                            nowIndex = 0;
                        }
                        // Reaching today's index ends the search whether or not any text was
                        // found.
                        if (nowIndex == nowDayOfWeek) {
                            nowBackgroundColor = ColorResources.background_alpha_feedback_warning;
                            nowTextColor = ColorResources.text_feedback_warning;
                            break;
                        }
                    }
                }
                // groupOpeningHours empties the list it receives, so workdayOpeningHours and
                // holidaysOpeningHours are used up after these calls.
                groupedHours.clear();
                groupOpeningHours(workdayOpeningHours, groupedHours);
                TableLayout weekdaysTable = buildOpeningHoursTable(context, groupedHours);
                // Clearing here is harmless to the weekday table, because its rows were already
                // built from the map.
                groupedHours.clear();
                groupOpeningHours(holidaysOpeningHours, groupedHours);
                TableLayout holidaysTable = buildOpeningHoursTable(context, groupedHours);

                // Tables are attached only together with a headline; without one the widget is
                // hidden.
                if (openingHourText != null) {
                    parkingExpandableInfo.showText(openingHourText,
                            ContextCompat.getColor(context, nowTextColor),
                            ContextCompat.getColor(context, nowBackgroundColor), true);
                    content.add(weekdaysTable);
                    content.add(holidaysTable);
                    parkingExpandableInfo.setTabsData(tabs, content, selectedDayIndex, true);
                } else {
                    parkingExpandableInfo.setVisibility(View.GONE);
                }
            } else {
                Logger2.warn("ServerTime not initialized. Call init(context) first.");
            }
        } else {
            parkingExpandableInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the layout of bindOpeningHours, but for prices. A null tariff hides the widget, and
     * active set to true shows only a free-of-charge row in both tabs with no headline. Otherwise
     * the headline gives the current or next priced interval with its rate hint, and the tabs show
     * grouped weekday and holiday price tables. Unlike the opening-hour widget, the tabs are shown
     * even when no headline is found.
     */
    public static void bindTariffs(Context context, ParkingExpandableInfo parkingExpandableInfo,
                                   ParkingTariff parkingTariff, List<ParkingPriceTariff> originalData,
                                   List<String> holidays) {
        if (parkingTariff == null) {
            parkingExpandableInfo.setVisibility(View.GONE);
            return;
        }
        parkingExpandableInfo.setVisibility(View.VISIBLE);

        List<String> tabs = List.of(context.getString(StringRes.parking_opening_hour_weekdays_tab),
                context.getString(StringRes.parking_opening_hour_holidays_tab));
        ArrayList<TableLayout> content = new ArrayList<>();

        // A missing clock logs a warning and leaves the widget visible but unfilled, since it was
        // made visible above.
        ServerClock serverClock = ServerClock.instance;
        if (serverClock != null) {
            Date now = serverClock.now();
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(now);
            int nowDayOfWeek = getDayOfWeekIndex(nowCalendar);
            int selectedDayIndex = 0;
            // Holiday status is read from the clock time directly; bindOpeningHours passes the
            // Calendar copy of the same instant.
            if (isHoliday(holidays, now)) {
                selectedDayIndex = 1;
            }
            SpannableStringBuilder openingHourText = null;

            TableLayout workdays;
            TableLayout holidaysWeekend;
            // The free-of-charge rows use span 3 to cover the three tariff columns, and showText
            // receives null text and zero colours.
            if (parkingTariff.active != null && parkingTariff.active) {
                LayoutInflater inflater = LayoutInflater.from(context);
                workdays = new TableLayout(context);
                holidaysWeekend = new TableLayout(context);

                addTextRow(inflater, workdays, context.getString(StringRes.parking_opening_hour_free_of_charge_title), 3);
                addTextRow(inflater, holidaysWeekend, context.getString(StringRes.parking_opening_hour_free_of_charge_title), 3);
                parkingExpandableInfo.showText(null, 0, 0, true);
            } else {
                // Splits the raw tariffs against the current time into dayTypeTariffs,
                // otherDayTariffs, and the workday and holiday lists that feed the tables.
                ParkingPriceTariffsSorted tariffsSorted = new ParkingPriceTariffsSorted(originalData, now);

                if (tariffsSorted.dayTypeTariffs != null && !tariffsSorted.dayTypeTariffs.isEmpty()) {
                    LocalTime now2 = LocalTime.of(nowCalendar.get(Calendar.HOUR_OF_DAY), nowCalendar.get(Calendar.MINUTE), nowCalendar.get(Calendar.SECOND));

                    // Keeps the tariffs that pass ParkingTariffFlagFilter for today's holiday
                    // flag, in the order the sorted object gives them.
                    List<ParkingPriceTariff> filteredList = tariffsSorted.dayTypeTariffs.stream()
                            .filter(new ParkingTariffFlagFilter(selectedDayIndex != 0))
                            .collect(Collectors.toList());

                    // The first tariff in effect now gives until its end time; failing that, the
                    // first one starting later today gives from its start time.
                    // createBoldSpannable bolds its second argument, so here the rate hint is bold
                    // and the time is plain. Example: an 08:00-18:00 tariff checked at 09:00 gives
                    // until 18:00 followed by the bold rate hint.
                    for (ParkingPriceTariff todayTariff : filteredList) {
                        if (isWithinInterval(todayTariff.fromTime, todayTariff.toTime, now2)) {
                            openingHourText = createBoldSpannable(StringFormat.concat(context.getString(StringRes.common_until), " ", todayTariff.toTime),
                                    formatRateHint(context, todayTariff.price, todayTariff.durationSeconds));
                            break;
                        } else if (opensAfter(todayTariff.fromTime, todayTariff.toTime, now2)) {
                            openingHourText = createBoldSpannable(StringFormat.concat(context.getString(StringRes.common_from), " ", todayTariff.fromTime),
                                    formatRateHint(context, todayTariff.price, todayTariff.durationSeconds));
                            break;
                        }
                    }
                }

                // Searches forward day by day through the other days' tariffs and stops at the
                // first tariff with a start time. The first day is worded as tomorrow and later
                // days use getShortDayName. The word order here is from, then the day, then the
                // time.
                if (tariffsSorted.otherDayTariffs != null && !tariffsSorted.otherDayTariffs.isEmpty() && TextUtils.isEmpty(openingHourText)) {

                    int nextDayIndex = nowDayOfWeek + 1;
                    if (nextDayIndex > 6) {
                        nextDayIndex = 0;
                    }
                    int i = nextDayIndex;
                    // A do-while loop, so tomorrow is always checked; the condition ends the loop
                    // once i returns to today's index. With today Sunday (6) it starts at 0 and
                    // stops after checking 0 to 5.
                    do {
                        nowCalendar.add(Calendar.DATE, 1);
                        boolean nextDayIsHoliday = isHoliday(holidays, nowCalendar.getTime());
                        List<ParkingPriceTariff> responsibleTariffs = tariffsSorted.otherDayTariffs.stream()
                                .filter(new ParkingTariffPredicate(i, nextDayIsHoliday))
                                .collect(Collectors.toUnmodifiableList());

                        for (ParkingPriceTariff closest : responsibleTariffs) {
                            if (!TextUtils.isEmpty(closest.fromTime)) {
                                if (i == nextDayIndex) {
                                    openingHourText = createBoldSpannable(context.getString(StringRes.common_from) + " " + context.getString(StringRes.tomorrow) + " " + closest.fromTime,
                                            formatRateHint(context, closest.price, closest.durationSeconds));
                                } else {
                                    openingHourText = createBoldSpannable(context.getString(StringRes.common_from) + " " + getShortDayName(context, i) + " " + closest.fromTime,
                                            formatRateHint(context, closest.price, closest.durationSeconds));
                                }
                                // After the increment below the index reaches today again, which ends the search
                                i = nowDayOfWeek - 1;
                                break;
                            }
                        }

                        i += 1;
                        if (i > 6) {
                            i = 0;
                        }
                    } while (i != nowDayOfWeek);
                }
                // The tariff's description is passed as the table's link url, while code and
                // durationMinutes drive the special link and the per-row maximum-duration hint.
                workdays = buildTariffTable(context, ParkingPriceTariffsSorted.groupTariffs(tariffsSorted.workdayTariffs), parkingTariff.code, parkingTariff.description, parkingTariff.durationMinutes);
                holidaysWeekend = buildTariffTable(context, ParkingPriceTariffsSorted.groupTariffs(tariffsSorted.holidayTariffs), parkingTariff.code, parkingTariff.description, parkingTariff.durationMinutes);
                // Headline colours here are fixed neutral ones; the state is not colour-coded as
                // it is for opening hours.
                parkingExpandableInfo.showText(openingHourText, ContextCompat.getColor(context, ColorResources.text_neutral_primary),
                        ContextCompat.getColor(context, ColorResources.interactive_neutral_normal), true);
            }
            content.add(workdays);
            content.add(holidaysWeekend);
            parkingExpandableInfo.setTabsData(tabs, content, selectedDayIndex, true);

        } else {
            Logger2.warn("ServerTime not initialized. Call init(context) first.");
        }
    }

    /**
     * True when both times are later than checkTime, meaning the interval starts after that time
     * on the same day. Empty or null strings give false, and strings LocalTime.parse cannot read
     * throw DateTimeParseException. Example: 08:00-18:00 gives true at 07:30 and false at 08:00.
     */
    public static boolean opensAfter(String openFrom, String openTo, LocalTime checkTime) {
        if (!TextUtils.isEmpty(openFrom) && !TextUtils.isEmpty(openTo)) {
            LocalTime openTimeParsed = LocalTime.parse(openFrom);
            LocalTime closeTimeParsed = LocalTime.parse(openTo);
            // A close time of 00:00 is treated as end of day. Example: for 20:00-00:00 checked at
            // 19:00, the close becomes LocalTime.MAX, which is after 19:00, so the result is true
            // rather than false.
            if (closeTimeParsed == LocalTime.MIDNIGHT) {
                closeTimeParsed = LocalTime.MAX;
            }

            return openTimeParsed.isAfter(checkTime) && closeTimeParsed.isAfter(checkTime);
        } else {
            return false;
        }
    }

    /**
     * Adds a centred, accent-coloured row spanning 3 columns. A click listener is attached only
     * when url is non-empty, otherwise the row is plain text. The cast requires tv_text to be a
     * direct child of a TableRow in row_simple_text.
     */
    public static void addLinkRow(Context context, LayoutInflater layoutInflater, TableLayout table, String text, String url) {
        TableRow linkRow = (TableRow) layoutInflater.inflate(LayoutRes.row_simple_text, null);
        TextView textView = linkRow.findViewById(ViewIds.tv_text);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, ColorResources.interactive_accent_primary_normal));
        textView.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params = (TableRow.LayoutParams) textView.getLayoutParams();
        params.span = 3;
        if (!TextUtils.isEmpty(url)) {
            linkRow.setOnClickListener(new LinkClickListener(2, context, url));
        }
        table.addView(linkRow);
    }

    /**
     * Span sets how many columns the separator covers: 2 in the opening-hours table and 3 in the
     * tariff table.
     */
    public static void addDividerRow(LayoutInflater layoutInflater, TableLayout table, int span) {
        TableRow dividerRow = (TableRow) layoutInflater.inflate(LayoutRes.row_divider, null);
        View divider = dividerRow.findViewById(ViewIds.separator);
        TableRow.LayoutParams dividerParams = (TableRow.LayoutParams) divider.getLayoutParams();
        dividerParams.span = span;
        table.addView(dividerRow);
    }

    /**
     * The text spans the given number of columns; callers pass 2 for opening-hour tables and 3 for
     * tariff tables.
     */
    public static void addTextRow(LayoutInflater layoutInflater, TableLayout table, String text, int span) {
        TableRow textRow = (TableRow) layoutInflater.inflate(LayoutRes.row_simple_text, null);
        TextView textView = textRow.findViewById(ViewIds.tv_text);
        textView.setText(text);
        TableRow.LayoutParams params = (TableRow.LayoutParams) textView.getLayoutParams();
        params.span = span;
        table.addView(textRow);
    }

    /**
     * Strict at both ends, so exactly the open or close time gives false. Example: 08:00-18:00
     * gives true at 12:00 and false at 08:00 and at 18:00. A 00:00 close is moved to end of day,
     * so 22:00-00:00 includes 23:30. Empty strings give false.
     */
    public static boolean isWithinInterval(String openFrom, String openTo, LocalTime checkTime) {
        if (!TextUtils.isEmpty(openFrom) && !TextUtils.isEmpty(openTo)) {
            LocalTime openTimeParsed = LocalTime.parse(openFrom);
            LocalTime closeTimeParsed = LocalTime.parse(openTo);
            if (closeTimeParsed == LocalTime.MIDNIGHT) {
                closeTimeParsed = LocalTime.MAX;
            }

            return checkTime.isAfter(openTimeParsed) && checkTime.isBefore(closeTimeParsed);
        } else {
            return false;
        }
    }

    /**
     * Orders two time strings, with an empty value sorting after a non-empty one and two empty
     * values equal. Example: "08:00" against "" gives -1, and "09:00" against "08:30" gives 1.
     * Non-empty strings must parse as LocalTime, otherwise an exception is thrown.
     */
    public static int compareTimes(String openFrom, String openTo) {
        if (TextUtils.isEmpty(openFrom) && TextUtils.isEmpty(openTo)) {
            return 0;
        } else if (!TextUtils.isEmpty(openFrom) && TextUtils.isEmpty(openTo)) {
            return -1;
        } else if (TextUtils.isEmpty(openFrom) && !TextUtils.isEmpty(openTo)) {
            return 1;
        } else {
            LocalTime lt1 = LocalTime.parse(openFrom);
            LocalTime lt2 = LocalTime.parse(openTo);
            if (lt1.equals(lt2)) {
                return 0;
            }
            return lt1.isBefore(lt2) ? -1 : 1;
        }
    }

    /**
     * Zero sorts before any non-zero value: (0, 5) gives -1 and (5, 0) gives 1. Other unequal
     * values compare numerically and equal values give 0. A null first argument throws.
     */
    public static int compareZeroLast(Integer at1, Integer at2) {
        if (!at1.equals(at2)) {
            if (at1 == 0) {
                return -1;
            } else if (at2 == 0) {
                return 1;
            } else {
                return Integer.compare(at1, at2);
            }
        }
        return 0;
    }

    /**
     * Adds one row per entry that has both times; only the first row of a day-range group shows
     * the range label, and later rows leave it blank. Divider rows separate groups. When any group
     * has a paid hour according to PaidOpeningHourPredicate, a divider and a parking-meter note
     * close the table. A table with no children gets a not-available row.
     */
    public static TableLayout buildOpeningHoursTable(Context context, TreeMap<List<Integer>, List<ParkingOpeningHour>> groupedHours) {
        boolean hasAtLeastOnePaidParkingHour = false;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        TableLayout table = new TableLayout(context);

        // j counts processed groups so the divider is skipped after the last one; a group whose
        // list is null is skipped before j is incremented.
        int j = 0;
        int totalValues = groupedHours.keySet().size();
        for (List<Integer> key : groupedHours.keySet()) {
            List<ParkingOpeningHour> parkingOpeningHours = groupedHours.get(key);
            if (parkingOpeningHours == null) {
                continue;
            }
            boolean isPaidParkingHour = parkingOpeningHours.stream().anyMatch(new PaidOpeningHourPredicate());
            String daysRange = formatDayRange(context, key);

            for (ParkingOpeningHour parkingOpeningHour : parkingOpeningHours) {
                if (TextUtils.isEmpty(parkingOpeningHour.openTime) || TextUtils.isEmpty(parkingOpeningHour.closeTime)) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(parkingOpeningHour.openTime);
                sb.append("-");
                sb.append(parkingOpeningHour.closeTime);

                // A limit adds an asterisk marker. When sortOrder is set, it is converted from
                // minutes to seconds and shown through the maximum-duration hint.
                if (parkingOpeningHour.limit != null) {
                    sb.append(" *");
                }
                if (parkingOpeningHour.sortOrder != null) {
                    sb.append(" ").append(context.getString(StringRes.find_alternative_parking_max_duration_hint,
                            TimeFormatter.formatDurationMinutes(context, TimeUnit.MINUTES.toSeconds(parkingOpeningHour.sortOrder))));
                }
                String time = sb.toString();

                TableRow row = (TableRow) layoutInflater.inflate(LayoutRes.row_parking_opening_hours, null);
                TextView title = row.findViewById(ViewIds.tv_title);
                TextView subtitle = row.findViewById(ViewIds.tv_hours);
                title.setText(daysRange);
                subtitle.setText(time);

                table.addView(row);
                // Clearing the label makes the following rows of the same group show only their
                // times.
                daysRange = "";
            }
            j++;
            if (j != totalValues) {
                addDividerRow(layoutInflater, table, 2);
            }
            if (!hasAtLeastOnePaidParkingHour && isPaidParkingHour) {
                hasAtLeastOnePaidParkingHour = true;
            }
        }
        if (hasAtLeastOnePaidParkingHour) {
            addDividerRow(layoutInflater, table, 2);
            addTextRow(layoutInflater, table, context.getString(StringRes.parking_opening_hour_use_parking_meter_title), 2);
        }
        // Checked after the paid note is added, so a table whose only rows are that note does not
        // get the not-available row.
        if (table.getChildCount() == 0) {
            addTextRow(layoutInflater, table, context.getString(StringRes.parking_opening_not_available), 2);
        }

        return table;
    }

    /**
     * Builds a three-column price table per day-range group, using the same first-row label and
     * divider scheme as buildOpeningHoursTable. Tariffs lacking a from or to time add no row. Each
     * row shows the interval, an optional maximum-duration hint from durationMin, and a bold rate
     * hint, extended by charge text that depends on whether the neighbouring shown tariffs match
     * this one. A link row ends the table when the code is tsk_v2 or url is non-empty.
     */
    public static TableLayout buildTariffTable(Context context, TreeMap<List<Integer>, List<ParkingPriceTariff>> groupedTariffs, String parkingCode, String url, Integer durationMin) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        TableLayout table = new TableLayout(context);

        int j = 0;
        int totalValues = groupedTariffs.keySet().size();

        for (List<Integer> key : groupedTariffs.keySet()) {
            List<ParkingPriceTariff> parkingTariffsList = groupedTariffs.get(key);
            if (parkingTariffsList != null) {
                String daysRange = formatDayRange(context, key);
                // parkingTariff holds the last row actually shown in this group and starts as null
                // for each group, so matching never crosses a group boundary.
                int k = parkingTariffsList.size();
                int i = 0;
                ParkingPriceTariff parkingTariff = null;
                while (i < k) {
                    ParkingPriceTariff nextTariff = null;
                    ParkingPriceTariff parkingTariff2 = parkingTariffsList.get(i);
                    // Looks ahead from i2 for the next tariff with both times set, skipping
                    // incomplete ones, so an incomplete entry does not break a run of matching
                    // tariffs.
                    int i2 = i + 1;
                    if (i2 < k) {
                        int nextInd = i2;
                        while (true) {
                            if (nextInd >= k) {
                                break;
                            }
                            ParkingPriceTariff parkingTariff3 = parkingTariffsList.get(nextInd);
                            if (TextUtils.isEmpty(parkingTariff3.fromTime) || TextUtils.isEmpty(parkingTariff3.toTime)) {
                                nextInd++;
                            } else {
                                nextTariff = parkingTariff3;
                                break;
                            }
                        }
                    }

                    // An incomplete tariff adds no row and leaves parkingTariff unchanged.
                    if (TextUtils.isEmpty(parkingTariff2.fromTime) || TextUtils.isEmpty(parkingTariff2.toTime)) {
                        i = i2;
                    } else {
                        StringBuilder hoursStringBuilder = new StringBuilder();
                        SpannableStringBuilder priceStringBuilder = new SpannableStringBuilder();

                        hoursStringBuilder.append(parkingTariff2.fromTime);
                        hoursStringBuilder.append("-");
                        hoursStringBuilder.append(parkingTariff2.toTime);

                        if (durationMin != null && durationMin > 0) {
                            hoursStringBuilder.append(" ").append(context.getString(StringRes.find_alternative_parking_max_duration_hint, TimeFormatter.formatDurationMinutes(context, durationMin)));
                        }

                        priceStringBuilder.append(formatRateHint(context, parkingTariff2.price, parkingTariff2.durationSeconds));
                        // The whole rate hint is bold, but charge text appended later stays plain,
                        // because the span is exclusive at its end.
                        priceStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String chargeText = null;

                        // Whether the previous and the next shown tariff match this one
                        boolean hasAnotherMatchingTariffBefore = parkingTariff != null && parkingTariff.matchesTariff(parkingTariff2, false);
                        boolean hasAnotherMatchingTariffLater = nextTariff != null && nextTariff.matchesTariff(parkingTariff2, false);

                        // Calculate the total parking duration or the remaining parking duration
                        if (parkingTariff2.maxDuration != null && parkingTariff2.durationSeconds != null) {
                            // Total allowed time in seconds: maxDuration 3 with durationSeconds
                            // 3600 gives 10800 and maxDurationHrs 3. The division is done on longs
                            // before rounding, so 5400 seconds gives 1, not 2.
                            long maxDuration = ((parkingTariff2.maxDuration * parkingTariff2.durationSeconds));
                            int maxDurationHrs = Math.round(maxDuration / 3600L);

                            // In a run of three matching rows A, B and C, A has only a later match
                            // and gets the first-x-hours text. B has both matches and gets the
                            // total-duration text with its hours cleared. C has only an earlier
                            // match and gets the remaining-time text with its hours cleared.
                            if (hasAnotherMatchingTariffBefore && hasAnotherMatchingTariffLater) {
                                // Total parking duration
                                int amount = Math.round(maxDuration / 3600L);
                                int resId = PluralResources.parking_charge_other;
                                String tariffsString = TimeFormatter.formatDurationMinutes(context, maxDuration);
                                chargeText = context.getResources().getQuantityString(resId, amount, tariffsString);
                                hoursStringBuilder.setLength(0);
                            } else if (hasAnotherMatchingTariffBefore) {
                                // The remaining parking duration
                                chargeText = context.getString(StringRes.parking_charge_remaining_time);
                                hoursStringBuilder.setLength(0);
                            } else if (hasAnotherMatchingTariffLater) {
                                // Charge hourly rate for the first x hours
                                int resId = PluralResources.parking_charge_first;
                                String hours = TimeFormatter.formatDurationMinutes(context, maxDuration);
                                chargeText = context.getResources().getQuantityString(resId, maxDurationHrs, hours);
                            }
                        } else if (hasAnotherMatchingTariffBefore && !hasAnotherMatchingTariffLater) {
                            // The remaining parking duration if max duration isn't present
                            chargeText = context.getString(StringRes.parking_charge_remaining_time);
                            hoursStringBuilder.setLength(0);
                        }

                        // chargeText stays null when no neighbour matches, and the price cell then
                        // shows only the rate hint.
                        if (!TextUtils.isEmpty(chargeText)) {
                            priceStringBuilder.append(" ").append(chargeText);
                        }
                        String hours = hoursStringBuilder.toString();

                        TableRow row = (TableRow) layoutInflater.inflate(LayoutRes.row_parking_price_tariff, null);
                        TextView titleTextView = row.findViewById(ViewIds.tv_title);
                        TextView hoursTextView = row.findViewById(ViewIds.tv_hours);
                        TextView priceTextView = row.findViewById(ViewIds.tv_price);

                        titleTextView.setText(daysRange);
                        hoursTextView.setText(hours);
                        priceTextView.setText(priceStringBuilder, TextView.BufferType.SPANNABLE);

                        table.addView(row);
                        daysRange = "";
                        // Advancing i only to i2 means the tariff found by the look-ahead is
                        // visited again as the next row.
                        i = i2;
                        parkingTariff = parkingTariff2;
                    }
                }
                // Here j counts only groups with a non-null list.
                j++;
                if (j != totalValues) {
                    addDividerRow(layoutInflater, table, 3);
                }
            }
        }

        if (table.getChildCount() == 0) {
            addTextRow(layoutInflater, table, context.getString(StringRes.parking_pricing_not_available), 3);
        }
        // The tsk_v2 code takes its link text and url from string resources; any other code uses
        // the url argument, which bindTariffs fills from the tariff description. Links are added
        // after the not-available check, so a table can hold both rows.
        if ("tsk_v2".equals(parkingCode)) {
            addLinkRow(context, layoutInflater, table, context.getString(StringRes.parking_more_info_about_pricing), context.getString(StringRes.parking_more_info_about_pricing_url));
            return table;
        } else if (!TextUtils.isEmpty(url)) {
            addLinkRow(context, layoutInflater, table, context.getString(StringRes.parking_more_info_about_pricing_general), url);
            return table;
        } else {
            return table;
        }
    }

    /**
     * Returns the first car accepted by FilterPredicate3 for the id, or null when the list is null
     * or empty, the id is empty, or nothing matches.
     */
    public static Car findCar(String newCarId, List<Car> availableCars) {
        if (availableCars != null && !availableCars.isEmpty() && !TextUtils.isEmpty(newCarId)) {
            return availableCars.stream()
                    .filter(new FilterPredicate3(1, newCarId)).findFirst().orElse(null);
        }
        return null;
    }

    /**
     * Does the same lookup for parking sections through ParkingMatcher, returning null on null or
     * empty input, an empty id or no match.
     */
    public static ParkingSection findParkingSection(String parkingId, List<ParkingSection> parkingSections) {
        if (parkingSections != null && !parkingSections.isEmpty() && !TextUtils.isEmpty(parkingId)) {
            return parkingSections.stream()
                    .filter(new ParkingMatcher(parkingId, 0))
                    .findFirst()
                    .orElse(null);
        }
        return null;
    }

    /**
     * Builds the round background for a car colour. When selected, the outer and inner layers take
     * the colour and the selection ring is black for white, white otherwise. The outline is black
     * for white, white for dark grey or black, and otherwise the colour. Unselected, other colours
     * use a single tinted circle, while white, dark grey and black use the layered circle with the
     * selection layer tinted like the colour and a contrasting outline. Null is returned when the
     * drawable cannot be loaded.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static Drawable getCarBackground(Context context, int color, boolean selected) {
        int white = ContextCompat.getColor(context, ColorResources.car_white);
        int black = ContextCompat.getColor(context, ColorResources.colorAppBlack);
        int grey = ContextCompat.getColor(context, ColorResources.car_grey_dark);

        Drawable drawable = null;
        if (selected) {
            // The cast requires circle_big_selected to be a layer list, and all four layer ids
            // must exist, otherwise the setColorFilter calls throw.
            LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, DrawableResources2.circle_big_selected);
            if (layerDrawable != null) {
                drawable = layerDrawable;
                Drawable outer = layerDrawable.findDrawableByLayerId(ViewIds.outer);
                Drawable outline = layerDrawable.findDrawableByLayerId(ViewIds.outline);
                Drawable selectedLayer = layerDrawable.findDrawableByLayerId(ViewIds.selection);
                Drawable inner = layerDrawable.findDrawableByLayerId(ViewIds.inner);
                outer.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                inner.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                if (white == color) {
                    outline.setColorFilter(black, PorterDuff.Mode.SRC_ATOP);
                    selectedLayer.setColorFilter(black, PorterDuff.Mode.SRC_ATOP);
                } else {
                    selectedLayer.setColorFilter(white, PorterDuff.Mode.SRC_ATOP);
                    if (grey == color || black == color) {
                        outline.setColorFilter(white, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        outline.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        } else if (white != color && grey != color && black != color) {
            Drawable drawable2 = ContextCompat.getDrawable(context, DrawableResources2.circle_big_primary);
            if (drawable2 != null) {
                drawable2.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                drawable = drawable2;
            }
        } else {
            LayerDrawable layerDrawable2 = (LayerDrawable) ContextCompat.getDrawable(context, DrawableResources2.circle_big_selected);
            if (layerDrawable2 != null) {
                drawable = layerDrawable2;
                Drawable outer2 = layerDrawable2.findDrawableByLayerId(ViewIds.outer);
                Drawable outline2 = layerDrawable2.findDrawableByLayerId(ViewIds.outline);
                Drawable selectedLayer2 = layerDrawable2.findDrawableByLayerId(ViewIds.selection);
                Drawable inner2 = layerDrawable2.findDrawableByLayerId(ViewIds.inner);
                outer2.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                inner2.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                selectedLayer2.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                if (white == color) {
                    outline2.setColorFilter(black, PorterDuff.Mode.SRC_ATOP);
                } else {
                    outline2.setColorFilter(white, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        return drawable;
    }

    /**
     * Index 0 is Monday and 6 is Sunday, matching getDayOfWeekIndex; out-of-range indices give an
     * empty string.
     */
    public static String getShortDayName(Context context, int i) {

        switch (i) {
            case 0:
                return PointOfSaleTranslator.translate(context.getString(StringRes.monday_short));
            case 1:
                return PointOfSaleTranslator.translate(context.getString(StringRes.tuesday_short));
            case 2:
                return PointOfSaleTranslator.translate(context.getString(StringRes.wednesday_short));
            case 3:
                return PointOfSaleTranslator.translate(context.getString(StringRes.thursday_short));
            case 4:
                return PointOfSaleTranslator.translate(context.getString(StringRes.friday_short));
            case 5:
                return PointOfSaleTranslator.translate(context.getString(StringRes.saturday_short));
            case 6:
                return PointOfSaleTranslator.translate(context.getString(StringRes.sunday_short));
            default:
                return "";
        }
    }

    /**
     * Maps Calendar's Sunday-first constants to a Monday-first index from 0 to 6; the default
     * branch yields Monday and is not reached for valid Calendar values.
     */
    public static int getDayOfWeekIndex(Calendar calendar) {
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return 1;
            case Calendar.WEDNESDAY:
                return 2;
            case Calendar.THURSDAY:
                return 3;
            case Calendar.FRIDAY:
                return 4;
            case Calendar.SATURDAY:
                return 5;
            case Calendar.SUNDAY:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Expects a non-empty, sorted list. One element gives that day followed by a colon; a run
     * gives first-last followed by a colon. Example [0,1,2,3,4]: nothing is written until j
     * reaches 4, the last item, so the text is Monday's short name, a dash, Friday's short name
     * and a colon. [5,6] gives Saturday-Sunday. An empty list throws on get(0).
     */
    public static String formatDayRange(Context context, List<Integer> daysOfWeek) {
        if (daysOfWeek.size() == 1) {
            return getShortDayName(context, daysOfWeek.get(0)) + ":";
        }

        int rangeStart = daysOfWeek.get(0);
        int j = 1;
        String displayText = "";
        while (j < daysOfWeek.size()) {
            boolean lastItem = j == daysOfWeek.size() - 1;
            // Text is written at a gap between neighbours or at the last element, and rangeStart
            // then moves to the element at j.
            if (daysOfWeek.get(j) - daysOfWeek.get(j - 1) != 1 || lastItem) {
                if (rangeStart != daysOfWeek.get(j)) {
                    int back = j - 1;
                    if (lastItem) {
                        back = j;
                    }
                    displayText = XmssMtUtil.concat4(getShortDayName(context, rangeStart), "-", getShortDayName(context, daysOfWeek.get(back)), ":");
                } else {
                    displayText = getShortDayName(context, rangeStart) + ":";
                }

                rangeStart = daysOfWeek.get(j);

            }
            j++;
        }

        return displayText;
    }

    /**
     * Whole numbers print without decimals and others with two, both in the default locale: 40.0
     * gives "40" and 12.5 gives "12.50", or "12,50" where the comma is the decimal separator.
     */
    public static String formatNumber(float number) {
        if (number % 1 == 0) {
            return String.format(Locale.getDefault(), "%.0f", number);
        }
        return String.format(Locale.getDefault(), "%.2f", number);
    }

    /**
     * For the zone type, known zone names map to their colours and other names to the unknown
     * colour; a null zone falls through to the unknown colour at the end. Park-and-ride and
     * kiss-and-ride get public transport colours. Commercial, customer-only and null types get the
     * tertiary accent, and any other type gets the unknown colour.
     */
    public static int getZoneColorRes(String parkingType, String zone) {
        if ("zone".equals(parkingType)) {
            if (zone != null) {
                switch (zone) {
                    case "blue":
                        return ColorResources.parking_zone_blue;
                    case "orange":
                        return ColorResources.parking_zone_orange;
                    case "violet":
                        return ColorResources.parking_zone_purple;
                    default:
                        return ColorResources.parking_zone_unknown;
                }
            }
        } else if ("park_and_ride".equals(parkingType)) {
            return ColorResources.public_transport_p_plus_r;
        } else if ("kiss_and_ride".equals(parkingType)) {
            return ColorResources.public_transport_k_plus_r;
        } else if ("commercial".equals(parkingType)) {
            return ColorResources.interactive_accent_tertiary_normal;
        } else if ("customer_only".equals(parkingType)) {
            return ColorResources.interactive_accent_tertiary_normal;
        } else {
            if (parkingType == null) {
                return ColorResources.interactive_accent_tertiary_normal;
            }
        }
        return ColorResources.parking_zone_unknown;
    }

    /**
     * Any type other than the two ride types, null included, gets the generic parking icon.
     */
    public static int getParkingMapIcon(String parkingType) {
        if ("park_and_ride".equals(parkingType)) {
            return DrawableResources2.ic_map_park_and_ride;
        } else if ("kiss_and_ride".equals(parkingType)) {
            return DrawableResources2.ic_map_kiss_and_ride;
        } else return DrawableResources2.ic_map_p;
    }

    /**
     * Returns null for a null or empty subtype and for any subtype other than the four listed.
     */
    public static String getAdvancedParkingType(Context context, String placeSubtype) {
        if (!TextUtils.isEmpty(placeSubtype)) {
            String str;
            switch (placeSubtype) {
                case "customer_only":
                    str = context.getString(StringRes.advanced_parking_type_customer_only);
                    break;
                case "commercial":
                    str = context.getString(StringRes.advanced_parking_type_commercial);
                    break;
                case "kiss_and_ride":
                    str = context.getString(StringRes.advanced_parking_type_k_plus_r);
                    break;
                case "park_and_ride":
                    str = context.getString(StringRes.advanced_parking_type_p_plus_r);
                    break;
                default:
                    str = null;
                    break;
            }
            return str;
        }
        return null;
    }

    /**
     * The first call fixes the pattern from that context's dimensions, a dash of padding_small
     * pixels and a gap of padding_tiny pixels. Later calls return the cached list whatever context
     * they pass.
     */
    public static List<PatternItem> getDashedPattern(Context context) {
        List<PatternItem> list;
        List<PatternItem> list2 = dashPattern;
        if (list2 == null) {
            list = Arrays.asList(new Dash(context.getResources().getDimensionPixelSize(DimenIds.padding_small)),
                    new Gap(context.getResources().getDimensionPixelSize(DimenIds.padding_tiny)));
            dashPattern = list;
        } else {
            list = list2;
        }

        return list;
    }

    /**
     * Only the part after type, meaning the space and the description, is bold, because the span
     * starts at type.length(). Example: type Open with description until 18:00 gives Open in
     * normal weight and until 18:00 in bold.
     */
    public static SpannableStringBuilder createBoldSpannable(String type, String description) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(type).append(" ").append(description);
        str.setSpan(new StyleSpan(Typeface.BOLD), type.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }

    /**
     * Returns null for empty or unrecognised types; five structure kinds map to their labels.
     */
    public static String getParkingTypeLabel(Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            case "surface":
                return context.getString(StringRes.parking_type_surface);
            case "underground":
                return context.getString(StringRes.parking_type_underground);
            case "on_street":
                return context.getString(StringRes.parking_type_on_street);
            case "multi_storey":
                return context.getString(StringRes.parking_type_multi_storey);
            case "rooftop":
                return context.getString(StringRes.parking_type_rooftop);
            default:
                return null;
        }
    }

    /**
     * quantity both selects the plural form and fills the placeholder as text: 3 picks the form
     * for 3 and inserts "3".
     */
    public static String getQuantityText(Context context, int resId, int quantity) {
        return context.getResources().getQuantityString(resId, quantity, String.valueOf(quantity));
    }

    /**
     * Stroke and fill use the same colour resource. The fill alpha is 25 out of 255, about ten
     * percent, and the stroke is fully opaque whatever alpha the resource had. The polygon is
     * clickable and drawn with the given stroke pattern.
     */
    public static PolygonOptions createPolygonOptions(Context context, List<LatLng> latLngList,
                                                      List<PatternItem> list, int resId) {
        int strokeColor = ContextCompat.getColor(context, resId);
        int fillColor = ContextCompat.getColor(context, resId);

        int fillColorArgb = Color.argb(25, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor));
        int strokeColorArgb = Color.argb(255, Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor));

        return new PolygonOptions().addAll(latLngList)
                .strokeColor(strokeColorArgb)
                .fillColor(fillColorArgb)
                .strokeWidth(2f)
                .strokePattern(list)
                .clickable(true);
    }

    /**
     * Returns an empty string when price or duration is null. Up to an hour, the price is scaled
     * to an hour and rounded: 10 for 600 seconds gives 60 in the one-hour hint. Longer durations
     * use the multi-hour hint with the price and the duration in hours, so 7200 seconds gives 2.0.
     */
    @NonNull
    public static String formatRateHint(Context context, Float tariffPrice, Integer tariffDurationSeconds) {
        Float hourlyPrice = null;
        if (tariffPrice != null && tariffDurationSeconds != null) {
            if (tariffDurationSeconds <= 3600f) {
                hourlyPrice = (float) Math.round(tariffPrice * (3600f / tariffDurationSeconds));
            } else {
                hourlyPrice = tariffDurationSeconds / 3600f;
            }
        }

        String rateHint = "";
        if ((hourlyPrice != null) && (tariffDurationSeconds != null)) {
            // The same one-hour threshold picks the template: one argument for an hour or less,
            // two arguments above that.
            if (tariffDurationSeconds <= 3600f) {
                rateHint = context.getString(StringRes.parking_price_rate_one_hour_hint, hourlyPrice);
            } else {
                rateHint = context.getString(StringRes.parking_price_rate_multi_hour_hint, tariffPrice, hourlyPrice);
            }
        }
        return rateHint;
    }

    /**
     * Uses a UTC year-month-day-time period and shows only its day, hour, minute and second
     * fields, so 1 month 2 days shows only the days. Days and hours are added when positive;
     * minutes are added only while at most one part is shown, and seconds likewise. Example: 2
     * hours 5 minutes 30 seconds gives hours and minutes, and 45 seconds gives seconds alone. A
     * zero or negative difference gives an empty string.
     */
    public static String formatRemainingTime(Context context, Date from, Date to, boolean shortVersion) {
        Period period = new Period(new DateTime(from, DateTimeZone.UTC), new DateTime(to, DateTimeZone.UTC), PeriodType.yearMonthDayTime());
        int daysDiff = period.getDays();
        int hoursDiff = period.getHours();
        int minutesDiff = period.getMinutes();
        int secondsDiff = period.getSeconds();
        int visiblePartsCount = 0;

        StringBuilder stringBuilder = new StringBuilder();
        String formattedString;
        if (daysDiff > 0) {
            formattedString = getQuantityText(context, PluralResources.parking_ends_at_days, daysDiff);
            stringBuilder.append(formattedString).append(" ");
            visiblePartsCount++;
        }
        if (hoursDiff > 0) {
            if (shortVersion) {
                formattedString = context.getString(StringRes.product_hours_remaining, hoursDiff);
            } else {
                formattedString = getQuantityText(context, PluralResources.parking_ends_at_hours, hoursDiff);
            }
            stringBuilder.append(formattedString).append(" ");
            visiblePartsCount++;
        }
        if (visiblePartsCount <= 1) {
            if (minutesDiff > 0) {
                if (shortVersion) {
                    formattedString = context.getString(StringRes.product_minutes_remaining, minutesDiff);
                } else {
                    formattedString = getQuantityText(context, PluralResources.parking_ends_at_minutes, minutesDiff);
                }
                stringBuilder.append(formattedString).append(" ");
                visiblePartsCount++;
            }
            if (visiblePartsCount <= 1) {
                if (secondsDiff > 0) {
                    if (shortVersion) {
                        formattedString = context.getString(StringRes.product_seconds_remaining, secondsDiff);
                    } else {
                        formattedString = getQuantityText(context, PluralResources.parking_ends_at_seconds, secondsDiff);
                    }
                    stringBuilder.append(formattedString);
                }
            }
        }
        // trim removes the space left after the last appended part.
        return stringBuilder.toString().trim();
    }

    /**
     * Measures from the server clock's current time to until, and returns null when the clock is
     * unset.
     */
    public static String getRemainingTime(Context context, Date until, boolean shortVersion) {
        ServerClock serverClock = ServerClock.instance;
        if (serverClock != null) {
            return formatRemainingTime(context, serverClock.now(), until, shortVersion);
        }
        Logger2.warn("ServerTime not initialized. Call init(context) first.");
        return null;
    }

    /**
     * REPLACE cancels any unfinished work under the same unique name and queues this request
     * instead, so repeated calls leave a single request. The tag is the same string as the unique
     * name.
     */
    public static void scheduleParkingUserWorker(Context context) {
        // The work needs a connected network, with no charging, idle, battery or storage
        // requirement.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ParkingUserWorker.class);
        builder.setConstraints(constraints);
        builder.addTag("cz.pelvedex.praguepublictransport.ParkingUserWorker");
        OneTimeWorkRequest parkingDataWorkRequest = builder.build();
        WorkManager.getInstance(context).enqueueUniqueWork("cz.pelvedex.praguepublictransport.ParkingUserWorker", ExistingWorkPolicy.REPLACE, parkingDataWorkRequest);
    }

    /**
     * Logs an add event when a section is given and a remove event otherwise, before checking
     * whether a stored user exists. With a stored user it rebuilds the favourites, stamps the
     * client time in whole seconds from the server clock and saves. When the clock is unset it
     * returns null after setting the favourites on the loaded object but without saving; it also
     * returns null when no user is stored.
     */
    public static ParkingUser updateFavoriteParking(ParkingSection parkingSection, String parkingId, String parkingType) {
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();

        if (parkingSection != null) {
            AnalyticsLogger.instance.logEvent("parking_add_favorites", AnalyticsLogger.createParkingBundle(parkingId, "zone", parkingType));
        } else {
            AnalyticsLogger.instance.logEvent("parking_remove_favorites", AnalyticsLogger.createParkingBundle(parkingId, "zone", parkingType));
        }
        if (parkingUser != null) {
            List<ParkingSection> favorites = parkingUser.getFavoriteParkingSections();
            List<ParkingSection> newFavorites = new ArrayList<>();

            // A non-null section is appended to the favorites that pass PlaceCodeNotEqualsPredicate. A
            // null section means removal by place code. If the favorites are null or empty, the
            // result is an empty list plus the new section, if there is one.
            if (parkingSection != null) {
                if (favorites != null && !favorites.isEmpty()) {
                    newFavorites = favorites.stream().filter(new PlaceCodeNotEqualsPredicate(parkingId))
                            .collect(Collectors.toList());
                }
                newFavorites.add(parkingSection);
            } else {
                if (favorites != null && !favorites.isEmpty() && parkingId != null) {
                    newFavorites = favorites.stream().filter(new PlaceCodeNotEqualsPredicate(parkingId))
                            .collect(Collectors.toList());
                }
            }
            parkingUser.setFavoriteParkingSections(newFavorites);
            ServerClock serverClock = ServerClock.instance;
            if (serverClock != null) {
                // getTime is in milliseconds, so dividing by 1000 gives whole seconds: 12345678
                // becomes 12345.
                parkingUser.setClientTimestamp(serverClock.now().getTime() / 1000);
                AppPreferences.instance.saveParkingUser(parkingUser);
            } else {
                Logger2.warn("ServerTime not initialized. Call init(context) first.");
                return null;
            }
        }
        return parkingUser;
    }

    /**
     * Empties parkingOpeningHours while filling groupedValues with day-index lists mapped to
     * entries. Each pass takes the first entry, collects the entries OpeningHourPredicate relates
     * to it, and maps them through HourExtractor to a sorted, distinct list of integers. That list
     * is cut at its first gap and related is narrowed with FilterPredicate2 to the kept days. The
     * first entry joins the group under that key unless an entry there hasSameSchedule with it,
     * and all related entries then leave the input.
     */
    public static void groupOpeningHours(ArrayList<ParkingOpeningHour> parkingOpeningHours, TreeMap<List<Integer>, List<ParkingOpeningHour>> groupedValues) {
        while (!parkingOpeningHours.isEmpty()) {
            ParkingOpeningHour item = parkingOpeningHours.get(0);
            List<ParkingOpeningHour> related = parkingOpeningHours.stream()
                    .filter(new OpeningHourPredicate(item))
                    .collect(Collectors.toList());
            List<Integer> relatedDays = related.stream()
                    .map(new HourExtractor())
                    .sorted(new IntegerComparator())
                    .distinct()
                    .collect(Collectors.toList());

            int breakPos = -1;
            for (int i = 0; i < relatedDays.size(); i++) {
                if (i + 1 >= relatedDays.size()) {
                    continue;
                }
                // Example [0,1,2,5,6]: the step from 2 to 5 exceeds 1, so breakPos is 3 and the
                // key becomes [0,1,2]; the days left over are handled in later passes.
                if (relatedDays.get(i + 1) - relatedDays.get(i) > 1) {
                    breakPos = i + 1;
                    break;
                }
            }
            if (breakPos != -1) {
                relatedDays = relatedDays.subList(0, breakPos);
                List<Integer> auxDaysCopy = relatedDays;
                related = related.stream().filter(new FilterPredicate2(0, auxDaysCopy))
                        .collect(Collectors.toList());
            }
            List<ParkingOpeningHour> parkingOpeningHoursList = new ArrayList<>();
            // containsKey and get use SubsetListComparator, so an existing group is found under
            // any key the comparator treats as equal, even when the lists differ.
            if (groupedValues.containsKey(relatedDays)) {
                parkingOpeningHoursList = groupedValues.get(relatedDays);
                if (parkingOpeningHoursList == null) {
                    parkingOpeningHoursList = new ArrayList<>();
                }
            }
            boolean alreadyGrouped = false;
            if (!parkingOpeningHoursList.isEmpty()) {
                for (ParkingOpeningHour groupedHour : parkingOpeningHoursList) {
                    if (groupedHour.hasSameSchedule(item)) {
                        alreadyGrouped = true;
                        break;
                    }
                }
            }
            if (!alreadyGrouped) {
                parkingOpeningHoursList.add(item);
            }
            groupedValues.put(relatedDays, parkingOpeningHoursList);
            // The loop advances only because related contains item, which removeAll then takes out
            // of the list.
            parkingOpeningHours.removeAll(related);
        }
    }
}
