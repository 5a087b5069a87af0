/*
 * Turns marker descriptions into bitmaps and MarkerOptions for Google Maps. create draws each icon
 * with drawIcon, lays the results side by side, scales the row and wraps it with
 * createBitmapMarker, which centres the anchor. drawIcon fills the badge shape through
 * drawRoundedBackground, then adds a ring and a centred drawable or text. createVehicleBitmap
 * draws a vehicle disc with a bearing arrow and a delay dot. createTextPaint gives a bold
 * anti-aliased paint for each text use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsIcon;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsProperty;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerShapeType;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationStatePosition;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

import java.util.List;

/**
 * Draws the app's map markers: stop, stand and entrance badges from their icons, vehicles with
 * their line and delay, and the pieces the parking badges are drawn from. Colours are colour
 * resources (the text and icon tint a colour value), Integer.MIN_VALUE where none is given.
 */
public final class MarkerOptionsFactory {
    /**
     * The icons side by side on one bitmap; scale sizes it and zIndex puts selected markers on top.
     */
    public static MarkerOptions create(Context context, MarkerOptionsProperty property, float scale, float zIndex) {
        // Width is the sum of the part widths and height the tallest part, so icons of 20x20 and
        // 30x24 give a 50x24 row.
        List<MarkerOptionsIcon> icons = property.getIcons();
        Bitmap[] parts = new Bitmap[icons.size()];
        int width = 0;
        int height = 0;
        for (int i = 0; i < parts.length; i++) {
            parts[i] = drawIcon(context, icons.get(i));
            width += parts[i].getWidth();
            height = Math.max(height, parts[i].getHeight());
        }
        // createBitmap rejects a zero size, which an empty icon list would give, so each side is
        // at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int left = 0;
        for (Bitmap part : parts) {
            // Centres each part vertically: in the 50x24 row the 20x20 part is drawn at top 2 and
            // the 30x24 part at top 0.
            canvas.drawBitmap(part, left, (height - part.getHeight()) / 2f, null);
            left += part.getWidth();
        }
        // Old and new sizes differ only by scale, so both axes scale by the same factor: scale 1.5
        // turns 50x24 into 75x36, with no rotation.
        Bitmap scaled = scaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * scale, bitmap.getHeight() * scale, 0);
        // Marker title comes from the property; position and zIndex go through createBitmapMarker.
        return createBitmapMarker(property.getLatLng(), scaled, zIndex).title(property.getTitle());
    }

    public static MarkerOptions createBitmapMarker(LatLng position, Bitmap bitmap, float zIndex) {
        // An anchor of 0.5, 0.5 puts the bitmap's centre on the position, so round badges sit
        // centred on the point.
        return new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(0.5f, 0.5f).zIndex(zIndex);
    }

    /**
     * A vehicle: a disc in its route type's colour with the line name when asked, an arrow towards
     * its bearing, and a dot that is green on time, orange up to three minutes late and red later.
     */
    public static Bitmap createVehicleBitmap(Context context, VehiclePositionRouteType routeType, VehicleLocationStatePosition statePosition,
            String routeShortName, Integer delay, Integer bearing, float scale, boolean showNumber) {
        // AppUtils' vehicle types in the order of VehiclePositionRouteType: tram 3, metro 5, train 1,
        // bus 2, ferry 6, funicular 9, trolleybus 4, unknown 0.
        int vehicleType = routeType == null ? 0 : new int[]{3, 5, 1, 2, 6, 9, 4, 0}[routeType.ordinal()];
        // The result is used as a colour resource, resolved through ContextCompat.getColor below.
        int colorRes = AppUtils.getLineColor(vehicleType, routeShortName, false);
        // 32 dp times scale: at density 2 and scale 1 that is 64 px, giving a centre of 32 and a
        // disc radius of 22.4.
        float size = AppUtils.dpToPx(context, 32) * scale;
        Bitmap bitmap = Bitmap.createBitmap(Math.round(size), Math.round(size), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float center = size / 2f;
        float radius = size * 0.35f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (bearing != null) {
            paint.setColor(ContextCompat.getColor(context, colorRes));
            Path arrow = new Path();
            // The tip touches the top edge and the base lies 0.8 radius above the centre, inside
            // the disc, so the disc drawn next covers the base and only the tip shows.
            arrow.moveTo(center, 0);
            arrow.lineTo(center - radius * 0.5f, center - radius * 0.8f);
            arrow.lineTo(center + radius * 0.5f, center - radius * 0.8f);
            arrow.close();
            canvas.save();
            // Rotates clockwise about the centre by bearing degrees: 0 points up and 90 points
            // right. save and restore keep the rotation off the disc and text.
            canvas.rotate(bearing, center, center);
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
        paint.setColor(ContextCompat.getColor(context, colorRes));
        canvas.drawCircle(center, center, radius, paint);
        if (showNumber && routeShortName != null) {
            Paint text = createTextPaint(context, ColorResources.colorAppWhite);
            // Names longer than two characters get 0.7 of the radius instead of 0.9 so they fit
            // the disc; at radius 22.4, "22" is drawn at about 20 px and "213" at about 15.7 px.
            text.setTextSize(radius * (routeShortName.length() > 2 ? 0.7f : 0.9f));
            text.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down enough to centre the glyphs on the disc's centre.
            canvas.drawText(routeShortName, center, center - (text.descent() + text.ascent()) / 2f, text);
        }
        if (delay != null) {
            // 60 or less (negative included) is green, 61 to 180 is orange, and more is red; a
            // delay of 120 gives orange.
            paint.setColor(delay <= 60 ? Color.rgb(0, 150, 70) : delay <= 180 ? Color.rgb(240, 140, 0) : Color.rgb(210, 30, 30));
            // A dot of 0.3 radius centred up and right of the disc's centre, partly over its rim.
            canvas.drawCircle(center + radius * 0.75f, center - radius * 0.75f, radius * 0.3f, paint);
        }
        return bitmap;
    }

    public static Paint createTextPaint(Context context, int colorRes) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // colorRes is a colour resource id, not a colour value.
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint;
    }

    /**
     * Fills left..right by 0..bottom with rounded corners (radii as for Path.addRoundRect), in
     * equal vertical stripes of the given colours.
     */
    public static void drawRoundedBackground(Context context, Canvas canvas, List<Integer> colorRes, float left, float right, float bottom, float[] radii) {
        Path path = new Path();
        // The shape runs from top 0 down to bottom, with the x range left to right.
        path.addRoundRect(new RectF(left, 0, right, bottom), radii, Path.Direction.CW);
        canvas.save();
        // Clipping to the rounded path gives the square stripes the corners; save and restore drop
        // the clip so later ring and icon drawing is not cut by it.
        canvas.clipPath(path);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Each colour gets an equal share, so a width of 30 with three colours gives stripes at
        // 0-10, 10-20 and 20-30; an empty list draws nothing and the max keeps the divisor
        // nonzero.
        float stripe = (right - left) / Math.max(colorRes.size(), 1);
        for (int i = 0; i < colorRes.size(); i++) {
            paint.setColor(ContextCompat.getColor(context, colorRes.get(i)));
            canvas.drawRect(left + i * stripe, 0, left + (i + 1) * stripe, bottom, paint);
        }
        canvas.restore();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height, float newWidth, float newHeight, float rotation) {
        Matrix matrix = new Matrix();
        // Factors are new size over old, applied before the rotation, which turns about the origin
        // in degrees.
        matrix.postScale(newWidth / width, newHeight / height);
        matrix.postRotate(rotation);
        // createBitmap applies the matrix with filtering on and sizes the result to the
        // transformed bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * One badge: its shape filled with its background (stripes for several colours), a ring when
     * given, and the icon or text in the middle.
     */
    public static Bitmap drawIcon(Context context, MarkerOptionsIcon icon) {
        Drawable drawable = icon.getIcon();
        float padding = icon.getMarkerSidePadding();
        Paint text = null;
        // A drawable takes priority: text is measured only when there is no drawable.
        float contentWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
        float contentHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
        if (drawable == null && icon.getText() != null) {
            text = createTextPaint(context, ColorResources.colorAppWhite);
            if (icon.getTextColor() != Integer.MIN_VALUE) {
                // Replaces the white default; with no text colour the text stays white.
                text.setColor(icon.getTextColor()); // a colour value (DeparturesFragment's stand badges), not a resource
            }
            text.setTypeface(Typeface.create(Typeface.DEFAULT, icon.getMarkerTextTypeface()));
            text.setTextSize(icon.getMarkerTextSize() != null ? icon.getMarkerTextSize() : AppUtils.dpToPx(context, 12));
            contentWidth = text.measureText(icon.getText());
            // Text height is taken as the text size itself, not the measured glyph bounds.
            contentHeight = text.getTextSize();
        }
        // A fixed marker size overrides the content size; otherwise content plus padding on both
        // sides, e.g. a 24 px icon with padding 6 gives 36.
        int width = icon.markerSizeSet() ? icon.getMarkerWidth() : Math.round(contentWidth + 2 * padding);
        int height = icon.markerSizeSet() ? icon.getMarkerHeight() : Math.round(contentHeight + 2 * padding);
        if (icon.getMarkerShapeType() == MarkerShapeType.CIRCLE) {
            // A circle becomes a square on its longer side, e.g. 40x24 becomes 40x40.
            width = height = Math.max(width, height);
        }
        // With no drawable, no text and zero padding the size would be 0, so each side is at least
        // 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Half the width makes a circle, the padding rounds a rounded rectangle, and any other
        // shape type gets square corners.
        float r = icon.getMarkerShapeType() == MarkerShapeType.CIRCLE ? width / 2f
                : icon.getMarkerShapeType() == MarkerShapeType.ROUNDED_RECT ? padding : 0;
        float[] radii = {r, r, r, r, r, r, r, r};
        // A multicolour list wins over a single colour; with neither, the list is empty and the
        // background stays transparent.
        List<Integer> colors = icon.getMulticolorBackground() != null ? icon.getMulticolorBackground()
                : icon.getBackgroundColor() != Integer.MIN_VALUE ? java.util.Collections.singletonList(icon.getBackgroundColor()) : java.util.Collections.emptyList();
        drawRoundedBackground(context, canvas, colors, 0, width, height, radii);
        if (icon.getRingColor() != Integer.MIN_VALUE) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            // A third of the padding but at least 1 px: padding 6 gives a 2 px stroke.
            ring.setStrokeWidth(Math.max(padding / 3f, 1f));
            ring.setColor(ContextCompat.getColor(context, icon.getRingColor()));
            // Insets the rectangle by half the stroke so the whole ring stays inside the bitmap; a
            // 2 px stroke on 36x36 spans 1 to 35.
            canvas.drawRoundRect(new RectF(ring.getStrokeWidth() / 2f, ring.getStrokeWidth() / 2f, width - ring.getStrokeWidth() / 2f, height - ring.getStrokeWidth() / 2f), r, r, ring);
        }
        if (drawable != null) {
            // mutate gives this drawable its own state, so tinting it does not change other users
            // of the same resource.
            Drawable tinted = DrawableCompat.wrap(drawable.mutate());
            if (icon.getTextColor() != Integer.MIN_VALUE) {
                DrawableCompat.setTint(tinted, icon.getTextColor());
            }
            float left = (width - contentWidth) / 2f;
            float top = (height - contentHeight) / 2f;
            // Centred at its content size, so with a fixed or circle size larger than the content
            // the icon keeps its size and gains margin.
            tinted.setBounds(Math.round(left), Math.round(top), Math.round(left + contentWidth), Math.round(top + contentHeight));
            canvas.save();
            if (icon.getRotation() != null) {
                // Rotates only the icon about the bitmap centre; the background and ring are
                // already drawn.
                canvas.rotate(icon.getRotation(), width / 2f, height / 2f);
            }
            tinted.draw(canvas);
            canvas.restore();
        } else if (text != null) {
            text.setTextAlign(Paint.Align.CENTER);
            // Centred horizontally by the alignment and vertically by the same ascent and descent
            // offset as the vehicle numbers.
            canvas.drawText(icon.getText(), width / 2f, height / 2f - (text.descent() + text.ascent()) / 2f, text);
        }
        return bitmap;
    }
}
