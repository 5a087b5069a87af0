/*
 * Models the reply to processing a parking 3-D Secure payment, where any challenge data sits at
 * actions.paymentVerification.sdkChallenge. getSdkChallenge walks that path with null checks and
 * returns null when no challenge is present. Actions.getSdkChallenge offers the same lookup one
 * level down.
 */
package cz.pelvedex.praguepublictransport.models.threeDs;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThreeDsParkingProcessResponse {
    @SerializedName("actions")
    @Expose
    private Actions actions;

    @Nullable
    public Actions getActions() {
        return actions;
    }

    @Nullable
    public ThreeDsSdkChallenge getSdkChallenge(){
        if(actions != null){
            if(actions.getPaymentVerification() != null){
                return actions.getPaymentVerification().getSdkChallenge();
            }
        }

        return null;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public class Actions {
        /**
         * The JSON key is paymentVerification, whereas the pass process reply uses authenticate,
         * though both map to an Authenticate type.
         */
        @SerializedName("paymentVerification")
        @Expose
        private Authenticate paymentVerification;

        public final Authenticate getPaymentVerification() {
            return paymentVerification;
        }

        @Nullable
        public final ThreeDsSdkChallenge getSdkChallenge() {
            if(paymentVerification == null){
                return null;
            }

            return paymentVerification.getSdkChallenge();
        }
    }

    public class Authenticate {
        @SerializedName("sdkChallenge")
        @Expose
        private ThreeDsSdkChallenge sdkChallenge;

        public final ThreeDsSdkChallenge getSdkChallenge() {
            return sdkChallenge;
        }
    }
}
