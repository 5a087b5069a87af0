/*
 * Shows a street parking zone in a bottom sheet: its icon, street, purchase name, hourly price and
 * maximum stay, plus an expandable list of tariffs. showZone resets the sheet to its collapsed
 * state and fills it from one ParkingZone plus a separately given position used for navigation.
 * Close and pay taps go to an optional listener. The tariffsVisible flag is shared by showZone and
 * handleTariffToggle and has to match both the scroll view's visibility and the toggle label.
 * Views are bound in onFinishInflate, which must come before showZone.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.models.ParkingZone;
import cz.pelvedex.praguepublictransport.utils.PriceFormatter;
import unnamed.AnalyticsLogger;
import cz.pelvedex.praguepublictransport.utils.NavigationUtils;
import cz.pelvedex.praguepublictransport.utils.IconDrawables;

import unnamed.LocationActivity;

public class BottomSheetMapParkingZone extends LinearLayout {

    private ImageView iconView;
    private TextView titleText;
    private TextView subTitleText;
    private FrameLayout closeLayout;

    private ParkingZoneInfoLayout hourPriceLayout;
    private ParkingZoneInfoLayout maxLengthLayout;

    private Button navigateButton;
    private Button payButton;
    private FrameLayout tariffButtonLayout;
    private TextView tariffText;
    private NestedScrollView tariffsScroll;
    private ParkingZoneTariffsLayout tariffsLayout;

    /**
     * True while the tariff list is expanded; it starts as false and every showZone call sets it
     * back to false.
     */
    private boolean tariffsVisible = false;
    private LocationActivity activity;

    public BottomSheetMapParkingZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LocationActivity) context;
    }

    public BottomSheetMapParkingZone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (LocationActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleText = (TextView) findViewById(R.id.tv_title);
        subTitleText = (TextView) findViewById(R.id.tv_sub_title);
        closeLayout = (FrameLayout) findViewById(R.id.fl_close);
        hourPriceLayout = (ParkingZoneInfoLayout) findViewById(R.id.layout_hour_price);
        maxLengthLayout = (ParkingZoneInfoLayout) findViewById(R.id.layout_max_length);
        navigateButton =  (Button) findViewById(R.id.btn_navigate);
        payButton =  (Button) findViewById(R.id.btn_pay);
        tariffButtonLayout = (FrameLayout) findViewById(R.id.btn_tariff);
        tariffText = (TextView) findViewById(R.id.tv_tariff);
        tariffsScroll = (NestedScrollView) findViewById(R.id.sc_tariffs);
        tariffsLayout = (ParkingZoneTariffsLayout) findViewById(R.id.layout_tariffs);

        final TextView closeText = (TextView) findViewById(R.id.tv_close);
        closeText.setBackground(IconDrawables.Companion.getTintedDrawable(getContext(), R.drawable.circle_big_grey, R.color.label_light_secondary_background));
    }

    private static void handleCloseClick(@Nullable ParkingZoneListener listener, View v) {
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    /**
     * Uses the LatLng passed to showZone, not coordinates taken from the zone, and uses the zone's
     * context-dependent name as the destination label.
     */
    private void handleNavigateClick(LatLng latLng, ParkingZone zone, View v) {
        AnalyticsLogger.getInstance().logNavigateOpen("map", "car", true);
        NavigationUtils.navigateTo(activity, latLng.latitude, latLng.longitude, zone.getName(getContext()));
    }

    private static void handlePayClick(@Nullable ParkingZoneListener listener, ParkingZone zone, View v) {
        if (listener != null) {
            listener.onPayClicked(zone);
        }
    }

    /**
     * Flips the tariff list: collapsing sets the show label and expanding sets the hide label. The
     * analytics event with the zone code is logged only when expanding, so toggling logs once per
     * opening.
     */
    private void handleTariffToggle(String showLabel, ParkingZone zone, String hideLabel, View v) {
        if (tariffsVisible) {
            tariffsVisible = false;
            tariffText.setText(showLabel);
            IconDrawables.Companion.collapse(tariffsScroll);
        } else {
            AnalyticsLogger.getInstance().logTariffShown("parking", zone.getCode());
            tariffsVisible = true;
            tariffText.setText(hideLabel);
            IconDrawables.Companion.expand(tariffsScroll);
        }
    }

    public void showZone(ParkingZone zone, LatLng latLng, @Nullable ParkingZoneListener listener) {
        final String hideTariffLabel = getContext().getString(R.string.parking_map_hide_tariff_btn);
        final String showTariffLabel = getContext().getString(R.string.parking_map_show_tariff_btn);
        // Resetting here keeps the flag, the label and the scroll view in step when the sheet is
        // reused for another zone; without it a zone could open with the expanded state left over
        // from the previous one.
        tariffsVisible = false;
        tariffText.setText(showTariffLabel);
        tariffsScroll.setVisibility(View.GONE);

        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), zone.getCategoryIcon()));
        titleText.setText(zone.getStreet());
        subTitleText.setText(zone.getNameForPurchase(getContext()));

        // A missing price or maximum duration shows a dash. The price goes through intValue before
        // PriceFormatter formats it, so a fractional value such as 40.5 is shown as 40.
        if (zone.getPrice() != null) {
            hourPriceLayout.setValue(getContext().getString(R.string.parking_price_hint, PriceFormatter.formatPrice(zone.getPrice().intValue())));
        } else {
            hourPriceLayout.setValue("-");
        }
        if (zone.getMaxDuration() != null) {
            maxLengthLayout.setValue(getContext().getString(R.string.product_hours_remaining, zone.getMaxDuration()));
        } else {
            maxLengthLayout.setValue("-");
        }
        closeLayout.setOnClickListener(v -> handleCloseClick(listener, v));
        navigateButton.setOnClickListener(v -> handleNavigateClick(latLng, zone, v));
        payButton.setOnClickListener(v -> handlePayClick(listener, zone, v));
        // The toggle captures both labels fetched at the start of this call.
        tariffButtonLayout.setOnClickListener(v -> handleTariffToggle(showTariffLabel, zone, hideTariffLabel, v));
        // The zone's regular and holiday tariff lists are handed to the tariffs layout on every
        // call, while the list stays collapsed.
        tariffsLayout.setTariffs(zone.getSortedTariffs(), zone.getSortedHolidayTariffs(), true);
    }

    public interface ParkingZoneListener {
        void onCloseClicked();
        void onPayClicked(ParkingZone zone);
    }
}
