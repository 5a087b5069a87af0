/*
 * Holds the four identifiers of a 3-D Secure challenge that Gson reads from the payment answer.
 * They pass through a Parcel as strings in declared order, written by writeToParcel and read back
 * by the Parcel constructor. A key absent from the answer leaves its field null, and null strings
 * survive the parcel.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a 3-D Secure challenge that the SDK shows.
 */
class SdkChallenge implements Parcelable {

	/**
	 * Fields are private with no getters, so only the parcel methods and Gson touch them.
	 */
	@SerializedName("acsReferenceNumber")
	private String acsReferenceNumber;

	@SerializedName("acsSignedContent")
	private String acsSignedContent;

	@SerializedName("acsTransID")
	private String acsTransID;

	@SerializedName("threeDSServerTransID")
	private String threeDSServerTransID;

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public SdkChallenge(Parcel in) {
		acsReferenceNumber = in.readString();
		acsSignedContent = in.readString();
		acsTransID = in.readString();
		threeDSServerTransID = in.readString();
	}

	public static final Creator<SdkChallenge> CREATOR = new Creator<SdkChallenge>() {
		@Override
		public SdkChallenge createFromParcel(Parcel in) {
			return new SdkChallenge(in);
		}

		@Override
		public SdkChallenge[] newArray(int size) {
			return new SdkChallenge[size];
		}
	};

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads; adding a field means adding it at the same
		// place in both.
		dest.writeString(acsReferenceNumber);
		dest.writeString(acsSignedContent);
		dest.writeString(acsTransID);
		dest.writeString(threeDSServerTransID);
	}
}
