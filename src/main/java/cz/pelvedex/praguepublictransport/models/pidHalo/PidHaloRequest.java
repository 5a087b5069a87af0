package cz.pelvedex.praguepublictransport.models.pidHalo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Data sent to the server to request a conversation.
 */
public class PidHaloRequest implements Parcelable {

    /**
     * Information about the stop where the trip starts.
     */
    @SerializedName("origin")
    public PidHaloStopInfo origin;

    /**
     * Information about the stop where the trip ends.
     */
    @SerializedName("destination")
    public PidHaloStopInfo destination;

    /**
     * Information about the demand stop where the trip starts.
     */
    @SerializedName("demandOrigin")
    public PidHaloStopInfo demandOrigin;

    /**
     * Information about the demand stop where the trip ends.
     */
    @SerializedName("demandDestination")
    public PidHaloStopInfo demandDestination;

    /**
     * Line to travel in.
     */
    @SerializedName("demandLine")
    public String demandLine;

    /**
     * Whether the trip is covered by a coupon.
     */
    @SerializedName("coveredByCoupon")
    public boolean coveredByCoupon;

    /**
     * Information about the customer.
     */
    @SerializedName("customer")
    public PidHaloCustomer customer;

    /**
     * Parcel carries no field names, so fields must be read in exactly the order writeToParcel
     * writes them. Adding, removing or reordering a field on only one side shifts every later
     * read.
     */
    public static final Parcelable.Creator<PidHaloRequest> CREATOR = new Parcelable.Creator<PidHaloRequest>() {
        public PidHaloRequest createFromParcel(Parcel in) {
            PidHaloRequest result = new PidHaloRequest();
            result.origin = in.readParcelable(PidHaloStopInfo.class.getClassLoader());
            result.destination = in.readParcelable(PidHaloStopInfo.class.getClassLoader());
            result.demandOrigin = in.readParcelable(PidHaloStopInfo.class.getClassLoader());
            result.demandDestination = in.readParcelable(PidHaloStopInfo.class.getClassLoader());
            result.demandLine = in.readString();
            // The boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
            // back as true.
            result.coveredByCoupon = in.readByte() != 0;
            result.customer = in.readParcelable(PidHaloCustomer.class.getClassLoader());
            return result;
        }

        public PidHaloRequest[] newArray(int size) {
            return new PidHaloRequest[size];
        }
    };

    public PidHaloRequest() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts null, so an absent stop or customer comes back as null
        // after the round trip.
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(destination, flags);
        dest.writeParcelable(demandOrigin, flags);
        dest.writeParcelable(demandDestination, flags);
        dest.writeString(demandLine);
        dest.writeByte((byte) (coveredByCoupon ? 1 : 0));
        dest.writeParcelable(customer, flags);
    }
}
