/*
 * Retrofit callback that receives one Pass for a passes screen and reports back to that fragment.
 * On a successful response the pass is handed to a PassMoveTask created on the fragment. On an
 * unsuccessful response, or on a network failure (which is also logged), the fragment's
 * onLoadFailed is called. Nothing happens on any path while the fragment is not visible.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PassDetailCallback implements Callback<Pass> {
    public final PassesFragment fragment;

    public PassDetailCallback(PassesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<Pass> call, Throwable t) {
        PassesFragment fragment2 = this.fragment;
        if (fragment2.isVisible()) {
            AppLogger.logError(t);
            fragment2.onLoadFailed();
        }
    }

    @Override
    public final void onResponse(Call<Pass> call, Response<Pass> response) {
        PassesFragment fragment2 = this.fragment;
        if (fragment2.isVisible()) {
            if (response.isSuccessful()) {
                Pass pass = (Pass) response.body();
                // PassMoveTask is an inner class, so it is created through this fragment instance
                // and can reach its members.
                PassesFragment.PassMoveTask passTask = fragment2.new PassMoveTask();
                passTask.execute(new Pass[]{pass});
            } else {
                fragment2.onLoadFailed();
            }
        }
    }
}
