/*
 * Renders one vehicle leg of a journey detail as a row: the travel time, a round mode icon, a
 * name, a coloured path line, and optional rows for direction, exceptions or delay, ticket state,
 * price and an action button. Three setTrip overloads handle train data, a GTFS route and trip
 * with alerts and ticket state, and shared mobility or taxi. Each one turns its model into display
 * text and an icon resource and then passes everything to bindState, which sets the text, colour
 * and visibility of every child. onFinishInflate must run first: it finds the child views and
 * records the inflated bottom spacing that bindState restores before adjusting it. bindState ends
 * by anchoring the path line and the icon spacing to the lowest visible row.
 */
package cz.pelvedex.praguepublictransport.view;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsRestrictions;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ipt.IptGtfsRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptGtfsTrip;
import cz.pelvedex.praguepublictransport.models.ipt.IptPickupDetails;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalAppAndroid;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalApps;
import cz.pelvedex.praguepublictransport.models.ipt.IptServiceAlert;
import cz.pelvedex.praguepublictransport.models.ipt.IptSharedVehicleStationDetails;
import cz.pelvedex.praguepublictransport.models.ipt.IptSystemInformation;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ColorResources;
import unnamed.DimenIds;
import unnamed.DrawableResources2;
import unnamed.IptMapUtils;
import unnamed.PluralResources;
import unnamed.RouteSegmentClickListener2;
import unnamed.StringRes;
import unnamed.TimeFormatter;
import unnamed.ViewIds;

/**
 * Row view that can be bound again and again; every bind rewrites all the visibility, padding and
 * layout rules it uses, so the result does not depend on the previous bind.
 */
public class SearchDetailVehicleView extends RelativeLayout {
    /**
     * Child views are assigned only in onFinishInflate. They are null until inflation finishes, so
     * no setTrip or bindState call may run on a view built without inflating a layout.
     */
    public TextView timeText;
    public FrameLayout vehicleIconFrame;
    public ImageView vehicleIcon;
    public TextView vehicleNameText;
    public LinearLayout navigateLayout;
    public TextView navigateText;
    public ImageView navigateIcon;
    public TrainPathSegmentView pathView;
    public TextView directionText;
    public RelativeLayout limitationsLayout;
    public LinearLayout exceptionRestrictionLayout;
    public ImageView exceptionRestrictionIcon;
    public TextView exceptionRestrictionText;
    public TextView delayText;
    public LinearLayout noLongerAvailableLayout;
    public ImageView noLongerAvailableIcon;
    public TextView noLongerAvailableText;
    public LinearLayout onDemandConnectionLayout;
    public TextView priceText;
    public Button actionButton;
    public FrameLayout actionButtonFrame;
    public TextView originalStopTimeText;
    public RelativeLayout ticketInfoLayout;
    public LinearLayout ticketInfoContainer;
    public TextView couponInfoText;
    public ImageView ticketInfoIcon;
    public TextView ticketInfoText;
    public RelativeLayout bottomLayout;
    public View spacerBelowTicketInfo;
    /**
     * Inflated bottom paddings and the icon frame's bottom margin. bindState resets to these
     * before adding extra space, so repeated binds on a recycled row do not keep adding padding.
     */
    private int spacerBaseBottomPadding;
    private int directionBaseBottomPadding;
    private int limitationsBaseBottomPadding;
    private int nameBaseBottomPadding;
    private int iconFrameBaseBottomMargin;
    /**
     * Icon resource value meaning "no icon". bindState then makes the icon INVISIBLE rather than
     * GONE, so its space stays and the name keeps its position.
     */
    public static final int DEFAULT_ZERO = 0;

    /**
     * Standard view constructors. All child lookup happens in onFinishInflate, so creating the
     * view without inflating the layout leaves every child field null.
     */
    public SearchDetailVehicleView(Context context) {
        super(context);
    }

    public SearchDetailVehicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchDetailVehicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Each id is expected to exist in the inflated layout. A missing id leaves its field null,
        // and the first bind that touches that field throws.
        timeText = findViewById(ViewIds.tv_time);
        vehicleIconFrame = findViewById(ViewIds.fl_veh_icon);
        vehicleIcon = findViewById(ViewIds.iv_veh_icon);
        vehicleNameText = findViewById(ViewIds.tv_veh_name);
        navigateLayout = findViewById(ViewIds.ll_navigate);
        navigateText = findViewById(ViewIds.tv_navigate);
        navigateIcon = findViewById(ViewIds.iv_navigate);

        pathView = findViewById(ViewIds.v_path);
        directionText = findViewById(ViewIds.tv_direction);
        limitationsLayout = findViewById(ViewIds.rl_limitations);
        exceptionRestrictionLayout = findViewById(ViewIds.ll_exception_restriction);
        exceptionRestrictionIcon = findViewById(ViewIds.iv_exception_restriction);
        exceptionRestrictionText = findViewById(ViewIds.tv_exception_restriction);
        delayText = findViewById(ViewIds.tv_delay);
        noLongerAvailableLayout = findViewById(ViewIds.ll_no_longer_available);
        noLongerAvailableIcon = findViewById(ViewIds.iv_no_longer_available);
        noLongerAvailableText = findViewById(ViewIds.tv_no_longer_available);
        onDemandConnectionLayout = findViewById(ViewIds.ll_on_demand_connection);
        bottomLayout = findViewById(ViewIds.rl_bottom);
        actionButtonFrame = findViewById(ViewIds.fl_action_btn);
        actionButton = findViewById(ViewIds.btn_action);
        priceText = findViewById(ViewIds.tv_price);
        originalStopTimeText = findViewById(ViewIds.tv_stop_time_original);
        findViewById(ViewIds.v_spacer);
        ticketInfoLayout = findViewById(ViewIds.layout_ticket_info);
        // These lookups are scoped to the ticket layout, so they return that layout's own
        // children, including its own copy of v_spacer, rather than a match elsewhere in the row.
        ticketInfoContainer = ticketInfoLayout.findViewById(ViewIds.ll_ticket_info);
        couponInfoText = ticketInfoLayout.findViewById(ViewIds.tv_coupon_info);
        ticketInfoIcon = ticketInfoLayout.findViewById(ViewIds.iv_ticket_info);
        ticketInfoText = ticketInfoLayout.findViewById(ViewIds.tv_ticket_info);
        spacerBelowTicketInfo = ticketInfoLayout.findViewById(ViewIds.v_spacer_bellow_ticket_info);
        // The ticket layout's inner spacer and dotted line are hidden once here; bindState and
        // showTicketInfo never show them again.
        ticketInfoLayout.findViewById(ViewIds.v_spacer).setVisibility(View.GONE);
        ticketInfoLayout.findViewById(ViewIds.dot_line_view).setVisibility(View.GONE);
        // The strike-through marks the original stop time as replaced. OR-ing the flag keeps the
        // text view's other paint flags.
        originalStopTimeText.setPaintFlags(originalStopTimeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Bottom spacing as inflated, so each bind starts from the same values.
        spacerBaseBottomPadding = spacerBelowTicketInfo.getPaddingBottom();
        directionBaseBottomPadding = directionText.getPaddingBottom();
        limitationsBaseBottomPadding = limitationsLayout.getPaddingBottom();
        nameBaseBottomPadding = vehicleNameText.getPaddingBottom();
        // Read from the layout params object that bindState later changes in place. Capturing it
        // here, before any bind, is what lets each bind restore it.
        iconFrameBaseBottomMargin = ((LayoutParams) vehicleIconFrame.getLayoutParams()).bottomMargin;
    }

    /**
     * Bind view to train data.
     *
     * @param crwsTrainDataInfo The train info.
     * @param delay Delay info.
     * @param originalStopTime Original stop time.
     * @param duration Duration time.
     * @param stopCount Number of stops remaining on this trip.
     * @param transportColor Transport text color.
     */
    public void setTrip(CrwsTrains.CrwsTrainDataInfo crwsTrainDataInfo, String delay, String originalStopTime, int stopCount, long duration, int transportColor) {
        Context context = getContext();

        // A zone code on the train info marks an on-demand service. The flag is passed to the name
        // formatter, the icon lookup, and bindState's on-demand row.
        boolean isOnDemand = crwsTrainDataInfo.info.hasZoneCode();
        String trainName = crwsTrainDataInfo.getTrainNameRemark();
        CrwsTrains.CrwsTrainInfo trainInfo = crwsTrainDataInfo.info;
        CharSequence name = HtmlFormatter.resultsText(context, trainInfo.getConnectionName(context, trainName), trainInfo.fixedCodes, trainName, true, isOnDemand);

        // Only the last exception text and the last exclusion text survive the loop. The counters
        // let withCount replace a single text with a counted generic label when there are several.
        // For example, three exceptions give fixedMusCount 3, and the label string is shown with "
        // (3)" in place of its colon.
        CharSequence musFixedString = "";
        CharSequence disabledFixedString = "";
        int fixedMusCount = 0;
        int fixedDisabledCount = 0;
        // Each restriction goes to exactly one bucket. Exceptions feed the red exception line; all
        // others feed the orange exclusion line, which bindState shows only when there is no
        // exception text.
        for (CrwsRestrictions.CrwsRestriction fixedText : crwsTrainDataInfo.restrictions) {
            if (fixedText.isException()) {
                musFixedString = HtmlFormatter.fromHtml(context, fixedText.describe(context));
                fixedMusCount++;
            } else {
                disabledFixedString = HtmlFormatter.fromHtml(context, fixedText.describe(context));
                fixedDisabledCount++;
            }
        }

        // The category derived from the train id, together with the num1 line number, selects the
        // round icon resource; the on-demand flag is passed along too.
        int cisJrMode = CrwsTrains.CrwsTrainInfo.getTrainCategory(trainInfo.id);
        int iconBackCircleId = AppUtils.getWebPidIcon(cisJrMode, trainInfo.num1, isOnDemand);

        // The direction is the station name of the last route entry. An empty routes list makes
        // get(-1) throw, so callers must supply at least one route.
        String direction = crwsTrainDataInfo.routes.get(crwsTrainDataInfo.routes.size() - 1).station.name;

        // Train rows use "UNKNOWN", which bindState excludes from the ticket states. They pass no
        // price, no no-longer-available text, no action text and no navigate listener, and enabled
        // is always true. The primitive duration is boxed into the Long parameter, so the time is
        // always set.
        bindState(iconBackCircleId,
                name,
                delay,
                buildStopsDirection(stopCount, context, direction),
                withCount(context, musFixedString, fixedMusCount, StringRes.crws_exception_before_in_section),
                withCount(context, disabledFixedString, fixedDisabledCount, StringRes.crws_exclusion_in_section),
                true,
                duration,
                transportColor,
                "UNKNOWN",
                "",
                null,
                null,
                originalStopTime,
                null,
                isOnDemand,
                null,
                null);
    }

    /**
     * Bind view to route data.
     *
     * @param route Route.
     * @param trip Trip.
     * @param alerts Service alerts.
     * @param delay Delay info.
     * @param originalStopTime Original stop time.
     * @param duration Duration time.
     * @param ticketInfo Ticket info.
     * @param priceText Price to pay.
     * @param stopCount Number of stops remaining on this trip.
     */
    public void setTrip(IptGtfsRoute route, IptGtfsTrip trip, List<IptServiceAlert> alerts, String delay, String originalStopTime, String noLongerAvailableText, String ticketInfo, String ticketDate, String priceText, int stopCount, Long duration, int transportColor, boolean enabled) {
        Context context = getContext();

        // The route short name serves as the vehicle-type argument to the trip description and
        // again below as the key for the icon lookup.
        String vehicleType = IptMapUtils.getRouteShortNameOrEmpty(route);
        CharSequence hit = IptMapUtils.buildTripDetails(context, route, trip, vehicleType, true);

        CharSequence trainText = "";
        int sizeForTransit = 0;
        // With exactly one alert, its HTML text is shown. With several, the text stays empty and
        // only the count is set, so withCount substitutes the counted label. For example, two
        // alerts give sizeForTransit 2 and the label with " (2)". A null or empty list leaves
        // count 0 and an empty text, which hides the line.
        if (alerts != null && alerts.size() > 0) {
            if (alerts.size() > 1) {
                sizeForTransit = alerts.size();
            } else {
                trainText = HtmlFormatter.fromHtml(context, alerts.get(0).createTextHtml(context));
                sizeForTransit++;
            }
        }

        // The icon comes from the vehicle type mapped from the route's vehicle plus the short
        // name. GTFS rows are never flagged on-demand.
        int icons = AppUtils.getWebPidIcon(IptMapUtils.getPtVehicleType(route.getPtVehicle()), IptMapUtils.getRouteShortNameOrEmpty(route), false);

        // No restriction text is passed, so alerts always use the red exception style. Action text
        // and the navigate listener are null, so the action button and navigate link stay hidden
        // for these rows.
        bindState(icons,
                hit,
                delay,
                buildStopsDirection(stopCount, context, trip.getTripHeadsign()),
                withCount(context, trainText, sizeForTransit, StringRes.crws_exception_before_in_section),
                null,
                enabled,
                duration,
                transportColor,
                ticketInfo,
                ticketDate,
                noLongerAvailableText,
                priceText,
                originalStopTime,
                null,
                false,
                null,
                null);
    }

    /**
     * Bind view to shared mobility data.
     *
     * @param mobilityOperator Mobility operator.
     * @param pickupDetails Pickup details.
     * @param mobilityType Mobility operator type.
     * @param duration Duration time.
     * @param tmpWalkDistance Walk distance.
     * @param tripTextColor Transport text color.
     * @param noLongerAvailableText No longer available text.
     * @param priceText Price to pay.
     * @param enabled Whether the segment is shown as usable; otherwise it is drawn in disabled colors.
     * @param onClickListener Click listener.
     */
    public void setTrip(IptMobilityOperator mobilityOperator, IptPickupDetails pickupDetails, String mobilityType, long duration, Integer tmpWalkDistance, int tripTextColor, String noLongerAvailableText, String priceText, boolean enabled, View.OnClickListener onClickListener) {
        Context context = getContext();

        // The icon resource is chosen from the mobility type string alone, before the branches
        // below.
        int iconBackCircleId = IptMapUtils.getModeIconRes(mobilityType);

        // -1 means "no mode label". A mobilityType other than the five listed leaves it at -1, and
        // leaves extraInformation and actionHint null, so no title and no button text are
        // produced.
        int actionTextId = -1;
        SpannedString extraInformation = null;
        String actionHint = null;
        // Each known mode sets its own label. When an operator is given, its name becomes the row
        // title (wrapped by mediumFont) and is inserted into the button hint string that becomes
        // the action text.
        if("SHARED_BIKE".equals(mobilityType)) {
            actionTextId = StringRes.ipt_route_detail_transport_mode_shared_bike;

            if(mobilityOperator != null) {
                extraInformation = HtmlFormatter.fromHtml(context ,HtmlFormatter.mediumFont(mobilityOperator.name));
                actionHint = context.getString(StringRes.ipt_route_detail_open_btn_hint, mobilityOperator.name);
            }
        } else if("TAXI".equals(mobilityType)) {
            actionTextId = StringRes.ipt_route_detail_transport_mode_taxi;

            if(mobilityOperator != null) {
                extraInformation = HtmlFormatter.fromHtml(context ,HtmlFormatter.mediumFont(mobilityOperator.name));
                actionHint =  context.getString(StringRes.ipt_route_detail_open_btn_hint, mobilityOperator.name);
            }
        } else if("SHARED_CAR".equals(mobilityType)) {
            actionTextId = StringRes.ipt_route_detail_transport_mode_shared_car;

            if(mobilityOperator != null) {
                extraInformation = HtmlFormatter.fromHtml(context ,HtmlFormatter.mediumFont(mobilityOperator.name));
                actionHint =  context.getString(StringRes.ipt_route_detail_open_btn_hint, mobilityOperator.name);
            }
        } else if("SHARED_MOPED".equals(mobilityType) || "SHARED_SCOOTER".equals(mobilityType)) {
            if("SHARED_MOPED".equals(mobilityType)) {
                actionTextId = StringRes.ipt_route_detail_transport_mode_shared_moped;
            } else {
                actionTextId = StringRes.ipt_route_detail_transport_mode_shared_scooter;
            }

            if(mobilityOperator != null) {
                extraInformation = HtmlFormatter.fromHtml(context, HtmlFormatter.mediumFont(mobilityOperator.name));
                actionHint = context.getString(StringRes.ipt_route_detail_open_btn_hint, mobilityOperator.name);
            }
        }

        RouteSegmentClickListener2 actionClickListener = null;
        // Android rental-app info is taken from the pickup details' system information when it
        // already names an Android app. That info is later given to the click listener.
        if(pickupDetails != null && pickupDetails.getSharedVehicleDetails() != null) {
            IptSystemInformation systemInformation = pickupDetails.getSharedVehicleDetails().getSystemInformation();
            IptSharedVehicleStationDetails pickupStation = pickupDetails.getSharedVehicleDetails().getPickupStation();
            IptRentalApps iptRentalApps = null;
            if(systemInformation != null && systemInformation.getRentalApps() != null && systemInformation.getRentalApps().getAndroidApp() != null) {
                iptRentalApps = systemInformation.getRentalApps();
            }
            // A non-empty Android rental URI on the pickup station takes precedence. It is set as
            // the discovery URI, either on a newly built app entry when the system gave none, or
            // on the system's existing entry.
            if(pickupStation != null && pickupStation.getStationInformation() != null && pickupStation.getStationInformation().getRentalUris() != null && !TextUtils.isEmpty(pickupStation.getStationInformation().getRentalUris().getAndroid())) {
                if(iptRentalApps == null || iptRentalApps.getAndroidApp() == null) {
                    iptRentalApps = new IptRentalApps();
                    IptRentalAppAndroid appAndroid = new IptRentalAppAndroid();
                    appAndroid.setDiscoveryUri(pickupStation.getStationInformation().getRentalUris().getAndroid());
                    iptRentalApps.setAndroidApp(appAndroid);
                } else {
                    iptRentalApps.getAndroidApp().setDiscoveryUri(pickupStation.getStationInformation().getRentalUris().getAndroid());
                }
            }
            // A listener is built only if there is Android app info or an operator to act on.
            // Otherwise it stays null, and bindState hides the action button.
            if((iptRentalApps != null && iptRentalApps.getAndroidApp() != null) || mobilityOperator != null) {
                actionClickListener = new RouteSegmentClickListener2(1, iptRentalApps, mobilityOperator, context);
            }
        } else {
            // Without pickup details, the listener can only be built from the operator.
            if(mobilityOperator != null) {
                actionClickListener = new RouteSegmentClickListener2(1, null, mobilityOperator, context);
            }
        }

        // Secondary grey line in the form "mode - distance". For a shared bike with a walk
        // distance, it is the bike label, " - ", then the formatted distance. With no known mode,
        // only the distance appears. With a mode but no distance, the text ends after " - ". With
        // neither, it is empty, and bindState hides the direction line.
        SpannableStringBuilder distanceText = new SpannableStringBuilder();

        if(actionTextId != -1) {
            SpannableString text = new SpannableString(context.getString(actionTextId));
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.grey_3_dark)), 0, text.length(), 0);
            distanceText.append(text).append(" - ");
        }

        if(tmpWalkDistance != null) {
            // The integer distance is widened to a Double for the distance formatter.
            SpannableString text = new SpannableString(IptMapUtils.formatDistance(context, Double.valueOf(tmpWalkDistance.intValue())));
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.grey_3_dark)), 0, text.length(), 0);
            distanceText.append(text);
        }


        // The operator name is the row title, and the mode and distance line takes the direction
        // slot. The button needs both actionHint and a listener, so it shows only when the mode is
        // one of the listed ones and an operator is present. A non-null onClickListener shows the
        // navigate link.
        bindState(iconBackCircleId,
                extraInformation,
                null,
                distanceText,
                null,
                null,
                enabled,
                duration,
                tripTextColor,
                "UNKNOWN",
                "",
                noLongerAvailableText,
                priceText,
                null,
                actionHint,
                false,
                actionClickListener,
                onClickListener);
    }

    /**
     * Bind view to segment data.
     *
     * @param backCircleDrawable Backcircle transport icon, 0 hides the icon.
     * @param name Transport name.
     * @param delay Delay info.
     * @param duration Duration time.
     * @param tripTextColor Trip text color.
     */
    public final void bindState(int backCircleDrawable,
                           CharSequence name,
                           String delay,
                           SpannableStringBuilder direction,
                           CharSequence exceptionText,
                           CharSequence restrictionText,
                           boolean enabled,
                           Long duration,
                           int tripTextColor,
                           String ticketInfo,
                           String ticketDate,
                           String noLongerAvailableText,
                           String priceText,
                           String originalStopTime,
                           String actionText,
                           boolean isOnDemandConnection,
                           RouteSegmentClickListener2 actionClickListener,
                           View.OnClickListener onClickListener) {
        Context context = getContext();

        // A null duration skips the time text, which then keeps whatever an earlier bind put
        // there.
        if (duration != null) {
            timeText.setText(TimeFormatter.formatDurationMinutes(context, duration));
        }

        // A non-zero resource is themed according to enabled. Zero hides the icon but keeps its
        // space.
        if (backCircleDrawable != DEFAULT_ZERO) {
            vehicleIcon.setVisibility(VISIBLE);
            vehicleIcon.setImageDrawable(IptMapUtils.getThemedDrawable(context, backCircleDrawable, enabled));
        } else {
            vehicleIcon.setVisibility(INVISIBLE);
        }

        vehicleNameText.setText(name);
        vehicleNameText.setTextColor(tripTextColor);

        // The navigate arrow is themed on every bind, even when the link is hidden. The name's
        // right padding is set in both branches, 0 beside a visible link and padding_pre_medium
        // otherwise, so a recycled row never keeps the other state's value.
        IptMapUtils.updateTextAndIcon(context, navigateText, navigateIcon, DrawableResources2.ic_arrow_down_ropid, enabled);
        if (onClickListener != null) {
            navigateLayout.setVisibility(VISIBLE);
            navigateLayout.setOnClickListener(onClickListener);
            vehicleNameText.setPadding(vehicleNameText.getPaddingLeft(), vehicleNameText.getPaddingTop(), 0, vehicleNameText.getPaddingBottom());
        } else {
            navigateLayout.setVisibility(GONE);

            vehicleNameText.setPadding(vehicleNameText.getPaddingLeft(), vehicleNameText.getPaddingTop(), context.getResources().getDimensionPixelSize(DimenIds.padding_pre_medium), vehicleNameText.getPaddingBottom());
        }

        // The same segment state is built on every bind; only the trip colour changes between
        // rows, and it fills all four colour slots.
        TrainPathSegmentView.SegmentState state = new TrainPathSegmentView.SegmentState(
                3,
                4,
                4,
                tripTextColor,
                tripTextColor,
                tripTextColor,
                tripTextColor,
                false
        );
        pathView.setState(state);

        // SPANNABLE keeps the grey colour spans from the builder. An empty builder hides the line,
        // which then stops being a candidate anchor for the path line below.
        if(!TextUtils.isEmpty(direction)) {
            directionText.setVisibility(VISIBLE);
            directionText.setText(direction, TextView.BufferType.SPANNABLE);
        } else {
            directionText.setVisibility(GONE);
        }

        // Reset before the checks below so that a row bound again without exceptions, restrictions
        // or a delay does not keep showing them. Each check shows again only what it needs.
        limitationsLayout.setVisibility(GONE);
        exceptionRestrictionLayout.setVisibility(GONE);
        delayText.setVisibility(GONE);

        // Exception text wins over restriction text, and at most one is shown: red for exceptions,
        // orange for restrictions, and the disabled colour in both cases when not enabled.
        if (!TextUtils.isEmpty(exceptionText)) {
            int color = enabled ? ColorResources.red_light : ColorResources.disabled_light;
            limitationsLayout.setVisibility(VISIBLE);
            exceptionRestrictionLayout.setVisibility(VISIBLE);
            exceptionRestrictionText.setText(exceptionText);
            exceptionRestrictionText.setTextColor(ContextCompat.getColor(context, color));
            Drawable tinted = null;
            if (context != null) {
                Drawable icon = ContextCompat.getDrawable(context, DrawableResources2.ic_warning_exceptions);
                if (icon != null) {
                    // wrap plus mutate gives this view its own drawable state, so the tint does
                    // not spread to other users of the same resource.
                    tinted = DrawableCompat.wrap(icon);
                    DrawableCompat.setTint(tinted.mutate(), ContextCompat.getColor(context, color));
                }
            }
            exceptionRestrictionIcon.setImageDrawable(tinted);
        } else if(!TextUtils.isEmpty(restrictionText)) {
            int color = enabled ? ColorResources.orange_light : ColorResources.disabled_light;
            limitationsLayout.setVisibility(VISIBLE);
            exceptionRestrictionLayout.setVisibility(VISIBLE);
            exceptionRestrictionText.setText(restrictionText);
            exceptionRestrictionText.setTextColor(ContextCompat.getColor(context, color));
            Drawable tinted = null;
            if (context != null) {
                Drawable icon = ContextCompat.getDrawable(context, DrawableResources2.ic_warning_restrictions);
                if (icon != null) {
                    tinted = DrawableCompat.wrap(icon);
                    DrawableCompat.setTint(tinted.mutate(), ContextCompat.getColor(context, color));
                }
            }
            exceptionRestrictionIcon.setImageDrawable(tinted);
        }

        // A delay by itself also makes the limitations block visible, which the path-line logic at
        // the end then treats as a visible row.
        if (!TextUtils.isEmpty(delay)) {
            delayText.setText(HtmlFormatter.fromHtml(context, delay));
            delayText.setVisibility(VISIBLE);
            limitationsLayout.setVisibility(VISIBLE);
        } else {
            delayText.setVisibility(GONE);
        }

        // The button needs both non-empty text and a listener. Its style follows enabled.
        if(!TextUtils.isEmpty(actionText) && actionClickListener != null) {
            actionButtonFrame.setVisibility(View.VISIBLE);

            IptMapUtils.setButtonStyle(context, actionButton, enabled);

            actionButton.setText(actionText);
            actionButton.setOnClickListener(actionClickListener);
        } else {
            actionButtonFrame.setVisibility(View.GONE);
        }

        // The price is green when enabled and grey otherwise. It moves to the start when the
        // button is hidden and to the end when the button is shown; the opposite rule is removed
        // each time so a reused row never holds both. This relies on the button visibility set
        // just above.
        if(!TextUtils.isEmpty(priceText)) {
            RelativeLayout.LayoutParams params = (LayoutParams) this.priceText.getLayoutParams();

            this.priceText.setText(priceText);
            this.priceText.setVisibility(View.VISIBLE);
            this.priceText.setTextColor(ContextCompat.getColor(context, enabled ? ColorResources.green_light : ColorResources.grey_6_dark));

            if(actionButtonFrame.getVisibility() == View.GONE) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
            } else {
                params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
        } else {
            this.priceText.setVisibility(View.GONE);
        }

        // Empty or null text hides the block. Otherwise the status helper styles the layout, icon
        // and text according to enabled.
        if (TextUtils.isEmpty(noLongerAvailableText)) {
            noLongerAvailableLayout.setVisibility(View.GONE);
        } else {
            noLongerAvailableLayout.setVisibility(View.VISIBLE);
            this.noLongerAvailableText.setText(noLongerAvailableText);

            IptMapUtils.updateStatusViews(context, this.noLongerAvailableLayout, this.noLongerAvailableIcon, this.noLongerAvailableText, DrawableResources2.ic_warning_exceptions, enabled);
        }

        if (isOnDemandConnection) {
            onDemandConnectionLayout.setVisibility(View.VISIBLE);
        } else {
            onDemandConnectionLayout.setVisibility(View.GONE);
        }

        // "UNKNOWN", "DISABLED" and "COUPON_PURCHASED_FULL" count as no ticket state and take the
        // else branch. Any other value not listed in the switch hits the default case, which
        // changes none of the ticket views.
        if(!TextUtils.isEmpty(ticketInfo) && !"UNKNOWN".equals(ticketInfo) && !"DISABLED".equals(ticketInfo) && !"COUPON_PURCHASED_FULL".equals(ticketInfo)) {
            switch (ticketInfo) {
                // No coupon note here. The -1 second colour is never resolved, because
                // showTicketInfo reads it only when couponInfoText is non-null.
                case "NON_PID_CONNECTION": {
                    final String text = context.getString(StringRes.ipt_route_detail_ticket_info_non_pid_connection);
                    int color = !enabled ? ColorResources.disabled_light : ColorResources.red_light;
                    final int backgroundId = !enabled ? ColorResources.grey_6_light : ColorResources.red_light_10_transparent;

                    showTicketInfo(context, text, null, color, -1, backgroundId);
                    break;
                }
                // Orange purchase prompt. getCouponPartialInfo returns a note only for the
                // COUPON_PARTIAL_AND_ variant, so "PURCHASE" hides the note and
                // "COUPON_PARTIAL_AND_PURCHASE" shows it in orange.
                case "PURCHASE":
                case "COUPON_PARTIAL_AND_PURCHASE": {
                    final String text = context.getString(StringRes.ipt_route_detail_ticket_info_purchase);
                    String couponInfoText = getCouponPartialInfo(context, ticketInfo);
                    int firstColor;
                    if(enabled) {
                        firstColor = ColorResources.orange_light;
                    } else {
                        firstColor = ColorResources.disabled_light;
                    }
                    final int firstTextColor = firstColor;
                    final int secondTextColor = enabled ? ColorResources.orange_light : ColorResources.disabled_light;
                    final int backgroundId = enabled ? ColorResources.orange_light_10_transparent : ColorResources.grey_6_light;

                    showTicketInfo(context, text, couponInfoText, firstTextColor, secondTextColor, backgroundId);
                    break;
                }
                // Active ticket: the string is formatted with ticketDate and drawn green on a
                // green tint, with an orange partial-coupon note for the COUPON_PARTIAL_AND_
                // variant.
                case "COUPON_PARTIAL_AND_ACTIVATED":
                case "ACTIVATED_TICKET": {
                    final String text = context.getString(StringRes.ipt_route_detail_ticket_info_active, ticketDate);
                    String couponInfoText = getCouponPartialInfo(context, ticketInfo);
                    final int firstTextColor = enabled ? ColorResources.green_light : ColorResources.disabled_light;
                    final int secondTextColor = enabled ? ColorResources.orange_light : ColorResources.disabled_light;
                    final int backgroundId = enabled ? ColorResources.green_light_10_transparent : ColorResources.grey_6_light;

                    showTicketInfo(context, text, couponInfoText, firstTextColor, secondTextColor, backgroundId);
                    break;
                }
                // Ticket valid from ticketDate: both the text and the coupon note are orange when
                // enabled, and both use the disabled colour otherwise.
                case "COUPON_PARTIAL_AND_ACTIVE_FROM":
                case "ACTIVE_TICKET_FROM": {
                    final String text = context.getString(StringRes.ipt_route_detail_ticket_info_active_from, ticketDate);
                    String couponInfoText = getCouponPartialInfo(context, ticketInfo);
                    int firstColor;
                    int secondColor;
                    if(enabled) {
                        firstColor = ColorResources.orange_light;
                        secondColor = ColorResources.orange_light;
                    } else {
                        firstColor = ColorResources.disabled_light;
                        secondColor = ColorResources.disabled_light;
                    }
                    final int firstTextColor = firstColor;
                    final int secondTextColor = secondColor;
                    final int backgroundId = enabled ? ColorResources.orange_light_10_transparent : ColorResources.grey_6_light;

                    showTicketInfo(context, text, couponInfoText, firstTextColor, secondTextColor, backgroundId);
                    break;
                }
                // A single green message with no coupon note. The string depends on which of the
                // two states was passed.
                case "COUPON_PURCHASED":
                case "FREE_CONNECTION": {
                    final String text = context.getString("COUPON_PURCHASED".equals(ticketInfo) ? StringRes.ipt_route_detail_ticket_info_coupon_purchased : StringRes.ipt_route_detail_ticket_info_free_ride);
                    final int color = !enabled ? ColorResources.disabled_light : ColorResources.green_light;
                    final int backgroundId = !enabled ? ColorResources.grey_6_light : ColorResources.green_light_10_transparent;

                    showTicketInfo(context, text, null, color, -1, backgroundId);
                    break;
                }
                // Activation prompt in orange, with the partial-coupon note only for the
                // COUPON_PARTIAL_AND_ variant.
                case "COUPON_PARTIAL_AND_ACTIVATE":
                case "ACTIVATE_TICKET": {
                    final String text = context.getString(StringRes.ipt_route_detail_ticket_info_activate);
                    String couponInfoText = getCouponPartialInfo(context, ticketInfo);
                    int firstColor;
                    if(enabled) {
                        firstColor = ColorResources.orange_light;
                    } else {
                        firstColor = ColorResources.disabled_light;
                    }
                    final int firstTextColor = firstColor;
                    final int secondTextColor = enabled ? ColorResources.orange_light : ColorResources.disabled_light;
                    final int backgroundId = enabled ? ColorResources.orange_light_10_transparent : ColorResources.grey_6_light;

                    showTicketInfo(context, text, couponInfoText, firstTextColor, secondTextColor, backgroundId);
                    break;
                }
                // Orange notice with no coupon note, using the same -1 convention as the other
                // single-text cases.
                case "PURCHASE_WILL_COVER": {
                    final String text = context.getString(StringRes.ipt_route_detail_ticket_info_purchase_will_cover);
                    final int color = !enabled ? ColorResources.disabled_light : ColorResources.orange_light;
                    final int backgroundId = !enabled ? ColorResources.grey_6_light : ColorResources.orange_light_10_transparent;

                    showTicketInfo(context, text, null, color, -1, backgroundId);
                    break;
                }
                default:
                    break;
            }
        } else {
            // Without a ticket state, the ticket block still shows, with its text, icon and
            // container hidden, when a no-longer-available or on-demand row is visible. Its spacer
            // then counts as a visible row for the path anchoring below. This depends on those two
            // visibilities having been set earlier in this method.
            if(noLongerAvailableLayout.getVisibility() != View.GONE || onDemandConnectionLayout.getVisibility() != View.GONE) {
                this.ticketInfoText.setVisibility(GONE);
                this.ticketInfoIcon.setVisibility(GONE);
                ticketInfoContainer.setVisibility(GONE);
                ticketInfoLayout.setVisibility(VISIBLE);
                spacerBelowTicketInfo.setVisibility(VISIBLE);
            } else {
                ticketInfoLayout.setVisibility(GONE);
                spacerBelowTicketInfo.setVisibility(GONE);
            }
        }

        // Depends on the button and price visibility decided above, so it must stay after both.
        if(actionButtonFrame.getVisibility() == View.VISIBLE || this.priceText.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // Shown struck through, as set up in onFinishInflate; empty or null hides it.
        if(!TextUtils.isEmpty(originalStopTime)) {
            this.originalStopTimeText.setText(originalStopTime);
            this.originalStopTimeText.setVisibility(View.VISIBLE);
        } else {
            this.originalStopTimeText.setVisibility(View.GONE);
        }

        // padding_small is used as the regular top spacing below, and padding_smaller as the extra
        // bottom gap under the lowest row.
        int paddingNormal = context.getResources().getDimensionPixelSize(DimenIds.padding_small);
        int paddingSmall = getResources().getDimensionPixelSize(DimenIds.padding_smaller);

        // Both params objects are changed in place; the branches below rely on the base values
        // restored just after.
        RelativeLayout.LayoutParams pathViewParams = (LayoutParams) pathView.getLayoutParams();
        RelativeLayout.LayoutParams vehicleIconFrameParams = (LayoutParams) vehicleIconFrame.getLayoutParams();

        // Bottom spacing starts from the inflated values on each bind.
        vehicleIconFrameParams.bottomMargin = iconFrameBaseBottomMargin;
        vehicleNameText.setPadding(vehicleNameText.getPaddingLeft(), vehicleNameText.getPaddingTop(), vehicleNameText.getPaddingRight(), nameBaseBottomPadding);
        spacerBelowTicketInfo.setPadding(spacerBelowTicketInfo.getPaddingLeft(), spacerBelowTicketInfo.getPaddingTop(), spacerBelowTicketInfo.getPaddingRight(), spacerBaseBottomPadding);
        directionText.setPadding(directionText.getPaddingLeft(), directionText.getPaddingTop(), directionText.getPaddingRight(), directionBaseBottomPadding);
        limitationsLayout.setPadding(limitationsLayout.getPaddingLeft(), limitationsLayout.getPaddingTop(), limitationsLayout.getPaddingRight(), limitationsBaseBottomPadding);

        // The path line stretches down to the lowest visible row
        if(bottomLayout.getVisibility() == View.VISIBLE) {
            // With the bottom row visible, no extra gap is added, and the path runs from the
            // parent's top to the bottom row.
            vehicleIconFrameParams.topMargin = paddingNormal;
            vehicleNameText.setPadding(vehicleNameText.getPaddingLeft(), paddingNormal, vehicleNameText.getPaddingRight(), vehicleNameText.getPaddingBottom());
            // addRule for ALIGN_BOTTOM replaces the previous anchor, so only ALIGN_TOP, which is
            // left over from the no-rows case, needs to be removed explicitly before anchoring to
            // the parent's top.
            pathViewParams.removeRule(RelativeLayout.ALIGN_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, bottomLayout.getId());
        } else if(spacerBelowTicketInfo.getVisibility() == View.VISIBLE) {
            // The extra gap is added to the base padding restored above. If the base is 8 px and
            // padding_smaller is 4 px, every bind gives 12 px rather than 12, 16, 20 on successive
            // rebinds.
            spacerBelowTicketInfo.setPadding(spacerBelowTicketInfo.getPaddingLeft(), spacerBelowTicketInfo.getPaddingTop(), spacerBelowTicketInfo.getPaddingRight(), spacerBelowTicketInfo.getPaddingBottom() + paddingSmall);
            vehicleIconFrameParams.topMargin = paddingNormal;
            vehicleNameText.setPadding(vehicleNameText.getPaddingLeft(), paddingNormal, vehicleNameText.getPaddingRight(), vehicleNameText.getPaddingBottom());
            pathViewParams.removeRule(RelativeLayout.ALIGN_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, ticketInfoLayout.getId());
        } else if(directionText.getVisibility() == View.VISIBLE){
            // The direction line is the lowest visible row, so it gets the extra gap and becomes
            // the path line's bottom anchor.
            directionText.setPadding(directionText.getPaddingLeft(), directionText.getPaddingTop(), directionText.getPaddingRight(), directionText.getPaddingBottom() + paddingSmall);
            vehicleIconFrameParams.topMargin = paddingNormal;
            vehicleNameText.setPadding(vehicleNameText.getPaddingLeft(), paddingNormal, vehicleNameText.getPaddingRight(), vehicleNameText.getPaddingBottom());
            pathViewParams.removeRule(RelativeLayout.ALIGN_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, directionText.getId());
        } else if(limitationsLayout.getVisibility() == View.VISIBLE){
            // Only the limitations block (exception, restriction or delay) is below the name, so
            // it takes the gap and anchors the path line.
            limitationsLayout.setPadding(limitationsLayout.getPaddingLeft(), limitationsLayout.getPaddingTop(), limitationsLayout.getPaddingRight(), limitationsLayout.getPaddingBottom() + paddingSmall);
            vehicleIconFrameParams.topMargin = paddingNormal;
            vehicleNameText.setPadding(vehicleNameText.getPaddingLeft(), paddingNormal, vehicleNameText.getPaddingRight(), vehicleNameText.getPaddingBottom());
            pathViewParams.removeRule(RelativeLayout.ALIGN_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, limitationsLayout.getId());
        } else {
            // No rows under the name: the path spans only the icon frame, the icon drops its top
            // margin and gains a small bottom margin, and the name gets equal top and bottom
            // padding of padding_small.
            vehicleIconFrameParams.topMargin = 0;
            vehicleIconFrameParams.bottomMargin = paddingSmall;
            vehicleNameText.setPadding(vehicleNameText.getPaddingLeft(), paddingNormal, vehicleNameText.getPaddingRight(), paddingNormal);
            pathViewParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            pathViewParams.addRule(RelativeLayout.ALIGN_TOP, vehicleIconFrame.getId());
            pathViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, vehicleIconFrame.getId());
        }
    }

    /**
     * Fills and shows the ticket block: an optional coupon note in the second colour, the main
     * text and ticket icon in the first colour, and the container tinted with backgroundId. All
     * the visibilities it relies on are set here, because bindState's no-ticket path may have
     * hidden the text, icon and container.
     */
    public final void showTicketInfo(Context context, String text, String couponInfoText, int firstTextColor, int secondTextColor, int backgroundId) {
        if(couponInfoText != null) {
            this.couponInfoText.setVisibility(VISIBLE);
            this.couponInfoText.setText(couponInfoText);
            this.couponInfoText.setTextColor(ContextCompat.getColor(context, secondTextColor));
        } else {
            this.couponInfoText.setVisibility(GONE);
        }

        this.ticketInfoText.setText(text);
        this.ticketInfoText.setTextColor(ContextCompat.getColor(context, firstTextColor));
        Drawable icon = ContextCompat.getDrawable(context, DrawableResources2.ic_tickets_ropid);
        Drawable tinted;
        if (icon != null) {
            tinted = DrawableCompat.wrap(icon);
            DrawableCompat.setTint(tinted.mutate(), ContextCompat.getColor(context, firstTextColor));
        } else {
            tinted = null;
        }
        this.ticketInfoIcon.setImageDrawable(tinted);
        // The tint is applied as a colour state list over the container's existing background, so
        // only its colour changes.
        ViewCompat.setBackgroundTintList(ticketInfoContainer, ColorStateList.valueOf(ContextCompat.getColor(context, backgroundId)));
        ticketInfoContainer.setVisibility(VISIBLE);
        this.ticketInfoText.setVisibility(VISIBLE);
        this.ticketInfoIcon.setVisibility(VISIBLE);
        ticketInfoLayout.setVisibility(VISIBLE);
        spacerBelowTicketInfo.setVisibility(VISIBLE);
    }

    /**
     * Returns the text unchanged for a count of 0 or 1. For larger counts it loads the label
     * string and replaces every colon with " (count)"; for example, count 3 and a label "Notes:"
     * give "Notes (3)". The counted result is a plain String, so it carries no spans.
     */
    public static CharSequence withCount(Context context, CharSequence exception, int count, int pluralResId) {
        if (count <= 1) {
            return exception;
        }

        CharSequence base = context.getString(pluralResId);
        return base.toString().replace(":", " (" + count + ")");
    }

    /**
     * Non-null only for the four COUPON_PARTIAL_AND_ states. null tells showTicketInfo to hide the
     * coupon note.
     */
    public static String getCouponPartialInfo(Context context, String ticketInfo) {
        String text = null;
        if ("COUPON_PARTIAL_AND_PURCHASE".equals(ticketInfo) ||
                "COUPON_PARTIAL_AND_ACTIVATE".equals(ticketInfo) ||
                "COUPON_PARTIAL_AND_ACTIVATED".equals(ticketInfo) ||
                "COUPON_PARTIAL_AND_ACTIVE_FROM".equals(ticketInfo)) {
            text = context.getString(StringRes.ipt_route_detail_ticket_info_coupon_partial);
        }

        return text;
    }

    /**
     * INVISIBLE keeps the icon's space. The next bindState call sets the icon's visibility again
     * from its icon argument.
     */
    public void setVehicleIconVisible(boolean visible) {
        vehicleIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Builds the grey "stops - direction" text. For example, 3 stops gives the plural stops
     * string, " - ", then the direction string; zero or negative counts give the direction string
     * alone.
     */
    public static SpannableStringBuilder buildStopsDirection(int remainingStops, Context context, String direction) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        if (remainingStops > 0) {
            String stops = context.getResources().getQuantityString(PluralResources.search_result_stops, remainingStops, remainingStops);
            SpannableString stopsSpan = new SpannableString(stops);
            stopsSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.grey_3_dark)), 0, stopsSpan.length(), 0);
            result.append(stopsSpan).append(" - ");
        }

        String directionString = context.getString(StringRes.direction, direction);
        SpannableString directionSpan = new SpannableString(directionString);
        directionSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.grey_3_dark)), 0, directionSpan.length(), 0);
        result.append(directionSpan);

        return result;
    }
}
