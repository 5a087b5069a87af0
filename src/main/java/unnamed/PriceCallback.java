package unnamed;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.OrderPrice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The order price for the buy screen's current selection. A cancelled call was replaced by a newer one and
 * changes nothing; any other failure clears the price, which keeps buying disabled.
 */
public final class PriceCallback implements Callback<OrderPrice> {
    public final TicketsBuyActivity activity;

    public PriceCallback(TicketsBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OrderPrice> call, Response<OrderPrice> response) {
        if (activity.isFinishing()) return;
        if (response.isSuccessful()) {
            activity.updatePriceUi(response.body());
        } else {
            activity.updatePriceUi(null);
            activity.showErrorDialog(activity.getString(StringRes.err_unknown_error));
        }
    }

    @Override
    public void onFailure(Call<OrderPrice> call, Throwable t) {
        if (activity.isFinishing() || call.isCanceled()) return;
        AppLogger.error(t);
        activity.updatePriceUi(null);
        activity.showErrorDialog(activity.getString(StringRes.err_connection_error_communication));
    }
}
