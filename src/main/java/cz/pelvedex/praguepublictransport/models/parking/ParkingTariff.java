/*
 * Holds one parking tariff with its validity window and moves it through a Parcel. The Creator
 * reads fields in the exact order writeToParcel writes them. Nullable boxed fields use writeValue
 * and readValue so null is kept. Dates are stored as epoch milliseconds, with -1 marking a missing
 * date.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ParkingTariff implements Parcelable {
    public int id;
    public String name;
    public String code;
    public Integer durationMinutes;
    public Date validFrom;
    public Date validTo;
    public String currency;
    public String description;
    public Boolean active;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        // writeValue keeps a null duration as null, which writeInt could not do.
        dest.writeValue(this.durationMinutes);
        // A null date is written as -1, and the Creator maps -1 back to null.
        dest.writeLong(this.validFrom != null ? this.validFrom.getTime() : -1);
        dest.writeLong(this.validTo != null ? this.validTo.getTime() : -1);
        dest.writeString(this.currency);
        dest.writeString(this.description);
        dest.writeValue(this.active);
        dest.writeString(this.type);
    }

    /**
     * Builds the tariff with the default constructor and fills the public fields one by one.
     */
    public static final Parcelable.Creator<ParkingTariff> CREATOR = new Parcelable.Creator<ParkingTariff>() {
        @Override
        public ParkingTariff createFromParcel(Parcel source) {
            ParkingTariff parkingTariff = new ParkingTariff();
            parkingTariff.id = source.readInt();
            parkingTariff.name = source.readString();
            parkingTariff.code = source.readString();
            parkingTariff.durationMinutes = (Integer) source.readValue(Integer.class.getClassLoader());
            long temp = source.readLong();
            parkingTariff.validFrom = temp == -1 ? null : new Date(temp);
            temp = source.readLong();
            parkingTariff.validTo = temp == -1 ? null : new Date(temp);
            parkingTariff.currency = source.readString();
            parkingTariff.description = source.readString();
            parkingTariff.active = (Boolean) source.readValue(Boolean.class.getClassLoader());
            parkingTariff.type = source.readString();
            return parkingTariff;
        }

        @Override
        public ParkingTariff[] newArray(int size) {
            return new ParkingTariff[size];
        }
    };
}
