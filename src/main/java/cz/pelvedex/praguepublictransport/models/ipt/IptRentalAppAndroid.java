/*
 * Keeps two links for an Android rental app, a store link and a discovery link. They are filled
 * from JSON or through setters and parcelled as two strings. Unlike most of its neighbouring
 * classes it has setters, so its values can be replaced after parsing.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptRentalAppAndroid implements Parcelable {
    @Expose
    @SerializedName("storeUri")
    private String storeUri;
    @Expose
    @SerializedName("discoveryUri")
    private String discoveryUri;

    public final String getDiscoveryUri() {
        return this.discoveryUri;
    }

    public final String getStoreUri() {
        return this.storeUri;
    }

    public final void setDiscoveryUri(String s) {
        this.discoveryUri = s;
    }

    public final void setStoreUri(String s) {
        this.storeUri = s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The store link goes first and the discovery link second, and the constructor reads them
        // back in that same order.
        dest.writeString(this.storeUri);
        dest.writeString(this.discoveryUri);
    }

    public IptRentalAppAndroid(Parcel in) {
        this.storeUri = in.readString();
        this.discoveryUri = in.readString();
    }

    public static final Creator<IptRentalAppAndroid> CREATOR = new Creator<IptRentalAppAndroid>() {
        @Override
        public IptRentalAppAndroid createFromParcel(Parcel source) {
            return new IptRentalAppAndroid(source);
        }

        @Override
        public IptRentalAppAndroid[] newArray(int size) {
            return new IptRentalAppAndroid[size];
        }
    };

    public IptRentalAppAndroid() {
    }
}
