/*
 * Holds the outcome of a parking tower payment request: result flags, the ticket, the gateway
 * reference and redirect URL, and optional nested actions with a browser challenge URL. Gson fills
 * it from the keys in the annotations. The Parcel constructor reads values in the order
 * writeToParcel writes them, which puts the three flags first rather than following the field
 * declarations.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParkingTowerPayment implements Parcelable {

    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("ticket")
    private ParkingTowerSession ticket;
    @SerializedName("paymentGWReference")
    private String paymentGWReference;
    @SerializedName("paymentGWRedirectURL")
    private String paymentGWRedirectURL;
    @SerializedName("paymentSuccessful")
    private boolean paymentSuccessful;
    @SerializedName("paymentInProgress")
    private boolean paymentInProgress;
    @SerializedName("actions")
    private Actions actions;

    public ParkingTowerPayment(Parcel in) {
        this.success = in.readByte() != 0;
        this.paymentSuccessful = in.readByte() != 0;
        this.paymentInProgress = in.readByte() != 0;
        this.message = in.readString();
        this.ticket = in.readParcelable(ParkingTowerSession.class.getClassLoader());
        this.paymentGWReference = in.readString();
        this.paymentGWRedirectURL = in.readString();
        this.actions = in.readParcelable(Actions.class.getClassLoader());
    }

    /**
     * Walks actions, then authenticate, then browser challenge, then its URL, and returns null as
     * soon as any link is missing, so callers need only a null check on the result.
     */
    public String getActionUrl() {
        if (this.actions
                != null
                && this.actions.getAuthenticate() != null
                && this.actions.getAuthenticate().getBrowserChallenge() != null
                && this.actions.getAuthenticate().getBrowserChallenge().getUrl() != null) {
            return this.actions.getAuthenticate().getBrowserChallenge().getUrl();
        } else {
            return null;
        }
    }

    public String getRedirectUrl() {
        return paymentGWRedirectURL;
    }

    public String getGatewayReference() {
        return paymentGWReference;
    }

    public ParkingTowerSession getTicket() {
        return ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * True when either flag is set, so a response with success true but paymentSuccessful false
     * still counts as successful.
     */
    public boolean isPaymentSuccessful() {
        return this.paymentSuccessful || this.success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three flags are written first as bytes, then the strings and nested Parcelables; the
        // Parcel constructor must keep this sequence.
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeByte((byte) (this.paymentSuccessful ? 1 : 0));
        dest.writeByte((byte) (this.paymentInProgress ? 1 : 0));
        dest.writeString(this.message);
        dest.writeParcelable(this.ticket, flags);
        dest.writeString(this.paymentGWReference);
        dest.writeString(this.paymentGWRedirectURL);
        dest.writeParcelable(this.actions, flags);
    }

    public static final Creator<ParkingTowerPayment> CREATOR = new Creator<ParkingTowerPayment>() {
        @Override
        public ParkingTowerPayment createFromParcel(Parcel source) {
            return new ParkingTowerPayment(source);
        }

        @Override
        public ParkingTowerPayment[] newArray(int size) {
            return new ParkingTowerPayment[size];
        }
    };
}
