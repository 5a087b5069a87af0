package unnamed;

import cz.pelvedex.praguepublictransport.models.restriction.RestrictionRss;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the restrictions feed to its tab; a cancelled call or a tab no longer shown is ignored. */
public final class RestrictionsRssCallback implements Callback<RestrictionRss> {
    public final RestrictionsFragment fragment;

    public RestrictionsRssCallback(RestrictionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<RestrictionRss> call, Response<RestrictionRss> response) {
        if (fragment.isAdded()) {
            fragment.updateRestrictions(response.body());
        }
    }

    @Override
    public void onFailure(Call<RestrictionRss> call, Throwable t) {
        if (fragment.isAdded() && !call.isCanceled()) {
            AppLogger.logError(t);
            fragment.updateRestrictions(null);
        }
    }
}
