/*
 * Keeps a view's bottom margin equal to the larger bottom inset of two inset type masks plus a
 * fixed extra amount. Layout params are updated only when the margin changes, and the insets are
 * returned as received.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import android.view.View;
import android.view.ViewGroup;

public final class ParkingBottomInsetListener implements OnApplyWindowInsetsListener
{
    public final int bottomInset;

    public ParkingBottomInsetListener(int i)
    {
        this.bottomInset = i;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets)
    {
        int margin;
        int bottom;
        WindowInsetsCompat holder = windowInsets;
        // keep the view above the larger bottom inset of both inset types
        bottom = holder.getInsets(7).bottom;
        bottom = Math.max(bottom, holder.getInsets(8).bottom);
        // For example, bottom insets of 48 and 0 with bottomInset 16 give a margin of 64.
        margin = bottom + bottomInset;
        // The cast assumes the view's layout params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Skipping an unchanged margin avoids calling setLayoutParams, which would request a new
        // layout.
        if(layoutParams.bottomMargin != margin)
        {
            layoutParams.bottomMargin = margin;
            view.setLayoutParams(layoutParams);
        }
        return windowInsets;
    }
}
