/*
 * Models the reply to starting 3-D Secure for a parking payment, with the same
 * actions.fingerprint.sdkInit nesting as the order reply. It reads the directory server under the
 * key directoryServerId, with a lower-case d. getSdkInit walks the nesting and yields null when
 * any level is missing. The three String getters delegate to it, so each returns null instead of
 * throwing. The request, parent request and payment ids sit beside the actions and have their own
 * setters.
 */
package cz.pelvedex.praguepublictransport.models.threeDs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThreeDsParkingInitResponse {
    @SerializedName("actions")
    @Expose
    private Actions actions;

    String requestId;
    String parentRequestId;
    String paymentId;

    public Actions getActions() {
        return actions;
    }

    public String getDirectoryServerId(){
        ThreeDsParkingInitResponse.SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getDirectoryServerId();
        }

        return null;
    }

    public String getMessageVersion(){
        ThreeDsParkingInitResponse.SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getMessageVersion();
        }

        return null;
    }

    public String getParentRequestId() {
        return parentRequestId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSchemeId(){
        SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getSchemeId();
        }

        return null;
    }

    public SdkInit getSdkInit(){
        // A reply without actions or fingerprint ends here with null rather than a
        // NullPointerException.
        if(actions != null){
            if(actions.getFingerprint() != null){
                return actions.getFingerprint().getSdkInit();
            }
        }

        return null;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public void setParentRequestId(String parentRequestId) {
        this.parentRequestId = parentRequestId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public class Actions {
        @SerializedName("fingerprint")
        @Expose
        private Fingerprint fingerprint;

        public final Fingerprint getFingerprint() {
            return fingerprint;
        }
    }

    public class Fingerprint {
        @SerializedName("sdkInit")
        @Expose
        private ThreeDsParkingInitResponse.SdkInit sdkInit;

        public final SdkInit getSdkInit(){
            return sdkInit;
        }
    }

    public class SdkInit {
        /**
         * The server key is directoryServerId here, unlike directoryServerID in the order and pass
         * replies; renaming it would leave this field unfilled on deserialization.
         */
        @SerializedName("directoryServerId")
        @Expose
        private String directoryServerId;
        @SerializedName("schemeId")
        @Expose
        private String schemeId;
        @SerializedName("messageVersion")
        @Expose
        private String messageVersion;

        public final String getDirectoryServerId() {
            return directoryServerId;
        }

        public final String getMessageVersion() {
            return messageVersion;
        }

        public final String getSchemeId() {
            return schemeId;
        }
    }
}
