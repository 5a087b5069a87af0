/*
 * Fills a bottom sheet that describes one shared-mobility vehicle and forwards its button taps to
 * a listener supplied by the caller. The views are looked up once in onFinishInflate, so
 * showVehicle only works after inflation has finished. Each showVehicle call rewrites the header,
 * the info rows, the provider row, the app button and the journey button from a single IptVehicle.
 * The rental-app data behind the app button starts from the vehicle's system information and takes
 * the vehicle's own Android rental URI when it has one.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.connections.style.StyleUtils;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalAppAndroid;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalApps;
import cz.pelvedex.praguepublictransport.models.ipt.IptSystemInformation;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.utils.TransportUtils;

import unnamed.LocationActivity;

public class BottomSheetIptVehicle extends LinearLayout {

    private VehicleInfoLayout vehicleInfo;
    private RelativeLayout providerLayout;
    private TextView providerName;
    private ImageView distanceIcon;
    private TextView providerDistance;
    private LinearLayout infoLayout;
    private Button findJourneyButton;
    private Button appButton;

    /**
     * Hosting activity, used to format distances; the constructors cast the inflating context, so
     * inflating this view in anything other than a LocationActivity throws ClassCastException.
     */
    private LocationActivity activity;

    public BottomSheetIptVehicle(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LocationActivity) context;
    }

    public BottomSheetIptVehicle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (LocationActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        vehicleInfo = (VehicleInfoLayout) findViewById(R.id.v_vehicle_info);
        providerLayout = (RelativeLayout) findViewById(R.id.rl_provider);
        providerName = (TextView) findViewById(R.id.tv_provider_name);
        distanceIcon = (ImageView) findViewById(R.id.iv_provider_distance_icon);
        providerDistance = (TextView) findViewById(R.id.tv_provider_distance);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
        findJourneyButton = (Button) findViewById(R.id.btn_find_journey);
        appButton = (Button) findViewById(R.id.btn_app);
    }

    /**
     * The click handlers are static and receive the listener as a parameter, so a null listener
     * turns each tap into a no-op instead of a crash.
     */
    private static void handleProviderClick(@Nullable VehicleListener listener, IptVehicle vehicle, View v) {
        if (listener != null) {
            listener.onProviderSelected(vehicle);
        }
    }

    /**
     * The operator is passed on as it is and may be null, which the nullable parameter of
     * onRentalAppSelected allows.
     */
    private static void handleAppClick(@Nullable VehicleListener listener, IptRentalApps rentalApps, IptVehicle vehicle, View v) {
        if (listener != null) {
            listener.onRentalAppSelected(rentalApps, vehicle.getMobilityOperator());
        }
    }

    private static void handleFindJourneyClick(@Nullable VehicleListener listener, IptVehicle vehicle, View v) {
        if (listener != null) {
            listener.onFindJourneySelected(vehicle);
        }
    }

    public void showVehicle(IptVehicle vehicle, Location location, @Nullable VehicleListener listener) {
        final Context context = getContext();

        IptSystemInformation systemInformation = vehicle.getSystemInformation();
        // With no mobility operator the header gets no provider icon, the colour -1 and a null
        // click listener, so tapping the header forwards nothing; the label colour is always the
        // light primary one.
        vehicleInfo.setData(StyleUtils.formatText(TransportUtils.getVehicleTitle(context, vehicle)), TransportUtils.getVehicleSubtitle(vehicle),
                vehicle.getMobilityOperator() != null ? TransportUtils.getProviderIcon(vehicle.getProviderId()) : null,
                vehicle.getMobilityOperator() != null ? TransportUtils.getOperatorColor(vehicle.getMobilityOperator().getColor()) : -1,
                ContextCompat.getColor(context, R.color.label_light_primary), GONE, vehicle.getMobilityOperator() != null ?
                        v -> handleProviderClick(listener, vehicle, v) : null);
        // The vehicle info rows are added first and the operator block from
        // createOperatorInfoLayout, when it is not null, is appended after them, so the child
        // count checked below covers both.
        TransportUtils.addVehicleInfoViews(context, infoLayout, vehicle, null, vehicle.getMobilityOperator() != null ? vehicle.getMobilityOperator().getAdditionalInfo() : null);
        ParkingZoneInfoLayout parkingZoneInfoLayout = TransportUtils.createOperatorInfoLayout(context, vehicle.getMobilityOperator(), TransportUtils.getInfoLayoutStyle(context));
        if (parkingZoneInfoLayout != null) {
            infoLayout.addView(parkingZoneInfoLayout);
        }
        // prázdný blok s informacemi se nezobrazuje
        if (infoLayout.getChildCount() == 0) {
            infoLayout.setVisibility(GONE);
        } else {
            infoLayout.setVisibility(VISIBLE);
        }

        // Stays null unless the system information or the vehicle supplies rental data; a null
        // value hides the app button further down.
        IptRentalApps rentalApps = null;
        if (systemInformation != null) {
            if (!TextUtils.isEmpty(systemInformation.getName())) {
                providerLayout.setVisibility(View.VISIBLE);
                providerName.setText(systemInformation.getName());
                appButton.setText(context.getString(R.string.ipt_mobility_operator_detail_open_app_hint, systemInformation.getName()));

                // Distance is shown only when a provider name exists and a user location is known;
                // the vehicle's lat/lon and the user's fix are passed to formatDistance as LatLng
                // pairs.
                if (location != null) {
                    LatLng loc = new LatLng(vehicle.getLat(), vehicle.getLon());
                    LatLng userLoc = new LatLng(location.getLatitude(), location.getLongitude());
                    String distanceString = activity.formatDistance(loc, userLoc);

                    providerDistance.setText(distanceString);
                    providerDistance.setVisibility(VISIBLE);
                    distanceIcon.setVisibility(VISIBLE);
                } else {
                    providerDistance.setVisibility(GONE);
                    distanceIcon.setVisibility(GONE);
                }
            } else {
                // With a blank name the provider row is hidden and the button falls back to the
                // generic open-app label, which takes no name argument.
                providerLayout.setVisibility(View.GONE);
                appButton.setText(context.getString(R.string.ipt_mobility_operator_detail_open_app));
            }
            if (systemInformation.getRentalApps() != null) {
                rentalApps = systemInformation.getRentalApps();
            }
        } else {
            providerLayout.setVisibility(View.GONE);
            appButton.setText(context.getString(R.string.ipt_mobility_operator_detail_open_app));
        }

        // The vehicle's own Android rental URI takes priority. If the system information gave no
        // Android entry, a new IptRentalApps holding only that URI is built; otherwise the URI is
        // written onto the existing Android entry. Example: system apps that have an Android entry
        // plus a vehicle URI keep that entry, now carrying the vehicle URI; no system information
        // plus a vehicle URI gives a fresh object with only the URI.
        if (vehicle.getRentalUris() != null && !TextUtils.isEmpty(vehicle.getRentalUris().getAndroidUri())) {
            if (rentalApps == null || rentalApps.getAndroid() == null) {
                rentalApps = new IptRentalApps();
                IptRentalAppAndroid android = new IptRentalAppAndroid();
                android.setRentalUri(vehicle.getRentalUris().getAndroidUri());
                rentalApps.setAndroid(android);
            } else {
                rentalApps.getAndroid().setRentalUri(vehicle.getRentalUris().getAndroidUri());
            }
        }

        if (rentalApps != null) {
            appButton.setVisibility(View.VISIBLE);
            // Copied into an effectively final local because rentalApps is reassigned above, and a
            // lambda may only capture effectively final variables.
            IptRentalApps finalRentalApps = rentalApps;
            appButton.setOnClickListener(v -> handleAppClick(listener, finalRentalApps, vehicle, v));
        } else {
            appButton.setVisibility(View.GONE);
        }

        // The journey button is shown for every vehicle, whatever its provider or rental data.
        findJourneyButton.setVisibility(VISIBLE);
        findJourneyButton.setOnClickListener(v -> handleFindJourneyClick(listener, vehicle, v));
    }

    public interface VehicleListener {
        void onProviderSelected(IptVehicle vehicle);
        void onRentalAppSelected(IptRentalApps rentalApps, @Nullable IptMobilityOperator operator);
        void onFindJourneySelected(IptVehicle vehicle);
    }
}
