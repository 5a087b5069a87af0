/*
 * Holds a parking user id, its token and whether it is registered, and travels between components
 * as a Parcelable.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingToken implements Parcelable
{
	public static final Creator<ParkingToken> CREATOR = new Creator<ParkingToken>()
	{
		@Override
		public ParkingToken createFromParcel(Parcel parcel)
		{
			return new ParkingToken(parcel);
		}

		@Override
		public ParkingToken[] newArray(int i)
		{
			return new ParkingToken[i];
		}
	};

	/**
	 * All three fields start unset (null, null and false) for the no-argument constructor.
	 */
	private Long userId = null;
	private String token = null;
	private boolean registered = false;

	public ParkingToken() { }

	public ParkingToken(Parcel parcel)
	{
		// The id is written with writeValue and read back with readValue, which keeps a null id
		// null instead of forcing a number. The cast to Long relies on writeToParcel having put a
		// Long there.
		this.userId = (Long) parcel.readValue(Long.class.getClassLoader());
		this.token = parcel.readString();
		// Registration is stored as one byte, 1 or 0, after the token string.
		this.registered = parcel.readByte() != 0;
	}

	public ParkingToken(Long userId, String token, boolean registered)
	{
		this.userId = userId;
		this.token = token;
		this.registered = registered;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getToken()
	{
		return token;
	}

	public Long getUserId()
	{
		return userId;
	}

	public boolean isRegistered()
	{
		return registered;
	}

	public void setRegistered(boolean registered)
	{
		this.registered = registered;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeValue(this.userId);
		parcel.writeString(this.token);
		parcel.writeByte((byte) (this.registered ? 1 : 0));
	}
}
