/*
 * Carries an order's total price with an optional discount, an optional capping record and a flag
 * telling whether capping applied. Reading and writing a parcel follow one fixed sequence: the
 * float total, the discount, the capping flag as a byte, then the capping. The two methods must
 * keep that sequence in step.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPrice implements Parcelable
{
	public static final Creator<OrderPrice> CREATOR = new Creator<OrderPrice>()
	{
		@Override
		public OrderPrice createFromParcel(Parcel parcel)
		{
			return new OrderPrice(parcel);
		}

		@Override
		public OrderPrice[] newArray(int i)
		{
			return new OrderPrice[i];
		}
	};

	private float totalPrice;

	private Discount discount;

	private boolean cappingUsed;

	private Capping capping;

	public OrderPrice()
	{

	}

	public OrderPrice(Parcel parcel)
	{
		this.totalPrice = parcel.readFloat();
		this.discount = parcel.readParcelable(Discount.class.getClassLoader());
		// The boolean travels as a byte, 1 for true and 0 for false, so any non-zero byte reads as
		// true.
		this.cappingUsed = parcel.readByte() != 0;
		this.capping = parcel.readParcelable(Capping.class.getClassLoader());
	}

	/**
	 * The int total is widened to float when stored, so 120 becomes 120.0f.
	 */
	public OrderPrice(int totalPrice, Discount discount, boolean cappingUsed, Capping capping)
	{
		this.totalPrice = totalPrice;
		this.discount = discount;
		this.cappingUsed = cappingUsed;
		this.capping = capping;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public Capping getCapping()
	{
		return capping;
	}

	public Discount getDiscount()
	{
		return discount;
	}

	public float getTotalPrice()
	{
		return totalPrice;
	}

	public boolean isCappingUsed()
	{
		return cappingUsed;
	}

	public void setCapping(Capping capping)
	{
		this.capping = capping;
	}

	public void setCappingUsed(boolean cappingUsed)
	{
		this.cappingUsed = cappingUsed;
	}

	public void setDiscount(Discount discount)
	{
		this.discount = discount;
	}

	public void setTotalPrice(float totalPrice)
	{
		this.totalPrice = totalPrice;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeFloat(this.totalPrice);
		// Discount and capping are written as nested Parcelables, using the same flags passed to
		// this method.
		parcel.writeParcelable(this.discount, i);
		parcel.writeByte((byte) (this.cappingUsed ? 1 : 0));
		parcel.writeParcelable(this.capping, i);
	}
}
