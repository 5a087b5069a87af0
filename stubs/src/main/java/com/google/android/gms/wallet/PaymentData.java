package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stand-in for Google Pay's payment result (play-services-wallet is refused by the registry): the
 * JSON that a payment sheet returns in its result intent.
 */
public final class PaymentData {
    /** The result intent's extra that holds the JSON. */
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    public PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
