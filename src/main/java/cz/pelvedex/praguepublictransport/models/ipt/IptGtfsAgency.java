package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The GTFS agency of a public transport ride (PtDetails.agency); the app reads none of its fields.
 */
public class IptGtfsAgency implements Parcelable {

    public IptGtfsAgency() {
    }

    public IptGtfsAgency(Parcel parcel) {
    }

    public static final Creator<IptGtfsAgency> CREATOR = new Creator<IptGtfsAgency>() {
        @Override
        public IptGtfsAgency createFromParcel(Parcel in) {
            return new IptGtfsAgency(in);
        }

        @Override
        public IptGtfsAgency[] newArray(int size) {
            return new IptGtfsAgency[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
