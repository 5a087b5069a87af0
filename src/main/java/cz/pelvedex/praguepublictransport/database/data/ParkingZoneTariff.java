package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One row of the parking zones database's `tariff` table: the price per hour and the longest stay
 * of a zone tariff (tid/cid) on one day of the week (0 = Sunday) between two times, on holidays or
 * on ordinary days.
 */
public class ParkingZoneTariff implements Parcelable {
    private int id;
    private int tid;
    private int cid;
    private int dayOfWeek;
    private int pricePerHour;
    private int maxParkingHours;
    private int maxPrice;
    private String timeFrom;
    private String timeTo;
    private boolean isHoliday;
    private int minPrice;

    public ParkingZoneTariff(int id, int tid, int cid, int dayOfWeek, int pricePerHour, int maxParkingHours,
                             int maxPrice, String timeFrom, String timeTo, boolean isHoliday, int minPrice) {
        this.id = id;
        this.tid = tid;
        this.cid = cid;
        this.dayOfWeek = dayOfWeek;
        this.pricePerHour = pricePerHour;
        this.maxParkingHours = maxParkingHours;
        this.maxPrice = maxPrice;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.isHoliday = isHoliday;
        this.minPrice = minPrice;
    }

    protected ParkingZoneTariff(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                in.readString(), in.readString(), in.readByte() != 0, in.readInt());
    }

    public static final Creator<ParkingZoneTariff> CREATOR = new Creator<ParkingZoneTariff>() {
        @Override
        public ParkingZoneTariff createFromParcel(Parcel in) {
            return new ParkingZoneTariff(in);
        }

        @Override
        public ParkingZoneTariff[] newArray(int size) {
            return new ParkingZoneTariff[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(tid);
        dest.writeInt(cid);
        dest.writeInt(dayOfWeek);
        dest.writeInt(pricePerHour);
        dest.writeInt(maxParkingHours);
        dest.writeInt(maxPrice);
        dest.writeString(timeFrom);
        dest.writeString(timeTo);
        dest.writeByte(isHoliday ? (byte) 1 : (byte) 0);
        dest.writeInt(minPrice);
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    /** The price per hour. */
    public Integer getPrice() {
        return pricePerHour;
    }

    /** The longest stay, in hours. */
    public Integer getMaxDuration() {
        return maxParkingHours;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    /** The same tariff terms (times, price, longest stay, holiday or not) on another day. */
    public boolean isRelatedTo(ParkingZoneTariff reference) {
        return Objects.equals(timeFrom, reference.timeFrom) && Objects.equals(timeTo, reference.timeTo)
                && pricePerHour == reference.pricePerHour && maxParkingHours == reference.maxParkingHours
                && isHoliday == reference.isHoliday;
    }
}
