/*
 * Holds a billing address with its registration and tax numbers. Gson fills it from the JSON keys
 * named in the annotations, and it passes between Android components as a Parcelable. The parcel
 * constructor reads the eight strings in exactly the order writeToParcel writes them, so both must
 * change together or every later field shifts.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderDetails implements Parcelable
{
	/**
	 * Rebuilds instances from a parcel through the parcel constructor; newArray only allocates an
	 * empty array of the given size.
	 */
	public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>()
	{
		@Override
		public OrderDetails createFromParcel(Parcel parcel)
		{
			return new OrderDetails(parcel);
		}

		@Override
		public OrderDetails[] newArray(int i)
		{
			return new OrderDetails[i];
		}
	};



	@SerializedName("AddressName")
	private String userName;

	@SerializedName("Street")
	private String street;

	@SerializedName("Number")
	private String houseNumber;

	@SerializedName("City")
	private String city;

	@SerializedName("ZIP")
	private String zipCode;

	@SerializedName("Country")
	private String country;

	@SerializedName("RegNumber")
	private String ic;

	@SerializedName("TaxNumber")
	private String dic;



	/**
	 * The read order must stay userName, street, houseNumber, city, zipCode, country, ic, dic to
	 * match writeToParcel.
	 */
	public OrderDetails (Parcel parcel)
	{
		this.userName = parcel.readString();
		this.street = parcel.readString();
		this.houseNumber = parcel.readString();
		this.city = parcel.readString();
		this.zipCode = parcel.readString();
		this.country = parcel.readString();
		this.ic = parcel.readString();
		this.dic = parcel.readString();
	}



	public OrderDetails (String userName, String street, String houseNumber, String city, String zipCode, String country, String ic, String dic)
	{
		this.userName = userName;
		this.street = street;
		this.houseNumber = houseNumber;
		this.city = city;
		this.zipCode = zipCode;
		this.country = country;
		this.ic = ic;
		this.dic = dic;
	}



	@Override
	public int describeContents()
	{
		// Zero means the parcel carries no file descriptors.
		return 0;
	}



	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.userName);
		parcel.writeString(this.street);
		parcel.writeString(this.houseNumber);
		parcel.writeString(this.city);
		parcel.writeString(this.zipCode);
		parcel.writeString(this.country);
		parcel.writeString(this.ic);
		parcel.writeString(this.dic);
	}
}
