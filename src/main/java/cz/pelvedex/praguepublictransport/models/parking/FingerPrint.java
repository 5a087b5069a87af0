/*
 * Package-private Parcelable wrapper around two nested objects, browserInit and sdkInit. Gson
 * fills them from JSON keys of the same names. Both are parceled with writeParcelable and read
 * back in the same order.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class FingerPrint implements Parcelable {

	@SerializedName("browserInit")
	private BrowserInit browserInit;
	@SerializedName("sdkInit")
	private SdkInit sdkInit;

    public static final Parcelable.Creator<FingerPrint> CREATOR = new Parcelable.Creator<FingerPrint>() {

        @Override
        public FingerPrint createFromParcel(Parcel source) {
            return new FingerPrint(source);
        }

        @Override
        public FingerPrint[] newArray(int size) {
            return new FingerPrint[size];
        }
    };

	public FingerPrint(Parcel in) {
		// readParcelable is paired with writeParcelable, which records the class name or a null
		// marker, so either field may come back null.
		this.browserInit = in.readParcelable(BrowserInit.class.getClassLoader());
		this.sdkInit = in.readParcelable(SdkInit.class.getClassLoader());
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor: browserInit first, then sdkInit.
		dest.writeParcelable(this.browserInit, flags);
		dest.writeParcelable(this.sdkInit, flags);
	}
}
