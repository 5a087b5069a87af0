/*
 * Gson model of the actions object, holding a fingerprint and an authentication step, and
 * parcelled by writing both nested objects in turn.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class Actions implements Parcelable {
	
	@SerializedName("fingerPrint")
	private FingerPrint fingerPrint;
	
	@SerializedName("authenticate")
	private Authenticate authenticate;

	/**
	 * Reads fingerPrint then authenticate, the same order writeToParcel writes them; swapping
	 * either side would restore each value into the wrong field.
	 */
	public Actions(Parcel in) {
		fingerPrint = in.readParcelable(FingerPrint.class.getClassLoader());
		authenticate = in.readParcelable(Authenticate.class.getClassLoader());
	}

	public static final Creator<Actions> CREATOR = new Creator<Actions>() {
		@Override
		public Actions createFromParcel(Parcel in) {
			return new Actions(in);
		}

		@Override
		public Actions[] newArray(int size) {
			return new Actions[size];
		}
	};

	public final Authenticate getAuthenticate() {
		return authenticate;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(fingerPrint, flags);
		dest.writeParcelable(authenticate, flags);
	}
}
