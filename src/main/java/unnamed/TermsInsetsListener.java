/*
 * Applies window insets to the terms screen. The given view gets bottom padding for the keyboard
 * or the system bars, and the app bar either shows a scrim sized to the status bar or takes that
 * height as top padding. The insets are returned unchanged rather than consumed.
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

import cz.pelvedex.praguepublictransport.activities.TermsActivity;

public final class TermsInsetsListener implements OnApplyWindowInsetsListener {

    public final TermsActivity activity;
    public final View rootView;

    public TermsInsetsListener(TermsActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int defaultValue = TermsActivity.DEFAULT_VALUE;
        WindowInsetsCompat insetsData = insets;
        Insets insetsSystemBars = insetsData.getInsets(7); // WindowInsetsCompat.Type.systemBars()
        // use keyboard height if shown, else system bars bottom inset
        int bottomPadding = insetsData.getInsets(8).bottom; // WindowInsetsCompat.Type.ime()
        // A zero keyboard inset means the keyboard is hidden; for example, an IME bottom of 0 with
        // a 48-pixel navigation bar gives 48.
        if (bottomPadding <= 0) {
            bottomPadding = insetsSystemBars.bottom;
        }

        // scrim for status bar
        View appBar = this.rootView.findViewById(R.id.layout_app_bar);
        if (appBar instanceof AppBarLayout) {
            View scrim = null;
            AppBarLayout appBarLayout = (AppBarLayout)appBar;

            // find scrim view or create if needed
            View statusBarScrim = appBarLayout.findViewById(R.id.status_bar_scrim);
            // A scrim is created only when the layout has none and the SDK is below
            // VANILLA_ICE_CREAM; on newer versions without one, the app bar gets top padding
            // instead.
            if (statusBarScrim == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                statusBarScrim = new View(this.activity);
                statusBarScrim.setId(R.id.status_bar_scrim);
                statusBarScrim.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.status_bar_scrim));
                // Index 0 places the scrim as the app bar's first child.
                appBarLayout.addView(statusBarScrim, 0);
            }

            // set scrim for status bar
            if (statusBarScrim != null) {
                scrim = statusBarScrim;

                scrim.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.status_bar_scrim));
                ViewGroup.LayoutParams params = scrim.getLayoutParams();
                // The scrim's height tracks the status bar inset, and the scrim is hidden when
                // that inset is 0.
                params.height = insetsSystemBars.top;
                scrim.setLayoutParams(params);

                int visibility = insetsSystemBars.top > 0 ? View.VISIBLE : View.GONE;
                scrim.setVisibility(visibility);
            }

            int paddingLeft = appBarLayout.getPaddingLeft();
            int paddingRight = appBarLayout.getPaddingRight();
            int paddingBottom = appBarLayout.getPaddingBottom();
            int paddingTop;
            // Top padding is applied only when there is no scrim, so the status bar height is not
            // added twice.
            if (scrim == null) {
                paddingTop = insetsSystemBars.top;
            } else {
                paddingTop = 0;
            }
            appBarLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        // The view's top padding is forced to 0 because the app bar handles the top inset.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), bottomPadding);
        return insets;
    }
}
