package unnamed;

import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloResponse;

/**
 * The connection detail's PID HALO order, as TransportResultsListener is the results list's: a
 * progress dialog while it runs (under the tag the fragment looks it up by), then the error or the
 * chat page. Nothing happens while the fragment is not visible.
 */
public final class RouteDetailListener implements PidHaloClient.PidHaloListener {
    public final ConnectionDetailFragment fragment;

    public RouteDetailListener(ConnectionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        if (fragment.isVisible()) {
            fragment.dialogFragmentHolder = DialogFragmentHolder.showProgressDialog(fragment.getParentFragmentManager(), fragment.dialogFragmentHolder, "be2", "be2", fragment.getString(StringRes.car_detail_progress_dialog), false);
        }
    }

    @Override
    public final void onError(ApiError error) {
        if (fragment.isVisible()) {
            if (fragment.dialogFragmentHolder != null) {
                fragment.dialogFragmentHolder.dismissAllowingStateLoss();
            }
            ((BaseActivity) fragment.getActivity()).showErrorMessage(error.getMessage());
        }
    }

    @Override
    public final void onSuccess(PidHaloResponse response) {
        if (fragment.isVisible()) {
            if (fragment.dialogFragmentHolder != null) {
                fragment.dialogFragmentHolder.dismissAllowingStateLoss();
            }
            AppUtilsKt.openCustomTab(fragment.context, response.chatUrl);
        }
    }
}
