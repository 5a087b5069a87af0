/*
 * After each layout, lines up the time columns of every TripStopView in the vehicle detail sheet
 * and places the position circle between the previous and the next stop. Widths are measured in a
 * first pass and applied in a second. The circle's left margin follows the widest left time
 * column, and the path segments of the two stops are recoloured to show progress. Indices and
 * values are read from their holders at layout time, so changes made before layout are picked up.
 * If either index is null, the circle is hidden.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;
import cz.pelvedex.praguepublictransport.connections.view.TrainPositionCircleView;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetVehicleLocationDetail;

public final class TripStopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BottomSheetVehicleLocationDetail sheet;
    public final int lineColor;
    public final ObjectHolder nextStopIndex;
    public final ObjectHolder previousStopIndex;
    public final double currentValue;
    public final DoubleHolder nextStopValue;
    public final DoubleHolder previousStopValue;

    public TripStopLayoutListener(BottomSheetVehicleLocationDetail sheet, int lineColor, ObjectHolder nextStopIndex, ObjectHolder previousStopIndex, double currentValue, DoubleHolder nextStopValue, DoubleHolder previousStopValue) {
        this.sheet = sheet;
        this.lineColor = lineColor;
        this.nextStopIndex = nextStopIndex;
        this.previousStopIndex = previousStopIndex;
        this.currentValue = currentValue;
        this.nextStopValue = nextStopValue;
        this.previousStopValue = previousStopValue;
    }

    @Override
    public final void onGlobalLayout() {
        BottomSheetVehicleLocationDetail bottomSheetVehicleLocationDetail = this.sheet;
        VehicleLocationDetailBinding layoutBinding = bottomSheetVehicleLocationDetail.layoutBinding;
        ViewGroup viewGroup = layoutBinding.stopsContainer;
        int childCount = viewGroup.getChildCount();
        boolean alignRightWidths = false;
        int maxRightWidth = 0;
        int maxLeftWidth = 0;
        // The first pass finds the widest right and left time columns among TripStopView children
        // and skips children of other types.
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof TripStopView) {
                if (((TripStopView) viewGroup.getChildAt(i)).getTimeRightWidth() > maxRightWidth) {
                    maxRightWidth = ((TripStopView) viewGroup.getChildAt(i)).getTimeRightWidth();
                    // Any positive right width turns on alignment, the first child's too.
                    alignRightWidths = true;
                }
                if (((TripStopView) viewGroup.getChildAt(i)).getTimeLeftWidth() > maxLeftWidth) {
                    maxLeftWidth = ((TripStopView) viewGroup.getChildAt(i)).getTimeLeftWidth();
                }
            }
        }
        // Only the right widths are applied to all stops. The widest left width shifts the circle
        // instead.
        if (alignRightWidths) {
            int childCount2 = viewGroup.getChildCount();
            for (int i = 0; i < childCount2; i++) {
                if (viewGroup.getChildAt(i) instanceof TripStopView) {
                    ((TripStopView) viewGroup.getChildAt(i)).setTimeRightWidth(maxRightWidth);
                }
            }
        }
        // The circle's left margin is 1 dp plus the widest left column, so the circle sits just
        // past that column.
        TrainPositionCircleView trainPositionCircleView = layoutBinding.positionCircle;
        ((RelativeLayout.LayoutParams) trainPositionCircleView.getLayoutParams()).leftMargin = ViewUtilsKt.dpToPx(bottomSheetVehicleLocationDetail.getContext(), 1.0f) + maxLeftWidth;
        trainPositionCircleView.requestLayout();
        int defaultColor = bottomSheetVehicleLocationDetail.defaultColor;
        Integer nextIndex = (Integer) this.nextStopIndex.value;
        Integer previousIndex = (Integer) this.previousStopIndex.value;
        double nextValue = this.nextStopValue.value;
        double previousValue = this.previousStopValue.value;
        // Both indices must be set. The children at those positions are cast to TripStopView
        // without a check.
        if (nextIndex != null && previousIndex != null) {
            TripStopView previousStop = (TripStopView) viewGroup.getChildAt(previousIndex);
            TripStopView nextStop = (TripStopView) viewGroup.getChildAt(nextIndex);
            int top = previousStop.getTop();
            // startY is the vertical centre of the previous stop, and distance runs from there to
            // the centre of the next stop. For example, a previous stop with top 100 and height 40
            // gives startY 120, and a next stop with bottom 260 and height 40 gives distance 240 -
            // 120 = 120.
            int startY = previousStop.getHeight() / 2 + top;
            int distance = nextStop.getBottom() - nextStop.getHeight() / 2 - startY;
            double currentValue = this.currentValue;
            // Relative position of the vehicle between the previous and the next stop
            double fraction;
            // A current value of exactly 0.0 forces fraction 0 without dividing.
            if (currentValue == 0.0) {
                fraction = 0.0;
            } else {
                // For example, previous 10.0, next 14.0 and current 13.0 give 3.0 / 4.0 = 0.75.
                fraction = (currentValue - previousValue) / (nextValue - previousValue);
            }
            TrainPathSegmentView.PathState nextState = nextStop.getPathState();
            TrainPathSegmentView.PathState previousState = previousStop.getPathState();
            AppLog.instance.debug("Fraction: " + fraction);
            int lineColor = this.lineColor;
            // At fraction 0 the previous stop's lower segment takes the line colour. At 1 the next
            // stop's upper segment takes the default colour. Up to 0.5 the previous stop's lower
            // segment fills partly, and above 0.5 the next stop's upper segment does.
            if (fraction == 0.0) {
                previousState.bottomState = 4;
                previousState.bottomColor = lineColor;
            } else if (fraction == 1.0) {
                nextState.topState = 6;
                nextState.topColor = defaultColor;
            } else if (fraction <= 0.5) {
                previousState.bottomState = 4;
                previousState.bottomProgressColor = lineColor;
                // Each half is scaled to a progress from 0 to 1. Fraction 0.25 gives 0.5 on the
                // previous stop, and fraction 0.75 gives 0.5 on the next stop.
                previousState.bottomProgress = fraction / 0.5;
                previousState.bottomColor = defaultColor;
            } else {
                nextState.topState = 6;
                nextState.topProgressColor = defaultColor;
                nextState.topProgress = (fraction - 0.5) / 0.5;
                nextState.topColor = lineColor;
            }
            previousStop.setPathState(previousState);
            nextStop.setPathState(nextState);
            // The circle's y is startY plus distance times fraction, truncated. With the numbers
            // above and fraction 0.75 that is 120 + 90 = 210.
            trainPositionCircleView.setState(startY + (int) (distance * fraction), lineColor);
            // 0 is View.VISIBLE, and the 8 below is View.GONE.
            trainPositionCircleView.setVisibility(0);
            return;
        }
        trainPositionCircleView.setVisibility(8);
    }
}
