/*
 * Gson model of an authentication step that holds a browser challenge and an SDK challenge object,
 * both parcelled as nested Parcelables; only the browser challenge has a getter.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsSdkChallenge;

class Authenticate implements Parcelable {
	
	@SerializedName("browserChallenge")
	private BrowserChallenge browserChallenge;
	
	@SerializedName("sdkChallenge")
	private ThreeDsSdkChallenge sdkChallenge;

	/**
	 * Each nested field is read with its own class loader so the Parcel can locate that class's
	 * CREATOR; the order must match writeToParcel.
	 */
	public Authenticate(Parcel in) {
		browserChallenge = in.readParcelable(BrowserChallenge.class.getClassLoader());
		sdkChallenge = in.readParcelable(ThreeDsSdkChallenge.class.getClassLoader());
	}

	public static final Creator<Authenticate> CREATOR = new Creator<Authenticate>() {
		@Override
		public Authenticate createFromParcel(Parcel in) {
			return new Authenticate(in);
		}

		@Override
		public Authenticate[] newArray(int size) {
			return new Authenticate[size];
		}
	};

	public final BrowserChallenge getBrowserChallenge() {
		return browserChallenge;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(browserChallenge, flags);
		dest.writeParcelable(sdkChallenge, flags);
	}
}
