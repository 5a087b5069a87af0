package unnamed;

import cz.pelvedex.praguepublictransport.models.PassOrder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pending pass order's status check of PassesFragment: the order (null on failure) goes to
 * handlePassOrderResult, then the identifiers are loaded again so a bought pass is highlighted.
 */
public final class OrderStatusCallback implements Callback<PassOrder> {
    public final PassesFragment fragment;

    public OrderStatusCallback(PassesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<PassOrder> call, Throwable t) {
        if (fragment.isVisible()) {
            AppLogger.logError(t);
            fragment.handlePassOrderResult(null);
            fragment.fetchIdentifiers(false);
        }
    }

    @Override
    public final void onResponse(Call<PassOrder> call, Response<PassOrder> response) {
        if (fragment.isVisible()) {
            fragment.handlePassOrderResult(response.body());
            fragment.fetchIdentifiers(false);
        }
    }
}
