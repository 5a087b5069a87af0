/*
 * Holds the directory server id, scheme id and message version a payment needs to start the 3-D
 * Secure SDK. Gson fills them from the answer, and a Parcel carries them as three strings in
 * declared order.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the 3-D Secure SDK initialisation data of a payment.
 */
class SdkInit implements Parcelable {

	@SerializedName("directoryServerId")
	private String directoryServerId;

	@SerializedName("schemeId")
	private String schemeId;

	@SerializedName("messageVersion")
	private String messageVersion;

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public SdkInit(Parcel in) {
		// Any reordering here must be matched in writeToParcel, since all three are strings and a
		// swap goes unnoticed.
		directoryServerId = in.readString();
		schemeId = in.readString();
		messageVersion = in.readString();
	}

	public static final Creator<SdkInit> CREATOR = new Creator<SdkInit>() {
		@Override
		public SdkInit createFromParcel(Parcel in) {
			return new SdkInit(in);
		}

		@Override
		public SdkInit[] newArray(int size) {
			return new SdkInit[size];
		}
	};

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// Written in the order the Parcel constructor reads them.
		dest.writeString(directoryServerId);
		dest.writeString(schemeId);
		dest.writeString(messageVersion);
	}
}
