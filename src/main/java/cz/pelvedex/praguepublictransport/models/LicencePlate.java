/*
 * Parcelable wrapper for one licence plate string, with a getter and the matching write and read
 * of that single value.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LicencePlate implements Parcelable {

    public static final Creator<LicencePlate> CREATOR = new Creator<LicencePlate>() {
        @Override
        public LicencePlate createFromParcel(Parcel in) {
            return new LicencePlate(in);
        }

        @Override
        public LicencePlate[] newArray(int size) {
            return new LicencePlate[size];
        }
    };

    /**
     * The only field; the no-argument constructor leaves it null, and the parcel carries just this
     * string.
     */
    private String licensePlate;

    public LicencePlate() {
    }

    public LicencePlate(Parcel in) {
        licensePlate = in.readString();
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(licensePlate);
    }
}
