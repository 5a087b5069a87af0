/*
 * Holds a discount's title, description, integer rate and amount. Both the Parcel constructor and
 * writeToParcel move them through a Parcel in the fixed order title, description, rate, amount.
 * Nothing here relates discountRate to discountAmount; each is stored as given.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Discount implements Parcelable {

    private String title;
    private String discountDescription;
    private int discountRate;
    private double discountAmount;

    public Discount(final String title, final String discountDescription, final int discountRate,
                    final double discountAmount) {
        this.title = title;
        this.discountDescription = discountDescription;
        this.discountRate = discountRate;
        this.discountAmount = discountAmount;
    }

    /**
     * Must read in the same order writeToParcel writes. Swapping the int and double reads would
     * misread the bytes of both values.
     */
    public Discount(final Parcel in) {
        title = in.readString();
        discountDescription = in.readString();
        discountRate = in.readInt();
        discountAmount = in.readDouble();
    }

    /**
     * Creator that rebuilds Discount instances and arrays from a Parcel.
     */
    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(final Parcel in) {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(final int size) {
            return new Discount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Strings may be null; Parcel writeString and readString carry null through.
        dest.writeString(title);
        dest.writeString(discountDescription);
        dest.writeInt(discountRate);
        dest.writeDouble(discountAmount);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(final String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(final int discountRate) {
        this.discountRate = discountRate;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(final double discountAmount) {
        this.discountAmount = discountAmount;
    }
}
