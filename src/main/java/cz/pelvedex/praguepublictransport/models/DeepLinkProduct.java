/*
 * Carries a deep-linked product's priority, texts, link, validity, payment method and sort order
 * as public fields, and moves them through a Parcel. The Creator reads the eight fields in the
 * same order writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DeepLinkProduct implements Parcelable {
	public float priority;
	public String code;
	public String title;
	public String url;
	public String description;
	public int validity;
	public String paymentMethod;
	public int sortOrder;

	public static final Parcelable.Creator<DeepLinkProduct> CREATOR = new Parcelable.Creator<DeepLinkProduct>() {
		public DeepLinkProduct createFromParcel(final Parcel in) {
			// Builds through the int constructor, which sets nothing; priority ends up as the
			// float read from the parcel.
			final DeepLinkProduct drc = new DeepLinkProduct(0);
			drc.priority = -1;
			drc.priority = in.readFloat();
			drc.code = in.readString();
			drc.title = in.readString();
			drc.url = in.readString();
			drc.description = in.readString();
			drc.validity = in.readInt();
			drc.paymentMethod = in.readString();
			drc.sortOrder = in.readInt();
			return drc;
		}

		public DeepLinkProduct[] newArray(final int size) {
			return new DeepLinkProduct[size];
		}
	};

	/**
	 * Objects built directly start with priority -1.
	 */
	public DeepLinkProduct() {
		priority = -1;
	}

	public DeepLinkProduct(final int unused) {
	}

	@Override
	public final void writeToParcel(final Parcel out, final int flags) {
		out.writeFloat(priority);
		out.writeString(code);
		out.writeString(title);
		out.writeString(url);
		out.writeString(description);
		out.writeInt(validity);
		out.writeString(paymentMethod);
		out.writeInt(sortOrder);
	}

	@Override
	public final int describeContents() {
		return 0;
	}
}
