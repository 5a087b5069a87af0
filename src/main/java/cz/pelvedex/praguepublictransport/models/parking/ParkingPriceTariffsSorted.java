/*
 * Splits parking tariffs into holiday/workday lists and current-day/other-day lists, groups
 * tariffs into hour-range buckets, and finds the hourly price in force at a given moment. The
 * constructor fills the four public lists once from the tariffs and date it receives.
 * getCurrentHourlyPrice later reads only holidayTariffs or workdayTariffs, so it sees the tariffs
 * fixed at construction. groupTariffs is static and works on its own copy of the input. It
 * repeatedly takes the first remaining tariff, builds a bucket with the helper predicates and
 * comparators, and removes those tariffs until none are left.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import java.time.LocalTime;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import unnamed.DayTypePredicate;
import unnamed.HourRangePredicate;
import unnamed.IntegerComparator;
import unnamed.KindPredicate;
import unnamed.ListSizeComparator;
import unnamed.MappingFunction;
import unnamed.ParkingViewUtils;
import unnamed.PassComparator;
import unnamed.TariffPredicate;

/**
 * Provides methods for sorting and classifying parking tariffs.
 */
public class ParkingPriceTariffsSorted {

    public final ArrayList<ParkingPriceTariff> dayTypeTariffs = new ArrayList<>();
    public final ArrayList<ParkingPriceTariff> otherDayTariffs = new ArrayList<>();
    public final ArrayList<ParkingPriceTariff> workdayTariffs = new ArrayList<>();
    public final ArrayList<ParkingPriceTariff> holidayTariffs = new ArrayList<>();

    /**
     * A tariff with a null isHoliday counts for both holidays and workdays. The day-type lists are
     * split by whether dayType equals the index ParkingViewUtils computes for currentDate, and
     * tariffs with a null dayType land in neither. A null tariffs list leaves all four lists
     * empty.
     */
    public ParkingPriceTariffsSorted(List<ParkingPriceTariff> tariffs, Date currentDate) {
        Calendar currentDateCalendar = Calendar.getInstance();
        currentDateCalendar.setTime(currentDate);
        
        int currentDayOfWeekIndex = ParkingViewUtils.getDayOfWeekIndex(currentDateCalendar);

        if (tariffs != null) {
            for (ParkingPriceTariff t : tariffs) {
                if (t.isHoliday == null) {
                    holidayTariffs.add(t);
                    workdayTariffs.add(t);
                } else if (t.isHoliday) {
                    holidayTariffs.add(t);
                } else {
                    workdayTariffs.add(t);
                }

                if (t.dayType != null) {
                    if (t.dayType == currentDayOfWeekIndex) {
                        dayTypeTariffs.add(t);
                    } else {
                        otherDayTariffs.add(t);
                    }
                }
            }
        }
    }

    public static TreeMap<List<Integer>, List<ParkingPriceTariff>> groupTariffs(List<ParkingPriceTariff> tariffs) {
        List<ParkingPriceTariff> remainingTariffs = tariffs.stream().collect(Collectors.toList());
        // The TreeMap uses ListSizeComparator for every key lookup. containsKey, get and put
        // therefore treat two keys as equal when that comparator returns 0, not when List.equals
        // holds.
        TreeMap<List<Integer>, List<ParkingPriceTariff>> result = new TreeMap<>(new ListSizeComparator());
        if (remainingTariffs == null) {
            return result;
        }

        // Each pass removes tariffsToRemove from remainingTariffs at its end, and the loop stops
        // only once remainingTariffs is empty.
        while (!remainingTariffs.isEmpty()) {
            ParkingPriceTariff current = remainingTariffs.get(0);

            List<ParkingPriceTariff> sameTypeTariffs = remainingTariffs.stream()
                    .filter(new KindPredicate(1, current))
                    .sorted(new PassComparator(1))
                    .collect(Collectors.toList());

            List<ParkingPriceTariff> tariffsToRemove = remainingTariffs.stream()
                    .filter(new TariffPredicate(current, remainingTariffs, sameTypeTariffs))
                    .collect(Collectors.toList());

            List<Integer> tariffHourRange = (List<Integer>) tariffsToRemove.stream()
                    .map(new MappingFunction(2))
                    .sorted(new IntegerComparator())
                    .distinct()
                    .collect(Collectors.toList());

            int existingIndex = -1;

            // Cut the range at the first gap between non-consecutive hours
            for (int i = 0; i < tariffHourRange.size(); i++) {
                if (i+1 < tariffHourRange.size() && (tariffHourRange.get(i + 1) - tariffHourRange.get(i)) > 1) {
                    existingIndex = i + 1;
                    break;
                }
            }

            if (existingIndex != -1) {
                tariffHourRange = tariffHourRange.subList(0, existingIndex);
                // After the cut, this pass removes only the tariffs that HourRangePredicate
                // accepts for the shortened range. The rest stay for later passes.
                tariffsToRemove = tariffsToRemove.stream()
                        .filter(new HourRangePredicate(tariffHourRange))
                        .collect(Collectors.toList());
            }

            List<ParkingPriceTariff> existingTariffs = new ArrayList<>();

            if (result.containsKey(tariffHourRange)) {
                existingTariffs = result.get(tariffHourRange);
                if (existingTariffs == null) {
                    existingTariffs = new ArrayList<>();
                }
            }

            // If the bucket already holds a tariff with the same holiday flag, clock times, price
            // and duration as current, sameTypeTariffs is not added. Otherwise sameTypeTariffs is
            // appended to the bucket.
            if (!existingTariffs.isEmpty()) {
                boolean isDuplicit = false;

                for (ParkingPriceTariff existing : existingTariffs) {
                    if (current != null
                            && Objects.equals(current.isHoliday, existing.isHoliday)
                            && Objects.equals(current.fromTime, existing.fromTime)
                            && Objects.equals(current.toTime, existing.toTime)
                            && Objects.equals(current.price, existing.price)
                            && Objects.equals(current.durationSeconds, existing.durationSeconds)) {
                        isDuplicit = true;
                        break;
                    }
                }

                if (!isDuplicit) {
                    existingTariffs.addAll(sameTypeTariffs);
                }
            } else {
                existingTariffs.addAll(sameTypeTariffs);
            }

            result.put(tariffHourRange, existingTariffs);
            remainingTariffs.removeAll(tariffsToRemove);
        }

        return result;
    }

    /**
     * Takes holiday or workday tariffs from the lists built in the constructor; the holidays
     * argument only decides whether currentDate counts as a holiday.
     */
    public final Integer getCurrentHourlyPrice(List<String> holidays, Date currentDate) {
        // The Calendar uses the default time zone, so the clock time matched against tariff
        // intervals is the device's local time.
        Calendar currentDateCalendar = Calendar.getInstance();
        currentDateCalendar.setTime(currentDate);
        LocalTime currentLocalTime = LocalTime.of(
                currentDateCalendar.get(Calendar.HOUR_OF_DAY),
                currentDateCalendar.get(Calendar.MINUTE),
                currentDateCalendar.get(Calendar.SECOND)
        );

        Calendar currentDateWithDayOfWeekCalendar = Calendar.getInstance();
        currentDateWithDayOfWeekCalendar.setTime(currentDate);
        int currentDayOfWeekIndex = ParkingViewUtils.getDayOfWeekIndex(currentDateWithDayOfWeekCalendar);

        List<ParkingPriceTariff> currentTariffs = ParkingViewUtils.isHoliday(holidays, currentDate)
                ? holidayTariffs
                : workdayTariffs;

        List<ParkingPriceTariff> currentTariffsWithDayOfWeek = currentTariffs.stream()
                .filter(new DayTypePredicate(currentDayOfWeekIndex))
                .collect(Collectors.toList());

        // Returns the hourly price of the first tariff, in list order, whose fromTime to toTime
        // interval contains the current time. That price is null if the tariff lacks a price or
        // durationSeconds, and null is also returned when no tariff matches.
        for (ParkingPriceTariff tariff : currentTariffsWithDayOfWeek) {
            if (ParkingViewUtils.isWithinInterval(tariff.fromTime, tariff.toTime, currentLocalTime)) {
                return tariff.getHourlyPrice();
            }
        }

        return null;
    }
}
