package unnamed;

import android.view.View;

/**
 * Closes the map's sheet (the vehicle detail's close button) while the map is visible.
 */
public final class SheetAction implements View.OnClickListener {
    public final int kind;
    public final MapFragment fragment;

    public SheetAction(int kind, MapFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.isVisible()) {
            fragment.hideBottomSheet();
        }
    }
}
