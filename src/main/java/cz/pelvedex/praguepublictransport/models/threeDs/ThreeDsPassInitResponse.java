/*
 * Models the reply to starting 3-D Secure for a pass order; it is built like the ticket-order
 * reply but carries a PassOrder. Gson fills actions from the actions.fingerprint.sdkInit path, and
 * getSdkInit returns the innermost object or null as soon as a level is missing. The directory
 * server ID, message version and scheme ID getters all delegate to getSdkInit, so each returns
 * null rather than throwing on a partial response.
 */
package cz.pelvedex.praguepublictransport.models.threeDs;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.PassOrder;

public class ThreeDsPassInitResponse {
    @SerializedName("actions")
    @Expose
    private ThreeDsPassInitResponse.Actions actions;

    @Nullable
    public ThreeDsPassInitResponse.Actions getActions() {
        return actions;
    }

    @Nullable
    public String getDirectoryServerID(){
        ThreeDsPassInitResponse.SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getDirectoryServerID();
        }

        return null;
    }

    @Nullable
    public String getMessageVersion(){
        ThreeDsPassInitResponse.SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getMessageVersion();
        }

        return null;
    }

    /**
     * No Gson annotations; it is set through setOrder or by Gson field-name matching, depending on
     * how the Gson instance treats unannotated fields.
     */
    private PassOrder order;

    @Nullable
    public PassOrder getOrder(){
        return order;
    }

    @Nullable
    public String getSchemeId(){
        ThreeDsPassInitResponse.SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getSchemeId();
        }

        return null;
    }

    @Nullable
    public ThreeDsPassInitResponse.SdkInit getSdkInit(){
        // Without the nested checks, a reply lacking actions or fingerprint would throw
        // NullPointerException instead of returning null.
        if(actions != null){
            if(actions.getFingerprint() != null){
                return actions.getFingerprint().getSdkInit();
            }
        }

        return null;
    }

    public void setActions(ThreeDsPassInitResponse.Actions actions) {
        this.actions = actions;
    }

    public void setOrder(PassOrder order) {
        this.order = order;
    }

    public class Actions {
        @SerializedName("fingerprint")
        @Expose
        private ThreeDsPassInitResponse.Fingerprint fingerprint;

        @Nullable
        public final ThreeDsPassInitResponse.Fingerprint getFingerprint() {
            return fingerprint;
        }
    }

    public class Fingerprint {
        @SerializedName("sdkInit")
        @Expose
        private ThreeDsPassInitResponse.SdkInit sdkInit;

        @Nullable
        public final ThreeDsPassInitResponse.SdkInit getSdkInit(){
            return sdkInit;
        }
    }

    public class SdkInit {
        /**
         * Read from the key directoryServerID with a capital ID, matching the order reply but not
         * the parking one.
         */
        @SerializedName("directoryServerID")
        @Expose
        private String directoryServerID;
        @SerializedName("schemeId")
        @Expose
        private String schemeId;
        @SerializedName("messageVersion")
        @Expose
        private String messageVersion;

        @Nullable
        public final String getDirectoryServerID() {
            return directoryServerID;
        }

        @Nullable
        public final String getMessageVersion() {
            return messageVersion;
        }

        @Nullable
        public final String getSchemeId() {
            return schemeId;
        }
    }
}
