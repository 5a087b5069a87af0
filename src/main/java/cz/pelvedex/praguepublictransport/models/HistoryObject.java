/*
 * Records a route search (from, optional via, to) with a per-day, per-hour search count table. The
 * table is created lazily: getSearchHistory builds seven day keys with hours 0 to 23 set to zero
 * the first time it is needed, and the count and increment methods go through it. isSame compares
 * routes by place IDs. The whole table travels through a Parcel as a Serializable.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HistoryObject implements Parcelable {
    private PlaceObject from;
    private PlaceObject via;
    private PlaceObject to;

    /**
     * Maps a day key to a map from hour of day to the number of searches in that hour.
     */
    private HashMap<String, HashMap<Integer, Integer>> searchHistory;

    public HistoryObject() {
    }

    public HistoryObject(PlaceObject from, PlaceObject to) {
        this.from = from;
        this.to = to;
    }

    public HistoryObject(PlaceObject from, PlaceObject via, PlaceObject to) {
        this.from = from;
        this.via = via;
        this.to = to;
    }

    public HistoryObject(Parcel in) {
        from = in.readParcelable(PlaceObject.class.getClassLoader());
        via = in.readParcelable(PlaceObject.class.getClassLoader());
        to = in.readParcelable(PlaceObject.class.getClassLoader());
        // Read back with readSerializable; a null table stays null until getSearchHistory fills
        // it.
        searchHistory = (HashMap<String, HashMap<Integer, Integer>>) in.readSerializable();
    }

    public static final Creator<HistoryObject> CREATOR = new Creator<HistoryObject>() {
        @Override
        public HistoryObject createFromParcel(Parcel in) {
            return new HistoryObject(in);
        }

        @Override
        public HistoryObject[] newArray(int size) {
            return new HistoryObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(from, flags);
        dest.writeParcelable(via, flags);
        dest.writeParcelable(to, flags);
        dest.writeSerializable(searchHistory);
    }

    public PlaceObject getFrom() {
        return from;
    }

    public PlaceObject getVia() {
        return via;
    }

    public PlaceObject getTo() {
        return to;
    }

    /**
     * This getter has a side effect: the first call on a null table creates and stores it.
     */
    public HashMap<String, HashMap<Integer, Integer>> getSearchHistory() {
        if (searchHistory == null) {
            searchHistory = new HashMap<>();
            HashMap<Integer, Integer> hours = new HashMap<>();
            for (int i = 0; i < 24; i++) {
                hours.put(i, 0);
            }
            // each day gets its own copy so counts of one day don't affect the others
            searchHistory.put("po", new HashMap<>(hours));
            searchHistory.put("út", new HashMap<>(hours));
            searchHistory.put("st", new HashMap<>(hours));
            searchHistory.put("čt", new HashMap<>(hours));
            searchHistory.put("pá", new HashMap<>(hours));
            searchHistory.put("so", new HashMap<>(hours));
            searchHistory.put("ne", new HashMap<>(hours));
        }
        return searchHistory;
    }

    /**
     * Adds up the counts for hours in the inclusive range; for example, rangeMin 7 and rangeMax 9
     * sums hours 7, 8 and 9. An unknown day key gives 0, and the call may create the table.
     */
    public int getSearchHistoryCount(String day, int rangeMin, int rangeMax) {
        int count = 0;
        HashMap<Integer, Integer> hours = getSearchHistory().get(day);
        if (hours != null) {
            for (Integer hour : hours.keySet()) {
                if (hour >= rangeMin && hour <= rangeMax) {
                    count += hours.get(hour);
                }
            }
        }
        return count;
    }

    public void setFrom(PlaceObject from) {
        this.from = from;
    }

    public void setVia(PlaceObject via) {
        this.via = via;
    }

    public void setTo(PlaceObject to) {
        this.to = to;
    }

    public void setSearchHistory(HashMap<String, HashMap<Integer, Integer>> searchHistory) {
        this.searchHistory = searchHistory;
    }

    /**
     * From and to must match by IDs; via matches only if both are null or both match by IDs, so a
     * null via here against a non-null one gives false.
     */
    public boolean isSame(HistoryObject history) {
        if (!from.equalsSimpleByIds(history.getFrom())) {
            return false;
        }
        if (!to.equalsSimpleByIds(history.getTo())) {
            return false;
        }
        if (via == null && history.getVia() == null) {
            return true;
        }
        if (via != null && via.equalsSimpleByIds(history.getVia())) {
            return true;
        }
        return false;
    }

    /**
     * The hour comes from Calendar in the default time zone; a date at 14:30 raises the count for
     * hour 14 of the given day by one.
     */
    public void incrementSearchHistory(String day, Date date) {
        HashMap<String, HashMap<Integer, Integer>> searchHistory = getSearchHistory();
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(date.getTime());
        int hour = temp.get(Calendar.HOUR_OF_DAY);
        HashMap<Integer, Integer> hours = searchHistory.get(day);
        if (hours != null) {
            if (hours.containsKey(hour)) {
                hours.put(hour, hours.get(hour) + 1);
            } else {
                hours.put(hour, 1);
            }
        } else {
            // An unknown day key gets a new map with only this hour, set to 1.
            hours = new HashMap<>();
            hours.put(hour, 1);
        }
        searchHistory.put(day, hours);
        this.searchHistory = searchHistory;
    }
}
