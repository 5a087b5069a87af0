package cz.pelvedex.praguepublictransport.models.parking.occupancyChart;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.List;

/**
 * Everything the parking occupancy chart draws: its labels, hour lines, bars and comparison
 * paths, the dashed base line (rect, dashPaint) and the paint of the paths.
 */
public class ParkingOccupancyChartData {
    public final List<ParkingOccupancyChartText> texts;
    public final List<ParkingOccupancyChartVerticalLine> verticalLines;
    public final List<ParkingOccupancyChartBar> bars;
    public final List<Path> paths;
    public final Paint dashPaint;
    public final Rect rect;
    public final Paint textPaint;

    public ParkingOccupancyChartData(List<ParkingOccupancyChartText> texts, List<ParkingOccupancyChartVerticalLine> verticalLines,
            List<ParkingOccupancyChartBar> bars, List<Path> paths, Paint dashPaint, Rect rect, Paint textPaint) {
        this.texts = texts;
        this.verticalLines = verticalLines;
        this.bars = bars;
        this.paths = paths;
        this.dashPaint = dashPaint;
        this.rect = rect;
        this.textPaint = textPaint;
    }
}
