/*
 * Handles the result of loading a parking price list for a purchase screen. Both handlers act only
 * while activity.self is set. Success stops the refresh spinner and passes the price list to the
 * activity. A result with the flag false instead stops the spinner, lets the user pull to refresh
 * again, disables the form and shows an error banner with the response's message.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceList;

import retrofit2.Retrofit;

public final class ParkingPriceCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingPriceList>> {
    public final ParkingPurchaseActivity activity;

    public ParkingPriceCallback(ParkingPurchaseActivity activity, Retrofit retrofit) {
        super(retrofit);
        this.activity = activity;
    }

    @Override
    public final void onResult(BaseParkingResponse<ParkingPriceList> response, boolean z) {
        ParkingPurchaseActivity activity = this.activity;
        // With the flag true, or with activity.self null, nothing changes on screen.
        if (activity.self != null && !z) {
            activity.binding.refreshLayout.setRefreshing(false);
            // Refresh is re-enabled so the user can retry by pulling down.
            activity.binding.refreshLayout.setEnabled(true);
            activity.setFormEnabled(false);
            String title = activity.getString(StringRes.dialog_error);
            String msg = response.getErrorDialogMsg();
            activity.showErrorBanner(title, msg);
        }
    }

    @Override
    public final void onSuccess(BaseParkingResponse<ParkingPriceList> response) {
        ParkingPurchaseActivity activity = this.activity;
        // The form is not re-enabled here; that is left to onPriceListLoaded.
        if (activity.self != null) {
            activity.binding.refreshLayout.setRefreshing(false);
            ParkingPriceList priceList = response.getData();
            activity.onPriceListLoaded(priceList);
        }
    }
}
