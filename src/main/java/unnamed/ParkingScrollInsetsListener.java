/*
 * Sets a view's bottom padding to the larger bottom inset of two inset types plus a fixed extra
 * amount, and keeps the other sides of padding unchanged.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

public final class ParkingScrollInsetsListener implements OnApplyWindowInsetsListener {
    public final int bottomInset;

    public ParkingScrollInsetsListener(int i) {
        this.bottomInset = i;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // For example, bottoms of 48 and 0 with bottomInset 16 give a padding of 64.
        int systemInsets = Math.max(insets.getInsets(7).bottom, insets.getInsets(8).bottom);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemInsets + bottomInset);
        // The insets are returned unchanged, not consumed.
        return insets;
    }
}
