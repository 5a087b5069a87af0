/*
 * Holds a route id and a stop id, read from the JSON keys routeId and stopId, and carries them
 * across a Parcel as two strings. The Parcel constructor reads them in the same order that
 * writeToParcel writes them, route first.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptEntitySelector implements Parcelable {

    public IptEntitySelector() {
    }

    /**
     * Either string may be null; writeString and readString keep a null as null.
     */
    public IptEntitySelector(Parcel parcel){
        routeId = parcel.readString();
        stopId = parcel.readString();
    }

    public static final Creator<IptEntitySelector> CREATOR = new Creator<IptEntitySelector>() {
        @Override
        public IptEntitySelector createFromParcel(Parcel in) {
            return new IptEntitySelector(in);
        }

        @Override
        public IptEntitySelector[] newArray(int size) {
            return new IptEntitySelector[size];
        }
    };

    @SerializedName("routeId")
    @Expose
    private String routeId;

    @SerializedName("stopId")
    @Expose
    private String stopId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(routeId);
        parcel.writeString(stopId);
    }
}
