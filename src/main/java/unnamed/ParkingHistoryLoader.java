/*
 * Loads the next page of parking history sessions when the list scrolls near its end. It shows a
 * loading row, cancels the activity's pending request, builds the session API from the activity's
 * Retrofit instance and stores the new call back on the activity as pendingCall.
 * ParkingHistoryCallback then handles the response. The activity's mode, invoice filter and
 * pageCount decide which sessions are requested.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryCallback;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.LicencePlate;
import cz.pelvedex.praguepublictransport.models.LoadingItem;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class ParkingHistoryLoader extends EndlessScrollListener {
    public final ParkingHistoryActivity historyActivity;

    public ParkingHistoryLoader(ParkingHistoryActivity parkingHistoryActivity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.historyActivity = parkingHistoryActivity;
    }

    @Override
    public final void onLoadMore(int page, boolean force) {
        // A loading row closes the list while the page is fetched.
        this.historyActivity.binding.recyclerView.post(() -> this.historyActivity.adapter.addItem(new LoadingItem()));
        // Only one history request is kept in flight, so an earlier unfinished call is cancelled
        // before it is replaced below.
        Call<BaseParkingResponse<List<ParkingSession>>> call = this.historyActivity.pendingCall;
        if (call != null) {
            call.cancel();
        }
        ParkingApi.getInstance();
        ParkingHistoryActivity parkingHistoryActivity = this.historyActivity;
        Retrofit retrofit = ParkingApi.getRetrofit(parkingHistoryActivity.activity);
        ParkingApi.ParkingSessionApi api = retrofit.create(ParkingApi.ParkingSessionApi.class);
        // In mode 1 with an invoice filter, the request is narrowed to the filter's payment card
        // ids and licence plates and always asks for page 1 with 20 items.
        if (parkingHistoryActivity.mode == 1 && parkingHistoryActivity.invoiceFilter != null) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            Iterator it = parkingHistoryActivity.invoiceFilter.paymentCards.iterator();
            while (it.hasNext()) {
                arrayList.add(((PaymentCard) it.next()).getPaymentIdOriginal());
            }
            Iterator it2 = parkingHistoryActivity.invoiceFilter.licencePlates.iterator();
            while (it2.hasNext()) {
                arrayList2.add(((LicencePlate) it2.next()).getLicensePlate());
            }
            // No date range is sent in the filtered request, so from and to stay null.
            String from = null;
            String to = null;
            parkingHistoryActivity.pendingCall = api.getParkingHistorySessions(from, to, arrayList, arrayList2, false, 1, 20);
        } else {
            // The unfiltered request sends no filters, and its page number comes from the
            // activity's pageCount: with pageCount 2 it asks for page 3, 20 items per page.
            parkingHistoryActivity.pendingCall = api.getParkingHistorySessions(null, null, null, null, false, parkingHistoryActivity.pageCount + 1, 20);
        }
        Call<BaseParkingResponse<List<ParkingSession>>> call2 = parkingHistoryActivity.pendingCall;
        ParkingHistoryActivity parkingHistoryActivity2 = this.historyActivity;
        // The call is read back from the field just assigned, so the enqueued call is the one a
        // later onLoadMore will cancel.
        call2.enqueue(new ParkingHistoryCallback(parkingHistoryActivity2, retrofit));
    }
}
