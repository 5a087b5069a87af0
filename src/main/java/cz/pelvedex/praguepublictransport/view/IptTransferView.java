/*
 * Single step of a route summary. setData picks an icon, a name, an electric marker, a duration
 * and colours from a segment's type and transport mode, then tints and places a trailing arrow
 * unless told to hide it. Defaults set first are overridden only by RIDE and DROPOFF segments, and
 * text views with empty text stay hidden whatever their flags say. getElectricPickupVisibility is
 * public static and is shared by the shared-vehicle and taxi cases.
 */
package cz.pelvedex.praguepublictransport.view;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

import unnamed.AppUtils;
import unnamed.ColorResources;
import unnamed.DimenIds;
import unnamed.DrawableResources2;
import unnamed.IptMapUtils;
import unnamed.LayoutRes;
import unnamed.TimeFormatter;
import unnamed.ViewIds;

public class IptTransferView extends FrameLayout {
    public ImageView iconView;
    public TextView nameView;
    public ImageView electricView;
    public TextView timeView;
    public ImageView arrowView;
    /**
     * Pixel size of padding_smaller, read once in initViews and used as the arrow's left margin.
     */
    public int smallPadding;

    public IptTransferView(Context context) {
        super(context);
        initViews(context);
    }

    public IptTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IptTransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Init view elements.
     *
     * @param context Context.
     */
    public final void initViews(Context context) {
        inflate(context, LayoutRes.view_ipt_transfer, this);

        iconView = findViewById(ViewIds.iv_icon);
        nameView = findViewById(ViewIds.tv_name);
        electricView = findViewById(ViewIds.iv_electric);
        timeView = findViewById(ViewIds.tv_time);
        arrowView = findViewById(ViewIds.iv_arrow);

        smallPadding = context.getResources().getDimensionPixelSize(DimenIds.padding_smaller);
    }

    /**
     * Set data.
     *
     * @param hideArrow Whether to hide the arrow.
     */
    public void setData(IptRouteSegment item, boolean hideArrow) {
        // By default the name, time and electric marker are hidden, the icon is the mode's own,
        // the text is primary label colour and the icon colour is grey.
        int showName = GONE;
        int showTime = GONE;
        int showElectric = GONE;
        String name = "";
        String time = "";
        int iconRes;
		int iconColor;
        int textColor;


        iconRes = IptMapUtils.getModeIconRes(item.getTransportMode());
        textColor = ContextCompat.getColor(getContext(), ColorResources.label_light_primary);
        iconColor = ContextCompat.getColor(getContext(), ColorResources.grey_light);

        // Any other segment type keeps these defaults. The transport mode must be non-null in both
        // switches, since switching on a null String throws NullPointerException.
        if ("RIDE".equals(item.getSegmentType())) {
			switch (item.getTransportMode()) {
				// Shared micromobility shows the operator name, the electric marker for electric
				// or assisted vehicles, and the duration, all in primary label colour. A missing
				// operator gives an empty name, which later hides the name view.
				case "SHARED_BIKE":
				case "SHARED_SCOOTER":
				case "SHARED_MOPED":
					textColor = ContextCompat.getColor(getContext(), ColorResources.label_light_primary);
					iconColor = ContextCompat.getColor(getContext(), ColorResources.label_light_primary);
					if (item.getMobilityOperator() == null || TextUtils.isEmpty(item.getMobilityOperator().name)) {
						name = "";
					} else {
						name = item.getMobilityOperator().name;
					}
					showName = VISIBLE;
					int dropoffVisibility = getElectricPickupVisibility(item);
					showElectric = dropoffVisibility;
					time = TimeFormatter.formatDurationMinutes(getContext(), item.getDurationSecondsForView());
					showTime = VISIBLE;
					break;
				case "PT":
					// Public transport needs ride, PT and route details before any name is shown.
					// With a known vehicle, the icon and both colours come from the vehicle type
					// and line name; otherwise the mode icon stays.
					if (item.getRideDetails() == null || item.getRideDetails().getPtDetails() == null || item.getRideDetails().getPtDetails().getRoute() == null) {
						// not enough data
					} else {
						name = item.getPtRouteName();
						showName = VISIBLE;
						if (item.getRideDetails().getPtDetails().getRoute().getPtVehicle() == null) {
							// type unknown
						} else {
							iconRes = AppUtils.getWebPidIcon(IptMapUtils.getPtVehicleType(item.getRideDetails().getPtDetails().getRoute().getPtVehicle()), name, false);
							textColor = ContextCompat.getColor(getContext(), AppUtils.getLineColor(IptMapUtils.getPtVehicleType(item.getRideDetails().getPtDetails().getRoute().getPtVehicle()), name, false));
							iconColor = ContextCompat.getColor(getContext(), AppUtils.getLineColor(IptMapUtils.getPtVehicleType(item.getRideDetails().getPtDetails().getRoute().getPtVehicle()), name, false));

						}
					}
					break;

				// Own bicycle and car show only the duration. Walking formats it through
				// IptMapUtils with an empty prefix and uses the walk colour, which also tints the
				// arrow.
				case "BICYCLE":
					time = TimeFormatter.formatDurationMinutes(getContext(), item.getDurationSecondsForView());
					showTime = VISIBLE;
					break;
				case "WALK":
					time = IptMapUtils.formatDuration(getContext(), "", item.getDurationSecondsForView());
					showTime = VISIBLE;
					iconColor = ContextCompat.getColor(getContext(), ColorResources.walk_color);
					break;
				case "CAR":
					time = TimeFormatter.formatDurationMinutes(getContext(), item.getDurationSecondsForView());
					showTime = VISIBLE;
					break;
				// Shared car and taxi show the operator name and electric marker but no time; the
				// name keeps the default label colour.
				case "SHARED_CAR":
				case "TAXI":
					iconColor = ContextCompat.getColor(getContext(), ColorResources.label_light_primary);
					if (item.getMobilityOperator() == null || TextUtils.isEmpty(item.getMobilityOperator().name)) {
						name = "";
					} else {
						name = item.getMobilityOperator().name;
					}
					showName = VISIBLE;
					int showTaxiElectricIcon = getElectricPickupVisibility(item);
					showElectric = showTaxiElectricIcon;
					break;
			}
        } else if ("DROPOFF".equals(item.getSegmentType())) {
			// Drop-off only changes the icon: a bike parking icon for shared and own bicycles, a
			// scooter parking icon, or one derived from the drop-off details.
			switch (item.getTransportMode()) {
				case "SHARED_BIKE":
				case "BICYCLE":
					iconRes = DrawableResources2.web_pid_ikona_parking_bike;
					break;
				case "SHARED_SCOOTER":
					iconRes = DrawableResources2.web_pid_ikona_parking_scooter;
					break;
				default:
					iconRes = IptMapUtils.getDropOffIconRes(item.getDropOffDetails());
					break;
			}

        }

        iconView.setImageResource(iconRes);

        nameView.setVisibility(showName);
        // The name is shown only when flagged visible and non-empty; for example, SHARED_BIKE with
        // no operator stays hidden.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
            nameView.setTextColor(textColor);
        } else {
            nameView.setVisibility(GONE);
        }

        electricView.setVisibility(showElectric);

        // Likewise, the time view shows only with non-empty text and its flag.
        if (!TextUtils.isEmpty(time)) {
            timeView.setText(time);
            timeView.setVisibility(showTime);
        } else {
            timeView.setVisibility(GONE);
        }

        iconView.requestLayout();

        if (!hideArrow) {
            // arrow
            Drawable arrowDrawable = ContextCompat.getDrawable(getContext(), DrawableResources2.ic_arrow_down_ropid);
            if (arrowDrawable != null) {
                // Mutating first keeps the tint from reaching other users of the same drawable
                // resource.
                arrowDrawable.mutate();
                arrowDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }
            arrowView.setImageDrawable(arrowDrawable);

            arrowView.setVisibility(VISIBLE);

            int arrowMarginStart = 0;
            // The margin follows the flags, not the texts, so a flagged but empty name still adds
            // spacing.
            if (showName != GONE || showTime != GONE) {
                arrowMarginStart = smallPadding;
            }
            ((LinearLayout.LayoutParams) arrowView.getLayoutParams()).leftMargin = arrowMarginStart;
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * Visible only when the pickup's shared vehicle type has ELECTRIC or ELECTRIC_ASSIST
     * propulsion; a null anywhere in that chain gives GONE.
     */
    public static int getElectricPickupVisibility(IptRouteSegment item) {
        int showTaxiElectricIcon;
        if (item.getPickupDetails() != null && item.getPickupDetails().getSharedVehicleDetails() != null && item.getPickupDetails().getSharedVehicleDetails().getVehicleType() != null &&
                ("ELECTRIC".equals(item
                .getPickupDetails().getSharedVehicleDetails().getVehicleType().getPropulsionType())
                || "ELECTRIC_ASSIST".equals(item.getPickupDetails().getSharedVehicleDetails().getVehicleType().getPropulsionType()))
            ) {
            showTaxiElectricIcon = VISIBLE;
        } else {
            showTaxiElectricIcon = GONE;
        }
        return showTaxiElectricIcon;
    }
}
