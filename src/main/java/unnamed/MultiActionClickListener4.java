/*
 * Dispatches clicks by action id. The constructor pairs an id with a target, and onClick casts the
 * target to the type that id expects and runs one action: a location lookup, a data update,
 * navigation, a dialog or a filter change. Ids 0 and 3 run the same location flow for two
 * different fragments. Any id outside 0 to 8 runs the default branch, which needs a
 * TransferFilterActivity.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.workers.OfflineDatabasesWorker;

public final class MultiActionClickListener4 implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public MultiActionClickListener4(int actionId, Object target
    ) {

        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View object) {
        int id = this.actionId;
        Object target = this.target;
        switch (id) {

            case 0: {
                ConnectionDetailFragment connFrag;
                CallbackAdapter adapter;
                AppState searchState;
                String perm;
                int permCheck;
                boolean isConnected;

                connFrag = (ConnectionDetailFragment) target;

                // With a known last location, the activity is asked for it again through a
                // callback wrapping the fragment. Without one, a fine-location check that is not 0
                // (granted) sets the dialog flag and requests fine and coarse access together.
                if (connFrag.lastLocation != null) {
                    adapter = new CallbackAdapter(1, connFrag);
                    connFrag.mainActivity.requestLastLocation(adapter);
                } else {
                    Context ctx = connFrag.context;
                    perm = "android.permission.ACCESS_FINE_LOCATION";
                    permCheck = ContextCompat.checkSelfPermission(ctx, perm);

                    if (permCheck != 0) {
                        connFrag.showPermissionDialog = true;
                        String[] arr = new String[]{perm, "android.permission.ACCESS_COARSE_LOCATION"};
                        connFrag.permissionLauncher.launch(arr);
                    } else {

                        // If the permission is granted and location services are on, the user is
                        // told the location is unknown. If services are off, settingsCheckPending
                        // is set in the shared app state before location updates are requested.
                        isConnected = DeviceStateUtils.isLocationEnabled(connFrag.context);
                        if (isConnected) {
                            Toast.makeText(connFrag.context, connFrag.getString(StringRes.stops_unknown_location), Toast.LENGTH_LONG).show();
                        } else {
                            searchState = AppState.instance;
                            searchState.settingsCheckPending = true;
                            connFrag.mainActivity.requestLocationUpdates(false);
                        }
                    }
                }
                break;
            }

            case 1: {
                OfflineDataFragment fragment;
                AnalyticsLogger logger;
                DatabaseInfoBinding bind;
                fragment = (OfflineDataFragment) target;

                logger = AnalyticsLogger.instance;
                logger.logEvent("data_source_update", new Bundle());
                bind = (DatabaseInfoBinding) fragment.binding;
                // Disabling and greying the button before the update work is enqueued means the
                // disabled button ignores further taps.
                bind.actionButton.setEnabled(false);
                bind = (DatabaseInfoBinding) fragment.binding;
                Context context = fragment.context;
                int j = DrawableResources2.button_grey_lighter;
                bind.actionButton.setBackground(ContextCompat.getDrawable(context, j));
                Context ctx = fragment.context;
                OfflineDatabasesWorker.enqueueDatabaseUpdates(ctx, true);
                break;
            }

            case 2: {
                WelcomeGuideFragment fragment;
                ConfirmationCallback callback;
                fragment = (WelcomeGuideFragment) target;

                callback = fragment.guideListener;
                // Without a guide listener the click does nothing.
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            }

            case 3: {
                IptRouteSegmentDetailFragment fragment;
                CallbackDispatcher3 dispatcher;
                String perm;
                int permCheck;
                boolean isConnected;

                fragment = (IptRouteSegmentDetailFragment) target;

                // Same flow as action 0, except the permission branch sets detailsShown and uses
                // this fragment's own launcher and a callback with id 2.
                if (fragment.lastLocation != null) {
                    dispatcher = new CallbackDispatcher3(2, fragment);
                    fragment.mainActivity.requestLastLocation(dispatcher);
                } else {
                    Context ctx = fragment.context;
                    perm = "android.permission.ACCESS_FINE_LOCATION";
                    permCheck = ContextCompat.checkSelfPermission(ctx, perm);

                    if (permCheck != 0) {
                        fragment.detailsShown = true;
                        String[] arr = new String[]{perm, "android.permission.ACCESS_COARSE_LOCATION"};
                        fragment.locationPermissionLauncher.launch(arr);
                    } else {

                        isConnected = DeviceStateUtils.isLocationEnabled(fragment.context);
                        if (isConnected) {
                            Toast.makeText(fragment.context, fragment.getString(StringRes.stops_unknown_location), Toast.LENGTH_LONG).show();
                        } else {
                            AppState searchState;

                            searchState = AppState.instance;
                            searchState.settingsCheckPending = true;
                            fragment.mainActivity.requestLocationUpdates(false);
                        }
                    }
                }
                break;
            }

            case 4: {
                MoreFragment fragment;
                AnalyticsLogger logger;
                String str;

                fragment = (MoreFragment) target;

                logger = AnalyticsLogger.instance;
                str = "data_sources";
                // Logged with source more, then a new data-info screen is pushed.
                logger.logSettingOpen(str, "more");
                fragment.navigate(new DatabaseInfoFragment());
                break;
            }

            case 5: {
                ParkingFilterActivity pfa;

                pfa = (ParkingFilterActivity) target;

                // settingUntilDate is set before the picker opens on the current untilDate.
                pfa.settingUntilDate = true;
                pfa.showDatePicker(pfa.untilDate, false);
                break;
            }

            case 6: {
                ParkingTowerPurchaseActivity activity;

                activity = (ParkingTowerPurchaseActivity) target;

                activity.showSaveCardDialog();
                break;
            }

            case 7: {
                PragueTicketOfferFragment fragment;
                Intent intent;

                fragment = (PragueTicketOfferFragment) target;

                Context ctx = fragment.context;
                Class cls = RedeemCodeActivity.class;
                intent = new Intent(ctx, cls);
                // Opens the redeem code screen from the fragment's context.
                fragment.startActivity(intent);
                break;
            }

            case 8: {
                ShareRouteDialog srd;

                srd = (ShareRouteDialog) target;

                srd.dismiss();
                break;
            }

            default: {
                TransferFilterActivity activity;

                activity = (TransferFilterActivity) target;

                activity.updateInterchangesSelection(-1);
                break;
            }

        }

    }
}
