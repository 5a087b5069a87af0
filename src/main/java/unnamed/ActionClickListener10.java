/*
 * Routes clicks from several unrelated screens through one View.OnClickListener: the kind given at
 * construction picks a branch, and target is cast to the type that branch expects, so a kind
 * paired with the wrong target throws ClassCastException on the first click. Kinds 0 to 5 have
 * their own branches, and every other value falls to the ticket-purchase branch. Branches 3 and 4
 * also cast the clicked view to SwitchCompat, so those listeners belong on switches.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsOfferActivity;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

import org.json.JSONObject;

public final class ActionClickListener10 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener10(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                IptResultsFragment fragment = (IptResultsFragment) target;
                // The popup is anchored to the clicked view and rebuilt on each click, so the bold
                // mark follows routesOrder as it is at that moment; OrderMenuClickListener then
                // handles the choice.
                PopupMenu menu = new PopupMenu(fragment.context, view);
                menu.inflate(MenuRes.menu_ipt_results_order);
                Menu menu1 = menu.getMenu();
                MenuItem item = menu1.findItem(ViewIds.order_by_departure_option);
                // An option is shown in bold when its key equals fragment.routesOrder. These strings
                // must match the values routesOrder holds, or nothing is marked.
                IptResultsFragment.boldIfSelected(item, "DEPARTURE_TIME", fragment.routesOrder);
                item = menu1.findItem(ViewIds.order_by_arrival_option);
                IptResultsFragment.boldIfSelected(item, "ARRIVAL_TIME", fragment.routesOrder);
                item = menu1.findItem(ViewIds.order_by_price_option);
                IptResultsFragment.boldIfSelected(item, "PRICE", fragment.routesOrder);
                item = menu1.findItem(ViewIds.order_by_time_option);
                IptResultsFragment.boldIfSelected(item, "TRAVEL_TIME", fragment.routesOrder);
                item = menu1.findItem(ViewIds.order_by_distance_option);
                IptResultsFragment.boldIfSelected(item, "DISTANCE", fragment.routesOrder);
                item = menu1.findItem(ViewIds.order_by_recommended_option);
                IptResultsFragment.boldIfSelected(item, "RECOMMENDED", fragment.routesOrder);
                menu.setOnMenuItemClickListener(new OrderMenuClickListener(fragment));
                menu.show();
                break;
            case 1:
                MapFragment fr = (MapFragment) target;
                fr.toggleRouteType(VehiclePositionRouteType.TRAM);
                break;
            case 2:
                // Logs the purchase confirmation and starts the chosen payment flow.
                ParkingPurchaseActivity activity = (ParkingPurchaseActivity) target;
                int DEFAULT_CODE = ParkingPurchaseActivity.DEFAULT_CODE;
                String pm = AnalyticsLogger.paymentMethodName(activity.paymentMethod, activity.selectedCard);
                // save_card is logged true only when the method name is "new_card" and saveCard is
                // set; any other method logs false, while submitPayment below still gets the raw
                // saveCard.
                boolean save = "new_card".equals(pm) ? activity.saveCard : false;
                AnalyticsLogger logger = AnalyticsLogger.instance;
                String name = activity.parking.getName();
                String filter = activity.parking.getFilter();
                String duration = activity.selectedPriceItem.getDuration();
                // The confirm event is sent before either payment path starts, so it is logged
                // even if the payment request later fails.
                Bundle bundle = AnalyticsLogger.createParkingBundle(name, "zone", filter);
                bundle.putString("duration", duration);
                bundle.putString("payment_type", pm);
                bundle.putBoolean("save_card", save);
                logger.logEvent("parking_buy_confirm", bundle);
                if ("googlepay".equals(activity.paymentMethod)) {
                    GooglePayInfo paymentInfo = activity.googlePayInfo;
                    ParkingPriceListItem priceListItem = activity.selectedPriceItem;
                    activity.dismissProgressDialog();
                    activity.showProgressDialog(activity.getString(StringRes.parking_google_pay_progress_dialog));
                    // The request carries the selected item's price and currency; a null result
                    // means none could be built, so the progress dialog is closed and the failure
                    // is only logged, with no payment started.
                    JSONObject objectDataRequestJson = GooglePayRequestFactory.createPaymentDataRequest(paymentInfo, priceListItem.getPrice(), priceListItem.getCurrency());
                    if (objectDataRequestJson != null) {
                        PaymentDataRequest request = PaymentDataRequest.fromJson(objectDataRequestJson.toString());
                        // AutoResolveHelper runs loadPaymentData and delivers its outcome to the
                        // activity's onActivityResult under request code 920, so the activity must
                        // check for that code to pick up the result.
                        AutoResolveHelper.resolveTask(activity.paymentsClient.loadPaymentData(request), activity, 920);
                    } else {
                        activity.dismissProgressDialog();
                        AppLogger.instance.log("PaymentDataRequestJson == null", new Object[0]);
                    }
                } else {
                    // Any method other than the exact string "googlepay", null included, submits
                    // at once with the current selection and a null last argument.
                    activity.submitPayment(activity.selectedPriceItem, activity.parentSession, activity.selectedCard,
                            activity.saveCard, activity.paymentMethod, null);
                }
                break;
            // A switch's click listener runs after the switch has toggled, so isChecked here is
            // the new state, passed on with the news channel id and name.
            case 3:
                ((ParkingSettingsFragment) target).onNotificationToggled(StringRes.news_notification_channel_id,
                        StringRes.notification_channel_news_name, ((SwitchCompat) view).isChecked());
                break;
            case 4:
                // Asks for confirmation before another card replaces the default parking card.
                PaymentCardDetailActivity activity1 = (PaymentCardDetailActivity) target;
                int DEFAULT_VALUE = PaymentCardDetailActivity.DEFAULT_VALUE;
                // Set from the new switch state before the check, so it changes even when no
                // dialog follows.
                activity1.wasDefaultCard = ((SwitchCompat) view).isChecked();
                // True when there is no parking user, no stored default card id, or the edited
                // card already is the default parking card.
                boolean isSameCartBeforeUpdate = AppPreferences.instance.getParkingUser() == null ||
                TextUtils.isEmpty(AppPreferences.instance.getParkingUser().getDefaultPaymentCardOriginalPaymentId()) ||
                PaymentCardDetailActivity.isDefaultParkingCard(activity1.editedCard.getPaymentIdOriginal());
                // Only turning the switch on while another card is the default shows the dialog;
                // turning it off, or on for the current default, does nothing further here.
                if (activity1.wasDefaultCard && !isSameCartBeforeUpdate) {
                    MessageDialogFragment.MessageDialogBuilder dialogBuilder = MessageDialogFragment.newBuilder(activity1, activity1.getSupportFragmentManager());
                    dialogBuilder.title = activity1.getString(StringRes.dialog_alert);
                    dialogBuilder.message = activity1.getString(StringRes.payment_card_detail_parking_default_dialog_msg);
                    dialogBuilder.positiveButton = activity1.getString(StringRes.dialog_ok);
                    dialogBuilder.negativeButton = activity1.getString(StringRes.dialog_cancel);
                    dialogBuilder.requestCode = 743;
                    activity1.attachDialog(dialogBuilder);
                }
                break;
            case 5:
                RegisterAsIdentifierActivity activity2 = (RegisterAsIdentifierActivity) target;
                int INITIAL_STATE = RegisterAsIdentifierActivity.INITIAL_STATE;
                // performClick toggles the transfer switch and runs its own listener, as if the
                // switch itself were tapped.
                activity2.binding.transferPassesSwitch.performClick();
                break;
            default:
                TicketsBuyActivity activity3 = (TicketsBuyActivity) target;
               int EMPTY_CODE = TicketsBuyActivity.EMPTY_CODE;
                if (activity3.priceCall != null) {
                    activity3.priceCall.cancel();
                }
                // showTicketsOffer is checked first: it opens the offer screen with false and
                // keeps this one open. Otherwise origin "tickets" just closes, any other non-empty
                // origin opens the offer with true and closes, and a null or empty origin does
                // nothing beyond cancelling the price call.
                if (activity3.showTicketsOffer) {
                    activity3.startActivity(TicketsOfferActivity.createIntent(activity3.activity, false));
                } else if ("tickets".equals(activity3.origin)) {
                    activity3.finish();
                } else if (!TextUtils.isEmpty(activity3.origin)) {
                    activity3.startActivity(TicketsOfferActivity.createIntent(activity3.activity, true));
                    activity3.finish();
                }
                break;
        }
    }
}
