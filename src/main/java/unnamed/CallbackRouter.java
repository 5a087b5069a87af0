package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import android.location.Location;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.messaging.FirebaseMessaging;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedMotorcyclesFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TaxiFilterActivity;

import java.util.HashSet;

// Shared callback implementation; action selects the target where one method serves several callers.
public final class CallbackRouter implements RemoteConfigUtils.LoaderListener, ActivityResultCallback, OnSuccessListener,
        BaseAdvancedFiltersActivity.ProvidersCallback, ParkingProgressUpdater.OnProgressUpdateListener,
        BaseAdvancedFiltersActivity.CheckedChangeCallback {
    /**
     * action picks the branch in methods shared by several callers. value must have the type that
     * branch casts to, or a ClassCastException follows.
     */
    public final int action;
    public final Object value;

    public CallbackRouter(int i, Object obj) {
        this.action = i;
        this.value = obj;
    }

    @Override
    public void onComplete() {
        ((ProgressUpdater) this.value).startLocalLoad();
    }

    @Override
    public void onActivityResult(Object obj) {
        // Ignores action, so value must be a CropImageActivity. A false result, or a true one with
        // no stored uri, both go to W0.
        CropImageActivity cropImageActivity = (CropImageActivity) this.value;
        boolean success = (Boolean) obj;
        if (success) {
            Uri uri = cropImageActivity.K;
            if (uri == null) {
                cropImageActivity.W0();
                return;
            }
            cropImageActivity.F = uri;
            CropImageView cropImageView = cropImageActivity.H;
            if (cropImageView != null) {
                cropImageView.setImageUriAsync(uri);
            }
            return;
        }
        cropImageActivity.W0();
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.action) {
            // Action 2 treats value as FirebaseMessaging, and a null message is ignored.
            case 2: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.value;
                CloudMessage cloudMessage = (CloudMessage) obj;
                if (cloudMessage != null) {
                    NotificationTracker.track(cloudMessage.a);
                    firebaseMessaging.g();
                }
                return;
            }
            // Every other action treats value as IptRouteDetailFragment. The camera moves, at zoom
            // 17, only when the fragment is visible and a location came back.
            default: {
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) this.value;
                Location location = (Location) obj;
                if (iptRouteDetailFragment.isVisible() && location != null) {
                    iptRouteDetailFragment.host.moveCameraWithZoom(iptRouteDetailFragment.map, new LatLng(location.getLatitude(), location.getLongitude()), 17.0F);
                }
                return;
            }
        }
    }

    @Override
    public void onProvidersSelected(HashSet set) {
        // Ignores action, so value must be a TaxiFilterActivity. The given set replaces the
        // excluded taxi providers.
        BaseAdvancedFiltersActivity activity = (TaxiFilterActivity) this.value;
        activity.filterSettings.setTaxiExcludedProviders(set);
    }

    @Override
    public void onWaitForDeferredHandlerReady(DeferredHandler deferredHandler) {
        switch (this.action) {
            // Action 0 forwards to the analytics proxy, and every other action to the remote
            // config proxy.
            case 0:
                AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) this.value, deferredHandler);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.value, deferredHandler);
                return;
        }
    }

    @Override
    public void onCheckedChanged(boolean z) {
        switch (this.action) {
            // Action 4 switches the "PARK_SHARING" filter. All other actions set the electric
            // option for shared motorcycles.
            case 4: {
                OwnCarFilterActivity activity = (OwnCarFilterActivity) this.value;
                activity.setFilterEnabled("PARK_SHARING", z);
                return;
            }
            default: {
                BaseAdvancedFiltersActivity activity = (SharedMotorcyclesFilterActivity) this.value;
                activity.filterSettings.setSharedMotorcyclesAllowElectric(z);
                return;
            }
        }
    }
}
