package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;

/**
 * Lines up the time columns of the train detail's stop rows after a layout pass, as
 * TripStopAlignListener does for the IPT segment detail, and moves the position indicator next to
 * the widest left time.
 */
public final class StopListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrainFragment fragment;

    public StopListLayoutListener(TrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        TrainBinding binding = (TrainBinding) fragment.binding;
        LinearLayout stops = binding.stopsLayout;
        int maxRightWidth = 0;
        int maxLeftWidth = 0;
        for (int i = 0; i < stops.getChildCount(); i++) {
            if (stops.getChildAt(i) instanceof TripStopView) {
                TripStopView stop = (TripStopView) stops.getChildAt(i);
                maxRightWidth = Math.max(maxRightWidth, stop.getTimeRightWidth());
                maxLeftWidth = Math.max(maxLeftWidth, stop.getTimeLeftWidth());
            }
        }
        for (int i = 0; i < stops.getChildCount(); i++) {
            if (stops.getChildAt(i) instanceof TripStopView) {
                ((TripStopView) stops.getChildAt(i)).setTimeRightWidth(maxRightWidth);
            }
        }
        ((RelativeLayout.LayoutParams) binding.positionIndicator.getLayoutParams()).leftMargin = ViewUtilsKt.dpToPx(fragment.context, 1.0f) + maxLeftWidth;
        binding.positionIndicator.requestLayout();
    }
}
