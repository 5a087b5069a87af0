package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The stop dots drawn along a route line: a ring in the line's colour around a filled centre,
 * larger for the first (type 1) and last (type 2) stop than for the stops between (type 0).
 */
public final class StopMarkerFactory {
    public final Context context;

    public StopMarkerFactory(Context context) {
        this.context = context;
    }

    /**
     * ringColor and fillColor are colour resources (0x7f...) or colours; a fill of 0 is white.
     */
    public MarkerOptions createStopMarker(int ringColor, int fillColor, int type) {
        float size = AppUtils.dpToPx(context, type == 0 ? 10 : 14);
        Bitmap bitmap = Bitmap.createBitmap(Math.round(size), Math.round(size), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor == 0 ? Color.WHITE : color(fillColor));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 5f);
        paint.setColor(color(ringColor));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - size / 10f, paint);
        return new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f);
    }

    public int color(int value) {
        return value >>> 24 == 0x7f ? ContextCompat.getColor(context, value) : value;
    }
}
