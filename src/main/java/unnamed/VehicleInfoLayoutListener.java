package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Realigns the icon with the name text after every global layout pass of the VehicleInfoLayout.
 */
public final class VehicleInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final VehicleInfoLayout layout;
    
    public VehicleInfoLayoutListener (final VehicleInfoLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final void onGlobalLayout() {
        final int none = VehicleInfoLayout.NONE;
        final VehicleInfoLayout layout = this.layout;
        final RelativeLayout.LayoutParams relativeLayout$LayoutParams = (RelativeLayout.LayoutParams)layout.icon.getLayoutParams();
        int dimensionPixelOffset;
        // Text taller than the icon is top-aligned (48 is Gravity.TOP) and the icon is moved down
        // by padding_smaller. Otherwise the text is centred (16 is CENTER_VERTICAL) and the margin
        // is 0.
        if (layout.nameText.getHeight() > layout.icon.getHeight()) {
            layout.nameText.setGravity(48);
            dimensionPixelOffset = layout.getResources().getDimensionPixelOffset(DimenIds.padding_smaller);
        }
        else {
            layout.nameText.setGravity(16);
            dimensionPixelOffset = 0;
        }
        // Only the top margin changes.
        relativeLayout$LayoutParams.setMargins(relativeLayout$LayoutParams.leftMargin, dimensionPixelOffset, relativeLayout$LayoutParams.rightMargin, relativeLayout$LayoutParams.bottomMargin);
        layout.icon.requestLayout();
    }
}
