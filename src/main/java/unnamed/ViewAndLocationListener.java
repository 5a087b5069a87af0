/*
 * Serves two unrelated callbacks with one target. As a location success listener the target must
 * be a MapFragment, and as a window-insets listener it must be a View, so any other pairing ends
 * in a ClassCastException.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.activities.passes.BillingDetailsActivity;

public final class ViewAndLocationListener implements OnApplyWindowInsetsListener, SuccessListener {
    public final Object target;

    public ViewAndLocationListener(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        MapFragment fragment = (MapFragment) this.target;
        Location location = (Location) result;
        // The camera moves to zoom 15 only while the fragment is visible and a location was found;
        // a null result is ignored.
        if (fragment.isVisible() && location != null) {
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            fragment.mapHost.moveCameraWithZoom(fragment.googleMap, position, 15.0F);
        }

    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View targetView = (View) this.target;

        Insets typeInsets = insets.getInsets(7);
        if (targetView != null) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            int height = layoutParams.height;
            int top = typeInsets.top;
            // The view's height tracks the top inset; e.g. a top of 63 px sets the height to 63,
            // and setLayoutParams is skipped when the height already matches.
            if (height != top) {
                layoutParams.height = top;
                targetView.setLayoutParams(layoutParams);
            }

        }

        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }

}
