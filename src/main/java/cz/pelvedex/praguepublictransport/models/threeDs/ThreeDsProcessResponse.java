/*
 * Gson model of the 3-D Secure process answer. getSdkChallenge walks from actions to authenticate
 * to sdkChallenge, and returns null instead of throwing when any of these levels is missing from
 * the JSON.
 */
package cz.pelvedex.praguepublictransport.models.threeDs;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.Order;

/**
 * Answer to a ticket order's 3-D Secure process step: the challenge to show, read from
 * actions.authenticate.sdkChallenge, or the order when none is needed.
 */
public class ThreeDsProcessResponse {
    @SerializedName("actions")
    @Expose
    private Actions actions;

    @Nullable
    public Actions getActions() {
        return actions;
    }

    @Nullable
    public ThreeDsSdkChallenge getSdkChallenge(){
        // Each level may be absent from the answer, so each one is checked before the next is
        // read.
        if(actions != null){
            if(actions.getAuthenticate() != null){
                return actions.getAuthenticate().getSdkChallenge();
            }
        }

        return null;
    }

    private Order order;

    @Nullable
    public Order getOrder(){
        return order;
    }

    public class Actions {
        @SerializedName("authenticate")
        @Expose
        private Authenticate authenticate;

        /**
         * Null when the JSON actions object has no authenticate entry.
         */
        public final Authenticate getAuthenticate() {
            return authenticate;
        }
    }

    public class Authenticate {
        @SerializedName("sdkChallenge")
        @Expose
        private ThreeDsSdkChallenge sdkChallenge;

        /**
         * Null when authenticate carries no sdkChallenge.
         */
        public final ThreeDsSdkChallenge getSdkChallenge() {
            return sdkChallenge;
        }
    }
}
