package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Google Pay's payment data request (play-services-wallet is refused by the registry). */
public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    /** Refuses text that is not a JSON object, as the request must be one. */
    public static PaymentDataRequest fromJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("not a JSON object", e);
        }
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
