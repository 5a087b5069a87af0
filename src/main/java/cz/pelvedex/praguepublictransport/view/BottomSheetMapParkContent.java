/*
 * Fills a bottom-sheet panel with one park's place counts, its distance from the user and two
 * action buttons. The hosting context must be a MainActivity, which is cast in both constructors
 * and later used to format the distance and to open navigation. onFinishInflate must run before
 * showPark, because it looks up the text views and buttons that showPark writes to. Each showPark
 * call replaces both click listeners, so they always act on the park from the latest call.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.Park;

import unnamed.AnalyticsLogger;
import unnamed.DisplayUtils;

public class BottomSheetMapParkContent extends LinearLayout {

    /**
     * Host activity taken from the constructor's context; a context that is not a MainActivity
     * makes the cast throw ClassCastException at construction.
     */
    private MainActivity activity;

    public BottomSheetMapParkContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (MainActivity) context;
    }

    public BottomSheetMapParkContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (MainActivity) context;
    }

    private TextView freeView;
    private TextView occupiedView;
    private TextView totalView;
    private TextView distanceView;

    private Button navigateButton;
    private Button payButton;

    /**
     * The distance row is shown only when both the park and a location are known, otherwise it is
     * hidden; the rest is skipped for a null park or null properties, leaving the counts and
     * buttons as the previous call set them.
     */
    public void showPark(Park park, Location currentLocation) {
        if (park != null && currentLocation != null) {
            distanceView.setVisibility(VISIBLE);
            // formatDistance receives the park's coordinates first and the user's position second.
            String distance = activity.formatDistance(new LatLng(park.getGeometry().getLat(), park.getGeometry().getLon()),
                        new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            distanceView.setText(distance);
        }
        else {
            distanceView.setVisibility(View.GONE);
        }
        if (park == null || park.getProperties() == null) {
            return;
        }
        // Negative counts are clamped to zero before display, e.g. a total of -1 becomes "0"; the
        // free and occupied counts below follow the same rule.
        String totalValue = String.valueOf(Math.max(park.getProperties().getTotalNumOfPlaces(), 0));
        totalView.setText(totalValue);

        String freeValue = String.valueOf(Math.max(park.getProperties().getNumOfFreePlaces(), 0));
        freeView.setText(freeValue);

        String occupiedValue = String.valueOf(Math.max(park.getProperties().getNumOfTakenPlaces(), 0));
        occupiedView.setText(occupiedValue);

        // Navigation is enabled only for a valid park location and payment only when a non-empty
        // payment link exists; the listeners are attached either way.
        setButtonState(navigateButton, park.isLocationValid());
        navigateButton.setOnClickListener(v -> {
            onNavigateClick(park, v);
        });

        setButtonState(payButton, !TextUtils.isEmpty(park.getProperties().getPaymentLink()));
        payButton.setOnClickListener(v -> {
            onPayClick(park, v);
        });
    }

    //region PRIVATE
    @Override
    protected void onFinishInflate() {
        // Runs once the XML children exist, so the lookups below can find them.
        super.onFinishInflate();

        distanceView = findViewById(R.id.tv_park_distance);

        totalView = findViewById(R.id.tv_total_value);
        freeView = findViewById(R.id.tv_free_value);
        occupiedView = findViewById(R.id.tv_occupied_value);

        navigateButton = findViewById(R.id.btn_navigate);
        payButton = findViewById(R.id.btn_pay);
    }

    private void onNavigateClick(Park park, View ignored) {
        DisplayUtils.openNavigation(activity, park.getGeometry().getLat(), park.getGeometry().getLon(),
                park.getProperties().getName());
    }

    private void onPayClick(Park park, View ignored) {
        // Logging the "pr" item event with the park id and opening the payment link both happen
        // only while the activity is not finishing.
        if (activity != null && !activity.isFinishing()) {
            AnalyticsLogger.getInstance().logItemEvent("pr", String.valueOf(park.getProperties().getId()));
            DisplayUtils.openUrl(activity, park.getProperties().getPaymentLink());
        }
    }

    /**
     * Background and enabled flag change together: green selector when enabled, light grey when
     * not.
     */
    private void setButtonState(Button button, boolean enabled) {
        Drawable background = enabled ?
                ContextCompat.getDrawable(getContext(), R.drawable.button_green_selector) :
                ContextCompat.getDrawable(getContext(), R.drawable.button_grey_light);

        button.setBackground(background);
        button.setEnabled(enabled);
    }
    //endregion
}
