/*
 * Serves as two unrelated callbacks for different screens, casting its host and data to the types
 * each role expects. As a selection callback it marks a parking as a favourite section on the
 * parking session screen and sends the update; as a window insets listener it sizes the inspection
 * screen's status bar scrim and pads its bottom. An instance must be used only in the role whose
 * host and data types it was built with, or the casts throw ClassCastException.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.InspectionActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;

public final class StatusBarInsetListener implements OnApplyWindowInsetsListener, DialogHelper.SelectionCallback {
    public final BaseActivity host;
    public final Object data;

    public StatusBarInsetListener(BaseActivity baseActivity, Object obj) {
        this.host = baseActivity;
        this.data = obj;
    }

    @Override
    public final void onSelected(String str) {
        ParkingSessionDetailActivity parkingSessionDetailActivity = (ParkingSessionDetailActivity) this.host;
        DbParking parking = (Parking) this.data;
        int i = ParkingSessionDetailActivity.DEFAULT_FLAG;
        // The selected string and the parking name form the new section, which is stored on the
        // activity before updateUserRemote receives it.
        parkingSessionDetailActivity.section = new ParkingSection(str, parking.getName());
        parkingSessionDetailActivity.binding.sessionInfoView.setFavorite(true);
        parkingSessionDetailActivity.updateUserRemote(parkingSessionDetailActivity.section, parking.getName(), parking.getFilter());
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InspectionActivity inspectionActivity = (InspectionActivity) this.host;
        View view2 = (View) this.data;
        int i = InspectionActivity.DEFAULT_FLAG;
        WindowInsetsCompat impl = windowInsetsCompat;
        // Insets for type mask 7 supply the top height and the fallback bottom.
        Insets f = impl.getInsets(7);
        int i2 = impl.getInsets(8).bottom;
        // The type mask 8 bottom is used when positive; for example, if it is 0 and the mask 7
        // bottom is 48, the bottom padding becomes 48.
        if (i2 <= 0) {
            i2 = f.bottom;
        }
        View findViewById = view2.findViewById(ViewIds.layout_app_bar);
        if (findViewById instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) findViewById;
            View findViewById2 = appBarLayout.findViewById(ViewIds.status_bar_scrim);
            // Below API 35 the scrim view is created on demand
            if (findViewById2 == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                View view3 = new View(inspectionActivity);
                int i3 = ViewIds.status_bar_scrim;
                view3.setId(i3);
                view3.setBackgroundColor(ContextCompat.getColor(inspectionActivity, ColorResources.status_bar_scrim));
                // Added as the first child, so in the app bar's vertical order the scrim sits
                // before the existing children.
                appBarLayout.addView(view3, 0);
                findViewById2 = view3;
            }
            if (findViewById2 != null) {
                findViewById2.setBackgroundColor(ContextCompat.getColor(inspectionActivity, ColorResources.status_bar_scrim));
                ViewGroup.LayoutParams layoutParams = findViewById2.getLayoutParams();
                // The scrim takes exactly the top inset's height and is hidden when that height is
                // zero.
                layoutParams.height = f.top;
                findViewById2.setLayoutParams(layoutParams);
                findViewById2.setVisibility(f.top > 0 ? View.VISIBLE : View.GONE);
            }
            // Top padding is applied only when there is no scrim, so the status bar space is never
            // reserved twice.
            appBarLayout.setPadding(appBarLayout.getPaddingLeft(), findViewById2 == null ? f.top : 0, appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());
        }
        // The root's top padding is 0 because the app bar handles the top inset; the insets are
        // returned as received, so child views still get them.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), i2);
        return windowInsetsCompat;
    }
}
