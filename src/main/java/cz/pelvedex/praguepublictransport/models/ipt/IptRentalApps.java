/*
 * Wraps the Android rental app links found under the JSON key "android" and parcels them as one
 * nested Parcelable. The setter lets code attach or replace them after parsing.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptRentalApps implements Parcelable {
    @Expose
    @SerializedName("android")
    private IptRentalAppAndroid androidApp;

    public final IptRentalAppAndroid getAndroidApp() {
        return this.androidApp;
    }

    public final void setAndroidApp(IptRentalAppAndroid iptRentalAppAndroid) {
        this.androidApp = iptRentalAppAndroid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null value is written as a null marker and comes back as null.
        dest.writeParcelable(this.androidApp, flags);
    }

    public IptRentalApps(Parcel in) {
        // The class loader of IptRentalAppAndroid is used to find that class's CREATOR.
        this.androidApp = in.readParcelable(IptRentalAppAndroid.class.getClassLoader());
    }

    public static final Creator<IptRentalApps> CREATOR = new Creator<IptRentalApps>() {
        @Override
        public IptRentalApps createFromParcel(Parcel source) {
            return new IptRentalApps(source);
        }

        @Override
        public IptRentalApps[] newArray(int size) {
            return new IptRentalApps[size];
        }
    };

    public IptRentalApps() {
    }
}
