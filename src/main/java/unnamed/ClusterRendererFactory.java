/*
 * Extends the maps utility's default cluster renderer. Each marker takes its icon from the
 * subclass's getMarkerIcon when it is created or updated, and clustering is switched off from zoom
 * 16.5 up. createIconMap runs once at construction, and its result stays in iconMap. The static
 * helpers paint a filled circle, an optional ring and a centred, tinted drawable or text into a
 * bitmap, then scale it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import cz.pelvedex.praguepublictransport.models.mapMarker.BaseMapMarker;

import java.util.HashMap;

/**
 * Draws a clustered layer's markers with the icons that a subclass prepares once (iconMap) and
 * picks per marker; markers stay apart from the zoom where the layers show every item.
 */
public abstract class ClusterRendererFactory<T extends BaseMapMarker> extends DefaultClusterRenderer<T> {
    public final Context context;
    public final HashMap<Integer, BitmapDescriptor> iconMap;
    /**
     * Nothing here writes zoom, so it starts at 0, below the threshold, and the base clustering
     * rule applies until a caller stores the camera zoom.
     */
    public float zoom;

    public ClusterRendererFactory(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
        // This call runs before the subclass's constructor body and field initializers, so
        // createIconMap must rely only on its context argument.
        this.iconMap = createIconMap(context);
    }

    public abstract BitmapDescriptor getMarkerIcon(BaseMapMarker marker);

    public abstract HashMap<Integer, BitmapDescriptor> createIconMap(Context context);

    @Override
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        markerOptions.icon(getMarkerIcon(item));
    }

    @Override
    protected void onClusterItemUpdated(T item, Marker marker) {
        updateMarkerIcon(item, marker);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        // Example: at zoom 16.4 the base renderer decides. At 16.5 or more this returns false, and
        // every item is drawn as its own marker.
        return zoom < 16.5f && super.shouldRenderAsCluster(cluster);
    }

    /**
     * Redraws a marker after its item was selected or deselected; a null marker is not on the map.
     */
    public final void updateMarkerIcon(BaseMapMarker item, Marker marker) {
        if (marker != null) {
            marker.setIcon(getMarkerIcon(item));
        }
    }

    /**
     * A round badge in backgroundRes with the icon tinted foregroundRes, or the text in that colour,
     * a ring when ringColor is given, scaled by scale.
     */
    public static BitmapDescriptor createMarkerIcon(Context context, Drawable icon, String text, int backgroundRes, int foregroundRes, int ringColor, float padding, float scale) {
        Paint textPaint = MarkerOptionsFactory.createTextPaint(context, foregroundRes);
        textPaint.setTextSize(AppUtils.dpToPx(context, 14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Content size comes from the drawable's intrinsic size, or else from the text width and
        // text size. A null text is measured as empty, giving width 0.
        float contentWidth = icon != null ? icon.getIntrinsicWidth() : textPaint.measureText(text == null ? "" : text);
        float contentHeight = icon != null ? icon.getIntrinsicHeight() : textPaint.getTextSize();
        // Example: a 24×24 icon with padding 4 gives size 32. Taking the max with 1 keeps the
        // bitmap at least one pixel wide, since createBitmap rejects a zero size.
        int size = Math.max(1, Math.round(Math.max(contentWidth, contentHeight) + 2 * padding));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, backgroundRes));
        canvas.drawOval(new RectF(0, 0, size, size), paint);
        // Integer.MIN_VALUE means no ring; createDrawableIcon passes it.
        if (ringColor != Integer.MIN_VALUE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AppUtils.dpToPx(context, 2));
            paint.setColor(ringColor);
            // The stroke is centred on the oval's edge, so insetting by half its width keeps the
            // whole ring inside the bitmap.
            float inset = paint.getStrokeWidth() / 2f;
            canvas.drawOval(new RectF(inset, inset, size - inset, size - inset), paint);
        }
        if (icon != null) {
            // mutate keeps the tint from reaching other drawables that share this one's state.
            Drawable tinted = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(tinted, ContextCompat.getColor(context, foregroundRes));
            int left = Math.round((size - contentWidth) / 2f);
            int top = Math.round((size - contentHeight) / 2f);
            tinted.setBounds(left, top, left + Math.round(contentWidth), top + Math.round(contentHeight));
            tinted.draw(canvas);
        } else if (text != null) {
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down to centre the glyphs vertically.
            canvas.drawText(text, size / 2f, size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
        return BitmapDescriptorFactory.fromBitmap(MarkerOptionsFactory.scaleBitmap(bitmap, size, size, size * scale, size * scale, 0));
    }

    public static BitmapDescriptor createDrawableIcon(Context context, Drawable icon, int iconColorRes, int backgroundRes, float scale) {
        // With no text, no ring and zero padding, the badge is as wide as the icon's larger
        // intrinsic side.
        return createMarkerIcon(context, icon, null, backgroundRes, iconColorRes, Integer.MIN_VALUE, 0, scale);
    }
}
