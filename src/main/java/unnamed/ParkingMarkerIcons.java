/*
 * Supplies marker icons for the parking map layer. createIconMap prebuilds descriptors under
 * integer keys: for each drawable that loads, an odd key holds the unselected variant scaled to
 * 0.667 and the next even key the selected full-size one, while key 0 holds a question-mark
 * counter. getMarkerIcon maps a marker's model type, zone filter, policy or type string and
 * selected flag to one of these keys and reads it from the inherited iconMap. A non-zone Parking
 * whose measurements can be shown is the exception: its badge, with a free-spot count or an
 * availability dot, is drawn into a new bitmap on every call.
 */
package unnamed;

import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.google.android.gms.maps.GoogleMap;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.mapMarker.BaseMapMarker;
import cz.pelvedex.praguepublictransport.models.parking.DbParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMarker;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMeasurements;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ParkingMarkerIcons extends ClusterRendererFactory<ParkingMarker> {

    /**
     * The model is tested against Parking, ParkingBike, ParkingTower and DbParkingMachine in that
     * order. Any other model, and any string that no branch below recognises, leaves icon at 0,
     * the question-mark icon.
     */
    @Override
    public final BitmapDescriptor getMarkerIcon(BaseMapMarker baseMapMarker) {
        ParkingMarker marker = (ParkingMarker) baseMapMarker;
        Object parking = marker.model;
        boolean isSelected = marker.selected;
        int icon = 0;

        // Filter and policy are read up front; the policy is used further down only when no
        // measurement badge is drawn.
        if (parking instanceof Parking) {
            String filter = ((Parking)parking).getFilter();
            String parkingPolicy = ((Parking)parking).getParkingPolicy();
            // Zones choose by filter colour, unselected/selected: blue 1/2, violet 3/4, orange
            // 5/6; any other filter, or null, stays at 0.
            if (((Parking)parking).isZone()) {
                if ("blue".equals(filter)) {
                    icon = isSelected ? 2 : 1;
                }
                else if ("violet".equals(filter)) {
                    icon = isSelected ? 4 : 3;
                }
                else if ("orange".equals(filter)) {
                    icon = isSelected ? 6 : 5;
                }
            }
            else {
                BitmapDescriptor bitmap = null;

                // The badge is built only for non-zone parking with measurements; otherwise bitmap
                // stays null and the policy keys below decide.
                if (((Parking)parking).canShowMeasurements()) {
                    ParkingMeasurements wholeBitmap = ((Parking)parking).getMeasurements();
                    Context context = this.context;
                    float textSize;
                    float badgeSizeRatio;

                    // Selected markers use the larger text size and full scale; unselected ones
                    // use the smaller size and are scaled by 0.667, the same ratio as the
                    // unselected prebuilt icons.
                    if (isSelected) {
                        textSize = context.getResources().getDimensionPixelSize(R.dimen.marker_spot_count_text_selected_size);
                        badgeSizeRatio = 1f;
                    }
                    else {
                        textSize = context.getResources().getDimensionPixelSize(R.dimen.marker_spot_count_text_size);
                        badgeSizeRatio = 0.667f;
                    }

                    String policy = ((Parking)parking).getParkingPolicy();
                    String parkingFilter = ((Parking)parking).getFilter();
                    @SuppressWarnings("ConstantConditions")
                    int parkingIcon = ParkingViewUtils.getParkingMapIcon(policy);
                    // The policy's drawable sets the badge's base size through its intrinsic width
                    // and height.
                    VectorDrawableCompat iconFactory = VectorDrawableCompat.create(context.getResources(), parkingIcon, null);
                    Rect textBounds = new Rect();

                    // Get colors
                    @SuppressWarnings("ConstantConditions")
                    int id = ParkingViewUtils.getZoneColorRes(policy, parkingFilter);
                    int bgColor = ContextCompat.getColor(context, id);
                    int textColor = bgColor;

                    // Dimensions are read in pixels; delayMarkerSize is the dot's outer radius and
                    // also the margin it adds to the bitmap.
                    int textPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_smaller);

                    int delayMarkerSize = context.getResources().getDimensionPixelSize(R.dimen.marker_vehicle_position_delay_radius);
                    float delayMarkerInnerRadius = context.getResources().getDimensionPixelSize(R.dimen.marker_vehicle_position_delay_inner_radius);
                    float borderWidth = context.getResources().getDimensionPixelSize(R.dimen.marker_oval_side_padding);

                    int backgroundBitmapHeight = iconFactory.getIntrinsicHeight();
                    int backgroundBitmapWidth = iconFactory.getIntrinsicWidth();
                    int bitmapWidth = backgroundBitmapWidth;
                    // textBlockWidth stays 0 unless a count is drawn, and the background and icon
                    // then take the full width left of the dot margin.
                    int textBlockWidth = 0;

                    String text = null;
                    Paint textPaint = null;
                    Integer delayBoxColorId = null;

                    int padding = 0;
                    int textWidth = 0;

                    // Availability cases: a positive count is drawn as text with no dot, and a
                    // count of zero or less gives a red dot. With no count, a hasFreeSpots flag
                    // gives a green dot for true and a red one for false. If both are null, only
                    // the background and icon are drawn.
                    if (wholeBitmap.getFreeSpotNumber() != null) {
                        if (wholeBitmap.getFreeSpotNumber() > 0) {
                            text = String.valueOf(wholeBitmap.getFreeSpotNumber());
                            textPaint = MarkerOptionsFactory.createTextPaint(context, textColor);
                            textPaint.setTextSize(textSize);
                            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                            textPaint.getTextBounds(text, 0, text.length(), textBounds);
                            // Example: text bounds 20 px wide, textPadding 8 and an icon 40 px
                            // wide give textWidth 20 + 16 = 36, bitmapWidth 76, padding 8 / 2 + 40
                            // = 44 and textBlockWidth 36.
                            textWidth = textBounds.width() + textPadding * 2;
                            bitmapWidth = backgroundBitmapWidth + textWidth;
                            padding = textPadding / 2 + backgroundBitmapWidth;
                            textBlockWidth = textWidth;
                            // The spot count is shown without the delay marker
                            delayMarkerSize = 0;
                        }
                        else {
                            delayBoxColorId = ColorResources.red_light;
                        }
                    }
                    else if (wholeBitmap.getHasFreeSpots() != null) {
                        if (wholeBitmap.getHasFreeSpots()) {
                            delayBoxColorId = ColorResources.green_light;
                        }
                        else {
                            delayBoxColorId = ColorResources.red_light;
                        }
                    }

                    // Delay box
                    if (delayBoxColorId != null) {
                        // The dot is centred on the icon's top-right corner, so one extra radius
                        // on the right and at the top keeps the whole circle inside the bitmap.
                        bitmapWidth += delayMarkerSize;
                        backgroundBitmapHeight += delayMarkerSize;
                    }

                    // ARGB_8888 has an alpha channel, so areas outside the drawn shapes, such as
                    // rounded corners, stay transparent.
                    Bitmap bitmap1 = Bitmap.createBitmap(bitmapWidth, backgroundBitmapHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap1);

                    int w = bitmapWidth; // total bitmap width
                    int h = backgroundBitmapHeight; // total bitmap height

                    // Number of spots
                    if (textPaint != null) {

                        float border = borderWidth / 2;

                        // With the example numbers and delayMarkerSize 0, 76 − 44 = 32 is halved
                        // to 16 and 40 is added, putting the text centre at 56. Subtracting half
                        // the text width (10) and textBounds.left then gives the start x.
                        float left = w - padding - delayMarkerSize;
                        left = (left / 2f) + backgroundBitmapWidth - textBounds.width() / 2f - textBounds.left;
                        // Half the bitmap height plus half the text height, minus
                        // textBounds.bottom (the glyph part below the baseline), centres the
                        // glyphs vertically.
                        float baseline = (backgroundBitmapHeight + delayMarkerSize) / 2f + (textBounds.height() / 2f) - textBounds.bottom;

                        // Background box
                        RectF boxRect = new RectF(backgroundBitmapWidth, delayMarkerSize, w - delayMarkerSize, h - delayMarkerSize);
                        Paint boxPaint = new Paint();
                        boxPaint.setStyle(Paint.Style.FILL);
                        boxPaint.setColor(ContextCompat.getColor(context, ColorResources.background_neutral_invert));
                        boxPaint.setAntiAlias(true);

                        // Insetting by half the stroke width keeps the stroked border inside the
                        // bitmap at the top, right and bottom; on the left it is moved outward by
                        // the same amount, so it overlaps the edge of the icon background.
                        RectF colorBoxRect = new RectF(backgroundBitmapWidth - border, delayMarkerSize + border, w - delayMarkerSize - border, h - delayMarkerSize - border);
                        Paint colorBoxPaint = new Paint();
                        colorBoxPaint.setStyle(Paint.Style.STROKE);
                        colorBoxPaint.setColor(bgColor);
                        colorBoxPaint.setStrokeWidth(borderWidth);
                        colorBoxPaint.setAntiAlias(true);

                        // Order matters: the fill goes first, then the zone-coloured border over
                        // it, then the count text on top.
                        canvas.drawRect(boxRect, boxPaint);
                        canvas.drawRect(colorBoxRect, colorBoxPaint);
                        canvas.drawText(text, left, baseline, textPaint);
                    }

                    // Background
                    if (TextUtils.isEmpty(text)) {
                        List<Integer> colors = Collections.singletonList(id);
                        float r = context.getResources().getDimensionPixelSize(R.dimen.marker_round_rect_radius);
                        float[] radii = {
                                r, r,
                                r, r,
                                r, r,
                                r, r
                        };

                        MarkerOptionsFactory.drawRoundedBackground(context, canvas, colors, delayMarkerSize, w - delayMarkerSize, h, radii);
                    }
                    else {
                        // Round only on the left side, the spot count box continues on the right
                        List<Integer> colors = Collections.singletonList(id);
                        float r = context.getResources().getDimensionPixelSize(R.dimen.marker_round_rect_radius);
                        float[] radii = {
                                r, r,
                                0, 0,
                                0, 0,
                                r, r
                        };

                        MarkerOptionsFactory.drawRoundedBackground(context, canvas, colors, delayMarkerSize, w - delayMarkerSize - textBlockWidth, h, radii);
                    }

                    // The icon is drawn after the background so it sits on top, in the area left
                    // of the count box and below the dot margin.
                    iconFactory.setBounds(0, delayMarkerSize, w - delayMarkerSize - textBlockWidth, h);
                    iconFactory.draw(canvas);

                    // Delay marker
                    if (delayBoxColorId != null) {
                        Paint boxPaint = new Paint();
                        Paint colorBoxPaint = new Paint();

                        // A centre of (w − d, d) and radius d make the outer circle touch the
                        // right and top edges; the smaller inner circle, drawn second, carries the
                        // availability colour.
                        float delayMarkerCenterX = w - (float)delayMarkerSize;
                        float delayMarkerCenterY = (float)delayMarkerSize;
                        boxPaint.setStyle(Paint.Style.FILL);
                        boxPaint.setColor(ContextCompat.getColor(context, ColorResources.background_neutral_invert));
                        boxPaint.setAntiAlias(true);
                        colorBoxPaint.setStyle(Paint.Style.FILL);
                        colorBoxPaint.setColor(ContextCompat.getColor(context, delayBoxColorId));
                        colorBoxPaint.setAntiAlias(true);

                        canvas.drawCircle(delayMarkerCenterX, delayMarkerCenterY, delayMarkerSize, boxPaint);
                        canvas.drawCircle(delayMarkerCenterX, delayMarkerCenterY, delayMarkerInnerRadius, colorBoxPaint);
                    }

                    // And return the final combined bitmap
                    bitmap = BitmapDescriptorFactory.fromBitmap(MarkerOptionsFactory.scaleBitmap(bitmap1, w, h, w * badgeSizeRatio, h * badgeSizeRatio, 0));
                }

                // A drawn badge is returned at once; without one, the parking falls through to the
                // policy keys.
                if (bitmap != null) {
                    return bitmap;
                }

                // Policy keys, unselected/selected: park and ride 7/8, kiss and ride 9/10,
                // commercial or customer only 11/12, null policy 13/14; any other policy string
                // stays at 0.
                if ("park_and_ride".equals(parkingPolicy)) {
                    icon = isSelected ? 8 : 7;
                }
                else if ("kiss_and_ride".equals(parkingPolicy)) {
                    icon = isSelected ? 10 : 9;
                }
                else if ("commercial".equals(parkingPolicy) || "customer_only".equals(parkingPolicy)) {
                    icon = isSelected ? 12: 11;
                }
                else if (parkingPolicy == null) {
                    icon = isSelected ? 14 : 13;
                }
            }
        }
        else if (parking instanceof ParkingBike) {
            // Bike parking compares imageUrl with fixed type strings: stand 17/18, roofed 19/20,
            // box 21/22; anything else stays at 0.
            String imageUrl = ((ParkingBike)parking).imageUrl;
            if ("BIKE_STAND".equals(imageUrl)) {
                icon = isSelected ? 18 : 17;
            }
            else if ("BIKE_PARKING_WITH_ROOF".equals(imageUrl)) {
                icon = isSelected ? 20 : 19;
            }
            else if ("BIKE_BOX".equals(imageUrl)) {
                icon = isSelected ? 22 : 21;
            }
        }
        else if (parking instanceof ParkingTower) {
            // Special-type towers reuse the park and ride keys 7/8; other towers use 29/30.
            if (((ParkingTower)parking).isSpecialType()) {
                icon = isSelected ? 8 : 7;
            }
            else {
                icon = isSelected ? 30 : 29;
            }
        }
        else if (parking instanceof DbParkingMachine) {
            // Machines by type: payment machine 23/24, info box 25/26; other types stay at 0.
            String type = ((DbParkingMachine) parking).getType();
            if ("payment_machine".equals(type)) {
                icon = isSelected ? 24 : 23;
            }
            else if("info_box".equals(type)) {
                icon = isSelected ? 26 : 25;
            }
        }

        return iconMap.get(icon);
    }

    /**
     * Each call loads the drawables again and builds a new map. A drawable that fails to load
     * (null) leaves its key pair out, so looking that pair up later yields null.
     */
    @Override
    public final HashMap<Integer, BitmapDescriptor> createIconMap(Context context) {
        HashMap<Integer, BitmapDescriptor> toReturn = new HashMap<>();

        VectorDrawableCompat park = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_p, null);
        VectorDrawableCompat parkAndRide = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_park_and_ride, null);
        VectorDrawableCompat kissAndRide = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_kiss_and_ride, null);
        VectorDrawableCompat ztp = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_ztp, null);
        VectorDrawableCompat bikePark = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_bike_stand, null);
        VectorDrawableCompat bikeRoof = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_bike_roof, null);
        VectorDrawableCompat bikeBox = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_bike_box, null);
        VectorDrawableCompat parkingMachine = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_payment_machine, null);
        VectorDrawableCompat parkingInfobox = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_info_box, null);
        VectorDrawableCompat parkingBike = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_map_parking_bike, null);

        // Unselected icons get litacka_primary as foreground and selected ones colorAppWhite.
        // These and the ColorResources background entries are passed on as resource ids; only
        // spotCounterBgColor, used by key 0, is resolved to a colour value.
        int textColor = ColorResources.litacka_primary;
        int bgColor;
        int spotCounterBgColor = ContextCompat.getColor(context, textColor);
        int spotCounterTextColor = ColorResources.colorAppWhite;
        float retinaRatio = 0.667f;
        BitmapDescriptor descriptor;
        String text = "?";

        // No spots data
        descriptor = ClusterRendererFactory.createMarkerIcon(context, null, text, textColor, spotCounterTextColor, spotCounterBgColor, 0, retinaRatio);
        toReturn.put(0, descriptor);

        // Each drawable block below is skipped when its drawable is null, so its keys are then
        // missing from the map.
        if (park != null) {
            bgColor = ColorResources.parking_zone_blue;
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, textColor, bgColor, retinaRatio);
            toReturn.put(1, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, spotCounterTextColor, bgColor, 1f);
            toReturn.put(2, descriptor);

            bgColor = ColorResources.parking_zone_purple;
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, textColor, bgColor, retinaRatio);
            toReturn.put(3, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, spotCounterTextColor, bgColor, 1f);
            toReturn.put(4, descriptor);

            bgColor = ColorResources.parking_zone_orange;
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, textColor, bgColor, retinaRatio);
            toReturn.put(5, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, spotCounterTextColor, bgColor, 1f);
            toReturn.put(6, descriptor);

            // Keys 11 to 14 are built from the same drawable and colour, so commercial,
            // customer-only and policy-less parking look the same.
            bgColor = ColorResources.interactive_accent_tertiary_normal;
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, textColor, bgColor, retinaRatio);
            toReturn.put(11, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, spotCounterTextColor, bgColor, 1f);
            toReturn.put(12, descriptor);

            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, textColor, bgColor, retinaRatio);
            toReturn.put(13, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, park, spotCounterTextColor, bgColor, 1f);
            toReturn.put(14, descriptor);
        }

        if (parkAndRide != null) {
            bgColor = ColorResources.public_transport_p_plus_r;
            descriptor = ClusterRendererFactory.createDrawableIcon(context, parkAndRide, textColor, bgColor, retinaRatio);
            toReturn.put(7, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, parkAndRide, spotCounterTextColor, bgColor, 1f);
            toReturn.put(8, descriptor);
        }

        if (kissAndRide != null) {
            bgColor = ColorResources.public_transport_k_plus_r;
            descriptor = ClusterRendererFactory.createDrawableIcon(context, kissAndRide, textColor, bgColor, retinaRatio);
            toReturn.put(9, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, kissAndRide, spotCounterTextColor, bgColor, 1f);
            toReturn.put(10, descriptor);
        }

        if (ztp != null) {
            bgColor = ColorResources.public_transport_ztp;
            descriptor = ClusterRendererFactory.createDrawableIcon(context, ztp, textColor, bgColor, retinaRatio);
            toReturn.put(15, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, ztp, spotCounterTextColor, bgColor, 1f);
            toReturn.put(16, descriptor);
        }

        if (bikePark != null) {
            // All bike icons and the generic tower icon at 29/30 share the parking tower colour.
            bgColor = ColorResources.public_transport_parking_tower;
            BitmapDescriptor descriptor2;

            descriptor = ClusterRendererFactory.createDrawableIcon(context, bikePark, textColor, bgColor, retinaRatio);
            toReturn.put(17, descriptor);
            descriptor2 = ClusterRendererFactory.createDrawableIcon(context, bikePark, spotCounterTextColor, bgColor, 1f);
            toReturn.put(18, descriptor2);
        }

        if (bikeRoof != null) {
            bgColor = ColorResources.public_transport_parking_tower;

            descriptor = ClusterRendererFactory.createDrawableIcon(context, bikeRoof, textColor, bgColor, retinaRatio);
            toReturn.put(19, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, bikeRoof, spotCounterTextColor, bgColor, 1f);
            toReturn.put(20, descriptor);
        }

        if (bikeBox != null) {
            bgColor = ColorResources.public_transport_parking_tower;

            descriptor = ClusterRendererFactory.createDrawableIcon(context, bikeBox, textColor, bgColor, retinaRatio);
            toReturn.put(21, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, bikeBox, spotCounterTextColor, bgColor, 1f);
            toReturn.put(22, descriptor);
        }

        if (parkingMachine != null) {
            // Payment machines and info boxes use the same accent colour as keys 11 to 14.
            bgColor = ColorResources.interactive_accent_tertiary_normal;

            descriptor = ClusterRendererFactory.createDrawableIcon(context, parkingMachine, textColor, bgColor, retinaRatio);
            toReturn.put(23, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, parkingMachine, spotCounterTextColor, bgColor, 1f);
            toReturn.put(24, descriptor);
        }

        if (parkingInfobox != null) {
            bgColor = ColorResources.interactive_accent_tertiary_normal;

            descriptor = ClusterRendererFactory.createDrawableIcon(context, parkingInfobox, textColor, bgColor, retinaRatio);
            toReturn.put(25, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, parkingInfobox, spotCounterTextColor, bgColor, 1f);
            toReturn.put(26, descriptor);
        }

        if (parkingBike != null) {
            bgColor = ColorResources.public_transport_parking_tower;

            descriptor = ClusterRendererFactory.createDrawableIcon(context, parkingBike, textColor, bgColor, retinaRatio);
            toReturn.put(29, descriptor);
            descriptor = ClusterRendererFactory.createDrawableIcon(context, parkingBike, spotCounterTextColor, bgColor, 1f);
            toReturn.put(30, descriptor);
        }

        return toReturn;
    }

    /**
     * getMarkerIcon reads dimensions, colours and drawables through the inherited context field.
     */
    public ParkingMarkerIcons(Context context, GoogleMap googleMap, ClusterManager clusterController) {
        super(context, googleMap, clusterController);
    }
}
