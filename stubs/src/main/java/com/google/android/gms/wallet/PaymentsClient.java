package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Pay's payments client (play-services-wallet is refused by the registry;
 * Google Pay is a billing service). It answers unpaid: the device is not ready to pay, and a
 * payment sheet is never shown, so loadPaymentData ends cancelled. Only a test's own call to
 * setReadyToPayForTest makes isReadyToPay answer otherwise.
 */
public final class PaymentsClient {
    private static boolean readyToPay;

    PaymentsClient() {
    }

    /** For tests only: what isReadyToPay answers from now on. */
    public static void setReadyToPayForTest(boolean ready) {
        readyToPay = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        if (request == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR)));
        }
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(request == null
                ? new Status(CommonStatusCodes.DEVELOPER_ERROR)
                : Status.RESULT_CANCELED));
    }
}
