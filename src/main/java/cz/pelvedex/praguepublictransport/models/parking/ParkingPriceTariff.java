/*
 * Holds one parking tariff row as public mutable fields and parcels them for passing between
 * components. A row has a time slot, a price per period, validity dates, minute and clock-time
 * bounds, a holiday flag and a day type. Optional values are boxed types written with writeValue
 * so that null survives the round trip, while dates use -1 for null. matchesTariff compares two
 * rows by their time window, and getHourlyPrice scales the per-period price to one hour.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.util.Date;

public class ParkingPriceTariff implements Parcelable {
    public int tariffId;
    public int timeSlotId;
    public Float price;
    public String description;
    public Integer ratePeriod;
    public Integer durationSeconds;
    public Integer maxDuration;
    public Integer freeMinutes;
    public Date validFrom;
    public Date validTo;
    public int fromMinute;
    public int toMinute;
    public Boolean isHoliday;
    public String fromTime;
    public String toTime;
    public Integer dayType;

    public ParkingPriceTariff() {
    }

    /**
     * Used by CREATOR to get an empty instance; the int argument is not read.
     */
    public ParkingPriceTariff(int ignored) {
    }


    public static final Creator<ParkingPriceTariff> CREATOR = new Creator<ParkingPriceTariff>() {
        @Override
        public ParkingPriceTariff createFromParcel(Parcel in) {
            ParkingPriceTariff t = new ParkingPriceTariff(0);
            t.tariffId = in.readInt();
            t.timeSlotId = in.readInt();
            // readValue pairs with writeValue in writeToParcel. writeValue stores a type tag
            // before the value, so a null comes back as null.
            t.price = (Float) in.readValue(Float.class.getClassLoader());
            t.description = in.readString();
            t.ratePeriod = (Integer) in.readValue(Integer.class.getClassLoader());
            t.durationSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
            t.maxDuration = (Integer) in.readValue(Integer.class.getClassLoader());
            t.freeMinutes = (Integer) in.readValue(Integer.class.getClassLoader());

            long fromTime = in.readLong();
            t.validFrom = fromTime == -1 ? null : new Date(fromTime);
            long toTime = in.readLong();
            t.validTo = toTime == -1 ? null : new Date(toTime);
            t.fromMinute = in.readInt();
            t.toMinute = in.readInt();
            t.isHoliday = (Boolean) in.readValue(Boolean.class.getClassLoader());
            t.fromTime = in.readString();
            t.toTime = in.readString();
            t.dayType = (Integer) in.readValue(Integer.class.getClassLoader());

            return t;
        }

        @Override
        public ParkingPriceTariff[] newArray(int size) {
            return new ParkingPriceTariff[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tariffId);
        dest.writeInt(timeSlotId);
        dest.writeValue(price);
        dest.writeString(description);
        dest.writeValue(ratePeriod);
        dest.writeValue(durationSeconds);
        dest.writeValue(maxDuration);
        dest.writeValue(freeMinutes);
        dest.writeLong(validFrom != null ? validFrom.getTime() : -1);
        dest.writeLong(validTo != null ? validTo.getTime() : -1);
        dest.writeInt(fromMinute);
        dest.writeInt(toMinute);
        dest.writeValue(isHoliday);
        dest.writeString(fromTime);
        dest.writeString(toTime);
        dest.writeValue(dayType);
    }

    /**
     * Matches on isHoliday, fromTime and toTime, and on ratePeriod only when comparePeriod is
     * true. Price, duration, ids and day type are ignored, and Objects.equals treats two nulls as
     * equal. A null argument gives false.
     */
    public final boolean matchesTariff(ParkingPriceTariff tariff, boolean comparePeriod) {
        return tariff != null
                && Objects.equals(tariff.isHoliday, this.isHoliday)
                && Objects.equals(tariff.fromTime, this.fromTime)
                && Objects.equals(tariff.toTime, this.toTime)
                && (!comparePeriod || Objects.equals(tariff.ratePeriod, this.ratePeriod));
    }

    /**
     * Converts price per durationSeconds into price per hour, rounded to the nearest integer. For
     * example, price 20 for 1800 seconds gives 3600 / 1800 * 20 = 40, and price 1.5 for 900
     * seconds gives 6. Returns null if either value is missing.
     */
    public final Integer getHourlyPrice() {
        if (price != null && durationSeconds != null) {
            return Math.round((60 * 60) / (float) durationSeconds * price);
        }

        return null;
    }
}
