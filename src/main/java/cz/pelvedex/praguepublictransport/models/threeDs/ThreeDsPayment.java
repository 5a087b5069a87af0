/*
 * Holds the values the 3-D Secure SDK produces for device fingerprinting and turns them into
 * request bodies. createJsonForProcess and createJsonForParking both nest the six values under
 * fingerprint.sdk. The parking version also puts requestId at the top level and names the app id
 * key appId instead of appID. As a Parcelable, the object can be passed between Android
 * components, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package cz.pelvedex.praguepublictransport.models.threeDs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class ThreeDsPayment implements Parcelable {

    /**
     * Arguments come in the order appID, encData, ephemPubKey, maxTimeout, referenceNumber,
     * transID, which differs from the field declaration order below.
     */
    public ThreeDsPayment(String appID, String encData, String ephemPubKey, int maxTimeout, String referenceNumber, String transID) {
        this.appID = appID;
        this.encData = encData;
        this.ephemPubKey = ephemPubKey;
        this.maxTimeout = maxTimeout;
        this.referenceNumber = referenceNumber;
        this.transID = transID;
    }

    private String appID;
    private String encData;
    private String ephemPubKey;
    private String referenceNumber;
    private String transID;
    private int maxTimeout;

    /**
     * Produces fingerprint.sdk holding appID, encData, ephemPubKey, maxTimeout, referenceNumber
     * and transID; maxTimeout is added as a JSON number and the rest as strings.
     */
    public JsonObject createJsonForProcess(){
        JsonObject jsonBody = new JsonObject();

        JsonObject jsonFingerprint = new JsonObject();

        JsonObject jsonSdk = new JsonObject();
        jsonSdk.addProperty("appID", appID);
        jsonSdk.addProperty("encData", encData);
        jsonSdk.addProperty("ephemPubKey", ephemPubKey);
        jsonSdk.addProperty("maxTimeout", maxTimeout);
        jsonSdk.addProperty("referenceNumber", referenceNumber);
        jsonSdk.addProperty("transID", transID);

        jsonFingerprint.add("sdk", jsonSdk);
        jsonBody.add("fingerprint", jsonFingerprint);

        return  jsonBody;
    }

    public JsonObject createJsonForParking(String requestId){
        JsonObject jsonBody = new JsonObject();

        JsonObject jsonFingerprint = new JsonObject();

        JsonObject jsonSdk = new JsonObject();
        // Lower-case appId here, while the process body uses appID, so the two bodies are not
        // interchangeable.
        jsonSdk.addProperty("appId", appID);
        jsonSdk.addProperty("encData", encData);
        jsonSdk.addProperty("ephemPubKey", ephemPubKey);
        jsonSdk.addProperty("maxTimeout", maxTimeout);
        jsonSdk.addProperty("referenceNumber", referenceNumber);
        jsonSdk.addProperty("transID", transID);

        jsonFingerprint.add("sdk", jsonSdk);
        jsonBody.add("fingerprint", jsonFingerprint);

        // requestId goes beside fingerprint, not inside sdk; for example, requestId r1 gives a top
        // level with two keys, fingerprint and requestId.
        jsonBody.addProperty("requestId", requestId);

        return  jsonBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is appID, encData, ephemPubKey, maxTimeout, referenceNumber, transID; the
        // Parcel constructor reads in this exact order, so reordering either side silently swaps
        // values.
        dest.writeString(appID);
        dest.writeString(encData);
        dest.writeString(ephemPubKey);
        dest.writeInt(maxTimeout);
        dest.writeString(referenceNumber);
        dest.writeString(transID);
    }

    public ThreeDsPayment(Parcel source) {
        appID = source.readString();
        encData = source.readString();
        ephemPubKey = source.readString();
        // readInt sits fourth to match writeInt in writeToParcel; a Parcel stores no field names,
        // so position is the only link between them.
        maxTimeout = source.readInt();
        referenceNumber = source.readString();
        transID = source.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ThreeDsPayment> CREATOR = new Parcelable.Creator<ThreeDsPayment>() {
        @Override
        public ThreeDsPayment createFromParcel(Parcel in) {
            return new ThreeDsPayment(in);
        }

        @Override
        public ThreeDsPayment[] newArray(int size) {
            return new ThreeDsPayment[size];
        }
    };


    public String getAppID() {
        return appID;
    }

    public String getEncData() {
        return encData;
    }

    public String getEphemPubKey() {
        return ephemPubKey;
    }

    public int getMaxTimeout() {
        return maxTimeout;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getTransID() {
        return transID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }

    public void setEphemPubKey(String ephemPubKey) {
        this.ephemPubKey = ephemPubKey;
    }

    public void setMaxTimeout(int maxTimeout) {
        this.maxTimeout = maxTimeout;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }
}
