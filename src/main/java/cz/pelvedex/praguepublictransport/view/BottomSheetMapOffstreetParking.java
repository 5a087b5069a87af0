/*
 * Shows an off-street car park in a bottom sheet: its icon, name, subtitle and free-space count,
 * with close, navigate and pay buttons. showParking fills everything from one OffstreetParking
 * once onFinishInflate has bound the views. Close and pay taps go to an optional listener, while
 * navigate is handled here by logging an analytics event and starting navigation through the
 * hosting LocationActivity. Payment is offered only for car parks that have a payment id.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.models.parking.OffstreetParking;
import unnamed.AnalyticsLogger;
import cz.pelvedex.praguepublictransport.utils.NavigationUtils;
import cz.pelvedex.praguepublictransport.utils.TransportUtils;
import cz.pelvedex.praguepublictransport.utils.IconDrawables;

import unnamed.LocationActivity;

public class BottomSheetMapOffstreetParking extends LinearLayout {

    private ImageView iconView;
    private TextView titleText;
    private TextView subTitleText;
    private ParkingZoneInfoLayout freeSpacesLayout;
    private TextView paymentUnavailableText;

    private FrameLayout closeLayout;
    private Button navigateButton;
    private Button payButton;

    private LocationActivity activity;

    public BottomSheetMapOffstreetParking(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LocationActivity) context;
    }

    public BottomSheetMapOffstreetParking(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (LocationActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleText = (TextView) findViewById(R.id.tv_title);
        subTitleText = (TextView) findViewById(R.id.tv_sub_title);
        freeSpacesLayout = (ParkingZoneInfoLayout) findViewById(R.id.layout_free_spaces);
        paymentUnavailableText = (TextView) findViewById(R.id.tv_payment_unavailable);
        closeLayout = (FrameLayout) findViewById(R.id.fl_close);
        navigateButton = (Button) findViewById(R.id.btn_navigate);
        payButton = (Button) findViewById(R.id.btn_pay);

        // The close label is not kept in a field; its circular background is tinted once, here at
        // inflation.
        final TextView closeText = (TextView) findViewById(R.id.tv_close);
        closeText.setBackground(IconDrawables.Companion.getTintedDrawable(getContext(), R.drawable.circle_big_grey, R.color.label_light_secondary_background));
    }

    private static void handleCloseClick(@Nullable OffstreetParkingListener listener, View v) {
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    /**
     * Navigates to the car park's own coordinates and name; the analytics event is logged before
     * navigation starts.
     */
    private void handleNavigateClick(OffstreetParking parking, View v) {
        AnalyticsLogger.getInstance().logNavigateOpen("map", "car", true);
        NavigationUtils.navigateTo(activity, parking.getLat(), parking.getLon(), parking.getName());
    }

    private static void handlePayClick(@Nullable OffstreetParkingListener listener, OffstreetParking parking, View v) {
        if (listener != null) {
            listener.onPayClicked(parking);
        }
    }

    /**
     * parking must be non-null, since its icon and name are read without a check; listener may be
     * null, in which case close and pay taps do nothing.
     */
    public void showParking(OffstreetParking parking, @Nullable OffstreetParkingListener listener) {
        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), parking.getIconRes()));
        titleText.setText(parking.getName());
        subTitleText.setText(parking.getSubtitle(getContext()));
        closeLayout.setOnClickListener(v -> handleCloseClick(listener, v));
        // Free spaces are formatted against capacity by TransportUtils and shown as the value of
        // the info row.
        freeSpacesLayout.setValue(TransportUtils.formatFreeSpaces(getContext(), parking.getFreeSpaces(), parking.getCapacity(), false, true));
        navigateButton.setOnClickListener(v -> handleNavigateClick(parking, v));
        // A non-empty payment id enables the green pay button and hides the unavailable note. An
        // empty or null id shows the note, greys the button out and disables it. The click
        // listener is set in both cases, but a disabled button receives no clicks.
        if (!TextUtils.isEmpty(parking.getPaymentId())) {
            paymentUnavailableText.setVisibility(View.GONE);
            payButton.setEnabled(true);
            payButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_green_selector));
        } else {
            paymentUnavailableText.setVisibility(View.VISIBLE);
            payButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_grey_lighter));
            payButton.setEnabled(false);
        }
        payButton.setOnClickListener(v -> handlePayClick(listener, parking, v));
    }

    public interface OffstreetParkingListener {
        void onCloseClicked();
        void onPayClicked(OffstreetParking parking);
    }
}
