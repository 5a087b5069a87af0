package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the 3-D Secure method step run in a browser: its URL and HTTP method.
 */
class BrowserInit implements Parcelable {

	@SerializedName("url")
	private String url;

	@SerializedName("method")
	private String method;

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public BrowserInit(Parcel in) {
		url = in.readString();
		method = in.readString();
	}

	public static final Creator<BrowserInit> CREATOR = new Creator<BrowserInit>() {
		@Override
		public BrowserInit createFromParcel(Parcel in) {
			return new BrowserInit(in);
		}

		@Override
		public BrowserInit[] newArray(int size) {
			return new BrowserInit[size];
		}
	};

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
