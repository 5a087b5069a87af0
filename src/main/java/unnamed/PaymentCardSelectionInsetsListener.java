/*
 * Spreads window insets on the payment card selection screen. The top system-bar inset goes to a
 * status-bar scrim placed first in the app bar, or to the app bar's top padding when there is no
 * scrim. The bottom inset, from the IME or else the system bars, becomes the bottom padding of the
 * view the listener is attached to. Insets are returned unconsumed so child views still receive
 * them.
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

import cz.pelvedex.praguepublictransport.activities.PaymentCardSelectionActivity;

public final class PaymentCardSelectionInsetsListener implements OnApplyWindowInsetsListener {
    public final PaymentCardSelectionActivity $activity;
    public final View $rootView;

    public PaymentCardSelectionInsetsListener(PaymentCardSelectionActivity paymentCardSelectionActivity, View view) {
        this.$activity = paymentCardSelectionActivity;
        this.$rootView = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int systemBarsDefaultInset = PaymentCardSelectionActivity.DEFAULT_VALUE;
        WindowInsetsCompat insetsHolder = insets;
        // Type mask 7 combines status, navigation and caption bars (systemBars); mask 8 is the
        // IME.
        Insets systemBars = insetsHolder.getInsets(7);
        int bottomInset = insetsHolder.getInsets(8).bottom;
        // With the keyboard hidden the IME bottom is 0, so the system-bar bottom is used: IME 0
        // with navigation 48 gives 48, while an open IME of 800 gives 800.
        if (bottomInset <= 0) {
            bottomInset = systemBars.bottom;
        }
        int systemBarsScaledTopPadding = systemBars.top;
        // Below API 35 a missing scrim is created; on newer versions a layout without one falls
        // back to app bar padding.
        boolean needsStatusBarScrimFallback = Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM;
        View root = this.$rootView;
        View appBar = root.findViewById(ViewIds.layout_app_bar);
        if (appBar instanceof AppBarLayout) {
            final AppBarLayout appBarLayout = (AppBarLayout) appBar;
            View scrim = appBarLayout.findViewById(ViewIds.status_bar_scrim);
            PaymentCardSelectionActivity activity = this.$activity;
            if (scrim == null && needsStatusBarScrimFallback) {
                scrim = new View(activity);
                scrim.setId(ViewIds.status_bar_scrim);
                scrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
                // Index 0 puts the scrim before the app bar's other children.
                appBarLayout.addView(scrim, 0);
            }
            // Its height tracks the top inset, and it is hidden when that inset is 0.
            if (scrim != null) {
                scrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
                ViewGroup.LayoutParams layoutParams = scrim.getLayoutParams();
                layoutParams.height = systemBarsScaledTopPadding;
                scrim.setLayoutParams(layoutParams);
                scrim.setVisibility(systemBarsScaledTopPadding > 0 ? View.VISIBLE : View.GONE);
            }
            // Without a scrim view the app bar itself takes the top inset as padding.
            appBarLayout.setPadding(appBarLayout.getPaddingLeft(), scrim == null ? systemBarsScaledTopPadding : 0, appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());
        }
        // Top padding is forced to 0 because the app bar or scrim already takes the top inset.
        v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), bottomInset);
        return insets;
    }
}
