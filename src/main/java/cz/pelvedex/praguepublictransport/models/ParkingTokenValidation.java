/*
 * Carries a validation code and whether the token was judged valid, parceled as a string followed
 * by a byte.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingTokenValidation implements Parcelable
{
	public static final Parcelable.Creator<ParkingTokenValidation> CREATOR = new Parcelable.Creator<ParkingTokenValidation>()
	{
		@Override
		public ParkingTokenValidation createFromParcel(Parcel parcel)
		{
			// The fields are filled directly, in the order writeToParcel writes them. The byte
			// maps 0 to false and any other value to true.
			ParkingTokenValidation tokenValidation = new ParkingTokenValidation();
			tokenValidation.validationCode = parcel.readString();
			tokenValidation.valid = parcel.readByte() != 0;

			return tokenValidation;
		}

		@Override
		public ParkingTokenValidation[] newArray(int i)
		{
			return new ParkingTokenValidation[i];
		}
	};

	public String validationCode;
	public boolean valid;

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(validationCode);
		parcel.writeByte((byte) (valid ? 1 : 0));
	}
}
