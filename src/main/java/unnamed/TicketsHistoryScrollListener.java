/*
 * Loads the next page of ticket history when the list scrolls toward its end, unless the adapter
 * is already loading.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.List;

import retrofit2.Call;

public final class TicketsHistoryScrollListener extends EndlessScrollListener
{
	public final TicketsHistoryActivity activity;

	public TicketsHistoryScrollListener(TicketsHistoryActivity ticketsHistoryActivity, LinearLayoutManager linearLayoutManager)
	{
		super(linearLayoutManager);
		activity = ticketsHistoryActivity;
	}

	@Override
	public final void onLoadMore(int currentPage, boolean totalItemsCount)
	{
		final TicketsHistoryActivity activity = this.activity;
		if (!activity.adapter.isLoading) {
			((ListFragmentBinding) activity.binding).recyclerView
					.post(new UiUpdateRunnable(this, 0));
			// Date groups are subtracted from the position: with currentPage 12 and tickets under
			// 3 dates, page 9 is requested.
			int page = currentPage - activity.ticketsByDate.keySet().size();
			final Call<List<Ticket>> refreshCall = activity.refreshCall;
			// Any earlier request is cancelled and the new call stored in refreshCall, so only the
			// latest one stays active.
			if (refreshCall != null) {
				refreshCall.cancel();
			}
			final TicketsHistoryActivity activity2 = activity.activity;
			AppState searchState = AppState.instance;
			final Call<List<Ticket>> ticketsHistory = BackendApi.createAuthenticatedRetrofit(
							activity2, searchState.location).create(BackendApi.TicketsApi.class)
					.getTicketsHistory(page);
			// The response is handled by a CallbackDispatcher4 with code 4 on the activity.
			activity.refreshCall = ticketsHistory;
			((Call) ticketsHistory).enqueue(new CallbackDispatcher4(4, activity));
		}
	}
}
