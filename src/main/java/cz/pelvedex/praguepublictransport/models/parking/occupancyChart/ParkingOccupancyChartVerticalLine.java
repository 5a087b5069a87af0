package cz.pelvedex.praguepublictransport.models.parking.occupancyChart;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Vertical line of the parking occupancy chart.
 *
 * Contains data required to draw the line.
 */
public class ParkingOccupancyChartVerticalLine {

    /**
     * Line area.
     */
    public Rect bounds;
    /**
     * Paint to draw the line.
     */
    public Paint paint;
}
