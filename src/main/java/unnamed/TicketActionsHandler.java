/*
 * Shared callback object whose target is cast to a different type in each method, so an instance
 * serves only the callbacks matching the object it was built with. handleTicketAction needs a
 * TicketsFragment, onIdentifierRenamed a PassesFragment, exportDocuments a ParkingHistoryActivity,
 * onProgress a SharedScootersFilterActivity and onApplyWindowInsets a View. A target of another
 * type makes the cast throw ClassCastException. handleTicketAction maps an action code to one
 * ticket operation on the fragment. The other methods forward a rename, export request, slider
 * value or window insets to their screen.
 */
package unnamed;

import com.google.gson.JsonObject;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;


import cz.pelvedex.praguepublictransport.activities.InspectionActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedScootersFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerSessionDetailActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

import retrofit2.Retrofit;

public final class TicketActionsHandler implements RenameIdentifierDialog.Listener, TextInputDialog.ChangeListener, OnApplyWindowInsetsListener, FloatListener {
    public final Object target;

    public TicketActionsHandler(Object obj) {
        this.target = obj;
    }

    public void handleTicketAction(Ticket ticket, int action) {
        TicketsFragment fragment = (TicketsFragment) this.target;
        switch (action) {
            // Action 0 hands the ticket to the fragment's activateTicket with true.
            case 0:
                fragment.activateTicket(ticket, true);
                return;

            case 1: {
                ServerClock serverClock = ServerClock.instance;
                // ServerClock.instance stays null until initialised. In that case the action is
                // only logged and dropped, and the user sees nothing.
                if (serverClock == null) {
                    Logger2.log("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                Date now = serverClock.now();
                // The inspection timestamp is in seconds and is scaled to milliseconds to compare
                // with server time, so 90 becomes 90000. While that moment is still ahead, only a
                // toast with its start time appears and the inspection screen is not opened.
                if ((ticket.getRviTimestamp() * 1000L) > now.getTime()) {
                    Context context = fragment.context;
                    Date date = new Date(ticket.getRviTimestamp() * 1000L);
                    // The date part is only shown when the inspection does not begin today
                    String pattern = !PragueDateUtilsKt.isToday(date) ? context.getString(R.string.date_pattern_full_short) : "H:mm";
                    CharSequence nextActivationHint = TicketUtils.toHtml(context.getString(R.string.tickets_active_inspection_begins_at_hint, PragueDateUtilsKt.formatDate(date, pattern, "?")));
                    Toast.makeText(context, nextActivationHint, Toast.LENGTH_SHORT).show();
                    return;
                }
                int tid = ticket.getTid();
                int defaultFlag = InspectionActivity.DEFAULT_FLAG;
                // An analytics event is logged with the ticket id, and the same id is the only
                // extra given to the inspection screen.
                AnalyticsLogger.instance.logProductEvent(tid, "ticket_detail");
                Context context2 = fragment.context;
                fragment.startActivity(new Intent(context2, InspectionActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET", tid));
                return;
            }

            case 2: {
                // For zone-activated products the ticket's valid zones are written back onto its
                // product, so the repurchase starts with them; this changes the product object the
                // ticket holds.
                if (ticket.getProduct().isZoneActivationRequired() && !TextUtils.isEmpty(ticket.getValidZones())) {
                    ticket.getProduct().setChosenZones(ticket.getValidZones());
                }
                if (ticket.getValidSince() != null) {
                    // The activation protection margin is subtracted from the validity start. For
                    // example, with a start of 10:30, a 5-minute margin and server time 10:00,
                    // 10:25 is later than now, so an activation intent for that same start is
                    // used. Otherwise, or with no start at all, a plain buy-again intent is used.
                    long activationStart = ticket.getValidSince().getTime() - TicketUtils.getTicketActivationProtectionMillis();
                    ServerClock serverClock2 = ServerClock.instance;
                    if (serverClock2 == null) {
                        Logger2.log("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    if (activationStart > serverClock2.now().getTime()) {
                        fragment.startActivity(TicketsBuyActivity.createActivationIntent(fragment.context, ticket.getProduct(), new DateTime(ticket.getValidSince()), "buy_again", false));
                        return;
                    }
                }
                fragment.startActivity(TicketsBuyActivity.createBuyAgainIntent(fragment.context, ticket.getProduct()));
                return;
            }

            case 3: {
                DbProduct product = ticket.getProduct();
                TicketsManager.instance.toggleFavorite(product.getId(), "ticket_purchased");
                Context context3 = fragment.context;
                // The favorite state is read after the toggle, so the toast names the new state:
                // added if it is now a favorite, removed if not.
                int stId = TicketsManager.instance.isFavorite(product.getId()) ? R.string.tickets_added_to_favorite : R.string.tickets_removed_from_favorite;
                Toast.makeText(context3, stId, Toast.LENGTH_SHORT).show();
                return;
            }

            case 4:
                // Action 4 asks the fragment to download the invoice for this ticket id.
                fragment.downloadInvoice(ticket.getTid());
                return;

            case 5: {
                // Action 5 logs the product id, not the ticket id, then opens the transfer screen
                // with the ticket id and product as extras.
                AnalyticsLogger.instance.logProductEvent(ticket.getProduct().getId(), "ticket_transfer_open");
                Context context4 = fragment.context;
                int tid2 = ticket.getTid();
                Product product2 = ticket.getProduct();
                int defaultId = TicketsTransferActivity.DEFAULT_ID;
                Intent intent = new Intent(context4, TicketsTransferActivity.class);
                intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET_TID", tid2);
                intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PRODUCT", product2);
                fragment.startActivity(intent);
                return;
            }

            case 6:
                // Action 6 ignores the ticket and reloads the locally stored tickets.
                fragment.loadLocalTickets();
                return;

            case 7: {
                // Unlike the other actions, 7 and 9 check the ticket and its product for null and
                // show the activation error dialog instead of dereferencing them.
                if (ticket == null || ticket.getProduct() == null) {
                    fragment.activity.showDialog(R.string.tickets_activation_error_title, R.string.tickets_activation_error_message, -1);
                    return;
                }
                // The ticket is kept on the fragment, which is set below as the date-time dialog's
                // target with request code 0.
                fragment.ticket = ticket;
                DateTime nextMinuteTime = TicketUtils.getNextMinuteTime();
                String titleText = fragment.getString(R.string.tickets_buy_activation_time_title);
                String buttonText = fragment.getString(R.string.tickets_buy_activate_more_dialog_button);
                // The default value is the next whole minute and the preselected value is 30
                // minutes later, so a next minute of 14:07 gives 14:07 and 14:37.
                DateTime nextMinuteTime15 = nextMinuteTime.plusMinutes(30);
                Bundle bundle = new Bundle();
                bundle.putCharSequence(ActivationDateTimeDialog.KEY_TITLE, titleText);
                bundle.putCharSequence(ActivationDateTimeDialog.KEY_POSITIVE_BTN, buttonText);
                bundle.putLong(ActivationDateTimeDialog.KEY_DEF_VALUE, nextMinuteTime.getMillis());
                bundle.putLong(ActivationDateTimeDialog.KEY_SELECTED_VALUE, nextMinuteTime15 != null ? nextMinuteTime15.getMillis() : 0L);
                ActivationDateTimeDialog activationDateTimeDialog = new ActivationDateTimeDialog();
                activationDateTimeDialog.setArguments(bundle);
                activationDateTimeDialog.setTargetFragment(fragment, 0);
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                parentFragmentManager.getClass();
                FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                // Container id 0 adds the dialog without placing it in a view.
                // commitAllowingStateLoss lets the transaction run even after state is saved, at
                // the cost of losing it if that state is restored.
                transaction.add(0, activationDateTimeDialog, "");
                transaction.commitAllowingStateLoss();
                return;
            }

            case 9: {
                if (ticket == null || ticket.getProduct() == null) {
                    fragment.activity.showDialog(R.string.tickets_activation_error_title, R.string.tickets_activation_error_message, -1);
                    return;
                } else {
                    TicketActivationDialog dialog = TicketActivationDialog.newInstance(ticket, fragment.getString(R.string.tickets_active_activate_immediately_btn));
                    // Any dialog fragments already open on the activity are dismissed first, so
                    // the activation dialog, added under a fixed tag, is the only one shown.
                    fragment.activity.dismissDialogFragments();
                    FragmentManager r = fragment.activity.getSupportFragmentManager();
                    FragmentTransaction transactionTmp = r.beginTransaction();
                    transactionTmp.add(0, dialog, "cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG");
                    transactionTmp.commitAllowingStateLoss();
                    // The listener is assigned in the same call that schedules the commit. When
                    // the dialog invokes it, the ticket is activated on the server with false.
                    dialog.listener = () -> fragment.activateOnServer(ticket, false);
                    return;
                }
            }

            // Action 8 and any unknown code do nothing.
            default:
                return;
        }
    }

    /** The passes screen's identifier renamed: the new name is sent as the identifier's change. */
    @Override
    public final void onIdentifierRenamed(int identifierId, String name) {
        // The body is a JSON object with a single name property, such as {"name": "Work"}, sent
        // together with the identifier id.
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("name", name);
        ((PassesFragment) this.target).updateIdentifierRemote(identifierId, requestObject);
    }

    @Override
    public final void exportDocuments() {
        ParkingHistoryActivity activity = (ParkingHistoryActivity) this.target;
        int i = ParkingHistoryActivity.defaultPage;
        String progressDialogText = activity.getString(R.string.parking_download_invoice_progress_dialog);
        // A progress dialog is shown under a fixed tag. What the call returns is stored in the
        // activity's dialogFragment field, which the call also receives.
        activity.dialogFragment = DialogFragmentHolder.showOrReuse(activity.getSupportFragmentManager(), activity.dialogFragment, "ParkingHistoryActivity.dialogProgress", "ParkingHistoryActivity.dialogProgress", progressDialogText, false);
        // The checked request ids become the request body, built with a null first argument.
        ArrayList<String> requestIds = activity.getCheckedRequestIds();
        ParkingApi.getInstance();
        Retrofit parkingApi = ParkingApi.getRetrofitWithToken(activity, false);
        ParkingApi.ParkingSessionApi sessionApi = parkingApi.create(ParkingApi.ParkingSessionApi.class);
        // The Retrofit instance that created the API is also passed to the response handler along
        // with 0; enqueue runs the export asynchronously.
        sessionApi.exportAccountingDocuments(RequestJsonFactory.buildRequestIdsBody(null, requestIds)).enqueue(new ParkingResponseHandler(activity, parkingApi, 0));
    }

    @Override
    public final void onProgress(float f) {
        BaseAdvancedFiltersActivity activity = (SharedScootersFilterActivity) this.target;
        int i = SharedScootersFilterActivity.DEFAULT_INDEX2;
        // The slider value is multiplied by 1000, so 2.5 becomes a maximum distance of 2500; only
        // the pending filter object is changed.
        activity.changedFilters.setSharedScootersMaxDistance(f * 1000.0f);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View view2 = (View) this.target;
        int i = ParkingTowerSessionDetailActivity.DEFAULT_FLAGS;
        // The top edge of the insets for type mask 7 becomes the target view's height, making that
        // view a spacer of exactly that size.
        Insets statusInsets = insets.getInsets(7);
        if (view2 != null) {
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            int i2 = statusInsets.top;
            // Layout params are reassigned only when the height differs, which avoids a relayout
            // on every insets pass. The insets are returned unconsumed.
            if (layoutParams.height != i2) {
                layoutParams.height = i2;
                view2.setLayoutParams(layoutParams);
            }
        }
        return insets;
    }
}
