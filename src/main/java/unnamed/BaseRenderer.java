/*
 * Abstract base for renderers tied to one RangeModel subtype, whose model stays fixed in a final
 * field set once by the constructor. Subclasses supply the maximum value and the tick count, and
 * draw the segments, thumb, ticks and track on a Canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BaseRenderer<S extends RangeModel> {
    public final S model;

    public BaseRenderer(S model) {
        this.model = model;
    }

    /**
     * Mutable holder handed to drawTicks, with float start and end and int step and offset.
     * Nothing here fills or checks these fields, so callers set all four.
     */
    public static final class Bounds {
        public float start;
        public float end;
        public int step;
        public int offset;
    }

    public abstract int getMaxValue();

    public abstract int getTickCount();

    public abstract void drawSegment(Canvas canvas, Paint paint, float start, float end, int color, int startGap, int endGap);

    public abstract void drawThumb(Canvas canvas, Paint paint, int color, int alpha);

    public abstract void drawTicks(Canvas canvas, Paint paint, Bounds bounds, int alpha);

    public abstract void drawTrack(Canvas canvas, Rect rect, float progress, boolean showing, boolean hiding);
}
