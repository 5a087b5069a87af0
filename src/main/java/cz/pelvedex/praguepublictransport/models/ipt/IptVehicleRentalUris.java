/*
 * Holds a rental's deep links for Android, iOS and the web, filled by Gson and carried through a
 * Parcel as three strings in that order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links that open the rental of a shared vehicle or station in the operator's app.
 */
public class IptVehicleRentalUris implements Parcelable {
    @Expose
    @SerializedName("android")
    private String android;

    @Expose
    @SerializedName("ios")
    private String ios;

    @Expose
    @SerializedName("web")
    private String web;

    public IptVehicleRentalUris() {
    }

    /**
     * Reads android, ios, web in the order writeToParcel writes them.
     */
    protected IptVehicleRentalUris(Parcel in) {
        android = in.readString();
        ios = in.readString();
        web = in.readString();
    }

    /**
     * getAndroid and getAndroidUri both return the same android field.
     */
    public String getAndroid() {
        return android;
    }

    public String getAndroidUri() {
        return android;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ios and web have no getters; they only travel through the parcel so a copy keeps them.
        dest.writeString(android);
        dest.writeString(ios);
        dest.writeString(web);
    }

    public static final Creator<IptVehicleRentalUris> CREATOR = new Creator<IptVehicleRentalUris>() {
        @Override
        public IptVehicleRentalUris createFromParcel(Parcel source) {
            return new IptVehicleRentalUris(source);
        }

        @Override
        public IptVehicleRentalUris[] newArray(int size) {
            return new IptVehicleRentalUris[size];
        }
    };
}
