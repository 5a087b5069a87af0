/*
 * Bundles five unrelated UI callbacks in one class. Each interface method casts the shared target
 * to the screen it serves and acts on that screen. Only onActivityResult reads kind. Every other
 * method assumes one fixed target type, so a mismatched target only fails with ClassCastException
 * when that callback fires.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnBikeFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Retrofit;

/**
 * Shared callback; {@code kind} selects the behaviour where one interface is used by several targets.
 */
public final class MultiCallbackHandler implements ActivityResultCallback, BaseAdvancedFiltersActivity.CheckedChangeCallback, TextInputDialog.ChangeListener, TicketListAdapter.OnTicketActionListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read only by onActivityResult: 1 selects the route-segment location path, and any other
     * value selects the search-result filters path.
     */
    public final int kind;
    public final Object target;

    public MultiCallbackHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.TicketListAdapter.OnTicketActionListener
    public void onAction(Product product, int i) {
        PragueTicketOfferFragment ticketOfferFragment2 = (PragueTicketOfferFragment) this.target;
        // Action 1 buys the product, through the fragment's listener when set or else by starting
        // the purchase activity. Action 0 forwards the secondary action only if a listener exists.
        // Any other code does nothing.
        if (i != 0) {
            if (i == 1) {
                TicketOfferActionListener ticketOfferActionListener = ticketOfferFragment2.listener;
                if (ticketOfferActionListener != null) {
                    ticketOfferActionListener.onBuyProduct(product);
                    return;
                } else {
                    ticketOfferFragment2.startActivity(TicketsBuyActivity.createProductIntent(ticketOfferFragment2.context, product));
                    return;
                }
            }
            return;
        }
        TicketOfferActionListener ticketOfferActionListener2 = ticketOfferFragment2.listener;
        if (ticketOfferActionListener2 != null) {
            ticketOfferActionListener2.onSecondaryAction();
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 1:
                // The ActivityResult is not inspected. Whatever it holds, startGettingLocation is
                // called with true whenever the fragment has a main activity.
                IptRouteSegmentDetailFragment iptRouteSegmentDetailFragment = (IptRouteSegmentDetailFragment) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                LocationActivity locationActivity = iptRouteSegmentDetailFragment.mainActivity;
                if (locationActivity != null) {
                    locationActivity.startGettingLocation(iptRouteSegmentDetailFragment, true);
                    return;
                }
                return;
            default:
                SearchResultFragment searchResultFragment = (SearchResultFragment) this.target;
                // A result without a data intent leaves the current filters as they are. Otherwise
                // the extra replaces them, becoming null if the intent lacks that extra.
                if (((ActivityResult) obj).getData() == null) {
                    return;
                }
                searchResultFragment.advancedFilters = (AdvancedFilters) ((ActivityResult) obj).getData().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_FILTERS");
                return;
        }
    }

    @Override // unnamed.TextInputDialog.ChangeListener
    public void exportDocuments() {
        ParkingSessionDetailActivity parkingSessionDetailActivity = (ParkingSessionDetailActivity) this.target;
        int i = ParkingSessionDetailActivity.DEFAULT_FLAG;
        String string = parkingSessionDetailActivity.getString(StringRes.parking_download_invoice_progress_dialog);
        // The progress dialog is shown only while the activity is not finishing, and it is kept in
        // invoiceDialog.
        if (!parkingSessionDetailActivity.isFinishing()) {
            parkingSessionDetailActivity.invoiceDialog = DialogFragmentHolder.showProgressDialog(parkingSessionDetailActivity.getSupportFragmentManager(), parkingSessionDetailActivity.invoiceDialog, "ParkingSessionDetailActivity.dialogProgress", "ParkingSessionDetailActivity.dialogProgress", string, false);
        }
        // The request body wraps a one-element list holding this session's request id.
        ArrayList arrayList = new ArrayList(Collections.singletonList(parkingSessionDetailActivity.session.getRequestId()));
        ParkingApi.getInstance();
        Retrofit parkingRetrofit = ParkingApi.getRetrofit(parkingSessionDetailActivity.activity);
        // The export runs asynchronously, and its callback gets the activity and the same Retrofit
        // instance.
        parkingRetrofit.create(ParkingApi.ParkingSessionApi.class).exportAccountingDocuments(RequestJsonFactory.buildRequestIdsBody(null, arrayList)).enqueue(new ParkingInvoiceExportCallback(parkingSessionDetailActivity, parkingRetrofit));
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        AccountProfileFragment accountProfileFragment = (AccountProfileFragment) this.target;
        // The account photo URL is dropped from Picasso's cache before reloading, so a changed
        // photo is fetched again instead of coming from memory.
        Picasso.get().invalidate(BackendApi.getAccountPhotoUrl());
        accountProfileFragment.loadAccount(true);
    }

    @Override // cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity.CheckedChangeCallback
    public void onCheckedChanged(boolean z) {
        OwnBikeFilterActivity ownBikeFilterActivity = (OwnBikeFilterActivity) this.target;
        int i = OwnBikeFilterActivity.DEFAULT_MODE;
        // Writes the new checked state into the own-bike uphill flag of changedFilters.
        ownBikeFilterActivity.changedFilters.setOwnBikeAllowUphills(z);
    }
}
