/*
 * One feature of a geofencing zone: a type string plus a list of IptGeofencingZoneFeatureProperty
 * entries. It sits inside IptGeofencingZone's feature list. Its own parceling writes the type and
 * then the properties, and the Parcel constructor reads them back in that order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IptGeofencingZoneFeature implements Parcelable {

    public IptGeofencingZoneFeature() {
    }

    public IptGeofencingZoneFeature(Parcel parcel) {
        type = parcel.readString();
        // The CREATOR must read each element exactly as that element's writeToParcel wrote it.
        // Otherwise the element bytes are misread and every later field in the parcel is read from
        // the wrong position.
        properties = parcel.createTypedArrayList(IptGeofencingZoneFeatureProperty.CREATOR);
    }

    public static final Parcelable.Creator<IptGeofencingZoneFeature> CREATOR = new Parcelable.Creator<IptGeofencingZoneFeature>() {
        @Override
        public IptGeofencingZoneFeature createFromParcel(Parcel in) {
            return new IptGeofencingZoneFeature(in);
        }

        @Override
        public IptGeofencingZoneFeature[] newArray(int size) {
            return new IptGeofencingZoneFeature[size];
        }
    };

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("properties")
    @Expose
    private List<IptGeofencingZoneFeatureProperty> properties;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeTypedList(properties);
    }
}
