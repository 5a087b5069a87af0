/*
 * Wraps a single date string for a parking holiday and passes it through a Parcel as that one
 * string.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingHoliday implements Parcelable {

    public String date;

    public ParkingHoliday() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
    }

    public static final Parcelable.Creator<ParkingHoliday> CREATOR = new Parcelable.Creator<>() {

        @Override
        public ParkingHoliday createFromParcel(Parcel source) {
            // The date is restored as written, including null; neither side parses it or checks
            // its format.
            final ParkingHoliday vs = new ParkingHoliday();
            vs.date = source.readString();
            return vs;
        }

        @Override
        public ParkingHoliday[] newArray(int size) {
            return new ParkingHoliday[size];
        }
    };
}
