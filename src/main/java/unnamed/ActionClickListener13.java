/*
 * Routes clicks from several unrelated screens through one listener. The constructor stores an
 * action id and a target object. onClick switches on the id, casts the target to the type that
 * action needs and performs it: opening a screen, toggling a switch, hiding a card or updating
 * alert settings. If the id and target are paired wrongly at construction, the click fails with a
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment.TaskCallbacks;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public final class ActionClickListener13 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Ids 0 to 9 are explicit cases, and every other value,
     * negative ones included, runs the default branch.
     */
    public final int actionId;
    /**
     * Receiver of the action; its runtime type must match the cast in the branch that actionId
     * selects.
     */
    public final Object target;

    public ActionClickListener13(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        int i = this.actionId;
        Object param = this.target;
        switch (i) {
            case 0:
                {
                    // Logs the receipts setting as opened, tagged with the fragment's origin,
                    // before moving to the payment settings screen.
                    AccountSettingsFragment fragment = (AccountSettingsFragment) param;
                    AnalyticsLogger logger = AnalyticsLogger.instance;
                    String scope = fragment.origin;
                    logger.logSettingOpen("account_receipts", scope);
                    fragment.navigate(new PaymentSettingsFragment());
                }
                break;
            case 1:
                {
                    // Here the target is the check task, not the fragment, so the activity is
                    // started from the task's enclosing fragment.
                    IdentifierInspectionFragment id = ((IdentifierInspectionFragment.IdentifierCheckTask) param).outer;
                    // Passes false under the guide-screen extra key when starting the registration
                    // screen.
                    Intent intent = new Intent(id.activityCallback, RegisterAsIdentifierActivity.class)
                            .putExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_GUIDE_SCREEN", false);
                    id.startActivity(intent);
                }
                break;
            case 2:
                ((RopidSwitchView) param).toggle();
                break;
            case 3:
                {
                    // Only reports an error through the adapter's callback. That callback must
                    // also implement ConnectionsResultsFragment.TaskCallbacks, or the cast throws.
                    TripResultsAdapter adapter = (TripResultsAdapter) param;
                    TripResultsCallback cb = adapter.callback;
                    int msgRes = StringRes.search_results_cant_show_detail_download_in_progress;
                    TaskCallbacks callbacks = (TaskCallbacks) cb;
                    callbacks.showErrorToast(msgRes);
                }
                break;
            case 4:
                {
                    IptRouteDetailFragment irdf = (IptRouteDetailFragment) param;
                    FragmentIptRouteDetailBinding pb = (FragmentIptRouteDetailBinding) irdf.binding;
                    // GONE hides the fourth card and also removes the space it took in the layout.
                    pb.fourthCard.setVisibility(View.GONE);
                }
                break;
            case 5:
                {
                    MapFragment mf = (MapFragment) param;
                    SharedVehiclesMapFragment sf = mf.sharingPresenter;
                    // Without a sharing presenter the click does nothing; otherwise it toggles the
                    // shared-car mode.
                    if (sf != null) {
                        String provider = "SHARED_CAR";
                        sf.toggleTransportMode(provider);
                    }
                }
                break;
            case 6:
                {
                    NotificationSettingsFragment f = (NotificationSettingsFragment) param;
                    int notificationIdRes = StringRes.ticket_expiration_notification_channel_id;
                    int channelRes = StringRes.notification_channel_ticket_expiration_name;
                    // The clicked view is the switch itself, and a compound button toggles before
                    // its click listener runs, so isChecked already gives the new value.
                    SwitchCompat sw = (SwitchCompat) view;
                    boolean checked = sw.isChecked();
                    // The scheduler is touched only when updateAlertSetting returns true. In that
                    // case a switch that is on reloads the ticket alarms, and a switch that is off
                    // clears all of them.
                    boolean updated = f.updateAlertSetting(notificationIdRes, channelRes, checked);
                    if (updated) {
                        boolean isOn = sw.isChecked();
                        if (isOn) {
                            TicketAlarmScheduler scheduler = TicketAlarmScheduler.getInstance();
                            scheduler.reload();
                        } else {
                            TicketAlarmScheduler scheduler2 = TicketAlarmScheduler.getInstance();
                            scheduler2.clearAll();
                        }
                    }
                }
                break;
            case 7:
                {
                    ParkingPaidActivity act = (ParkingPaidActivity) param;
                    // Finishing after starting the main screen on its connections tab removes the
                    // paid-parking screen from the back stack.
                    Intent it = MainActivity.createOpenTabIntent(act, ViewIds.navigation_connections);
                    act.startActivity(it);
                    act.finish();
                }
                break;
            case 8:
                {
                    PhotoStatusBottomSheet sheet = (PhotoStatusBottomSheet) param;
                    // The listener is optional, but the sheet is dismissed either way.
                    // dismissAllowingStateLoss also works after state has been saved, where a
                    // plain dismiss would throw.
                    PhotoStatusBottomSheet.Listener listener = sheet.listener;
                    if (listener != null) {
                        listener.onReport();
                    }
                    sheet.dismissAllowingStateLoss();
                }
                break;
            case 9:
                {
                    RedeemCodeActivity rca = (RedeemCodeActivity) param;
                    // A null or empty code is ignored; otherwise the text is redeemed with a null
                    // second argument.
                    if (rca.codeField.getText() != null) {
                        String str = rca.codeField.getText().toString();
                        boolean code = str.isEmpty();
                        if (!code) {
                            rca.redeemCode(str, null);
                        }
                    }
                } break;
            default:
                {
                    // Logs a history-open event of type tickets, then starts the tickets history
                    // screen from the fragment's context.
                    TicketsAndPassesSettingsFragment f = (TicketsAndPassesSettingsFragment) param;
                    Context ctx = f.context;
                    Class<?> clazz = TicketsHistoryActivity.class;
                    Intent it = new Intent(ctx, clazz);
                    String type2 = "tickets";
                    AnalyticsLogger.instance.logEventWithType("history_open", type2);
                    f.startActivity(it);

                } break;
        }
    }
}
