package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;

public final class WindowInsetsPaddingListener2 implements WindowInsetsListener {
    public final int paddingBottom;
    public final int paddingTop;

    public WindowInsetsPaddingListener2(int i, int i2) {
        this.paddingTop = i;
        this.paddingBottom = i2;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = TicketsRecommendationActivity.defaultCode;
        WindowInsetsCompat.Impl impl = windowInsetsCompat.mImpl;
        Insets2 insets = impl.f(7);
        Insets2 imeInsets = impl.f(8);
        int maxBottom = Math.max(insets.bottom, imeInsets.bottom);
        int startPadding = view.getPaddingLeft();
        int endPadding = view.getPaddingRight();
        view.setPadding(startPadding, this.paddingTop, endPadding, this.paddingBottom + maxBottom);
        return windowInsetsCompat;
    }
}
