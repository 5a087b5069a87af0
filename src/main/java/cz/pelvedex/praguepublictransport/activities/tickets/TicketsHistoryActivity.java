/*
 * Shows the account's ticket history as a list grouped under date headers, with the newest day
 * first. onCreate sets up the list, a scroll listener and a pull-to-refresh layout that starts
 * spinning but disabled, then calls loadHistory. loadHistory cancels any earlier request and
 * enqueues one authenticated history call, whose TicketsResponse passes the body (or null on
 * failure) to showTickets. showTickets merges the tickets into ticketsByDate, which lasts across
 * responses, and either rebuilds the adapter from it or shows an empty or error panel. Opening an
 * invoice first asks for storage permissions, then resumes from the saved index and source once
 * they are granted.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import androidx.fragment.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppPreferences;
import unnamed.AppLogger;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ArchivedTicketsDialog;
import unnamed.BaseToolbarActivity;
import unnamed.ActionClickListener2;
import unnamed.DispatchingClickListener;
import unnamed.DispatchingRunnable;
import unnamed.ProfilePhotoCropCallback;
import androidx.core.content.ContextCompat;
import unnamed.DrawableResources2;
import unnamed.DocumentDownloadHelper;
import unnamed.ItemClickListener;
import unnamed.LayoutRes;
import unnamed.ListFragmentBinding;
import androidx.core.app.ActivityCompat;
import unnamed.PointOfSaleTranslator;
import unnamed.PragueDateUtilsKt;
import unnamed.StringRes;
import unnamed.TicketsHistoryAdapter;
import unnamed.TicketsHistoryScrollListener;
import unnamed.TicketsRefreshListener;

public class TicketsHistoryActivity
extends BaseToolbarActivity<ListFragmentBinding>
{
    /**
     * Used as the container view id in showArchivedDialog; zero means the dialog fragment is added
     * without being placed in any view.
     */
    public static final int NO_OFFSET = 0;

    @Override
    public final int getLayoutId()
    {
        return LayoutRes.activity_tickets_history;
    }

    @Override
    public final boolean isHomeEnabled()
    {
        return true;
    }

    @Override
    public final Integer getTitleRes()
    {
        return StringRes.tickets_history_title;
    }

    /**
     * Self reference that TicketsResponse checks for null before touching views.
     */
    public TicketsHistoryActivity activity;
    public TicketsHistoryAdapter adapter;
    public TicketsHistoryScrollListener paginationListener;
    /**
     * Day buckets keyed by midnight of each day. The reverse-order comparator set in onCreate
     * makes iteration run from the newest day to the oldest. The map outlives a single response,
     * so later results merge into earlier ones.
     */
    public TreeMap<Date, ArrayList<Ticket>> ticketsByDate;
    /**
     * The history request in flight; loadHistory cancels it before replacing it, and onDestroy
     * cancels it.
     */
    public Call<List<Ticket>> historyCall;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        activity = this;

        // Spinner shown while the first load runs; pull-to-refresh stays disabled until
        // showTickets enables it, so a refresh cannot start before the initial answer.
        binding.refreshLayout.setRefreshing(true);
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        binding.refreshLayout.setOnRefreshListener(new TicketsRefreshListener(this));

        binding.contentLayout.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);

        binding.toolbar.textView.setOnClickListener(new ActionClickListener2(9, this));

        adapter = new TicketsHistoryAdapter(activity, new ArrayList<>(), LayoutRes.item_ticket);
        // Tracks whether the archived-tickets row (view type 6) has been appended, so showTickets
        // adds it at most once.
        adapter.hasArchived = false;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        paginationListener = new TicketsHistoryScrollListener(this, layoutManager);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(paginationListener);
        binding.recyclerView.setAdapter(adapter);
        adapter.archivedClickListener = new DispatchingClickListener(4, this);
        adapter.itemClickListener = new ProfilePhotoCropCallback(this);

        ticketsByDate = new TreeMap<>(Collections.reverseOrder());
        loadHistory(false);
    }

    @Override
    public final void onDestroy()
    {
        // Cancelling both calls stops their callbacks after destruction; onFailure returns quietly
        // for cancelled calls.
        if (refreshCall != null)
            refreshCall.cancel();
        if (historyCall != null)
            historyCall.cancel();
        super.onDestroy();
    }

    /**
     * Always requests offset 0. replace only decides whether the callback clears ticketsByDate
     * before merging.
     */
    public final void loadHistory(boolean replace)
    {
        if (historyCall != null)
            historyCall.cancel();
        historyCall = BackendApi.createAuthenticatedRetrofit(activity, AppState.instance.location)
                .create(BackendApi.TicketsApi.class)
                .getTicketsHistory(0);
        historyCall.enqueue(new TicketsResponse(replace));
    }

    /**
     * Second request handle, cancelled in onDestroy alongside historyCall.
     */
    public Call<List<Ticket>> refreshCall;

    private class TicketsResponse
    implements Callback<List<Ticket>>
    {
        /**
         * When true, the callback clears the map first so the list shows only this response; in
         * both cases showTickets gets false.
         */
        final boolean replaceAdapter;

        TicketsResponse(boolean replaceAdapter)
        {
            this.replaceAdapter = replaceAdapter;
        }

        @Override
        public void onResponse(Call<List<Ticket>> call, Response<List<Ticket>> response)
        {
            if (activity == null)
                return;
            if (replaceAdapter)
            {
                // Retrofit gives a null body for an unsuccessful HTTP status, so such a response
                // ends in the same error panel as a network failure.
                List<Ticket> tickets = response.body();
                ticketsByDate.clear();
                showTickets(tickets, false);
            }
            else
                showTickets(response.body(), false);
        }

        @Override
        public void onFailure(Call<List<Ticket>> call, Throwable t)
        {
            // Cancelled calls (from loadHistory or onDestroy) leave the screen untouched instead
            // of showing the error panel.
            if (call.isCanceled() || activity == null)
                return;
            AppLogger.logError(t);
            if (replaceAdapter)
            {
                ticketsByDate.clear();
                // A null list is how showTickets tells a failure from an empty history.
                showTickets(null, false);
            }
            else
                showTickets(null, false);
        }
    }

    /**
     * tickets null means failure and an empty list means no tickets. replaceAdapter true is a
     * paging mode: it posts a runnable, ends the scroll listener's loading on failure, and never
     * shows the empty panel.
     */
    public final void showTickets(List<Ticket> tickets, boolean replaceAdapter)
    {
        // Spinners end and pull-to-refresh is enabled whatever the outcome.
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(true);
        binding.progressBar.setVisibility(View.GONE);

        Account account = AppPreferences.instance.getAccount();
        // Without a stored account this counts as having no archived tickets.
        boolean hasArchived = account != null && account.getHasArchivedTickets();

        if (replaceAdapter)
        {
            binding.recyclerView.post(new DispatchingRunnable(3, this));
            if (tickets == null)
            {
                paginationListener.endLoading();
                binding.recyclerView.stopScroll();
            }
        }

        if (tickets != null && !tickets.isEmpty())
        {
            ArrayList<ListItem> newItems = new ArrayList<>();
            int newItemsCount = 0;
            // Group tickets by the day they were cancelled or, if not cancelled, by the day they expire
            for (final Ticket ticket : tickets)
            {
                // Cancellation time wins over expiry. LocalDate drops the time of day and toDate
                // gives midnight in the default zone. A ticket cancelled at 18:45 and another
                // valid until 07:10 on the same day therefore share one key and one header.
                Date date = ticket.getCancelledAt() != null
                        ? (ticket.getCancelledAt() != null
                        ? new LocalDate(ticket.getCancelledAt().getTime()).toDate() : null)
                        : (ticket.getValidUntil() != null
                        ? new LocalDate(ticket.getValidUntil().getTime()).toDate() : null);
                // Tickets with neither timestamp are skipped and not counted.
                if (date == null) continue;
                ArrayList<Ticket> listByDate;
                if (ticketsByDate.containsKey(date))
                    listByDate = ticketsByDate.get(date);
                else listByDate = new ArrayList<>();
                // Duplicates are detected by tid only within the same day's bucket, so a ticket
                // already merged from an earlier response is neither re-added nor counted.
                boolean add = true;
                for (Ticket item : listByDate)
                {
                    if (ticket.getTid() == item.getTid())
                    {
                        add = false;
                        break;
                    }
                }
                if (!add) continue;
                // View type 1 marks ticket rows, as opposed to headers and the type 6 archived
                // row.
                ticket.setViewType(1);
                listByDate.add(ticket);
                // The put stores a newly created bucket; for an existing one it puts back the same
                // list.
                ticketsByDate.put(date, listByDate);
                newItemsCount++;
            }

            // The whole list is rebuilt from the map: a Header for each day, then that day's
            // tickets. For example, two tickets today and one earlier give [Header(today), t1, t2,
            // Header(date), t3].
            if (newItemsCount > 0)
            {
                for (Date date : ticketsByDate.keySet())
                {
                    String headerText;
                    if (PragueDateUtilsKt.isToday(date))
                        headerText = PointOfSaleTranslator.translate(getString(StringRes.today));
                    else headerText = PragueDateUtilsKt.formatDate(date, getString(StringRes.tickets_history_header_date_format), "?");
                    newItems.add(new Header(headerText));
                    newItems.addAll(ticketsByDate.get(date));
                }

                // Hides the empty or error panel left by an earlier result.
                binding.contentLayout.setVisibility(View.GONE);
                adapter.replaceItems(newItems, false);
            }
            else
            {
                // Reached when a non-empty response adds nothing new (all duplicates or undated);
                // the archived row is appended once if the account has archived tickets.
                if (hasArchived && !adapter.hasArchived)
                {
                    adapter.hasArchived = true;
                    ListItem item = new ListItem();
                    item.setViewType(6);
                    adapter.addItem(item);
                }
            }
        }
        else
        {
            // A null list gets the error icon and download-error text; an empty one gets the
            // no-tickets icon and empty text.
            if (!replaceAdapter)
            {
                int iconRes = tickets == null ? DrawableResources2.ic_no_tickets_error : DrawableResources2.ic_no_tickets;
                int messageRes = tickets == null ? StringRes.tickets_history_download_error : StringRes.tickets_history_empty;

                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.iconImage.setImageDrawable(ContextCompat.getDrawable(activity, iconRes));
                binding.emptyText.setText(messageRes);

                // Clearing the adapter stops earlier rows from staying behind the panel.
                adapter.clear();

                // The toolbar is shown only for a successful empty load on an account with
                // archived tickets; on an error it stays hidden.
                if (tickets != null && hasArchived)
                    binding.toolbar.getRoot().setVisibility(View.VISIBLE);
                else binding.toolbar.getRoot().setVisibility(View.GONE);
            }
            else
            {
                // In paging mode, an empty page appends the archived row once and a failed page
                // adds nothing.
                if (tickets != null && hasArchived && !adapter.hasArchived)
                {
                    adapter.hasArchived = true;
                    ListItem item = new ListItem();
                    item.setViewType(6);
                    adapter.addItem(item);
                }
            }
        }
    }

    /**
     * Saved while an invoice request waits for permissions and replayed in
     * onRequestPermissionsResult; a null pendingIndex means nothing is waiting.
     */
    public Integer pendingIndex;
    public String pendingSource;

    public final void requestInvoice(int index, String source)
    {
        // Runtime permissions exist only above API 22, so older devices open the document
        // directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            ArrayList<String> missingPermissions = DocumentDownloadHelper.getInstance().getMissingStoragePermissions(this);
            if (!missingPermissions.isEmpty())
            {
                pendingIndex = index;
                pendingSource = source;
                // Request code 101 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        missingPermissions.toArray(new String[missingPermissions.size()]), 101);
                return;
            }
        }
        DocumentDownloadHelper.getInstance().openDocument(activity, source, index, null, "tickets_history");

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 101:
            {
                boolean hasPermissions = DocumentDownloadHelper.getInstance().areStoragePermissionsGranted(permissions, grantResults);
                if (hasPermissions)
                {
                    // Calling requestInvoice again re-checks permissions, which now pass, so the
                    // document opens.
                    if (pendingIndex != null)
                        requestInvoice(pendingIndex, pendingSource);
                }
                else
                {
                    // On denial, a dialog explains why the permission is needed.
                    showDialog(StringRes.ticket_invoice_permissions_title, StringRes.ticket_invoice_permissions_message,
                            -1);
                }
                break;
            }
        }
    }

    public final void showArchivedDialog()
    {
        Bundle args = new Bundle();
        Fragment dialog = new ArchivedTicketsDialog();
        dialog.setArguments(args);
        // Open dialog fragments are dismissed first so the archived dialog does not stack on
        // another one.
        dismissDialogFragments();
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String tag = "cz.pelvedex.praguepublictransport.dialogs.TicketsHistoryArchivedDialog.TICKETS_HISTORY_ARCHIVED_DIALOG";
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(NO_OFFSET, dialog, tag);
        // Commits even after the state has been saved, at the cost that the transaction may be
        // lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
