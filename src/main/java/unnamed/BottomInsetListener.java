/*
 * Keeps a view's bottom margin equal to a fixed base plus the larger bottom inset of two inset
 * types, then passes the insets on unchanged so children still receive them.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;

public final class BottomInsetListener implements OnApplyWindowInsetsListener {
    public final int baseMargin;

    public BottomInsetListener(int i) {
        this.baseMargin = i;
    }

    @Override // unnamed.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int unsetValue = ParkingPaidActivity.UNSET_VALUE;
        Insets firstInsets = windowInsetsCompat.getInsets(7);
        Insets secondInsets = windowInsetsCompat.getInsets(8);
        // Base 16 with bottom insets 48 and 300 gives a margin of 316. The params are reset only
        // when the value changes, which avoids a relayout on every pass. The view's params must be
        // MarginLayoutParams or the cast throws ClassCastException.
        int max = Math.max(firstInsets.bottom, secondInsets.bottom);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int i = this.baseMargin + max;
        if (marginLayoutParams.bottomMargin != i) {
            marginLayoutParams.bottomMargin = i;
            view.setLayoutParams(marginLayoutParams);
        }
        return windowInsetsCompat;
    }
}
