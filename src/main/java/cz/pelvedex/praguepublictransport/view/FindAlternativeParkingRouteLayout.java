/*
 * Card for one alternative parking route. After inflating its layout, setData fills a header with
 * the arrival time at the route's end, a zone colour strip, the parking name and free-space count,
 * a tariff line, and a flow of transfer views for all segments. Parking details come from the
 * first segment matching ParkingSegmentPredicate. Without one, the header name and tariff are left
 * unset and the info block is hidden.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariffsSorted;

import java.util.Date;

import androidx.core.content.ContextCompat;
import unnamed.IptMapUtils;
import unnamed.LayoutRes;
import unnamed.ColorResources;
import unnamed.ParkingSegmentPredicate;
import unnamed.PragueDateUtilsKt;
import unnamed.ParkingViewUtils;
import unnamed.StringRes;
import unnamed.TimeFormatter;
import androidx.core.view.ViewCompat;
import unnamed.ViewIds;

public class FindAlternativeParkingRouteLayout extends FrameLayout {
	public static final int DEFAULT_VALUE = 0;

	public View parkingColorView;
	public TextView headerLeft;
	public TextView headerRight;
	public LinearLayout infoLayout;
	public TextView tariffInfo;
	public FlowLayout routeFlow;

	public FindAlternativeParkingRouteLayout(Context context) {
		super ( context );
		initViews ( context );
	}

	public FindAlternativeParkingRouteLayout(Context context, AttributeSet attrs) {
		super ( context, attrs );
		initViews ( context );
	}

	public FindAlternativeParkingRouteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super ( context, attrs, defStyleAttr );
		initViews ( context );
	}

	/**
	 * Init view elements.
	 *
	 * @param context Context.
	 */
	public final void initViews(Context context) {
		// Inflating with this as root adds the layout's views as children, so the ids looked up
		// below must exist in that layout. Every constructor calls this.
		inflate ( context, LayoutRes.layout_find_alternative_parking_route, this );

		parkingColorView = findViewById ( ViewIds.v_parking_color );
		headerLeft = findViewById ( ViewIds.tv_header_left );
		headerRight = findViewById ( ViewIds.tv_header_right );
		infoLayout = findViewById ( ViewIds.ll_info );
		tariffInfo = findViewById ( ViewIds.tv_tariff_info );
		routeFlow = findViewById ( ViewIds.fl_route );
	}

	/**
	 * Set data.
	 *
	 */
	public void setData(IptRoute route, int crowdednessThreshold) {
		// The route and its end location must be non-null. The zone colour starts as black and
		// stays so when no parking object is found.
		int zoneColor = ContextCompat.getColor ( getContext (), ColorResources.parking_zone_black );
		IptRouteSegment parkingSegment = null;
		// Without a segment list, or with no matching segment, parkingSegment stays null.
		if (route.getSegments () != null) {
			parkingSegment = route.getSegments ().stream ()
					.filter ( new ParkingSegmentPredicate () )
					.findFirst ()
					.orElse ( null );
		}

		// The end location time is formatted with the pattern H:mm, e.g. 9:05 or 14:30.
		headerRight.setText ( getContext ().getString (
				StringRes.find_alternative_parking_destination_time_hint,
				PragueDateUtilsKt.formatDate ( route.getEndLocation ().getDateTime (), "H:mm", "?" )
		) );

		if (parkingSegment != null) {
			if (parkingSegment.getParking() != null) {
				Parking parking = parkingSegment.getParking ();
				Date parkingStartTime = parkingSegment.getStartDateTimeForView ();

				// Tariffs are wrapped with the segment's view start time. The current hourly price
				// is then looked up for the start location's time and the parking's holidays, and
				// it may be null.
				ParkingPriceTariffsSorted parkingPriceTariffsSorted = new ParkingPriceTariffsSorted ( parking.getPriceTariffs (), parkingStartTime );

				StringBuilder infoText = new StringBuilder ();
				Date arrivalTime = parkingSegment.getStart ().getDateTime ();
				Integer currentPrice = parkingPriceTariffsSorted.getCurrentHourlyPrice ( parking.getHolidays (), arrivalTime );


				zoneColor = ContextCompat.getColor ( getContext (), ParkingViewUtils.getZoneColorRes ( parking.getParkingPolicy (), parking.getFilter () ) );
				Integer maxDuration = null;
				if (parking.getTariff () != null) {
					maxDuration = parking.getTariff ().durationMinutes;
				}

				// Price and maximum duration each appear only when known. The space after the
				// price is trimmed away when no duration follows, and with neither known the text
				// is empty.
				if (currentPrice != null) {
					infoText.append ( getContext ().getString ( StringRes.find_alternative_parking_price_per_hour_hint, currentPrice ) );
					infoText.append ( " " );
				}
				if (maxDuration != null) {
					infoText.append ( getContext ().getString ( StringRes.find_alternative_parking_max_duration_hint,
							TimeFormatter.formatDurationMinutes ( getContext (), maxDuration.intValue () ) ) );
				}
				tariffInfo.setText ( infoText.toString ().trim () );
			} else {
				// A parking segment without parking data hides the tariff line and keeps the black
				// zone colour.
				tariffInfo.setVisibility ( GONE );
			}

			// The strip is tinted whenever a parking segment exists, with or without parking data.
			ViewCompat.setBackgroundTintList ( parkingColorView, ColorStateList.valueOf ( zoneColor ) );

			if (parkingSegment.getDropOffDetails () != null) {
				if (parkingSegment.getDropOffDetails ().getCarParkingDetails () != null && parkingSegment.getDropOffDetails ().getCarParkingDetails ().getCarParking () != null) {
					StringBuilder text = new StringBuilder ();
					// Name fallback order is the car parking name, then the segment start's name,
					// then its end's name. If all are empty, only the availability part may
					// remain.
					if (!TextUtils.isEmpty ( parkingSegment.getDropOffDetails ().getCarParkingDetails ().getCarParking ().getName () )) {
						text.append ( HtmlFormatter.bold ( parkingSegment.getDropOffDetails ().getCarParkingDetails ().getCarParking ().getName () ) );
					} else if (parkingSegment.getStart () != null && !TextUtils.isEmpty ( parkingSegment.getStart ().name )) {
						text.append ( HtmlFormatter.bold ( parkingSegment.getStart ().name ) );
					} else if (parkingSegment.getEnd () != null && !TextUtils.isEmpty ( parkingSegment.getEnd ().name )) {
						text.append ( HtmlFormatter.bold ( parkingSegment.getEnd ().name ) );
					}

					// Free spaces are shown only for threshold 2 and when a measurement exists, in
					// light green after three spaces. A null spot count shows the unknown-spaces
					// text.
					if (2 == crowdednessThreshold && parkingSegment.getDropOffDetails ().getCarParkingDetails ().getCarParkingMeasurement () != null) {
						int colorGreen = ContextCompat.getColor ( getContext (), ColorResources.green_light );
						text.append ( HtmlFormatter.spaces ( 3 ) );

						if (parkingSegment.getDropOffDetails ().getCarParkingDetails ().getCarParkingMeasurement ().getAvailableSpotCount () == null) {
							text.append ( HtmlFormatter.fontColor ( colorGreen, getContext ().getString ( StringRes.ipt_route_detail_parking_spaces_unknown ) ) );
						} else {
							text.append ( HtmlFormatter.fontColor ( colorGreen,
									getContext ().getString (
											StringRes.ipt_route_detail_parking_available_spaces_hint,
											parkingSegment.getDropOffDetails ().getCarParkingDetails ().getCarParkingMeasurement ().getAvailableSpotCount ()
									) ) );
						}
					}

					// The header is built as HTML and trimmed. It is set only when car parking
					// details exist; otherwise it keeps whatever text it had.
					headerLeft.setText ( HtmlFormatter.fromHtml ( getContext (), text.toString ().trim () ) );
				}
			}
		}

		// Empty tariff text, from any path above, hides the whole info block; this method never
		// makes it visible again.
		if (TextUtils.isEmpty ( tariffInfo.getText () )) {
			infoLayout.setVisibility ( GONE );
		}

		// Transfer views are filled from all route segments, not just the parking one.
		IptMapUtils.fillTransferViews ( routeFlow, route.getSegments () );
	}
}
