/*
 * Fills a bottom sheet with the live state of one vehicle trip: a header with title, direction,
 * line icon and a delay or off-track warning, then one row per stop with times and a coloured path
 * segment, then trip and vehicle notes. All the work happens in bindVehicleLocationDetail, which
 * fills the header and warning first and then clears and rebuilds the stop rows. After the rows
 * are laid out it aligns the time columns and places the current-position marker, then scrolls to
 * the last passed stop and shows the notes. The inflated binding and three colours resolved at
 * construction are the only state kept between calls, and headerHeight and headerView expose the
 * header to the hosting sheet.
 */
package cz.pelvedex.praguepublictransport.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView
import cz.pelvedex.praguepublictransport.connections.view.TripStopView
import cz.pelvedex.praguepublictransport.models.TripStop
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationDetail
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationStatePosition
import cz.pelvedex.praguepublictransport.utils.DateFormatHelper
import cz.pelvedex.praguepublictransport.utils.OpeningHoursUtils
import cz.pelvedex.praguepublictransport.utils.VehicleDetailHelper
import unnamed.BottomSheetVehicleLocationDetailBinding
import unnamed.DisplayUtils
import unnamed.ViewExtensions
import unnamed.Logger
import kotlin.math.abs

/**
 * A LinearLayout whose single child is the inflated layout; the JvmOverloads constructor lets it
 * be created both from XML and from code.
 */
class BottomSheetVehicleLocationDetail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this view at
     * construction and every later access goes through these binding fields.
     */
    private val binding = BottomSheetVehicleLocationDetailBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Colours are resolved once here and reused for every stop row and for the position marker, so
     * they follow the configuration in effect when the view was built.
     */
    private val greyColor: Int = ContextCompat.getColor(context, R.color.grey_4_light)
    private val whiteColor: Int = ContextCompat.getColor(context, R.color.colorAppWhite)
    private val transparentColor: Int = ContextCompat.getColor(context, R.color.colorAppTransparent)

    /**
     * Can be called repeatedly for the same view: previous stop rows are removed before new ones
     * are added. skipScroll suppresses only the jump to the last passed stop; the close listener
     * is attached to the header.
     */
    fun bindVehicleLocationDetail(vehicleLocationDetail: VehicleLocationDetail, skipScroll: Boolean, onCloseClickListener: OnClickListener) {
        val crwsType = vehicleLocationDetail.getRoute().getCrwsType()
        val routeColor = ContextCompat.getColor(
            context,
            OpeningHoursUtils.getTransportColorRes(
                crwsType, vehicleLocationDetail.getLineVariant(), false
            )
        )
        binding.vVehicleInfo.setVehicleInfo(
            VehicleDetailHelper.getVehicleTitle(context, vehicleLocationDetail),
            context.getString(R.string.direction, vehicleLocationDetail.getDirection() ?: ""),
            OpeningHoursUtils.getTransportIconRes(crwsType, vehicleLocationDetail.getLineVariant(), false),
            routeColor
        )

        val vehicleLocationStatePosition = vehicleLocationDetail.getStatePosition()

        var warningText: String? = null
        var warningTint: Int? = null
        var warningInfoIcon: Drawable? = null

        // An off-track vehicle shows only the red warning with no icon, and its delay is ignored
        // entirely.
        if (vehicleLocationStatePosition == VehicleLocationStatePosition.OFF_TRACK) {
            warningText = context.getString(R.string.vehicle_location_off_track_warning)
            warningTint = ContextCompat.getColor(context, R.color.red_light)
        } else {
            val delay = vehicleLocationDetail.getDelay()
            if (delay != null) {
                warningTint = VehicleDetailHelper.getDelayColorRes(delay) ?: R.color.red_light

                val absoluteDelayMinutes = abs(delay / 60)
                // The delay is divided by 60 for display. Worked cases: 30 or -90 fall in the
                // no-delay window and turn green; -120 or below counts as running ahead; 60 or
                // more shows an actual delay with the helper's colour, falling back to red_light.
                if (delay < 60 && delay > -120) {
                    warningText = context.getString(R.string.vehicle_location_delay_no_delay)
                    warningTint = R.color.green_light
                } else if (delay <= -120) {
                    warningText = context.getString(R.string.vehicle_location_delay_overtake, absoluteDelayMinutes)
                } else {
                    warningText = context.getString(R.string.vehicle_location_delay_actual, absoluteDelayMinutes)
                }
                warningTint = ContextCompat.getColor(context, warningTint)
                warningInfoIcon = OpeningHoursUtils.getDelayIcon(context, warningTint)
            }
        }

        if (!warningText.isNullOrEmpty()) {
            // Alpha 26 of 255 gives a faint background of the same hue behind the warning text; a
            // null tint is passed on as 0 for both colours.
            val tintBackground = if (warningTint != null) ColorUtils.setAlphaComponent(warningTint, 26) else null
            binding.vVehicleInfo.showWarning(warningInfoIcon, warningText, tintBackground ?: 0, warningTint ?: 0)
        } else {
            binding.vVehicleInfo.hideWarning()
        }

        binding.vVehicleInfo.setCloseVisibility(View.VISIBLE)
        binding.vVehicleInfo.setOnCloseClickListener(onCloseClickListener)

        // Clearing first keeps rows from a previous bind from staying above the new ones.
        binding.llSegment.removeAllViews()
        Logger.debug("originTimestamp: %s", DateFormatHelper.format(vehicleLocationDetail.getOriginTimestamp(), "H:mm:ss"))

        // With no stop times or no features, no rows are built, the post-layout step and scroll
        // are skipped, and the list is hidden at the end.
        vehicleLocationDetail.getStopTimes()?.getFeatures()?.let { stopFeatures ->
            val stopFeatureCount = stopFeatures.size
            val inflater = LayoutInflater.from(context)
            // A missing vehicle distance becomes 0.0, so every stop at distance 0 or more is then
            // treated as not yet reached.
            val vehicleDist = vehicleLocationDetail.getShapeDistTraveled() ?: 0.0

            // These four values locate the vehicle between two stops for the position marker; they
            // are indices into stopFeatures, which may differ from row indices when some features
            // lack properties.
            var firstUnpassedStopIndex: Int? = null
            var fistUnpassedStopShapeDistTraveled = 0.0
            var lastPassedStopIndex: Int? = null
            var lastPassedStopShapeDistTraveled = 0.0

            Logger.debug("Vehicle shape dist: $vehicleDist")
            for (i in 0 until stopFeatureCount) {
                // Features without properties produce no row at all and cannot become the first
                // unpassed or last passed stop.
                val stopData = stopFeatures[i].getProperties() ?: continue

                val topRadiusPx = 4
                val bottomRadiusPx = 6

                val isFirst = i == 0
                val isLast = i + 1 == stopFeatureCount
                var actualTimesShown = false
                var showsArrivalAndDeparture = false

                // Middle rows use the larger radius for the top-left corner, while the first and
                // last rows use the smaller one.
                val topLeftRadius = if (!isFirst && !isLast) bottomRadiusPx else topRadiusPx

                val timeTopLeft = StringBuilder()
                val timeBottomLeft = StringBuilder()
                val timeTopRight = StringBuilder()
                val timeBottomRight = StringBuilder()

                // A stop counts as upcoming when its distance along the shape is at or beyond the
                // vehicle's: with the vehicle at 1200, a stop at 1500 is upcoming and one at 900
                // is passed.
                val upcoming = vehicleDist <= stopData.getShapeDistTraveled()
                val leftColor = if (upcoming) R.color.label_light_primary else R.color.grey_light
                val stopView = inflater.inflate(R.layout.view_trip_detail_stop, binding.llSegment, false) as TripStopView

                val tripStopBuilder = TripStop.TripStopBuilder()

                if (upcoming) {
                    // Only the first upcoming stop is recorded; later upcoming stops leave both
                    // indices unchanged.
                    if (firstUnpassedStopIndex == null) {
                        firstUnpassedStopIndex = i
                        fistUnpassedStopShapeDistTraveled = stopData.getShapeDistTraveled() ?: 0.0
                    }
                    if (lastPassedStopIndex == null) {
                        // The stop before the first upcoming one, clamped at 0: with stops at 0,
                        // 500 and 1000 and the vehicle at 700, the indices become 2 and 1 with
                        // distances 1000 and 500; if the very first stop is upcoming, both indices
                        // are 0.
                        lastPassedStopIndex = (i - 1).let { if (it > 0) it else 0 }
                        lastPassedStopShapeDistTraveled = stopFeatures[lastPassedStopIndex].getProperties()?.getShapeDistTraveled() ?: 0.0
                    }
                }

                Logger.debug(
                    "Stop: %s, scheduledArr: %s, scheduledDep: %s, actualArr: %s, actualDep: %s",
                    stopData.getStopName(),
                    DateFormatHelper.formatOrDefault(stopData.getScheduledArrival(), "H:mm:ss", "null"),
                    DateFormatHelper.formatOrDefault(stopData.getScheduledDeparture(), "H:mm:ss", "null"),
                    DateFormatHelper.formatOrDefault(stopData.getActualArrival(), "H:mm:ss", "null"),
                    DateFormatHelper.formatOrDefault(stopData.getActualDeparture(), "H:mm:ss", "null")
                )

                // With both actual times present they are shown only once the stop is passed, or
                // when the vehicle is stopped there and the stop has both actual arrival and
                // departure; the left column then holds actual times and the right column the
                // scheduled ones.
                if (stopData.getActualArrival() != null && stopData.getActualDeparture() != null) {
                    if ((stopData.isStopped() && stopData.hasActualArrivalAndDeparture()) || stopData.isPassed()) {
                        if (stopData.hasActualArrivalAndDeparture()) {
                            timeTopLeft.append(DateFormatHelper.formatOrDefault(stopData.getActualArrivalTime(), "H:mm", ""))
                            timeBottomLeft.append(DateFormatHelper.formatOrDefault(stopData.getActualDepartureTime(), "H:mm", ""))
                            timeTopRight.append(DateFormatHelper.formatOrDefault(stopData.getScheduledArrivalTime(), "H:mm", ""))
                            timeBottomRight.append(DateFormatHelper.formatOrDefault(stopData.getScheduledDepartureTime(), "H:mm", ""))
                            // Highlighting is set only for upcoming stops, so passed stops show
                            // actual times without emphasis.
                            actualTimesShown = upcoming
                            showsArrivalAndDeparture = true
                        } else {
                            timeTopLeft.append(DateFormatHelper.formatOrDefault(stopData.getActualDepartureTime(), "H:mm", ""))
                            timeTopRight.append(DateFormatHelper.formatOrDefault(stopData.getScheduledDepartureTime(), "H:mm", ""))
                            actualTimesShown = upcoming
                        }
                    }
                } else if (stopData.getActualDeparture() != null || stopData.getActualArrival() != null) {
                    // The && binds tighter than ||: the branch runs for a passed stop, or for an
                    // arrived stop that has no actual departure yet.
                    if (stopData.isPassed() || stopData.getActualDeparture() == null && stopData.isArrived()) {
                        if (stopData.hasArrivalAndDeparture()) {
                            if (stopData.getActualArrival() != null) {
                                timeTopLeft.append(DateFormatHelper.formatOrDefault(stopData.getActualArrivalTime(), "H:mm", ""))
                                if (stopData.getActualDepartureTime() != null) timeBottomLeft.append(DateFormatHelper.formatOrDefault(stopData.getActualDepartureTime(), "H:mm", ""))
                            } else if (stopData.getActualDepartureTime() != null) {
                                timeTopLeft.append(DateFormatHelper.formatOrDefault(stopData.getActualDepartureTime(), "H:mm", ""))
                            }
                            timeTopRight.append(DateFormatHelper.formatOrDefault(stopData.getScheduledArrivalTime(), "H:mm", ""))
                            timeBottomRight.append(DateFormatHelper.formatOrDefault(stopData.getScheduledDepartureTime(), "H:mm", ""))
                            actualTimesShown = upcoming
                            showsArrivalAndDeparture = true
                        } else {
                            // Without an actual departure the estimated departure fills the left
                            // column instead.
                            timeTopLeft.append(DateFormatHelper.formatOrDefault(if (stopData.getActualDepartureTime() != null) stopData.getActualDepartureTime() else stopData.getEstimatedDepartureTime(), "H:mm", ""))
                            timeTopRight.append(DateFormatHelper.formatOrDefault(stopData.getScheduledDepartureTime(), "H:mm", ""))
                            actualTimesShown = upcoming
                        }
                    }
                }

                // When no actual time was chosen, the left column falls back to scheduled times,
                // with both arrival and departure only if the stop has both.
                if (timeTopLeft.isEmpty()) {
                    if (stopData.hasArrivalAndDeparture()) {
                        timeTopLeft.append(DateFormatHelper.formatOrDefault(stopData.getScheduledArrivalTime(), "H:mm", ""))
                        timeBottomLeft.append(DateFormatHelper.formatOrDefault(stopData.getScheduledDepartureTime(), "H:mm", ""))
                        showsArrivalAndDeparture = true
                    } else {
                        timeTopLeft.append(DateFormatHelper.formatOrDefault(stopData.getScheduledDepartureTime(), "H:mm", ""))
                    }
                }

                Logger.debug(
                    "Stop: %s, %b, timeTopLeft: %s, timeBottomLeft: %s, timeTopRight: %s, timeBottomRight: %s",
                    stopData.getStopName(), showsArrivalAndDeparture, timeTopLeft, timeBottomLeft, timeTopRight, timeBottomRight
                )


                var drawTimeRightPart = false
                // The && binds tighter than ||, so the right part is drawn when the left column
                // has both lines filled or the right column has both lines filled.
                if (!TextUtils.isEmpty(timeTopLeft) && !TextUtils.isEmpty(timeBottomLeft) || !TextUtils.isEmpty(timeTopRight)
                    && !TextUtils.isEmpty(timeBottomRight)
                ) {
                    drawTimeRightPart = true
                }

                // Stops the vehicle has not reached yet are drawn in the route color, the others in grey
                val bottomLeftRadius: Int
                val topRightRadius: Int
                val colorTopLeft: Int
                val colorBottomLeft: Int
                val colorTopRight: Int
                val colorBottomRight: Int
                val segmentColor = if (upcoming) routeColor else greyColor

                // The first row hides the line above its stop with a transparent top-left, and the
                // last row hides it on the top-right; upcoming stops use the smaller radius where
                // the shape depends on progress.
                if (isFirst) {
                    bottomLeftRadius = bottomRadiusPx
                    topRightRadius = if (upcoming) topRadiusPx else bottomRadiusPx
                    colorTopLeft = transparentColor
                    colorBottomLeft = segmentColor
                    colorTopRight = segmentColor
                    colorBottomRight = whiteColor
                } else if (isLast) {
                    bottomLeftRadius = if (upcoming) topRadiusPx else bottomRadiusPx
                    topRightRadius = bottomRadiusPx
                    colorTopLeft = segmentColor
                    colorBottomLeft = segmentColor
                    colorTopRight = transparentColor
                    colorBottomRight = segmentColor
                } else {
                    bottomLeftRadius = if (upcoming) topRadiusPx else bottomRadiusPx
                    topRightRadius = bottomLeftRadius
                    colorTopLeft = segmentColor
                    colorBottomLeft = segmentColor
                    colorTopRight = segmentColor
                    colorBottomRight = segmentColor
                }

                val trainPathSegmentTimeView = TrainPathSegmentView.SegmentStyle(
                    topLeftRadius,
                    bottomLeftRadius,
                    topRightRadius,
                    colorTopLeft,
                    colorBottomLeft,
                    colorTopRight,
                    colorBottomRight,
                    drawTimeRightPart
                )

                // The row text uses the dark label colour for upcoming stops and grey for passed
                // ones, matching the segment colours chosen above.
                stopView.setStop(
                    tripStopBuilder
                        .name(VehicleDetailHelper.getStopName(context, stopData, false))
                        .timeTopLeft(timeTopLeft.toString())
                        .timeBottomLeft(timeBottomLeft.toString())
                        .timeTopRight(timeTopRight.toString())
                        .timeBottomRight(timeBottomRight.toString())
                        .textColor(leftColor)
                        .highlighted(actualTimesShown)
                        .upcoming(upcoming)
                        .drawTimeRightPart(drawTimeRightPart)
                        .segment(trainPathSegmentTimeView)
                        .build()
                )

                binding.llSegment.addView(stopView)
            }

            // Align the time columns and place the vehicle marker once the stops are laid out
            DisplayUtils.runOnLayout(binding.llSegment) {
                // Widths can only be read after layout, which is why this runs in the layout
                // callback rather than while the rows are built.
                var leftTimeMaxWidth = 0
                var rightTimeMaxWidth = 0
                var rightTimeMaxWidthSet = false
                val count = binding.llSegment.childCount
                for (i in 0 until count) {
                    val view: View = binding.llSegment.getChildAt(i)
                    if (view is TripStopView) {
                        if (view.getTimeRightWidth() > rightTimeMaxWidth) {
                            rightTimeMaxWidth = view.getTimeRightWidth()
                            // Equalising happens only if the widest right column was last found on
                            // a row after the first: widths 40, 0, 30 leave the rows unchanged,
                            // while 0, 30, 40 set every row to 40.
                            rightTimeMaxWidthSet = i > 0
                        }

                        if (view.getTimeLeftWidth() > leftTimeMaxWidth) {
                            leftTimeMaxWidth = view.getTimeLeftWidth()
                        }
                    }
                }

                if (rightTimeMaxWidthSet) {
                    val count2 = binding.llSegment.childCount
                    for (i in 0 until count2) {
                        val view: View = binding.llSegment.getChildAt(i)
                        if (view is TripStopView) {
                            view.setTimeRightWidth(rightTimeMaxWidth)
                        }
                    }
                }


                val exactLineLayoutParams = binding.currPosCircle.layoutParams as RelativeLayout.LayoutParams

                val largerSize = leftTimeMaxWidth
                // The marker is placed just right of the widest left time column, 1dp past it.
                exactLineLayoutParams.leftMargin = largerSize + DisplayUtils.dpToPx(context, 1f)
                binding.currPosCircle.requestLayout()

                // The helper receives the feature indices and distances found above, plus the
                // vehicle distance, to place and colour the marker between the last passed and
                // first unpassed stop.
                VehicleDetailHelper.updatePositionCircle(
                    binding.llSegment,
                    binding.currPosCircle,
                    routeColor,
                    greyColor,
                    firstUnpassedStopIndex,
                    lastPassedStopIndex,
                    vehicleDist,
                    fistUnpassedStopShapeDistTraveled,
                    lastPassedStopShapeDistTraveled
                )
            }

            // Posting defers the call until the rows have been laid out, so the target row's top
            // is already known.
            if (lastPassedStopIndex != null && !skipScroll) {
                // Features without properties added no row, so the row index counts only the others.
                val lastPassedRowIndex = (0 until lastPassedStopIndex).count { stopFeatures[it].getProperties() != null }
                binding.llSegment.post {
                    binding.scrollView.P(0, binding.llSegment.getChildAt(lastPassedRowIndex).top)
                }
            }
        }


        // Hides the stop list when no row was built, for example when stop times are missing or no
        // feature has properties.
        ViewExtensions.setVisible(binding.llSegment, binding.llSegment.childCount > 0)


        VehicleDetailHelper.showVehicleNotes(
            context,
            vehicleLocationDetail.getVehicleDescriptor(),
            binding.tvNotes,
            binding.llPtNotes,
            vehicleLocationDetail.getTripNotes(),
            vehicleLocationDetail.getVehicleNotes(),
            routeColor
        )
    }

    /**
     * The measured header height plus the spacer below it, reduced by the padding_smaller
     * dimension.
     */
    val headerHeight: Int
        get() = binding.vVehicleInfo.measureHeaderHeight(true) + binding.vHeaderSpace
            .height - context.resources.getDimensionPixelOffset(R.dimen.padding_smaller)

    /**
     * Exposes the vehicle info block itself as the header view.
     */
    val headerView: View
        get() = binding.vVehicleInfo

}
