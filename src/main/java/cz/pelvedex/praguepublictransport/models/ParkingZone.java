/*
 * Extends a parking zone with its tariff list and picks the tariff in force at a given moment,
 * from which the price and maximum duration are derived. The tariffs are grouped into two
 * TreeMaps, one regular and one holiday, keyed by the weekday sets they cover. Both maps are built
 * on first use and cached. The isHolidayToday flag decides which map every lookup uses. Price and
 * maxDuration are also cached once a lookup finds a tariff. Only the base fields, price,
 * maxDuration, the tariff list and the flag go through a Parcel; the sorted maps are rebuilt
 * lazily after unparcelling.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cz.pelvedex.praguepublictransport.database.data.DbParkingZone;
import cz.pelvedex.praguepublictransport.database.data.ParkingZoneTariff;
import unnamed.ServerClock;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

@Keep
public class ParkingZone extends DbParkingZone {
    private Integer price;
    private List<ParkingZoneTariff> tariffs;
    private Integer maxDuration;
    /**
     * Keys are weekday numbers from Calendar.DAY_OF_WEEK minus one (0 is Sunday), ordered with
     * Sunday last; the map's comparator puts keys with more days first.
     */
    private TreeMap<List<Integer>, List<ParkingZoneTariff>> sortedTariffs;
    private TreeMap<List<Integer>, List<ParkingZoneTariff>> sortedHolidayTariffs;
    private boolean isHolidayToday;

    /**
     * Calling getCoordinates and getCenterForNavigation on the source forces its lazy parse and
     * centre computation, and this zone keeps the returned references.
     */
    public ParkingZone(DbParkingZone dbParkingZone, boolean isHolidayToday) {
        super();
        this.id = dbParkingZone.getId();
        this.category = dbParkingZone.getCategory();
        this.code = dbParkingZone.getCode();
        this.paymentLink = dbParkingZone.getPaymentLink();
        this.tariffText = dbParkingZone.getTariffText();
        this.minLat = dbParkingZone.getMinLat();
        this.minLon = dbParkingZone.getMinLon();
        this.maxLat = dbParkingZone.getMaxLat();
        this.maxLon = dbParkingZone.getMaxLon();
        this.geometry = dbParkingZone.getGeometry();
        this.coordinates = dbParkingZone.getCoordinates();
        this.street = dbParkingZone.getStreet();
        this.streetNorm = dbParkingZone.getStreetNorm();
        this.tariffTid = dbParkingZone.getTariffTid();
        this.tariffCid = dbParkingZone.getTariffCid();
        this.favoriteName = dbParkingZone.getFavoriteName();
        this.centerForNavigation = dbParkingZone.getCenterForNavigation();
        this.isHolidayToday = isHolidayToday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields come first, then these four in exactly the order the Parcel constructor
        // reads them back.
        super.writeToParcel(dest, flags);
        // writeValue accepts null, so an uncomputed price or duration survives the round trip as
        // null.
        dest.writeValue(this.price);
        dest.writeValue(this.maxDuration);
        dest.writeTypedList(this.tariffs);
        dest.writeByte(this.isHolidayToday ? (byte) 1 : (byte) 0);
    }

    protected ParkingZone(Parcel in) {
        super(in);
        this.price = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tariffs = in.createTypedArrayList(ParkingZoneTariff.CREATOR);
        this.isHolidayToday = in.readByte() != 0;
    }

    public static final Creator<ParkingZone> CREATOR = new Creator<ParkingZone>() {
        @Override
        public ParkingZone createFromParcel(Parcel source) {
            return new ParkingZone(source);
        }

        @Override
        public ParkingZone[] newArray(int size) {
            return new ParkingZone[size];
        }
    };

    public Integer getMaxDuration() {
        // Once found, the value stays cached even as time passes. While no tariff matches it stays
        // null, so each later call repeats the lookup.
        if (null == maxDuration) {
            ParkingZoneTariffForDays zoneRange = getTariffsForNow();
            if (zoneRange.getTariff() != null) {
                maxDuration = zoneRange.getTariff().getMaxDuration();
            }
        }
        return maxDuration;
    }

    public Integer getMaxDurationForDate(Date dateForEnd) {
        // The tariff map is still chosen by the isHolidayToday flag, not by dateForEnd. The result
        // is computed fresh on every call and never cached.
        ParkingZoneTariffForDays zoneRange = getTariffsForDate(dateForEnd);
        if (null != zoneRange && zoneRange.getTariff() != null) {
            return zoneRange.getTariff().getMaxDuration();
        }
        return null;
    }

    public Integer getPrice() {
        if (price == null) {
            ParkingZoneTariffForDays zoneRange = getTariffsForNow();
            if (zoneRange.getTariff() != null) {
                price = zoneRange.getTariff().getPrice();
            }
        }
        return price;
    }

    public Integer getPriceForDate(Date dateForEnd) {
        ParkingZoneTariffForDays zoneRange = getTariffsForDate(dateForEnd);
        if (null != zoneRange && zoneRange.getTariff() != null) {
            return zoneRange.getTariff().getPrice();
        }
        return null;
    }

    /**
     * Check if the tariff is related to the reference tariff.
     *
     * @param reference reference tariff.
     * @param tariff    tariff that is tested if is related to the reference tariff.
     *
     * @return true if tariffs are related
     */
    public static boolean isRelatedTo(ParkingZoneTariff reference, ParkingZoneTariff tariff) {
        return tariff.isRelatedTo(reference);
    }

    public TreeMap<List<Integer>, List<ParkingZoneTariff>> getSortedHolidayTariffs() {
        if (sortedHolidayTariffs == null) {
            sortedHolidayTariffs = getSortedTariffsMap(true);
        }
        return sortedHolidayTariffs;
    }

    public TreeMap<List<Integer>, List<ParkingZoneTariff>> getSortedTariffs() {
        if (sortedTariffs == null) {
            sortedTariffs = getSortedTariffsMap(false);
        }
        return sortedTariffs;
    }

    public List<ParkingZoneTariff> getTariffs() {
        return tariffs;
    }

    public ParkingZoneTariffForDays getTariffsForDate(Date dateForEnd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateForEnd);
        return getTariffsForDay(calendar);
    }

    public ParkingZoneTariffForDays getTariffsForNow() {
        // Calendar.getInstance uses the default time zone, so the weekday and time of day are read
        // in that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ServerClock.getInstance().getCurrentDate());
        return getTariffsForDay(calendar);
    }

    public boolean isHolidayToday() {
        return isHolidayToday;
    }

    /**
     * Check if the holiday tariff matches the wanted holiday status.
     *
     * @param isHoliday     Wanted holiday status.
     * @param holidayTariff Tested tariff.
     *
     * @return true if tariff is for the wanted holiday status.
     */
    public static boolean matchesHoliday(boolean isHoliday, ParkingZoneTariff holidayTariff) {
        return holidayTariff.isHoliday() == isHoliday;
    }

    public void setHolidayToday(boolean holidayToday) {
        isHolidayToday = holidayToday;
    }

    public void setMaxDuration(Integer maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setTariffs(List<ParkingZoneTariff> tariffs) {
        this.tariffs = tariffs;
    }

    /**
     * Sunday (0) sorts after every other day, so 0, 1 and 6 order as 1, 6, 0; any other pair
     * compares numerically.
     */
    private int compareDayOfWeek(Integer d1, Integer d2) {
        if (!d1.equals(d2)) {
            if (d1 == 0) {
                return 1;
            } else if (d2 == 0) {
                return -1;
            } else {
                return Integer.compare(d1, d2);
            }
        }
        return 0;
    }

    private ParkingZoneTariffForDays getTariffsForDay(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to 6,
        // matching the key numbering.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        LocalTime localTime = LocalTime.of(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        TreeMap<List<Integer>, List<ParkingZoneTariff>> map = isHolidayToday ? getSortedHolidayTariffs() : getSortedTariffs();
        return getTariffsForDay(map, dayOfWeek, localTime);
    }

    /**
     * Keys are scanned in map order, more days first, and the first tariff whose interval holds
     * the time wins. The bounds are strict, so the exact start or end time never matches. If
     * nothing matches, this returns an empty (null, null) holder rather than null.
     */
    private ParkingZoneTariffForDays getTariffsForDay(TreeMap<List<Integer>, List<ParkingZoneTariff>> map, int dayOfWeek, LocalTime localTime) {
        if (map != null && !map.isEmpty()) {
            for (List<Integer> keys : map.keySet()) {
                if (keys.contains(dayOfWeek)) {
                    List<ParkingZoneTariff> value = map.get(keys);
                    if (value != null && !value.isEmpty()) {
                        for (ParkingZoneTariff tariff : value) {
                            if (!TextUtils.isEmpty(tariff.getTimeFrom()) && !TextUtils.isEmpty(tariff.getTimeTo())) {
                                // LocalTime.parse needs ISO text such as "08:00" or "08:00:30" and
                                // throws DateTimeParseException otherwise.
                                LocalTime start = LocalTime.parse(tariff.getTimeFrom());
                                LocalTime end = LocalTime.parse(tariff.getTimeTo());
                                // The first branch covers same-day intervals. The second covers
                                // intervals crossing midnight: 20:00 to 08:00 matches both 23:00
                                // and 06:00. A tariff whose start equals its end never matches.
                                if ((start.isBefore(end) && start.isBefore(localTime) && end.isAfter(localTime))
                                        || (start.isAfter(end) && (start.isBefore(localTime) || end.isAfter(localTime)))) {
                                    return new ParkingZoneTariffForDays(keys, tariff);
                                }
                            }
                        }
                    }
                }
            }
        }
        return new ParkingZoneTariffForDays(null, null);
    }

    /**
     * Sort the parking zone tariffs into map by days when the tariff is applicable.
     * Keys with more days come first.
     *
     * @param holidayTariff select applicable tariff by holiday type.
     *
     * @return sorted tariffs
     */
    private TreeMap<List<Integer>, List<ParkingZoneTariff>> getSortedTariffsMap(boolean holidayTariff) {
        // A longer list sorts first. Equal-length lists where one contains all of the other
        // compare as 0, so they map to the same key. Otherwise the first differing position
        // decides, by compareDayOfWeek: [6, 0] against [1, 2] compares 6 with 1, so [1, 2] comes
        // first.
        TreeMap<List<Integer>, List<ParkingZoneTariff>> map = new TreeMap<>((zone, t1) -> {
            int result = Integer.compare(zone.size(), t1.size());
            if (result == 0) {
                Set<Integer> myDaySet = new HashSet<>(zone);
                if (myDaySet.containsAll(t1)) {
                    return 0;
                } else {
                    for (int i = 0; i < zone.size(); i++) {
                        int dayResult = compareDayOfWeek(zone.get(i), t1.get(i));
                        if (dayResult != 0) {
                            return dayResult;
                        }
                    }
                    return 0;
                }
            } else {
                return result * -1;
            }
        });
        if (this.tariffs != null && !this.tariffs.isEmpty()) {
            // Keeps only the tariffs that HolidayTariffFilter accepts for the requested holiday
            // type. sortTariffsToMap then empties this filtered list.
            List<ParkingZoneTariff> tariffs = this.tariffs.stream()
                    .filter(new HolidayTariffFilter(holidayTariff))
                    .collect(Collectors.toList());
            sortTariffsToMap(tariffs, map);
        }
        return map;
    }

    private void sortTariffsToMap(List<ParkingZoneTariff> tariffs, TreeMap<List<Integer>, List<ParkingZoneTariff>> map) {
        // Each pass takes the first remaining tariff, gathers the tariffs that TariffDaysFilter
        // groups with it, and removes the whole group. The loop only ends if each group includes
        // the tariff it started from.
        while (!tariffs.isEmpty()) {
            ParkingZoneTariff tariff = tariffs.get(0);
            List<ParkingZoneTariff> rangeItems = tariffs.stream().filter(new TariffDaysFilter(tariff)).collect(Collectors.toList());
            // The days of the whole group are merged into one sorted, duplicate-free key, with
            // Sunday last.
            List<Integer> days = rangeItems.stream()
                    .map(new TariffDayMapper())
                    .sorted(this::compareDayOfWeek)
                    .distinct()
                    .collect(Collectors.toList());
            List<ParkingZoneTariff> m = new ArrayList<>();
            // containsKey uses the map's comparator, so a key with the same days in another order
            // finds the existing entry.
            if (map.containsKey(days)) {
                m = map.get(days);
                if (m == null) {
                    m = new ArrayList<>();
                }
            }

            // Only the group's first tariff is stored under the key; the rest of the group is
            // removed without being added.
            m.add(tariff);
            map.put(days, m);
            tariffs.removeAll(rangeItems);
        }
    }
}
