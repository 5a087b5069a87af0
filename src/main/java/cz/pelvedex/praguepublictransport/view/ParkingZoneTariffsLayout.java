/*
 * Fills two tables with parking price tariffs, one for working days and one for holidays. Each
 * comes from a map that keys a list of day numbers to the tariffs valid on those days. setData
 * clears both tables and hands each non-empty map to addTariffGroups, which turns each key into
 * one or more day labels by merging consecutive day numbers into ranges. addTariffRows then
 * inflates one row per tariff under each label. The holiday title, scroll and table are shown or
 * hidden together.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.List;
import java.util.TreeMap;

import unnamed.LayoutRes;
import unnamed.ViewIds;
import unnamed.StringRes;
import unnamed.ParkingViewUtils;
import unnamed.TimeFormatter;

public class ParkingZoneTariffsLayout extends FrameLayout {

    //==== Views
    public TableLayout hoursTable;
    public TextView holidayTitle;
    public HorizontalScrollView holidayScroll;
    public TableLayout holidayTable;

    public ParkingZoneTariffsLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ParkingZoneTariffsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ParkingZoneTariffsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor, inflating into this frame and binding the tables that setData
     * fills.
     */
    public final void initViews(Context context){
        inflate(context, LayoutRes.layout_parking_zone_tariffs, this);
        hoursTable = findViewById(ViewIds.tb_hours);
        holidayTitle = findViewById(ViewIds.tv_holiday_hours_title);
        holidayScroll = findViewById(ViewIds.sc_holiday_hours);
        holidayTable = findViewById(ViewIds.tb_holiday_hours);
    }

    public void setData(TreeMap<List<Integer>, List<ParkingPriceTariff>> workingDaysTariffs,
                        TreeMap<List<Integer>, List<ParkingPriceTariff>> holidayDaysTariffs,
                        Integer maxTimePerDay) {

        // Clearing first lets setData be called again without appending duplicate rows. The
        // working-days table is never hidden, so with no data it simply stays empty.
        hoursTable.removeAllViews();
        holidayTable.removeAllViews();

        if (!(workingDaysTariffs == null || workingDaysTariffs.isEmpty())) {
            addTariffGroups(workingDaysTariffs, hoursTable, maxTimePerDay);
        }

        if (!(holidayDaysTariffs == null || holidayDaysTariffs.isEmpty())) {
            holidayTitle.setVisibility(VISIBLE);
            holidayScroll.setVisibility(VISIBLE);
            holidayTable.setVisibility(VISIBLE);
            addTariffGroups(holidayDaysTariffs, holidayTable, maxTimePerDay);
        } else {
            holidayTitle.setVisibility(GONE);
            holidayScroll.setVisibility(GONE);
            holidayTable.setVisibility(GONE);
        }
    }

    public final void addTariffGroups(TreeMap<List<Integer>, List<ParkingPriceTariff>> tariffs,
                                 TableLayout parent,
                                 Integer maxTimePerDay) {
        List<Integer> days;
        List<ParkingPriceTariff> parkingPriceTariffs;
        // Keys are visited in the map's sort order. Each day list must be non-empty, since its
        // first element is read. It must also be ascending, because any step other than +1 counts
        // as a gap.
        for (int index = 0; index < tariffs.keySet().size(); index++) {
            days = (List<Integer>) tariffs.keySet().toArray()[index];
            parkingPriceTariffs = tariffs.get(days);
            if (parkingPriceTariffs != null) {
                String dayName;
                if (days.size() == 1) {
                    dayName = ParkingViewUtils.getShortDayName(getContext(), days.get(0)) + ":";
                    addTariffRows(parent, parkingPriceTariffs, dayName, maxTimePerDay);
                } else {
                    // Walks the list, splitting it at gaps. For [1, 2, 3, 5] nothing is emitted
                    // until j = 3, where 5 - 3 is both a break and the last step. The range from
                    // day 1 to day 3 is emitted, then the break-and-last case emits day 5 alone.
                    // For [1, 3] the first step is already break and last, giving two single-day
                    // labels.
                    int firstDayPosition = days.get(0);
                    for (int j = 1; j < days.size(); j++) {
                        boolean isLast = j == (days.size() - 1);
                        boolean isBreak = days.get(j) - days.get(j - 1) != 1;
                        if (isBreak || isLast) {
                            // At a break the range ends at the previous day; at the last element
                            // without a break it ends at that element.
                            int lastDayPosition = isBreak ? days.get(j - 1) : days.get(j);
                            if (firstDayPosition != lastDayPosition) {
                                dayName = ParkingViewUtils.getShortDayName(getContext(), firstDayPosition) +
                                        " - " + ParkingViewUtils.getShortDayName(getContext(), lastDayPosition) +
                                        ":";
                            } else {
                                dayName = ParkingViewUtils.getShortDayName(getContext(), firstDayPosition) + ":";
                            }

                            // The next range starts at the day after the gap; when j is last with
                            // no break this value goes unused.
                            firstDayPosition = days.get(j);
                            addTariffRows(parent, parkingPriceTariffs, dayName, maxTimePerDay);
                            if (isBreak && isLast) {
                                dayName = ParkingViewUtils.getShortDayName(getContext(), days.get(j)) + ":";
                                addTariffRows(parent, parkingPriceTariffs, dayName, maxTimePerDay);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one row per tariff in list order, each showing the from-to time and the hourly price
     * inserted into parking_price_hint. Only the first row carries dayName, so a group reads as
     * one label with its time bands below. The daily maximum, when non-null, is repeated on every
     * row.
     */
    public final void addTariffRows(TableLayout table, List<ParkingPriceTariff> tariffs, String dayName, Integer maxTimePerDay) {
        String time;
        int price;
        TableRow tableRow;
        for (ParkingPriceTariff tariff : tariffs) {
            time = tariff.fromTime + " - " + tariff.toTime;
            price = tariff.getHourlyPrice();
            // Inflated without a parent, so the row receives default TableLayout parameters when
            // added below.
            tableRow = (TableRow) inflate(getContext(), LayoutRes.row_parking_zone_tariff, null);
            TextView title = tableRow.findViewById(ViewIds.tv_title);
            TextView hours = tableRow.findViewById(ViewIds.tv_hours);
            TextView pricePerHour = tableRow.findViewById(ViewIds.tv_price);
            TextView maxHours = tableRow.findViewById(ViewIds.tv_max_duration);

            title.setText(dayName);
            dayName = ""; // only the first row of the group shows the day name

            hours.setText(time);
            pricePerHour.setText(getContext().getString(StringRes.parking_price_hint, String.valueOf(price)));
            if (maxTimePerDay != null) {
                maxHours.setVisibility(VISIBLE);
                maxHours.setText(getContext().getString(StringRes.parking_tariff_max_hours_hint, TimeFormatter.formatDurationMinutes(getContext(), maxTimePerDay)));
            } else {
                maxHours.setVisibility(GONE);
            }

            table.addView(tableRow);
        }
    }

}
