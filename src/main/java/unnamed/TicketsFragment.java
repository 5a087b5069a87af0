/*
 * Lists the user's tickets, first from the local database and then from the server, and runs
 * ticket activation and checks on a pending order. On view creation LocalTicketsTask reads stored
 * tickets for the server's current time and shows them. It then polls a pending order, honours a
 * requested refresh, or starts a server load. RemoteTicketsTask writes the server list into the
 * database and hands the stored result to showTickets, which builds grouped rows and schedules a
 * scroll to new tickets. Activation starts in activateTicket and keeps its ticket in the ticket
 * field through the zone screen, dialogs 723, 739, 740 and 752, and TicketActivationManager, until
 * activateOnServer sends it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsOfferActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsZoneActivationActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Order;
import cz.pelvedex.praguepublictransport.models.PendingOrder;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.TicketsResponse;

import com.google.common.collect.Sets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog results come back through these listener interfaces keyed by dialog id, and are routed on
 * that id to the activation steps.
 */
public class TicketsFragment extends BaseBindingFragment<ParkingLayoutBinding> implements ActivationDateTimeDialog.OnDateTimeSelectedListener, DialogResultListener, DialogNegativeListener, OrderListener, DialogCancelListener, DialogFragmentHolder.ProgressDialogListener {
    public MainActivity activity;

    /**
     * Only the latest local load is kept; loadLocalTickets cancels the previous one before
     * starting another.
     */
    public LocalTicketsTask loadTask;
    public TicketListAdapter2 adapter;
    /**
     * The running server list request; loads, activations and order checks cancel it, and a
     * cancelled call's failure callback does nothing.
     */
    public Call<List<Ticket>> ticketsCall;
    public Call<Order> orderCall;
    /**
     * Shared progress dialog, found again by tag after the view is rebuilt; checkOrderStatus
     * reuses it while polling.
     */
    public DialogFragmentHolder progressDialog;
    /**
     * Created on first use in showTickets to post the delayed scroll.
     */
    public Handler handler;

    /**
     * Ticket id to scroll to after the next network refresh when no bought product is pending; it
     * is cleared only when it parses as a number.
     */
    public String pendingTicketId;
    /**
     * Order whose status is still to be checked; while set, a non-forced showTickets leaves the
     * refresh spinner alone, and soft server reloads clear it.
     */
    public String pendingOrderId;
    /**
     * Kept across the storage permission request (code 101) so its result can start the download.
     */
    public int pendingInvoiceId;
    /**
     * Ticket of the activation flow in progress, read back by the dialog and activity-result
     * callbacks; null means no flow, and only then does LocalTicketsTask start an automatic server
     * load.
     */
    public Ticket ticket;
    public ActivityResultLauncher<Intent> activityLauncher;

    public NavigationListener listener;
    public TicketsCountListener countListener;

    @Override
    public final boolean allowsOptionsMenu() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_tickets;
    }

    @Override
    public final void onDateTimeSelected(DateTime dateTime, boolean cancelled) {
        // A picked time goes on the held ticket as a DateTime and as ISO text, then activateTicket
        // runs on its online path; the pricing-type-3 branch there sets its own time, the others
        // keep the picked one. A cancelled picker drops the held ticket.
        if (!cancelled) {
            if (ticket != null) {
                ticket.setActivationDateTime(dateTime);
                ticket.setActivationTime(TicketUtils.formatIsoTime(dateTime));
                activateTicket(ticket, false);
            } else {
                activity.showDialog(StringRes.tickets_activation_error_title, StringRes.tickets_activation_error_message, -1);
            }
        } else {
            ticket = null;
        }
    }

    /**
     * These dialogs end the activation flow, so the held ticket is dropped, with the time that
     * "Activate at a time" put on it, and the next flow starts clean (the row activates now).
     */
    @Override
    public final void onCancelled(int dialogId) {
        switch (dialogId) {
            case 723:
            case 739:
            case 740:
            case 752:
                clearActivationTime();
                ticket = null;
                break;
        }
    }

    /**
     * Only dialog 739 has a neutral action here, and it ends the flow like a cancel.
     */
    @Override
    public final void onNeutralButtonClicked(int dialogId) {
        switch (dialogId) {
            case 739:
                clearActivationTime();
                ticket = null;
                break;
        }
    }

    @Override
    public final void onPositiveButtonClicked(int dialogId) {
        // Dialog 723 is the confirm dialog from showActivateMoreDialog; its positive button hands
        // the held ticket to TicketActivationManager.
        switch (dialogId) {
            case 723:
                startActivation(ticket);
                break;
            // Opens the buy screen for the held ticket's product at its held time; the ticket
            // stays held.
            case 739:
                startActivity(TicketsBuyActivity.createActivateAtTimeIntent(context, ticket.getProduct(), ticket.getActivationDateTime()));
                break;
            case 740:
                // Activates at the held time without showing a progress dialog.
                activateOnServer(ticket, true);
                break;
            case 752:
                // Both time fields are cleared so the ticket is sent without a time, with
                // activateAtTime false.
                ticket.setActivationDateTime(null);
                ticket.setActivationTime(null);
                showProgressDialog(getString(StringRes.tickets_activation_progress_dialog));
                activateOnServer(ticket, false);
                break;
        }
    }

    @Override
    public final void onIndexChanged(int dialogId) {
        // For 739 an index change activates at the held time behind a progress dialog; for the
        // other ids it ends the flow.
        switch (dialogId) {
            case 723:
            case 740:
            case 752:
                clearActivationTime();
                ticket = null;
                break;
            case 739:
                showProgressDialog(getString(StringRes.tickets_activation_progress_dialog));
                activateOnServer(ticket, true);
                break;
        }
    }

    /** The list's ticket holds the time picked in onDateTimeSelected; a cancelled flow takes it off. */
    private void clearActivationTime() {
        if (ticket != null) {
            ticket.setActivationDateTime(null);
            ticket.setActivationTime(null);
        }
    }

    /**
     * Host callbacks are taken only when the host implements them; otherwise the fields stay null
     * and their calls in showTickets are skipped.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationListener) {
            listener = (NavigationListener) context;
        }
        if (context instanceof TicketsCountListener) {
            countListener = (TicketsCountListener) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (MainActivity) getActivity();
        // Result launchers must be registered before the fragment is created, hence here. A
        // RESULT_OK from the zone screen puts its chosen zones on the held ticket and asks to
        // activate it.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Only the zones chosen on the zone screen, passed back under "bundle_product",
                // are copied onto the held ticket's own product before the confirm dialog.
                ticket.getProduct().setChosenZones(((Product) result.getData().getParcelableExtra("bundle_product")).getChosenZones());
                showActivateMoreDialog();
            } else {
                // Any other result, such as leaving the zone screen, ends the flow.
                clearActivationTime();
                ticket = null;
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code downloadInvoice uses after storing the id in pendingInvoiceId.
        if (requestCode == 101) {
            if (DocumentDownloadHelper.areStoragePermissionsGranted(permissions, grantResults)) {
                downloadInvoice(pendingInvoiceId);
            } else {
                activity.showDialog(StringRes.ticket_invoice_permissions_title, StringRes.ticket_invoice_permissions_message, -1);
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list's own left, top and right padding are read before insets are requested and
        // handed to the insets listener as its starting values.
        int paddingLeft = binding.mRecyclerView.getPaddingLeft();
        int paddingTop = binding.mRecyclerView.getPaddingTop();
        int paddingRight = binding.mRecyclerView.getPaddingRight();
        ViewCompat.setOnApplyWindowInsetsListener(binding.mRecyclerView, new TicketsRecyclerInsetsListener(this, paddingLeft, paddingTop, paddingRight));
        ViewCompat.requestApplyInsets(binding.mRecyclerView);

        // Pull to refresh stays off until showTickets first turns it on.
        binding.mRefreshLayout.setRefreshing(false);
        binding.mRefreshLayout.setEnabled(false);
        binding.mRefreshLayout.setColorSchemeColors(AppUtils.getBrandColors());
        // Pulling runs an optional, soft server load, so the pending order id is cleared when it
        // returns.
        binding.mRefreshLayout.setOnRefreshListener(() -> loadTickets(true, true));
        binding.mContainer.setVisibility(View.GONE);
        binding.mProgressBar.setVisibility(View.VISIBLE);
        binding.mActionButton.setOnClickListener(view1 -> startActivity(TicketsOfferActivity.createIntent(context, false)));

        adapter = new TicketListAdapter2(context, new ArrayList<>(), LayoutRes.item_ticket);
        adapter.handler = new Handler();
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        binding.mRecyclerView.setAdapter(adapter);
        adapter.clickListener = new TicketActionsHandler(this);

        // After recreation a progress dialog may still be attached under this tag; while it shows,
        // the local load is not started, so a running order check is left alone.
        progressDialog = (DialogFragmentHolder) getParentFragmentManager().findFragmentByTag("TicketsFragment.dialogProgress");
        if (!isProgressShowing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // An empty list shows the progress bar until a load fills it.
                if (adapter.getItemCount() == 0 && binding != null) {
                    binding.mContainer.setVisibility(View.GONE);
                    binding.mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            loadLocalTickets();
        }
    }

    public final void loadLocalTickets() {
        // cancel(true) keeps the older task's onPostExecute from running, so only the newest
        // result is shown.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LocalTicketsTask();
        loadTask.execute();
    }

    /**
     * offline picks the path. True shows TicketActivationDialog, whose onActivate passes the
     * ticket to startActivation. False shows the confirm dialog. Pricing type 3 and zone products
     * are checked before the flag.
     */
    public final void activateTicket(Ticket ticket, boolean offline) {
        Bundle args;

        // A missing ticket or product ends with an error dialog and nothing held.
        if (ticket == null || ticket.getProduct() == null) {
            activity.showDialog(StringRes.tickets_activation_error_title, StringRes.tickets_activation_error_message, -1);
            return;
        }

        // In the pricing type 3 and zone branches, and before any confirm dialog, the ticket is
        // held in this.ticket, because the dialog callbacks read it back from there.
        if (ticket.getProduct().getPricingType() == 3) {
            this.ticket = ticket;

            Date availableSince = ticket.getProduct().getAvailableSince();
            // Without the server clock the flow stops here after logging, with the ticket still
            // held.
            if (ServerClock.instance == null) {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
                return;
            }

            Date now = ServerClock.instance.now();
            // A product already on sale activates now (no time). One that goes on sale later gets
            // that start as its activation time, replacing any picked time: availableSince one
            // hour after server now becomes the activation time.
            if (availableSince.before(now)) {
                this.ticket.setActivationDateTime(null);
            } else {
                DateTime dateTime = new DateTime(ticket.getProduct().getAvailableSince().getTime());
                this.ticket.setActivationDateTime(dateTime);
            }

            if (offline) {
                args = new Bundle();
                args.putParcelable("cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.BUNDLE_TICKET", ticket);

                TicketActivationDialog activationDialog = new TicketActivationDialog();
                activationDialog.setArguments(args);

                // Other dialogs are closed first; commitAllowingStateLoss avoids an exception when
                // state has already been saved.
                activity.dismissDialogFragments();
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(activationDialog, "cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG");
                ft.commitAllowingStateLoss();

                // commit only schedules the transaction, so the listener set here is in place
                // before the dialog is shown.
                activationDialog.listener = new TicketActivationDialog.ActivationListener() {
                    @Override
                    public void onActivate() {
                        startActivation(ticket);
                    }
                };
            } else {
                showActivateMoreDialog();
            }
            return;
        } else if (ticket.getProduct().isZoneActivationRequired()) {
            this.ticket = ticket;
            
            Date from;
            // The validity window starts at the held activation time if there is one, otherwise at
            // server now plus the activation protection window.
            Date validityStart = ticket.getActivationDateTime() != null
                    ? ticket.getActivationDateTime().toDate()
                    : null;
            if (validityStart != null) {
                from = validityStart;
            } else {
                if (ServerClock.instance == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    return;
                }

                // Use current time + protection window
                long serverMillis = ServerClock.instance.now().getTime();
                long currentTime = serverMillis + TicketUtils.getTicketActivationProtectionMillis();
                from = new Date(currentTime);
            }

            long fromMillis = from.getTime();
            // The window ends after the product's valid duration in minutes: a start of 10:00 with
            // 90 minutes gives 11:30.
            long minutes = ticket.getProduct().getValidDuration();
            long timeDiff = TimeUnit.MINUTES.toMillis(minutes);
            long toTimeInMillis = fromMillis + timeDiff;
            Date to = new Date(toTimeInMillis);
            
            // The zone screen gets the opposite of offline as its last argument; its result is
            // handled by the launcher registered in onCreate.
            Intent intent = TicketsZoneActivationActivity.createIntent(context, ticket.getProduct(), from, to, TicketsFragment.class.getSimpleName(), !offline);
            activityLauncher.launch(intent);
            return; 
        } else {
            // On this offline path the ticket is not held; the dialog listener captures it
            // instead.
            if (offline) {
                args = new Bundle();
                args.putParcelable("cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.BUNDLE_TICKET", ticket);

                TicketActivationDialog activationDialog = new TicketActivationDialog();
                activationDialog.setArguments(args);

                activity.dismissDialogFragments();
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(activationDialog, "cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG");
                ft.commitAllowingStateLoss();

                activationDialog.listener = new TicketActivationDialog.ActivationListener() {
                    @Override
                    public void onActivate() {
                        startActivation(ticket);
                    }
                };
            } else {
                this.ticket = ticket;
                showActivateMoreDialog();
            }
        }
    }

    /**
     * Sends the activation through TicketActivationManager, whose callback object gets this
     * fragment and the ticket for the result. When offline, it only closes the progress dialog and
     * shows a connection error.
     */
    public final void activateOnServer(final Ticket ticket, final boolean activateAtTime) {
        if (!DeviceStateUtils.isOnline(context)) {
            dismissProgress();
            activity.showErrorDialog(StringRes.err_connection_error_communication);
            return;
        }

        // A running list load is cancelled; its failure callback then does nothing because the
        // call is cancelled.
        if (ticketsCall != null) {
            ticketsCall.cancel();
        }

        binding.mRefreshLayout.setRefreshing(false);

        TicketActivationManager.getInstance().activate(activity, ticket, activateAtTime, new TicketsFragmentActivationCallback(this, ticket));
    }

    /**
     * TicketActivationManager drives the steps and reports back through this listener. Each
     * callback acts only while the fragment is visible, so a hidden fragment drops progress,
     * dialogs and the final server call.
     */
    public final void startActivation(final Ticket ticket) {
        TicketActivationManager.getInstance().startActivation(activity, this, ticket, new TicketActivationManager.Listener() {
            @Override
            public final void onProgress(String message) {
                if (isVisible()) {
                    showProgressDialog(message);
                }
            }

            @Override
            public final void onShowDialog(MessageDialogFragment.MessageDialogBuilder dialogBuilder) {
                if (isVisible()) {
                    dismissProgress();
                    // The ticket is held again so the buttons of the manager's dialog find it in
                    // the dialog callbacks.
                    TicketsFragment.this.ticket = ticket;
                    activity.attachDialog(dialogBuilder);
                }
            }

            @Override
            public final void onActivate(Ticket ticket) {
                if (isVisible()) {
                    // The manager's last step activates now, not at a held time.
                    activateOnServer(ticket, false);
                }
            }

            @Override
            public final void onDismiss() {
                if (isVisible()) {
                    dismissProgress();
                }
            }
        });
    }

    /** True while the list shows its refresh spinner, i.e. a load from the server is running. */
    public final boolean isLoading() {
        return binding != null && binding.mRefreshLayout.isRefreshing();
    }

    /**
     * optional is passed to createOptionalRetrofit; soft reaches RemoteTicketsTask, which clears
     * pendingOrderId when the result is shown.
     */
    public final void loadTickets(boolean optional, final boolean soft) {
        if (ticketsCall != null) {
            ticketsCall.cancel();
        }

        AppState searchState = AppState.instance;
        BackendApi.TicketsApi ticketsApi = BackendApi.createOptionalRetrofit(context, searchState.location, optional).create(BackendApi.TicketsApi.class);
        ticketsCall = ticketsApi.getTickets();

        // When the fragment is not shown, the call is created and stored but never sent.
        if (isAdded() && isVisible()) {
            ticketsCall.enqueue(new Callback<List<Ticket>>() {
                @Override
                public final void onResponse(@NonNull Call<List<Ticket>> call, @NonNull Response<List<Ticket>> response) {
                    if (isAdded() && isVisible()) {
                        // An error status passes network false; Retrofit gives no body then, so
                        // the task skips the database sync and shows what is stored.
                        new RemoteTicketsTask(response.isSuccessful(), soft).execute(new TicketsResponse(response.body()));
                    }
                }

                @Override
                public final void onFailure(@NonNull Call<List<Ticket>> call, @NonNull Throwable t) {
                    if (!call.isCanceled() && isVisible()) {
                        AppLogger.tree.debug("Download failed", new Object[0]);
                        // A transport failure is handled like an empty server answer: stored
                        // tickets, or the download error if none. A cancelled call or a hidden
                        // fragment does nothing.
                        new RemoteTicketsTask(false, soft).execute(new TicketsResponse(null));
                        AppLogger.logException(t);
                    }
                }
            });
        }
    }

    /**
     * refresh is true only when polling again after an inProgress status; the first check shows a
     * new progress dialog.
     */
    public final void checkOrderStatus(final Context context, final String orderId, final boolean refresh) {
        if (ticketsCall != null) {
            ticketsCall.cancel();
        }

        if (orderCall != null) {
            orderCall.cancel();
        }

        binding.mRefreshLayout.setRefreshing(false);
        // Show progress dialog unless it is already shown during a refresh
        if (!refresh || !isProgressShowing()) {
            showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));
        } else {
            // The reused dialog becomes cancelable, so the user can end repeated polling through
            // onProgressCancelled.
            progressDialog.setCancelable(true);
        }

        AppState searchState = AppState.instance;
        BackendApi.OrdersApi ordersApi = BackendApi.createAuthenticatedRetrofit(context, searchState.location).create(BackendApi.OrdersApi.class);
        orderCall = ordersApi.getOrderStatus(orderId);
        orderCall.enqueue(new Callback<Order>() {
            @Override
            public final void onResponse(@NonNull Call<Order> call, @NonNull Response<Order> response) {
                // An error status has no body, so order is null and handleOrderStatus shows the
                // common payment error.
                if (isVisible()) {
                    Order order = response.body();
                    handleOrderStatus(order, orderId);
                }
            }

            @Override
            public final void onFailure(@NonNull Call<Order> call, @NonNull Throwable t) {
                if (!call.isCanceled() && isVisible()) {
                    AppLogger.logException(t);
                    handleOrderStatus(null, orderId);
                }
            }
        });
    }

    /**
     * completed and paid refresh the list and record the purchase. canceled and unknown statuses
     * refresh, clear the pending purchase indices and show a message. inProgress asks again at
     * once, with no delay, reusing the shown progress dialog.
     */
    public final void handleOrderStatus(Order order, String orderId) {
        if (order != null) {
            String orderStatus = order.getStatus();
            switch (orderStatus) {
                case "completed":
                case "paid":
                    resetAndRefresh();
                    AppLogger.tree.debug("SelectProduct bought", new Object[0]);
                    // SelectProduct was bought
                    LongSparseArray<String> fallbackGates = TicketsManager.instance.productOrigins;
                    // An entry for this order id in productOrigins is removed, and the map is set
                    // to null once it is empty.
                    if (!TextUtils.isEmpty(fallbackGates != null ? fallbackGates.get(order.getId()) : null)) {
                        TicketsManager manager = TicketsManager.instance;
                        if (manager.productOrigins != null) {
                            manager.productOrigins.remove(order.getId());
                            if (manager.productOrigins.size() == 0) {
                                manager.productOrigins = null;
                            }
                        }
                    }
                    TicketsManager.instance.markProductBought(order.getId());
                    break;
                case "canceled":
                    resetAndRefresh();
                    TicketsManager.instance.resetPurchaseIndices();
                    activity.showAlertDialog(getString(StringRes.tickets_buy_pay_cancelled_title), "", -1);
                    break;
                case "inProgress":
                    checkOrderStatus(context, orderId, true);
                    break;
                default:
                    resetAndRefresh();
                    TicketsManager.instance.resetPurchaseIndices();
                    activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message_common, -1);
                    break;
            }
        } else {
            // No order (failed request or error status) shows the common error without clearing
            // the purchase indices.
            resetAndRefresh();
            activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message_common, -1);
        }
    }

    /**
     * The confirm dialog is sent with target id 723, so its buttons come back to this fragment's
     * callbacks under that id.
     */
    public final void showActivateMoreDialog() {
        // Without a held ticket and product, the flow ends with an error dialog.
        if (ticket == null || ticket.getProduct() == null) {
            ticket = null;
            activity.showDialog(StringRes.tickets_activation_error_title, StringRes.tickets_activation_error_message, -1);
        } else {
            String message = TicketUtils.buildActivationDialogMessage(
                    context,
                    ticket.getActivationDateTime(),
                    ticket.getProduct().getChosenZones()
            );

            MessageDialogFragment.MessageDialogBuilder dialogBuilder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
            dialogBuilder.title = getString(StringRes.tickets_buy_activate_more_dialog_title);
            dialogBuilder.message = message;
            dialogBuilder.positiveButton = getString(StringRes.tickets_activation_dialog_activate);
            dialogBuilder.negativeButton = getString(StringRes.dialog_cancel);
            MessageDialogFragment.MessageDialogBuilder targetedBuilder =
                    (MessageDialogFragment.MessageDialogBuilder) dialogBuilder.setTarget(this, 723);

            activity.attachDialog(targetedBuilder);
        }
    }

    /**
     * A null activeTickets means the data could not be loaded, and an empty list means there are
     * none; each has its own icon and text. forceRefresh is true for RemoteTicketsTask results,
     * and network is true when the server answered successfully.
     */
    public final void showTickets(List<Ticket> activeTickets, boolean forceRefresh, boolean network) {
        // A non-forced call with an order still pending leaves the refresh spinner and its enabled
        // state as they are.
        if (forceRefresh || TextUtils.isEmpty(pendingOrderId)) {
            binding.mRefreshLayout.setRefreshing(false);
            binding.mRefreshLayout.setEnabled(true);
        }
        binding.mProgressBar.setVisibility(View.GONE);
        if (activeTickets == null || activeTickets.isEmpty()) {
            int iconId = activeTickets == null ? DrawableResources2.ic_no_tickets_error : DrawableResources2.ic_no_tickets;
            int textId = activeTickets == null ? StringRes.tickets_download_error : StringRes.tickets_empty;
            binding.mContainer.setVisibility(View.VISIBLE);
            binding.mIconView.setImageDrawable(ContextCompat.getDrawable(context, iconId));
            binding.mTitleView.setText(textId);
            adapter.clear();
            // The badge shows zero whenever nothing is listed.
            if (countListener != null) {
                countListener.setTicketsBadge(0);
            }
        } else {
            if (AppPreferences.instance.getAccount().getSettings().isAlertOnTicketExpiration()) {
                TicketAlarmScheduler.getInstance().reload();
            }

            List<Ticket> activeTicketsList = new ArrayList<>();
            ArrayList<Ticket> purchasedTicketsList = new ArrayList<>();
            List<ListItem> items = new ArrayList<>();
            int position = -1;
            int productId = TicketsManager.instance.pendingProductId;
            int pendingIndex = TicketsManager.instance.pendingIndex;

            // Both pending values set means a purchase is waiting to appear, so the promo for this
            // screen is requested.
            if (productId > -1 && pendingIndex > -1) {
                PromoManager.Companion.getInstance().show(activity, PromoManager.Screen.TICKETS);
            }

            // Tickets whose validUntil is after server now are active (view type 3). Tickets
            // without validUntil are bought but not yet active (type 4). Tickets whose validUntil
            // has passed are left out.
            for (Ticket t : activeTickets) {
                boolean isValid;
                if (t.getValidUntil() != null) {
                    if (ServerClock.instance == null) {
                        Logger2.error("ServerTime not initialized. Call init(context) first.");
                        // Without the server clock nothing new is shown and the adapter keeps its
                        // previous items.
                        return;
                    }

                    isValid = ServerClock.instance.now().before(t.getValidUntil());
                } else {
                    isValid = false;
                }
                if (isValid) {
                    t.setViewType(3);
                    activeTicketsList.add(t);
                } else if (t.getValidUntil() == null) {
                    t.setViewType(4);
                    purchasedTicketsList.add(t);
                }
            }

            if (countListener != null) {
                // The badge counts active tickets only.
                countListener.setTicketsBadge(activeTicketsList.size());
            }

            if (activeTicketsList.size() > 0) {
                Header header = new Header(getString(StringRes.tickets_header_active_tickets));
                items.add(header);

                List<Ticket> activeTicketsListSorted = TicketUtils.sortTicketsByValidity(activeTicketsList);
                items.addAll(activeTicketsListSorted);

                // Active tickets are listed first; remember how many there are
                adapter.timeOffset = activeTicketsListSorted.size();
            }

            ArrayList<Integer> list = new ArrayList<>();
            if (!purchasedTicketsList.isEmpty()) {
                Header header = new Header(getString(StringRes.tickets_header_purchased_tickets));
                items.add(header);

                // A view type 12 row sits between the purchased header and the purchased tickets.
                ListItem item = new ListItem();
                item.setViewType(12);
                items.add(item);

                if (forceRefresh && network) {
                    // Picks up to pendingIndex tickets of the pending product, walking the list
                    // backwards, and position keeps the first one found. Example: pendingIndex 2,
                    // product 5, list A(5), B(7), C(5), D(5) gives D then C, with D's tid as
                    // position. pendingIndex 0 picks nothing.
                    if (productId > -1 && pendingIndex > -1) {
                        for (int i = purchasedTicketsList.size() - 1; i >= 0; --i) {
                            if (purchasedTicketsList.get(i).getProduct().getId() == productId && pendingIndex > 0) {
                                if (position == -1) {
                                    position = purchasedTicketsList.get(i).getTid();
                                }
                                list.add(Integer.valueOf(purchasedTicketsList.get(i).getTid()));
                                pendingIndex -= 1;
                            }

                            if (pendingIndex <= 0) {
                                break;
                            }
                        }
                    }
                }
                // Picks are kept by tid, so sorting afterwards does not change them.
                List<Ticket> purchasedTicketsListSorted = TicketUtils.sortNumericStrings(purchasedTicketsList);
                items.addAll(purchasedTicketsListSorted);
            }

            binding.mContainer.setVisibility(View.GONE);
            adapter.setItems(items);

            // Only a successful server refresh updates the header and scrolls to new tickets.
            if (forceRefresh && network) {
                if (listener != null) {
                    listener.refreshHeader();
                }

                String posTicketTid;

                // A pending product scrolls to the picked position, which stays -1 if nothing
                // matched, and clears the purchase indices. Otherwise a pending ticket id is both
                // the scroll target and an entry in the tid list.
                if (productId > -1) {
                    posTicketTid = String.valueOf(position);
                    // clear pending index
                    TicketsManager.instance.resetPurchaseIndices();
                } else if (pendingTicketId != null) {
                    posTicketTid = pendingTicketId;
                    try {
                        list.add(Integer.valueOf(posTicketTid));
                        pendingTicketId = null;
                    } catch (NumberFormatException e) {
                        AppLogger.logException(e);
                    }
                } else {
                    posTicketTid = null;
                }

                if (posTicketTid != null) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // PositionSetter runs after 300 ms with the target tid and the collected tids.
                    handler.postDelayed(new PositionSetter(this, posTicketTid, list), 300);
                }
            }
        }
    }

    /**
     * On API 23 and up, missing storage permissions are requested with code 101 and the id is kept
     * for onRequestPermissionsResult. If none are missing, or on older APIs, the invoice opens at
     * once.
     */
    public final void downloadInvoice(int ticketId) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<String> permissions = DocumentDownloadHelper.getInstance().getMissingStoragePermissions(getContext());
            if (!permissions.isEmpty()) {
                pendingInvoiceId = ticketId;
                String[] permissionArray = permissions.toArray(new String[0]);
                ActivityCompat.requestPermissions(activity, permissionArray, 101);
            } else {
                DocumentDownloadHelper.getInstance().openDocument(context, "ticket_invoice", ticketId, null, "tickets");
            }
        } else {
            DocumentDownloadHelper.getInstance().openDocument(context, "ticket_invoice", ticketId, null, "tickets");
        }
    }

    /**
     * Clears the saved pending order so the next local load does not check it again. It then
     * closes the progress dialog and starts a non-optional, soft server load with the spinner
     * showing.
     */
    public final void resetAndRefresh() {
        binding.mRefreshLayout.setEnabled(true);

        AppPreferences.instance.savePendingOrder(null);
        dismissProgress();

        loadTickets(false, true);
        binding.mRefreshLayout.setRefreshing(true);

        // The card sync is only scheduled while the fragment is attached.
        if (context == null) {
            return;
        }

        // Start a background sync (the payment cards, as after a pass purchase: a card saved with
        // the order appears)
        TicketUtils.schedulePaymentCardsWorker(activity);
    }

    public final void dismissProgress() {
        // State loss is allowed so closing works after the activity has saved its state.
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    public final void showProgressDialog(String message) {
        // The returned holder replaces the field, and this fragment is set as its target so
        // cancelling it reaches onProgressCancelled.
        progressDialog = DialogFragmentHolder.show(
                getParentFragmentManager(),
                progressDialog,
                "TicketsFragment.dialogProgress",
                "TicketsFragment.dialogProgress",
                message,
                true
        );
        progressDialog.setTargetFragment(this, 0);
    }

    @Override
    public final void onProgressCancelled(String tag) {
        // Cancelling the progress dialog stops order polling and is treated as a failed payment:
        // the list refreshes and the common error shows.
        if (tag.equals("TicketsFragment.dialogProgress")) {
            if (orderCall != null) {
                orderCall.cancel();
            }

            resetAndRefresh();
            activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message_common, -1);
        }
    }

    public final boolean isProgressShowing() {
        // True only when the dialog fragment has a created dialog that is showing.
        return progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing();
    }

    /**
     * Syncs a server answer into the database off the main thread and shows the stored result.
     */
    public final class RemoteTicketsTask extends AsyncTask<TicketsResponse, Void, List<Ticket>> {
        public final boolean network;
        public final boolean resetPendingOrderId;

        public RemoteTicketsTask(boolean network, boolean softReload) {
            super();
            this.network = network;
            // A soft reload clears pendingOrderId when the result is shown.
            this.resetPendingOrderId = softReload;
        }

        @Override
        public final List<Ticket> doInBackground(TicketsResponse[] params) {
            TicketsResponse response = params[0];
            List<Ticket> activeTickets = response.tickets;

            AbstractTicketRepository repository = TicketsDatabase.getInstance(context).getPaymentCardDao();

            // With no server list, the database is left untouched.
            if (activeTickets != null) {
                for (Ticket t : activeTickets) {
                    if (t.getProduct() != null) {
                        // Notice texts are copied from each product onto its ticket before saving.
                        t.setNoticeLocalizations(t.getProduct().getNoticeLocalizations());
                    }
                }

                List<Ticket> oldTickets = repository.getAll();
                // TreeSets compare tickets by Ticket's own ordering, so a stored ticket equal
                // under compareTo to a server ticket is kept. The rest are deleted, and all server
                // tickets are then inserted.
                TreeSet<Ticket> set1 = new TreeSet<>(oldTickets);
                TreeSet<Ticket> set2 = new TreeSet<>(activeTickets);

                // Remove stored tickets that the server no longer returns
                for (Ticket t : Sets.difference(set1, set2)) {
                    repository.delete(t);
                }

                repository.insertAll(activeTickets);
            }

            if (ServerClock.instance == null) {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
                return null;
            }

            // Reads back from the database for server now, so the list shows what is stored rather
            // than the raw server answer.
            List<Ticket> activeTicketsDb = repository.getAfter(ServerClock.instance.now());
            // Null here, like a missing clock above, makes showTickets show the download error.
            // This happens when the server gave no list and nothing is stored. An empty server
            // list with nothing stored gives the empty state.
            if (activeTickets == null && activeTicketsDb.isEmpty()) {
                activeTicketsDb = null;
            }

            return activeTicketsDb;
        }

        @Override
        public final void onPostExecute(List<Ticket> activeTickets) {
            // Results arriving after the fragment is hidden or detached are dropped.
            if (isAdded() && isVisible()) {
                if (resetPendingOrderId) {
                    pendingOrderId = null;
                }
                showTickets(activeTickets, true, network);
            }
        }
    }

    /**
     * Reads stored tickets for server now and shows them, then decides whether to check a pending
     * order or load from the server.
     */
    public final class LocalTicketsTask extends AsyncTask<Void, Void, List<Ticket>> {

        @Override
        public final List<Ticket> doInBackground(Void[] params) {
            TicketsDatabase ticketsDatabase = TicketsDatabase.getInstance(context);
            AbstractTicketRepository repository = ticketsDatabase.getPaymentCardDao();

            if (ServerClock.instance == null) {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
                return null;
            }

            return repository.getAfter(ServerClock.instance.now());
        }

        @Override
        public final void onPostExecute(List<Ticket> activeTickets) {
            if (isAdded() && isVisible()) {
                // An empty result shows nothing yet, so the progress bar stays until the server
                // load.
                if (activeTickets != null && !activeTickets.isEmpty()) {
                    showTickets(activeTickets, false, false);
                }

                // A pending order saved as JSON under "pending_order" supplies its createdAt as
                // the order id when none is set.
                String pendingOrderJson = AppPreferences.instance.getPreferences().getString("pending_order", null);
                PendingOrder pendingOrder;
                if (pendingOrderJson == null) {
                    pendingOrder = null;
                } else {
                    pendingOrder = AppPreferences.getGson().fromJson(pendingOrderJson, PendingOrder.class);
                }
                if (pendingOrder != null && TextUtils.isEmpty(pendingOrderId)) {
                    pendingOrderId = String.valueOf(pendingOrder.createdAt);
                }

                // A pending order is checked first and its id cleared. Else a requested refresh is
                // consumed and run as an optional load with the spinner. Else a load runs when no
                // activation flow is held and either nothing is stored or the device is online.
                if (!TextUtils.isEmpty(pendingOrderId)) {
                    checkOrderStatus(context, pendingOrderId, false);
                    pendingOrderId = null;
                } else if (TicketsManager.instance.refreshRequested) {
                    TicketsManager.instance.refreshRequested = false;
                    binding.mRefreshLayout.setRefreshing(true);
                    loadTickets(true, false);
                } else if (ticket == null && (activeTickets == null || activeTickets.isEmpty() || DeviceStateUtils.isOnline(context))) {
                    loadTickets(false, false);
                }
            }
        }
    }
}
