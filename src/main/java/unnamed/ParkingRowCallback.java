package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once a parking row of IptRouteDetailFragment is laid out, its dot line links it to the next
 * segment's row; the row of the last segment has none below it.
 */
public final class ParkingRowCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrainLineBindingBase binding;
    public final int index;
    public final int count;

    public ParkingRowCallback(TrainLineBindingBase binding, int index, int count) {
        this.binding = binding;
        this.index = index;
        this.count = count;
    }

    @Override
    public final void onGlobalLayout() {
        binding.dotLineView.setVisibility(index < count - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
