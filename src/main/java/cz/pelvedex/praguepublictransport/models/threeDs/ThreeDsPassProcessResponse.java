/*
 * Models the reply to processing a pass 3-D Secure payment. Any challenge sits at
 * actions.authenticate.sdkChallenge, and getSdkChallenge returns it, or null when actions or
 * authenticate is absent. The PassOrder is held alongside and is set through setOrder.
 */
package cz.pelvedex.praguepublictransport.models.threeDs;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.PassOrder;

public class ThreeDsPassProcessResponse {
    @SerializedName("actions")
    @Expose
    private Actions actions;

    @Nullable
    public Actions getActions() {
        return actions;
    }

    @Nullable
    public ThreeDsSdkChallenge getSdkChallenge(){
        // Both checks are needed; a reply without actions or authenticate yields null here instead
        // of a NullPointerException.
        if(actions != null){
            if(actions.getAuthenticate() != null){
                return actions.getAuthenticate().getSdkChallenge();
            }
        }

        return null;
    }

    /**
     * Carries no Gson annotations, unlike actions, so it depends on setOrder or on how Gson
     * handles unannotated fields.
     */
    private PassOrder order;

    @Nullable
    public PassOrder getOrder(){
        return order;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public void setOrder(PassOrder order) {
        this.order = order;
    }

    public class Actions {
        @SerializedName("authenticate")
        @Expose
        private Authenticate authenticate;

        public final Authenticate getAuthenticate() {
            return authenticate;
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
