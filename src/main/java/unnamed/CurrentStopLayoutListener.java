/*
 * Runs on a layout pass of the train screen to place the position indicator over the stop list. It
 * reads the positions of the laid-out stop rows, interpolates between the current and the next row
 * by time, and hands the resulting y and the colour to the indicator.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import org.joda.time.DateTime;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;

/**
 * Puts the train's position circle on the stop list: at the current stop's row, moved toward the
 * next stop's row by the share of the ride between them that has passed at the position time.
 */
public final class CurrentStopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrainFragment fragment;
    public final int stopIndex;
    public final CrwsTrains.CrwsTrainDataInfo details;
    public final DateTime positionTime;
    public final int color;

    public CurrentStopLayoutListener(TrainFragment fragment, int stopIndex, CrwsTrains.CrwsTrainDataInfo details, DateTime positionTime, int color) {
        this.fragment = fragment;
        this.stopIndex = stopIndex;
        this.details = details;
        this.positionTime = positionTime;
        this.color = color;
    }

    @Override
    public final void onGlobalLayout() {
        TrainBinding binding = (TrainBinding) fragment.binding;
        View stop = binding.stopsLayout.getChildAt(stopIndex);
        // If the stop row is not laid out yet (its index is past the children), the indicator is
        // left as it was.
        if (stop == null) {
            return;
        }
        int y = stop.getTop() + stop.getHeight() / 2;
        View next = binding.stopsLayout.getChildAt(stopIndex + 1);
        // For the last stop, or a row with no matching route entry, the indicator stays at the
        // stop row's own centre.
        if (next != null && stopIndex + 1 < details.routes.size()) {
            long from = details.routes.get(stopIndex).getDepartureOrArrival().getMillis();
            long to = details.routes.get(stopIndex + 1).getArrivalOrDeparture().getMillis();
            if (to > from) {
                // Example: departure 10:00, arrival 10:10 and position time 10:04 give a share of
                // 0.4. Times before departure or after arrival clamp the share to 0 or 1. Equal or
                // reversed times skip the move, so there is no division by zero.
                float share = Math.min(1f, Math.max(0f, (positionTime.getMillis() - from) / (float) (to - from)));
                // With row centres at y 100 and 200 and a share of 0.4, y becomes 100 + round(100
                // × 0.4) = 140.
                y += Math.round((next.getTop() + next.getHeight() / 2 - y) * share);
            }
        }
        binding.positionIndicator.setState(y, color);
    }
}
