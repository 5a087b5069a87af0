/*
 * Callback for parking responses that carry no data; both the result and success handlers do
 * nothing, so the outcome is ignored.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;

import retrofit2.Retrofit;

public final class VoidParkingCallback extends ParkingResponseCallback<BaseParkingResponse<Void>> {

    public VoidParkingCallback(Retrofit retrofit) {
        super(retrofit);
    }

    @Override
    public final void onResult(BaseParkingResponse<Void> baseParkingResponse, boolean z) { }

    @Override
    public final void onSuccess(BaseParkingResponse<Void> baseParkingResponse) { }
}
