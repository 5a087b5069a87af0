/*
 * Shows one parking zone in a bottom sheet: category icon, street, purchase name, hourly price,
 * maximum duration and an expandable tariff list. onFinishInflate binds the child views and tints
 * the close label, then showZone fills them and wires the close, navigate, pay and tariff buttons.
 * Close and pay are handed to the ParkingZoneListener passed to showZone, while navigation is
 * opened directly through the host activity. The tariffsExpanded flag is shared by showZone, which
 * resets it to collapsed, and toggleTariffs, which flips it.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.models.ParkingZone;

import unnamed.BaseActivity;

import unnamed.DrawableTint;

import unnamed.AnalyticsLogger;
import unnamed.DisplayUtils;
import unnamed.FormatUtils;

public class BottomSheetParkingMapZone extends LinearLayout {

    /**
     * The context must be a BaseActivity; it is cast in both constructors and used as the host for
     * opening navigation.
     */
    private BaseActivity host;

    public BottomSheetParkingMapZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.host = (BaseActivity) context;
    }

    public BottomSheetParkingMapZone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.host = (BaseActivity) context;
    }

    private FrameLayout tariffButton;
    private FrameLayout closeView;

    private ImageView iconView;

    private Button navigateButton;
    private Button payButton;

    private NestedScrollView tariffsScroll;
    private ParkingZoneTariffsLayout tariffsLayout;

    private TextView titleView;
    private TextView subTitleView;

    private TextView tariffText;

    private ParkingZoneInfoLayout maxLengthLayout;
    private ParkingZoneInfoLayout hourPriceLayout;

    /**
     * True while the tariff scroll is expanded; it decides which way the next toggle goes and
     * which label the tariff button shows.
     */
    private boolean tariffsExpanded = false;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconView = findViewById(R.id.iv_icon);

        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        closeView = findViewById(R.id.fl_close);

        hourPriceLayout = findViewById(R.id.layout_hour_price);
        maxLengthLayout = findViewById(R.id.layout_max_length);

        navigateButton = findViewById(R.id.btn_navigate);
        payButton = findViewById(R.id.btn_pay);
        tariffButton = findViewById(R.id.btn_tariff);
        tariffText = findViewById(R.id.tv_tariff);

        tariffsScroll = findViewById(R.id.sc_tariffs);
        tariffsLayout = findViewById(R.id.layout_tariffs);

        // Tint the close label background
        TextView tvClose = findViewById(R.id.tv_close);
        // A label without a background is left untouched; otherwise the wrapped drawable, not the
        // original, receives the tint and is set back as the background.
        Drawable drawableClose = tvClose.getBackground();
        if (drawableClose != null) {
            Drawable wrapClose = DrawableTint.wrap(drawableClose);
            DrawableTint.setTint(wrapClose, ContextCompat.getColor(getContext(), R.color.label_light_secondary_background));
            tvClose.setBackground(wrapClose);
        }
    }

    /**
     * Each call restarts the tariff section collapsed, overwrites every shown field and replaces
     * all four click listeners so they act on this zone; zone must not be null, while a null
     * listener makes close do nothing and pay only log.
     */
    public void showZone(ParkingZone zone, LatLng latLng, final ParkingZoneListener listener) {

        final String hideTariff = getContext().getString(R.string.parking_zones_map_hide_tariff_btn);
        final String showTariff = getContext().getString(R.string.parking_zones_map_show_tariff_btn);

        tariffsExpanded = false;
        tariffText.setText(showTariff);
        // Hidden at once rather than through the collapse animation, so a reused sheet never opens
        // with the previous zone's tariffs showing.
        tariffsScroll.setVisibility(View.GONE);

        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), zone.getCategoryIcon()));

        titleView.setText(zone.getStreet());
        subTitleView.setText(zone.getNameForPurchase(getContext()));

        // A null price or maximum duration shows "-"; the price is passed to formatPrice as a
        // whole number through intValue.
        if (zone.getPrice() != null) {
            hourPriceLayout.setValue(getContext().getString(R.string.parking_price_hint,
                    FormatUtils.formatPrice(zone.getPrice().intValue())));
        } else {
            hourPriceLayout.setValue("-");
        }

        if (zone.getMaxDuration() != null) {
            maxLengthLayout.setValue(getContext().getString(R.string.product_hours_remaining,
                    zone.getMaxDuration()));
        } else {
            maxLengthLayout.setValue("-");
        }

        closeView.setOnClickListener(v -> onCloseClick(listener, v));
        navigateButton.setOnClickListener(v -> onNavigateClick(latLng, zone, v));
        payButton.setOnClickListener(v -> onPayClick(listener, zone, v));
        tariffButton.setOnClickListener(v -> toggleTariffs(showTariff, hideTariff, v));

        // Tariffs are filled even while collapsed, so expanding only reveals an already populated
        // list.
        tariffsLayout.setTariffs(zone.getSortedTariffs(), zone.getSortedHolidayTariffs(), true);
    }

    //region PRIVATE
    private static void onCloseClick(ParkingZoneListener listener, View ignored) {
        if (listener != null) {
            listener.close();
        }
    }

    /**
     * Navigation targets the latLng given to showZone, not coordinates read from the zone, and
     * labels it with the zone's name.
     */
    private void onNavigateClick(LatLng latLng, ParkingZone zone, View ignored) {
        AnalyticsLogger.getInstance().logEvent("parkingZoneDetailNavigate");
        DisplayUtils.openNavigation(host, latLng.latitude, latLng.longitude,
                zone.getName(getContext()));
    }

    private static void onPayClick(ParkingZoneListener listener, ParkingZone zone, View ignored) {
        AnalyticsLogger.getInstance().logEvent("parkingZoneDetailPay");
        if (listener != null) {
            listener.pay(zone);
        }
    }

    /**
     * The two labels come from showZone, which resolves them once per call; flag, label and expand
     * or collapse animation always change together.
     */
    private void toggleTariffs(String show, String hide, View ignored) {
        if (tariffsExpanded) {
            tariffsExpanded = false;
            tariffText.setText(show);
            DisplayUtils.collapse(tariffsScroll);
        } else {
            tariffsExpanded = true;
            tariffText.setText(hide);
            DisplayUtils.expand(tariffsScroll);
        }
    }
    //endregion

    public interface ParkingZoneListener {
        /**
         * Called by the pay button after its analytics event is logged, with the zone from the
         * latest showZone call.
         */
        void pay(ParkingZone zone);
        /**
         * Called by the close button, only when a listener was supplied.
         */
        void close();
    }
}
