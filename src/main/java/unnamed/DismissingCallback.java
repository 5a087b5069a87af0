/*
 * This Retrofit callback serves a request made for a BaseAccountFragment. Both outcomes act only
 * while the fragment is visible, so a reply that arrives after the fragment leaves the screen
 * changes nothing, not even the dialog.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.api.BackendApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Closes the progress dialog of the account fragment; on success refreshes the photo and reloads the account.
@Deprecated
public final class DismissingCallback implements Callback {

    public final Object fragment;

    public DismissingCallback(Object obj) {
        this.fragment = obj;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable error) {
        BaseAccountFragment fragment = (BaseAccountFragment) this.fragment;
        if (fragment.isVisible()) {
            AppLogger.logError(error);
            DialogFragment dialogFragment = fragment.resultFragment;
            // dismissAllowingStateLoss lets the dialog close even after the fragment's state has
            // been saved. The null check skips the step when no dialog is held.
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        BaseAccountFragment fragment = (BaseAccountFragment) this.fragment;
        if (fragment.isVisible()) {
            if (response.isSuccessful()) {
                ImageLoader imageLoader = ImageLoader.of(fragment.context);
                // The cached image for the account photo URL is evicted before reloading, so the
                // reload fetches the new photo instead of the cached one.
                imageLoader.evict(BackendApi.getAccountPhotoUrl());
                fragment.loadAccount(false);
            }
            DialogFragment dialogFragment = fragment.resultFragment;
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }
}
