/*
 * Top-level geofencing zone parsed from JSON, with a type string and a list of features. Parceling
 * writes the type and then the feature list through writeTypedList. The Parcel constructor reads
 * them back in that order, using IptGeofencingZoneFeature.CREATOR to rebuild each element.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IptGeofencingZone implements Parcelable {

    public IptGeofencingZone() {
    }

    public IptGeofencingZone(Parcel parcel) {
        type = parcel.readString();
        // createTypedArrayList builds a new ArrayList, or returns null when a null list was
        // written, so features may be null after unparceling.
        features = parcel.createTypedArrayList(IptGeofencingZoneFeature.CREATOR);
    }

    public static final Creator<IptGeofencingZone> CREATOR = new Creator<IptGeofencingZone>() {
        @Override
        public IptGeofencingZone createFromParcel(Parcel in) {
            return new IptGeofencingZone(in);
        }

        @Override
        public IptGeofencingZone[] newArray(int size) {
            return new IptGeofencingZone[size];
        }
    };

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("features")
    @Expose
    private List<IptGeofencingZoneFeature> features;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeTypedList(features);
    }
}
