/*
 * Models the reply to starting 3-D Secure for an order. Gson fills actions from the JSON path
 * actions.fingerprint.sdkInit, and the order is set separately through setOrder. The three String
 * getters each go through getSdkInit, which walks that path and returns null as soon as actions,
 * fingerprint or sdkInit is missing. Callers therefore get null rather than an exception when the
 * server leaves out any level. The directory server key is spelled directoryServerID here.
 */
package cz.pelvedex.praguepublictransport.models.threeDs;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.Order;

public class ThreeDsInitResponse {
    @SerializedName("actions")
    @Expose
    private Actions actions;

    @Nullable
    public Actions getActions() {
        return actions;
    }

    @Nullable
    public String getDirectoryServerID(){
        ThreeDsInitResponse.SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getDirectoryServerID();
        }

        return null;
    }

    @Nullable
    public String getMessageVersion(){
        ThreeDsInitResponse.SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getMessageVersion();
        }

        return null;
    }

    private Order order;

    @Nullable
    public Order getOrder(){
        return order;
    }

    @Nullable
    public String getSchemeId(){
        SdkInit sdkInit = getSdkInit();

        if(sdkInit != null){
            return sdkInit.getSchemeId();
        }

        return null;
    }

    @Nullable
    public SdkInit getSdkInit(){
        // Both null checks are needed because either level may be absent in the JSON; dropping one
        // would throw NullPointerException on a partial reply instead of returning null.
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

    public void setOrder(Order order) {
        this.order = order;
    }

    public class Actions {
        @SerializedName("fingerprint")
        @Expose
        private Fingerprint fingerprint;

        @Nullable
        public final Fingerprint getFingerprint() {
            return fingerprint;
        }
    }

    public class Fingerprint {
        @SerializedName("sdkInit")
        @Expose
        private SdkInit sdkInit;

        @Nullable
        public final SdkInit getSdkInit(){
            return sdkInit;
        }
    }

    public class SdkInit {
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
