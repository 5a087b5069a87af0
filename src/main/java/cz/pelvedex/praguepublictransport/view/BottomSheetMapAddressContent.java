/*
 * Shows the distance from the user to a chosen map place and hands the place to an AddressListener
 * when the select button is tapped. onFinishInflate must run before showPlace, and the context
 * must be a LocationActivity because the constructors cast it.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

import unnamed.LocationActivity;

public class BottomSheetMapAddressContent extends LinearLayout {

    private TextView distanceText;
    private Button selectButton;

    private LocationActivity activity;

    public BottomSheetMapAddressContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LocationActivity) context;
    }

    public BottomSheetMapAddressContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (LocationActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        distanceText = (TextView) findViewById(R.id.tv_distance);
        selectButton = (Button) findViewById(R.id.btn_select);
    }

    private static void handleSelectClick(AddressListener listener, PlaceObject place, View v) {
        listener.onPlaceSelected(place);
    }

    /**
     * The distance appears only when both the place and the user location are non-null; otherwise
     * the distance text is hidden.
     */
    public void showPlace(PlaceObject place, @Nullable Location userLocation,AddressListener listener) {
        if(place != null && userLocation != null) {
            LatLng loc = new LatLng(place.getLat(),place.getLng());
            LatLng userLoc = new LatLng(userLocation.getLatitude(),userLocation.getLongitude());
            String distanceString = activity.formatDistance(loc,userLoc);

            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(distanceString);
        }
        else {
            distanceText.setVisibility(View.GONE);
        }

        // The handler calls the listener without a null check, so a listener is required here; the
        // place, even a null one, is passed through unchanged.
        selectButton.setOnClickListener(v -> handleSelectClick(listener, place, v));

    }

    public interface AddressListener {
        void onPlaceSelected(PlaceObject place);
    }
}
