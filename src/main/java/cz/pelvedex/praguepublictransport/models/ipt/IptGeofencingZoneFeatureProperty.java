/*
 * A named property of a geofencing feature, with optional numeric start and end values and a list
 * of rules. Gson fills it from JSON. Parceling writes name, start, end and rules in that order,
 * and the Parcel constructor reads them back in the same sequence.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IptGeofencingZoneFeatureProperty implements Parcelable {

    public IptGeofencingZoneFeatureProperty() {
    }

    public IptGeofencingZoneFeatureProperty(Parcel parcel) {
        name = parcel.readString();
        // start and end are boxed Double values sent with writeValue and readValue, which tag each
        // value with its type. A number missing from the JSON therefore stays null instead of
        // becoming 0.0.
        start = (Double) parcel.readValue(Double.class.getClassLoader());
        end = (Double) parcel.readValue(Double.class.getClassLoader());
        // Rules nest one level deeper, and IptGeofencingZoneFeaturePropertyRule.CREATOR rebuilds
        // each element.
        rules = parcel.createTypedArrayList(IptGeofencingZoneFeaturePropertyRule.CREATOR);
    }

    public static final Parcelable.Creator<IptGeofencingZoneFeatureProperty> CREATOR = new Parcelable.Creator<IptGeofencingZoneFeatureProperty>() {
        @Override
        public IptGeofencingZoneFeatureProperty createFromParcel(Parcel in) {
            return new IptGeofencingZoneFeatureProperty(in);
        }

        @Override
        public IptGeofencingZoneFeatureProperty[] newArray(int size) {
            return new IptGeofencingZoneFeatureProperty[size];
        }
    };

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("start")
    @Expose
    private Double start;

    @SerializedName("end")
    @Expose
    private Double end;

    @SerializedName("rules")
    @Expose
    private List<IptGeofencingZoneFeaturePropertyRule> rules;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeValue(start);
        parcel.writeValue(end);
        parcel.writeTypedList(rules);
    }
}
