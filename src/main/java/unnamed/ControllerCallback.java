/*
 * Serves as one listener object for several screens: the callback method that gets invoked decides
 * which screen type the stored target is cast to, so a target must be paired with the interface it
 * is registered for or a ClassCastException follows. Map location events go to a departures
 * fragment, product actions to a ticket offer fragment, list clicks to a traffic plans fragment
 * and refreshes to an RSS fragment. Activity results are split by kind: 0 handles a picked profile
 * photo for an account activity, and any other value treats the target as an account fragment. No
 * state is kept beyond the two final fields.
 */
package unnamed;

import com.canhub.cropper.CropImageContractOptions;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;

import com.canhub.cropper.CropImageOptions;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.api.PidApi;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.TrafficPlan;
import cz.pelvedex.praguepublictransport.models.exception.ExceptionRss;

import retrofit2.Call;

public final class ControllerCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, TicketListAdapter.OnTicketActionListener, HeaderedListAdapter.OnItemClickListener, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener {

    // selects which of the activity-result bodies runs
    public final int kind;
    /**
     * Screen the callbacks act on; its runtime type must match the callback method being invoked.
     */
    public final Object target;

    public ControllerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // The map of a DeparturesFragment: with no known location and no network, location updates are
    // asked for and the map keeps the click; otherwise the nearest stop's departures load.
    @Override
    public boolean onMyLocationButtonClick() {
        DeparturesFragment fragment = (DeparturesFragment) this.target;
        if (fragment.lastLocation == null && !DeviceStateUtils.isOnline(fragment.context)) {
            AppState.instance.settingsCheckPending = true;
            fragment.host3.requestLocationUpdates(false);
            // Returning false leaves the click to GoogleMap's default my-location handling.
            return false;
        }
        AnalyticsLogger.instance.logDepartureSearch("moje poloha", "departure_tab");
        fragment.loadNearestStop(fragment.lastLocation);
        // Returning true consumes the click, so the map skips its default handling.
        return true;
    }

    // A tap on the my-location dot of a DeparturesFragment's map loads the stop nearest to it.
    @Override
    public void onMyLocationClick(Location location) {
        ((DeparturesFragment) this.target).loadNearestStop(location);
    }

    /**
     * Action code 1 buys the product, through the listener when one is set and otherwise by
     * opening TicketsBuyActivity for it; code 0 runs the listener's secondary action only when a
     * listener exists, and any other code does nothing.
     */
    @Override
    public void onAction(Product product, int actionCode) {
        TicketOfferFragment self = ((TicketOfferFragment) this.target);
        switch (actionCode) {
            case 1:
                TicketOfferActionListener offerListener = self.listener;
                if (offerListener != null) {
                    offerListener.onBuyProduct(product);
                } else {
                    Intent intent = TicketsBuyActivity.createProductIntent(self.context, product);
                    self.startActivity(intent);
                }
                break;
            case 0:
                TicketOfferActionListener sellListener = self.listener;
                if (sellListener != null) {
                    sellListener.onSecondaryAction();
                }
                break;
        }
    }

    /**
     * Only TrafficPlan items react. A plan with a non-empty URL is logged as a schema_open event
     * with its name, then opened as a PDF through a chooser when some app can handle the view
     * intent, else in the fragment's own viewer; an exception anywhere in that path also falls
     * back to the fragment's viewer. An empty or null URL shows an error dialog instead.
     */
    @Override
    public void onItemClick(int position, Object item) {
        TrafficPlansFragment self = ((TrafficPlansFragment) this.target);
        if (item instanceof TrafficPlan) {
            TrafficPlan plan = (TrafficPlan) item;
            if (!TextUtils.isEmpty(plan.getUrl())) {
                Uri trafficPlanUri = Uri.parse(plan.getUrl());
                try {
                    Intent local = new Intent(Intent.ACTION_VIEW);
                    local.setDataAndType(trafficPlanUri, "application/pdf");
                    local.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AnalyticsLogger analytics = AnalyticsLogger.instance;
                    Bundle bundle = new Bundle();
                    bundle.putString("value", plan.getName());
                    analytics.logEvent("schema_open", bundle);
                    if (AppUtils.canResolveIntent(self.context, local)) {
                        Intent chooser = Intent.createChooser(local, self.getString(StringRes.traffic_plans_chooser_title));
                        self.startActivity(chooser);
                    } else {
                        self.openInViewer(plan.getUrl());
                    }
                } catch (Exception e) {
                    self.openInViewer(plan.getUrl());

                }
            } else {
                ((BaseActivity) self.getActivity()).showAlertDialog(
                        self.getString(StringRes.traffic_plans_open_error_title),
                        self.getString(StringRes.traffic_plans_url_error_message), -1);
            }
        }
    }

    @Override
    public void onActivityResult(Object receivedObject) {
        switch (this.kind) {
            case 0: {
                // Kind 0 receives the picked image Uri, which is null when nothing was chosen.
                AccountActivity accountActivity = (AccountActivity) this.target;
                Uri resultUri = (Uri) receivedObject;
                if (resultUri != null) {
                    accountActivity.showLoading();
                    // The picked image is copied under a fixed name and moved into user_data;
                    // resizing and cropping run only when that move reports success.
                    accountActivity.photoStorage.copyFromUri(resultUri, "profile_photo.jpeg");
                    if (accountActivity.photoStorage.moveToDirectory("profile_photo.jpeg", "user_data")) {
                        AppUtilsKt.resizeAndRotateImage(1920, accountActivity.photoStorage.getFile("profile_photo.jpeg").getAbsolutePath(), false);
                        Uri uri = Uri.parse("file://" + accountActivity.photoStorage.getFile("profile_photo.jpeg").getAbsolutePath());
                        CropImageOptions options = AppUtils.createCropOptions(accountActivity);
                        accountActivity.cropImageLauncher.launch(new CropImageContractOptions(uri, options));
                    }
                } else {
                    accountActivity.onPhotoNotSelected();
                }
            }
            break;
            default: {
                // Any kind other than 0 lands here and expects an ActivityResult, so a wrong kind
                // value makes the cast fail.
                BaseAccountFragment fragment = (BaseAccountFragment) this.target;
                ActivityResult activityResult = (ActivityResult) receivedObject;
                // Success rereads the account from preferences, and any
                // other result reloads it through loadAccount(false).
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    fragment.account = AppPreferences.instance.getAccount();
                    fragment.settings = fragment.account.getSettings();
                    fragment.refreshContent();
                } else {
                    fragment.loadAccount(false);
                }
                // On either result path the navigation header is refreshed when a listener is
                // attached, and onAccountChanged runs afterwards.
                NavigationListener navListener = fragment.navigationListener;
                if (navListener != null) {
                    navListener.refreshHeader();
                }
                fragment.onAccountChanged();
                break;
            }
        }
    }

    /**
     * Cancels any call still pending from an earlier refresh before starting a new RSS request, so
     * only the latest response reaches the fragment; the new call is stored on the fragment so the
     * next refresh can cancel it in turn.
     */
    @Override
    public void onRefresh() {
        RssFragment rssFragment = (RssFragment) this.target;
        if (rssFragment.exceptionsCall != null) {
            rssFragment.exceptionsCall.cancel();
        }
        Call<ExceptionRss> call = (rssFragment.exceptionsCall = PidApi.createPidRetrofit()
                .create(PidApi.RestrictionsApi.class)
                .getExceptionsRss());
        call.enqueue(new CallbackDispatcher4(1, rssFragment));
    }
}
