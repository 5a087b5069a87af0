package unnamed;

import android.os.AsyncTask;

import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.ipt.BaseIptResponse;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicleLocationData;
import retrofit2.Retrofit;

/**
 * Hands the shared vehicles' locations to the layer's task, which joins them with their operators
 * and draws them. A failed request hands on nothing, which shows the connection error and keeps
 * the markers; a cancelled one is dropped.
 */
public final class SharedVehicleLocationsCallback extends ApiCallback<BaseIptResponse<IptVehicleLocationData>> {
    public final SharedVehiclesMapFragment presenter;

    public SharedVehicleLocationsCallback(SharedVehiclesMapFragment presenter, Retrofit retrofit) {
        super(retrofit);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseIptResponse<IptVehicleLocationData> response) {
        load(response);
    }

    @Override
    public final void onApiResult(ApiError error, boolean cancelled) {
        if (!cancelled) {
            load(null);
        }
    }

    public final void load(BaseIptResponse<IptVehicleLocationData> response) {
        if (presenter.locationsTask != null) {
            presenter.locationsTask.cancel(false);
        }
        presenter.locationsTask = presenter.new LoadVehicleLocationsTask();
        presenter.locationsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new BaseIptResponse[]{response});
    }
}
