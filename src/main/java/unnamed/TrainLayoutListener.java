/*
 * On every global layout pass, reads the train fragment's bottom padding, hands it to the
 * sheet-state setter and applies it as the map container's bottom margin, with the other three
 * margins set to zero.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;

public final class TrainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TrainFragment fragment;

    public TrainLayoutListener(TrainFragment trainFragment) {
        this.fragment = trainFragment;
    }

    @Override
    public void onGlobalLayout() {
        // The fragment padding and the map's bottom margin get the same current value.
        int bottomPadding = this.fragment.getBottomPadding();
        this.fragment.setSheetState(bottomPadding);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((TrainBinding) this.fragment.binding).mapContainer.getLayoutParams();
        params.setMargins(0, 0, 0, bottomPadding);
    }
}
