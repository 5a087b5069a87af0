package unnamed;

import android.view.View;
import android.view.ViewGroup;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;

public final class BottomInsetListener implements WindowInsetsListener {
    public final int baseMargin;

    public BottomInsetListener(int i) {
        this.baseMargin = i;
    }

    @Override // unnamed.WindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int unsetValue = ParkingPaidActivity.UNSET_VALUE;
        Insets2 firstInsets = windowInsetsCompat.insetsHolder.getInsets(7);
        Insets2 secondInsets = windowInsetsCompat.insetsHolder.getInsets(8);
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
