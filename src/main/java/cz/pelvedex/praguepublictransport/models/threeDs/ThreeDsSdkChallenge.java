/*
 * Carries the challenge data found under the sdkChallenge key of the process replies, and can be
 * passed between Android components as a Parcelable. Its fields have no Gson annotations, unlike
 * the other models here. writeToParcel and the Parcel constructor use the same four-field order.
 */
package cz.pelvedex.praguepublictransport.models.threeDs;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreeDsSdkChallenge implements Parcelable {
    private String acsReferenceNumber;
    private String acsSignedContent;
    private String acsTransID;
    private String threeDSServerTransID;
    
    public String getAcsReferenceNumber() {
        return acsReferenceNumber;
    }

    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    public String getAcsTransID() {
        return acsTransID;
    }

    public String getThreeDSServerTransID() {
        return threeDSServerTransID;
    }

    public void setAcsReferenceNumber(String acsReferenceNumber) {
        this.acsReferenceNumber = acsReferenceNumber;
    }

    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }

    public void setAcsTransID(String acsTransID) {
        this.acsTransID = acsTransID;
    }

    public void setThreeDSServerTransID(String threeDSServerTransID) {
        this.threeDSServerTransID = threeDSServerTransID;
    }

    /**
     * Public no-argument constructor that creates an empty challenge to be filled through the
     * setters.
     */
    public ThreeDsSdkChallenge() {
    }

    /**
     * Reads strings in the order acsReferenceNumber, acsSignedContent, acsTransID,
     * threeDSServerTransID; writeToParcel must write in the same order or the values land in the
     * wrong fields.
     */
    protected ThreeDsSdkChallenge(Parcel in) {
        acsReferenceNumber = in.readString();
        acsSignedContent = in.readString();
        acsTransID = in.readString();
        threeDSServerTransID = in.readString();
    }

    public static final Creator<ThreeDsSdkChallenge> CREATOR = new Creator<ThreeDsSdkChallenge>() {
        @Override
        public ThreeDsSdkChallenge createFromParcel(Parcel in) {
            return new ThreeDsSdkChallenge(in);
        }

        @Override
        public ThreeDsSdkChallenge[] newArray(int size) {
            return new ThreeDsSdkChallenge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acsReferenceNumber);
        dest.writeString(acsSignedContent);
        dest.writeString(acsTransID);
        dest.writeString(threeDSServerTransID);
    }
}
