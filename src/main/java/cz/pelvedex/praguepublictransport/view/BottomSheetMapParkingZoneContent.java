/*
 * Bottom-sheet panel for a parking zone that, once inflated, looks up its distance text, hours
 * table and pay and navigate buttons, with the hosting context cast to MainActivity in both
 * constructors.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

public class BottomSheetMapParkingZoneContent extends LinearLayout {

    /**
     * Set from the constructor's context; inflating this view from a context that is not a
     * MainActivity throws ClassCastException.
     */
    private MainActivity activity;

    public BottomSheetMapParkingZoneContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (MainActivity) context;
    }

    private TextView distanceView;

    private Button navigateButton;
    private Button payButton;
    private TableLayout hoursWrapper;

    public BottomSheetMapParkingZoneContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (MainActivity) context;
    }

    /**
     * Runs after child inflation, so each findViewById below finds the layout's children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        distanceView = findViewById(R.id.tv_parking_zone_distance);
        hoursWrapper = findViewById(R.id.ll_parking_zone_hours_wrapper);

        payButton = findViewById(R.id.btn_parking_zone_pay);
        navigateButton = findViewById(R.id.btn_parking_zone_navigate);
    }

}
