/*
 * Pairs a payment URL with its Order so that both travel together in one parcel. The URL is set
 * only when read from a parcel, while the Order can be replaced through setOrder.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPayment implements Parcelable
{
	public static final Creator<OrderPayment> CREATOR = new Creator<OrderPayment>()
	{
		@Override
		public OrderPayment createFromParcel(Parcel parcel)
		{
			return new OrderPayment(parcel);
		}

		@Override
		public OrderPayment[] newArray(int i)
		{
			return new OrderPayment[i];
		}
	};

	private String paymentUrl;
	private Order order;

	public OrderPayment()
	{
	}

	public OrderPayment(Parcel parcel)
	{
		this.paymentUrl = parcel.readString();
		// The Order is read as a nested Parcelable with its own class loader, right after the URL,
		// mirroring writeToParcel.
		this.order = parcel.readParcelable(Order.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public Order getOrder()
	{
		return order;
	}

	public String getPaymentUrl()
	{
		return paymentUrl;
	}

	public void setOrder(Order order)
	{
		this.order = order;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.paymentUrl);
		parcel.writeParcelable(this.order, i);
	}
}
