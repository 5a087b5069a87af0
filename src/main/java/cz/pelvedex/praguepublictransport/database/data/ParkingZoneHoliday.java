/*
 * Parcelable holder of one holiday name. The name can only be set by reading it back from a
 * Parcel, in the single-string layout that writeToParcel writes.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingZoneHoliday implements Parcelable {

    private String name;

    protected ParkingZoneHoliday(Parcel in) {
        name = in.readString();
    }

    public static final Creator<ParkingZoneHoliday> CREATOR = new Creator<ParkingZoneHoliday>() {
        @Override
        public ParkingZoneHoliday createFromParcel(Parcel in) {
            return new ParkingZoneHoliday(in);
        }

        @Override
        public ParkingZoneHoliday[] newArray(int size) {
            return new ParkingZoneHoliday[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
