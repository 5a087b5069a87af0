/*
 * Describes one opening-hours entry of a parking: a validity period, an optional day of week, open
 * and close times as text, a holiday flag, a sort order and a limit, plus integer open and close
 * hours. It compares schedules and copies every field through a Parcel.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.util.Date;

/**
 * Opening hours of a parking
 */
public class ParkingOpeningHour implements Parcelable {


    public int openHour;
    public int closeHour;


    public Date validFrom;
    public Date validUntil;
    public Integer dayOfWeek;
    public String openTime;
    public String closeTime;
    public Boolean isHoliday;
    public Integer sortOrder;
    public Integer limit;

    public ParkingOpeningHour() {

    }

    public ParkingOpeningHour(int i) {
    }


    /**
     * Compares only the holiday flag, open time, close time, sort order and limit. Day of week,
     * validity dates and the integer hours are ignored, so two entries with different dayOfWeek
     * values but the same times count as the same schedule. Objects.equals treats two nulls as
     * equal, and a null argument gives false.
     */
    public final boolean hasSameSchedule(ParkingOpeningHour other){
        if(other == null){
            return false;
        }
        return Objects.equals(other.isHoliday, isHoliday)
                && Objects.equals(other.openTime, openTime)
                && Objects.equals(other.closeTime, closeTime)
                && Objects.equals(other.sortOrder, sortOrder)
                && Objects.equals(other.limit, limit);
    }
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(openHour);
        dest.writeInt(closeHour);
        // Null dates are written as -1, and the CREATOR maps -1 back to null. The wrapper fields
        // go through writeValue, so their nulls survive too.
        dest.writeLong(validFrom != null ? validFrom.getTime() : -1L);
        dest.writeLong(validUntil != null ? validUntil.getTime() : -1L);
        dest.writeValue(dayOfWeek);
        dest.writeString(openTime);
        dest.writeString(closeTime);
        dest.writeValue(isHoliday);
        dest.writeValue(sortOrder);
        dest.writeValue(limit);
    }

    public static final Creator<ParkingOpeningHour> CREATOR = new Creator<ParkingOpeningHour>() {
        @Override
        public ParkingOpeningHour createFromParcel(Parcel in) {
            // The fields are read in exactly the order writeToParcel wrote them. The int
            // constructor only makes an empty instance to fill.
            ParkingOpeningHour openingHour = new ParkingOpeningHour(0);
            openingHour.openHour = in.readInt();
            openingHour.closeHour = in.readInt();
            long fromDate = in.readLong();
            openingHour.validFrom = fromDate == -1 ? null : new Date(fromDate);
            long untilDate = in.readLong();
            openingHour.validUntil = untilDate == -1 ? null : new Date(untilDate);
            openingHour.dayOfWeek = (Integer) in.readValue(Integer.class.getClassLoader());
            openingHour.openTime = in.readString();
            openingHour.closeTime = in.readString();
            openingHour.isHoliday = (Boolean) in.readValue(Boolean.class.getClassLoader());
            openingHour.sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
            openingHour.limit = (Integer) in.readValue(Integer.class.getClassLoader());
            return openingHour;
        }

        @Override
        public ParkingOpeningHour[] newArray(int size) {
            return new ParkingOpeningHour[size];
        }
    };

}
