package cz.pelvedex.praguepublictransport.models.parking.occupancyChart;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Bar of the parking occupancy chart.
 *
 * Contains data required to draw the bar.
 */
public class ParkingOccupancyChartBar {

    /**
     * Bar area.
     */
    public final RectF bounds;
    /**
     * Paint to draw the bar.
     */
    public final Paint paint;

    /**
     * Instantiates a new bar.
     *
     * @param bounds Bar area
     * @param paint  Paint to draw the bar.
     */
    public ParkingOccupancyChartBar(RectF bounds, Paint paint) {
        // Both references are stored as given, not copied, so later changes to the passed RectF or
        // Paint also change how this bar is drawn.
        this.bounds = bounds;
        this.paint = paint;
    }
}
