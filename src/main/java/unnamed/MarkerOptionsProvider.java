package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Draws the stop markers of the route maps: a ring in the line's colour around a dot of the second
 * colour (white when it is 0). The first and last stop of a ride (type 1 and 2) and a transfer
 * (type 3) are drawn larger than the stops between (type 0).
 */
public final class MarkerOptionsProvider {
    private final float density;

    public MarkerOptionsProvider(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public MarkerOptions create(int color, int innerColor, int type) {
        int size = Math.round((type == 0 ? 10 : 16) * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = size / 2f;
        paint.setColor(color);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(innerColor != 0 ? innerColor : Color.WHITE);
        canvas.drawCircle(radius, radius, radius * 0.55f, paint);
        return new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f);
    }
}
