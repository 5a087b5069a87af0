package unnamed;

import android.view.View;

/**
 * Shows or hides a view, a hidden view taking no room.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
