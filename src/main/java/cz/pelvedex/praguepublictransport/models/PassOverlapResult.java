/*
 * Holds a text description plus a map from string keys to zone lists, kept in insertion order. It
 * parcels the description as a string and the map through Java serialization.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.List;

public class PassOverlapResult implements Parcelable {
    public String description;

    /**
     * LinkedHashMap preserves insertion order, and serialization keeps that order across the
     * parcel.
     */
    public LinkedHashMap<String, List<String>> zonesByPass;

    public PassOverlapResult() {
        throw null;
    }

    /**
     * The creator uses this constructor to get an instance before filling the public fields.
     */
    public PassOverlapResult(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeSerializable(zonesByPass);
    }


    public static final Creator<PassOverlapResult> CREATOR = new Creator<PassOverlapResult>() {
        @Override
        public PassOverlapResult createFromParcel(Parcel in) {
            // Reads the description then the map, matching writeToParcel's order.
            PassOverlapResult result = new PassOverlapResult(0);
            result.description = in.readString();
            //noinspection unchecked
            result.zonesByPass = (LinkedHashMap<String, List<String>>) in.readSerializable();
            return result;
        }

        @Override
        public PassOverlapResult[] newArray(int size) {
            return new PassOverlapResult[size];
        }
    };
}
