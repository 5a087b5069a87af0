package cz.pelvedex.praguepublictransport.models.parking.occupancyChart;

import android.graphics.Paint;

/**
 * Text in the parking occupancy chart.
 *
 * Contains data required to draw the text.
 */
public class ParkingOccupancyChartText {

    /**
     * The text to draw.
     */
    public final String text;
    /**
     * The x-coordinate of the origin of the text.
     */
    public final float originX;
    /**
     * The y-coordinate of the origin of the text.
     */
    public final float originY;
    /**
     * Paint to draw the text with.
     */
    public final Paint paint;

    /**
     * Instantiates a new text.
     *
     * @param text    The text to draw.
     * @param originX The x-coordinate of the origin of the text.
     * @param originY The y-coordinate of the origin of the text.
     * @param paint   Paint to draw the text with.
     */
    public ParkingOccupancyChartText(String text, float originX, float originY, Paint paint) {
        // Fields are final and set only here. The Paint is kept by reference, so a Paint shared
        // with other texts and changed elsewhere alters this text too.
        this.text = text;
        this.originX = originX;
        this.originY = originY;
        this.paint = paint;
    }
}
