/*
 * Gson model holding url and method strings from JSON keys of the same names, parcelled as those
 * two strings in that order; only url has a getter.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class BrowserChallenge implements Parcelable {
	
	@SerializedName("url")
	private String url;
	
	@SerializedName("method")
	private String method;

	/**
	 * Reads url before method, mirroring writeToParcel.
	 */
	public BrowserChallenge(Parcel in) {
		url = in.readString();
		method = in.readString();
	}

	public static final Creator<BrowserChallenge> CREATOR = new Creator<BrowserChallenge>() {
		@Override
		public BrowserChallenge createFromParcel(Parcel in) {
			return new BrowserChallenge(in);
		}

		@Override
		public BrowserChallenge[] newArray(int size) {
			return new BrowserChallenge[size];
		}
	};

	public final String getUrl() {
		return url;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(method);
	}
}
