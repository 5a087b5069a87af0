/*
 * Holds the price of a journey in Czech crowns with its accuracy, the accepted payment methods and
 * when payment happens. It also holds two public transport tickets, a general one and one for an
 * adult without a coupon. Values arrive from JSON and are parcelled in a fixed field order that
 * the Parcel constructor must mirror. Getters expose each field.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IptPriceAndPayment implements Parcelable {
    @Expose
    @SerializedName("priceInCzk")
    private double priceInCzk;
    @Expose
    @SerializedName("priceAccuracy")
    private String priceAccuracy;
    @Expose
    @SerializedName("paymentMethods")
    private List<String> paymentMethods;
    @Expose
    @SerializedName("paymentTiming")
    private String paymentTiming;
    @Expose
    @SerializedName("ptTicket")
    private PtTicket ptTicket;
    @Expose
    @SerializedName("adultWithoutCouponPtTicket")
    private PtTicket adultWithoutCouponPtTicket;

    public final PtTicket getAdultWithoutCouponPtTicket() {
        return this.adultWithoutCouponPtTicket;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it affects this object.
     */
    public final List<String> getPaymentMethods() {
        return this.paymentMethods;
    }

    public final String getPaymentTiming() {
        return this.paymentTiming;
    }

    public final String getPriceAccuracy() {
        return this.priceAccuracy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final double getPriceInCzk() {
        return this.priceInCzk;
    }

    public final PtTicket getPtTicket() {
        return this.ptTicket;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.priceInCzk);
        dest.writeString(this.priceAccuracy);
        // writeStringList marks a null list, and createStringArrayList in the constructor turns
        // that mark back into null.
        dest.writeStringList(this.paymentMethods);
        dest.writeString(this.paymentTiming);
        // Both tickets share a class loader and are read back by position, so reordering these
        // writes without changing the constructor would swap the two tickets.
        dest.writeParcelable(this.ptTicket, flags);
        dest.writeParcelable(this.adultWithoutCouponPtTicket, flags);
    }

    public IptPriceAndPayment(Parcel in) {
        this.priceInCzk = in.readDouble();
        this.priceAccuracy = in.readString();
        this.paymentMethods = in.createStringArrayList();
        this.paymentTiming = in.readString();
        this.ptTicket = in.readParcelable(PtTicket.class.getClassLoader());
        this.adultWithoutCouponPtTicket = in.readParcelable(PtTicket.class.getClassLoader());
    }

    public static final Creator<IptPriceAndPayment> CREATOR = new Creator<IptPriceAndPayment>() {
        @Override
        public IptPriceAndPayment createFromParcel(Parcel source) {
            return new IptPriceAndPayment(source);
        }

        @Override
        public IptPriceAndPayment[] newArray(int size) {
            return new IptPriceAndPayment[size];
        }
    };

    public IptPriceAndPayment() {
    }
}
