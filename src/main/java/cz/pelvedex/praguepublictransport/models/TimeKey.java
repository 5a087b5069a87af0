/*
 * Pairs a key string with a timestamp, parcels both, and orders pairs by timestamp.
 * convertFromServer turns a start timestamp plus an ordered key list into TimeKeys spaced at fixed
 * steps.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TimeKey implements Parcelable, Comparable<TimeKey>
{
    private String key;
    private long timestamp;

    /**
     * Reads the timestamp first and then the key, matching the order used by writeToParcel.
     */
    public TimeKey(Parcel in)
    {
        timestamp = in.readLong();
        key = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeLong(timestamp);
        parcel.writeString(key);
    }

    public static final Creator<TimeKey> CREATOR = new Creator<TimeKey>()
    {
        @Override
        public TimeKey createFromParcel(Parcel in)
        {
            return new TimeKey(in);
        }

        @Override
        public TimeKey[] newArray(int size)
        {
            return new TimeKey[size];
        }
    };

    public TimeKey(long timestamp, String key)
    {
        this.key = key;
        this.timestamp = timestamp;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * For beginning 1000 and keys [a, b, c], the result is (1000, a), (1300, b), (1600, c). A null
     * or empty list gives a new empty list, never null.
     */
    public static List<TimeKey> convertFromServer(long beginning, List<String> keys)
    {
        ArrayList<TimeKey> timeKeys = new ArrayList<>();

        if (keys == null || keys.isEmpty()) return timeKeys;

        // Consecutive keys are 300 apart, starting at the given timestamp
        for (int i = 0; i < keys.size(); i++)
        {
            timeKeys.add(new TimeKey((i * 300) + beginning, keys.get(i)));
        }

        return timeKeys;
    }

    @Override
    public int compareTo(TimeKey timeKey)
    {
        // Long.compare avoids the overflow that subtracting two longs could cause.
        return Long.compare(getTimestamp(), timeKey.getTimestamp());
    }
}
