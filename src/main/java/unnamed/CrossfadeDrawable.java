/*
 * Shows a bitmap that fades in over the drawable it replaces for 200 milliseconds after
 * construction. The constructor enables the fade unless source is 1 or skipFade is true; draw then
 * paints the previous drawable under the new bitmap with an alpha scaled by elapsed time, and ends
 * the fade once the time is up. Bounds, alpha and color filter are passed on to the previous
 * drawable so both layers stay aligned and tinted alike while they overlap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class CrossfadeDrawable
        extends BitmapDrawable {
    public static final int DEFAULT_FLAG;
    public boolean isCrossfading;
    public Drawable previousDrawable;
    public long startTime;
    /**
     * Alpha the bitmap returns to after each partial draw; it starts fully opaque and follows
     * setAlpha.
     */
    public int targetAlpha;

    public CrossfadeDrawable(Context context, Bitmap newBitmap, Drawable previous, int source, boolean skipFade) {
        super(context.getResources(), newBitmap);
        this.targetAlpha = 255;

        float displayDensity = context.getResources().getDisplayMetrics().density;
        // When no fade is set up, previousDrawable stays null and draw takes the plain path from
        // the start.
        if (source != 1 && !skipFade) {
            this.previousDrawable = previous;
            this.isCrossfading = true;
            this.startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.isCrossfading) {
            super.draw(canvas);
            return;
        }

        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        // Example: 100 ms after start the fraction is 0.5, so with targetAlpha 255 the bitmap
        // draws at alpha 127.
        float fraction = (float) elapsed / 200.0F;

        if (fraction >= 1.0F) {
            // Dropping the previous drawable ends the fade for good and releases the reference;
            // all later draws take the plain path.
            this.isCrossfading = false;
            this.previousDrawable = null;
            super.draw(canvas);
        } else {
            Drawable prev = this.previousDrawable;
            if (prev != null) {
                prev.draw(canvas);
            }

            int alpha = (int) ((float) this.targetAlpha * fraction);
            // The temporary alpha goes to super so targetAlpha is untouched, and is restored right
            // after so the faded value does not stick.
            super.setAlpha(alpha);
            super.draw(canvas);
            super.setAlpha(this.targetAlpha);
        }
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        Drawable prev = this.previousDrawable;
        if (prev != null) {
            prev.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Recorded so the restore after a partial draw returns to the caller's alpha rather than
        // to full opacity.
        this.targetAlpha = alpha;
        Drawable prev = this.previousDrawable;
        if (prev != null) {
            prev.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        Drawable prev = this.previousDrawable;
        if (prev != null) {
            prev.setColorFilter(colorFilter);
        }
        super.setColorFilter(colorFilter);
    }

    static {
        int f = 0;
        DEFAULT_FLAG = f;
        Paint paint = new Paint();
    }
}
