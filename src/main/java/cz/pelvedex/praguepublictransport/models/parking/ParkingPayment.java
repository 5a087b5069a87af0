/*
 * Holds a parking payment's identifiers and a pay URL and passes them between Android components
 * as a Parcelable. An instance is filled from a Parcel, through setters, or from a
 * ThreeDsParkingInitResponse. That last constructor copies the payment, request and parent-request
 * ids but leaves payUrl null until setPayUrl is called. Reading and writing follow one fixed field
 * order.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsParkingInitResponse;

public class ParkingPayment implements Parcelable {

    private String paymentId;
    private String payUrl;
    private String requestId;
    private String parentRequestId;

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. Reordering either
     * side without the other silently shifts values into the wrong fields.
     */
    public ParkingPayment(Parcel in) {
        paymentId = in.readString();
        payUrl = in.readString();
        requestId = in.readString();
        parentRequestId = in.readString();
    }

    public static final Creator<ParkingPayment> CREATOR = new Creator<ParkingPayment>() {
        @Override
        public ParkingPayment createFromParcel(Parcel in) {
            return new ParkingPayment(in);
        }

        @Override
        public ParkingPayment[] newArray(int size) {
            return new ParkingPayment[size];
        }
    };

    public ParkingPayment() {
    }

    public ParkingPayment(ThreeDsParkingInitResponse res) {
        this.paymentId = res.getPaymentId();
        this.requestId = res.getRequestId();
        this.parentRequestId = res.getParentRequestId();
    }

    public String getParentRequestId() {
        return parentRequestId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setParentRequestId(String parentRequestId) {
        this.parentRequestId = parentRequestId;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order paymentId, payUrl, requestId, parentRequestId is the contract with the Parcel
        // constructor. A null string is written and read back as null.
        dest.writeString(paymentId);
        dest.writeString(payUrl);
        dest.writeString(requestId);
        dest.writeString(parentRequestId);
    }
}
