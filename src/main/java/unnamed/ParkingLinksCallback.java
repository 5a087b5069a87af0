package unnamed;

import java.util.List;

import cz.pelvedex.praguepublictransport.models.parking.ParkingFilterInformationLinks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the zone links of the OICT storage to the parking filter panel; on failure the panel keeps
 * the links it bound without them.
 */
public final class ParkingLinksCallback implements Callback<List<ParkingFilterInformationLinks>> {
    public BindingHolder fragment;

    @Override
    public final void onResponse(Call<List<ParkingFilterInformationLinks>> call, Response<List<ParkingFilterInformationLinks>> response) {
        if (fragment.isAdded() && response.isSuccessful()) {
            fragment.bindZoneLinks(response.body());
        }
    }

    @Override
    public final void onFailure(Call<List<ParkingFilterInformationLinks>> call, Throwable t) {
    }
}
