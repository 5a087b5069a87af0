/*
 * Routes several callback interfaces to one target object chosen at construction. Activity results
 * go to an account fragment or a map fragment, depending on kind. A task completion updates a
 * ticket-buying activity, and a switch change toggles a parking type. A task continuation copies a
 * task's outcome to a TaskSetter. Only onActivityResult reads kind; every other method casts
 * target to its own type, so the instance must be built with a target matching the interface it is
 * registered for, or the cast throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

public final class CallbackDispatcher2 implements ActivityResultCallback, Listener.CheckListener, OnCompleteListener, Continuation2 {
    public final Object target;
    public final int kind;
    /**
     * kind selects the onActivityResult branch: 0 for the account fragment, any other value for
     * the map fragment.
     */
    public CallbackDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object r) {
        switch (kind) {
            case 0:
                BaseAccountFragment baseAccountFragment = ((BaseAccountFragment) target);
                // The parking user is reloaded from preferences only on RESULT_OK; any other
                // result leaves the fragment unchanged.
                if (((ActivityResult)r).getResultCode() == Activity.RESULT_OK) {
                    baseAccountFragment.parkingUser = AppPreferences.instance.getParkingUser();
                    baseAccountFragment.onParkingUserChanged();
                }
                break;
            default:
                MapFragment mapFragment = ((MapFragment) target);
                ActivityResult result = (ActivityResult) r;
                // Any open sub-fragment is switched again before the result is dispatched, with
                // the map title restored first when it is a BindingHolder.
                if (mapFragment.currentFragment != null) {
                    if (mapFragment.currentFragment instanceof BindingHolder) {
                        mapFragment.setActionBarTitle(mapFragment.context.getString(StringRes.map_title));
                    }

                    mapFragment.switchFragment(mapFragment.currentFragment, true);
                }

                BaseMapPresenter presenter = null;
                // mapType 3 forwards straight to the parking presenter without analytics, and only
                // mapType 0 picks a presenter by tab and logs the search. For any other mapType,
                // presenter stays null and the result is dropped.
                if (mapFragment.mapType == 3) {
                    presenter = mapFragment.parkingPresenter;
                } else if (mapFragment.mapType == 0) {
                    PlaceObject data = null;
                    // A place is read only from an OK result that carries data; otherwise data
                    // stays null and no analytics event is logged.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        WhispererActivity.WhispererActivityResult whispererActivityResult =
                                (WhispererActivity.WhispererActivityResult) ActivityResultParcels.getResultParcelable(result.getData());
                        if (whispererActivityResult != null) {
                            data = whispererActivityResult.place;
                        }
                    }

                    String tabName = "stops";
                    // A tab index outside 0 to 3 leaves tabName at stops and presenter null.
                    switch(mapFragment.getSelectedTab()) {
                        case 0:
                            tabName = "stops";
                            presenter = mapFragment.stopsPresenter;
                            break;
                        case 1:
                            tabName = "sales";
                            presenter = mapFragment.salesPresenter;
                            break;
                        case 2:
                            tabName = "parking";
                            presenter = mapFragment.parkingPresenter;
                            break;
                        case 3:
                            tabName = "sharing";
                            presenter = mapFragment.sharingPresenter;
                    }

                    String itemType = null;
                    String id = null;
                    String category = null;
                    // Each place kind fills a different subset of the three analytics fields;
                    // unset ones stay null and go into the bundle as null.
                    if (data != null) {
                        if (data.isCustomPlace()) {
                            itemType = "custom_place";
                        } else if (data.isCrwsStop()) {
                            ArrayList<String> crwsIds = data.getGtfsStopIds();
                            String separator = ", ";
                            StringBuilder sb = new StringBuilder();
                            itemType = AnalyticsLogger.transportTypeName(data.getType());
                            // Stop ids are joined with a comma and a space, so ids X and Y become
                            // X, Y; a null or empty list leaves id null.
                            if (crwsIds != null && !crwsIds.isEmpty()) {
                                Iterator<String> stopsIdIterator = crwsIds.iterator();
                                if (stopsIdIterator.hasNext()) {
                                    while (true) {
                                        sb.append(stopsIdIterator.next());
                                        if (!stopsIdIterator.hasNext()) {
                                            break;
                                        }
                                        sb.append(separator);
                                    }
                                }

                                id = sb.toString();
                            }
                        } else if (data.isPointOfSale()) {
                            itemType = data.getPointOfSaleType();
                            id = data.getPointOfSaleRemoteId();
                        } else if (data.isParking()) {
                            itemType = data.getParkingPolicy();
                            id = data.getParkingCode();
                            category = data.getParkingPrimarySource();
                        } else if (data.isParkingTower()) {
                            // Parking towers set no itemType, so the check below never logs an
                            // event for them.
                            id = String.valueOf(data.getParkingTowerId());
                            category = "biketower";
                        } else if (data.isSharedVehicle()) {
                            if (data.getSharedVehicleItemType() != null) {
                                // A null vehicle item type leaves itemType null, which also
                                // suppresses the event.
                                itemType = data.getSharedVehicleItemType().toLowerCase();
                            }

                            id = data.getSharedVehicleId();
                            category = data.getSharedVehicleProvider();
                        } else if (data.isOsm()) {
                            itemType = "whisperer_online";
                        } else if (data.isMunicipality()) {
                            itemType = "municipality";
                        } else if (data.isParkingBike()) {
                            id = data.getParkingBikeUuid();
                            itemType = data.getParkingBikeType();
                            category = "bikeparking";
                        } else if (data.isParkingMachine()) {
                            id = data.getParkingMachineUuid();
                            itemType = data.getParkingMachineType();
                            category = data.getParkingMachinePrimarySource();
                        }
                    }

                    // The event needs a non-empty item type, so custom places are logged with null
                    // id and provider, while unmatched places are not logged.
                    if (!TextUtils.isEmpty(itemType)) {
                        AnalyticsLogger analytics = AnalyticsLogger.instance;
                        Bundle bundle = new Bundle();
                        bundle.putString("map", tabName);
                        bundle.putString("item_type", itemType);
                        bundle.putString("item_id", id);
                        bundle.putString("provider", category);
                        analytics.logEvent("map_search_item", bundle);
                    }

                }

                if (presenter != null) {
                    presenter.onActivityResult(result);
                }

                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        TicketsBuyActivity ticketsBuyActivity = ((TicketsBuyActivity) target);
        // On success the task result, cast to Boolean, is stored and the payment panel's click
        // listener is installed; on failure only a log line is written and no listener is set.
        if (task.isSuccessful()) {
            ticketsBuyActivity.googlePayAvailable = (Boolean) task.getResult();
            ticketsBuyActivity.binding.paymentMethodPanel.setOnClickListener(new PaymentMethodClickListener(ticketsBuyActivity, true));
        } else {
            AppLogger.instance.log("Google pay isReadyToPay failed.", new Object[0]);
        }
    }

    @Override
    public void setChecked(boolean isOn) {
        BindingHolder owner = ((BindingHolder) target);
        // Passes the owner's current parking filter, the park_and_ride key and the new switch state.
        owner.toggleParkingType(owner.parkingFilter, "park_and_ride", isOn);
    }

    @Override
    public Object then(Task task) {
        TaskSetter source = (TaskSetter) this.target;
        // The outcome is copied in this order: success first, then any exception, then
        // cancellation as a CancellationException. A failed task with no exception that is not
        // cancelled sets nothing, and null is returned in every case.
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        } else if (task.isCanceled()) {
            source.trySetException(new CancellationException());
        }
        return null;
    }
}
