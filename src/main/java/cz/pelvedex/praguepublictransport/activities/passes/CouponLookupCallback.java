/*
 * Handles the reply to a coupon download made for one pass on PassesBuyActivity and decides
 * whether the purchase can go on to loading tariffs. On success it looks for the coupon whose id
 * equals the pass id and hands it to loadTariffs, with the pass summary's token id and start date.
 * Every other outcome ends in an error or alert dialog on the activity, except a network failure,
 * which asks the activity to resolve the identifier again.
 */
package cz.pelvedex.praguepublictransport.activities.passes;

import cz.pelvedex.praguepublictransport.models.Coupon;
import cz.pelvedex.praguepublictransport.models.GetCouponsResult;
import cz.pelvedex.praguepublictransport.models.Pass;

import java.io.IOException;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppLogger;
import unnamed.CallbackAdapter4;
import unnamed.StringRes;

public final class CouponLookupCallback implements Callback<GetCouponsResult> {
    public final PassesBuyActivity activity;
    public final Pass pass;

    public CouponLookupCallback(PassesBuyActivity passesBuyActivity, Pass pass) {
        this.activity = passesBuyActivity;
        this.pass = pass;
    }

    @Override
    public final void onFailure(Call<GetCouponsResult> call, Throwable throwable) {
        // A cancelled call is dropped silently, and so is any failure once the activity is
        // finishing, so no dialog appears over a closing screen.
        if (call.isCanceled()) {
            return;
        }
        PassesBuyActivity passesBuyActivity = this.activity;
        if (passesBuyActivity.isFinishing()) {
            return;
        }
        AppLogger.Forest.debug("Coupons download failed.", new Object[0]);
        AppLogger.logError(throwable);
        // Only an IOException leads to a new resolveIdentifier call with the summary's identifier
        // and the pass's identifier id; any other error shows the unknown error dialog.
        if (throwable instanceof IOException) {
            PassesBuyActivity passesBuyActivity2 = this.activity;
            passesBuyActivity2.resolveIdentifier(passesBuyActivity2.passSummary.getIdentifier(), this.pass.getIdentifierId(), true, new CallbackAdapter4(3, this));
            return;
        }
        int defaultRequestCode = PassesBuyActivity.defaultRequestCode;
        this.activity.showErrorDialog(1, StringRes.err_unknown_error);
    }

    @Override
    public final void onResponse(Call<GetCouponsResult> call, Response<GetCouponsResult> response) {
        PassesBuyActivity passesBuyActivity = this.activity;
        if (passesBuyActivity.isFinishing()) {
            return;
        }
        GetCouponsResult body = response.body();
        // Retrofit gives a null body for non-2xx responses as well as for empty ones, so both end
        // in the unknown error dialog.
        if (body == null) {
            int defaultRequestCode = PassesBuyActivity.defaultRequestCode;
            this.activity.showErrorDialog(1, StringRes.err_unknown_error);
            return;
        }
        // A failure reported by the server shows the server's own text and sends the flow back to
        // step 1.
        if (!body.getResult().isSuccessful()) {
            PassesBuyActivity passesBuyActivity2 = this.activity;
            passesBuyActivity2.showAlertDialog(passesBuyActivity2.getString(StringRes.dialog_error), body.getResult().getText(), 729);
            this.activity.showStep(1);
            return;
        }
        int defaultRequestCode = PassesBuyActivity.defaultRequestCode;
        if (!body.canShowAnyData()) {
            this.activity.showErrorDialog(0, StringRes.passes_buy_following_error_dialog_msg);
            return;
        }
        // The first coupon whose non-null id equals the pass id wins, and coupons without an id
        // are skipped; for pass id 12 and coupon ids null, 7, 12, the third coupon is picked.
        Iterator<Coupon> it = body.getCoupons().iterator();
        Coupon matchingCoupon = null;
        while (true) {
            if (it.hasNext()) {
                Coupon coupon = it.next();
                if (coupon.getId() != null && coupon.getId().intValue() == this.pass.getId()) {
                    matchingCoupon = coupon;
                    break;
                }
            } else {
                break;
            }
        }
        if (matchingCoupon != null) {
            PassesBuyActivity passesBuyActivity3 = this.activity;
            passesBuyActivity3.loadTariffs(passesBuyActivity3.passSummary.getTokenId(), this.activity.passSummary.getStartDate(), false, matchingCoupon);
        } else {
            this.activity.showErrorDialog(0, StringRes.passes_buy_following_error_dialog_msg);
        }
    }
}
