/*
 * Wallet payment client on a Play services API base class. Each method packs its request into a
 * remote call with a minimum service version and submits it through the base method c. It returns
 * the resulting task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;

public final class WalletClient extends com.google.android.gms.common.api.b<WalletApi.Options> {
  public WalletClient(Context context, Activity activity,
                      com.google.android.gms.common.api.a api,
                      com.google.android.gms.common.api.a.c options,
                      com.google.android.gms.common.api.b.a settings) {
    super(context, activity, api, options, settings);
  }

  public final ApiTask isReadyToPay(IsReadyToPayRequest request) {
    TaskApiCall.Builder builder = TaskApiCall.builder();
    builder.minVersion = 23705;
    builder.remoteCall = new IsReadyToPayCall(request);
    return c(0, builder.build());
  }

  public final ApiTask loadPaymentData(PaymentDataRequest request) {
    TaskApiCall.Builder builder = TaskApiCall.builder();
    builder.remoteCall = new LoadPaymentDataCall(request);
    builder.features = new Feature[] {WalletFeatures.PAYMENT_DATA};
    // Loading payment data also needs the payment-data feature and sets autoResolve. It requires a
    // higher minimum version than isReadyToPay: 23707 against 23705.
    builder.autoResolve = true;
    builder.minVersion = 23707;
    return c(1, builder.build());
  }
}
