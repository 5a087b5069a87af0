/*
 * Renders one transfer leg of a journey detail (walking, car or bicycle) as a row with a mode
 * icon, a title, a distance-based description, optional start and end stop rows, a
 * guaranteed-transfer badge and an optional click target. Three setData overloads turn different
 * inputs into one bindTransfer call that fills the views: raw points with a minute count, IPT
 * locations with times and pathway data, and CRWS start or end walk segments. bindTransfer hands
 * the stop rows to bindWalkStop and the description text to the static buildTransferDescription,
 * which can add pathway symbols such as escalators or stairs. Each rebind resets the click
 * handling, the badge and the insets listener.
 */
package cz.pelvedex.praguepublictransport.view

import com.google.common.collect.ImmutableList

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import android.content.Context
import android.graphics.PorterDuff
import android.location.Location
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter
import cz.pelvedex.praguepublictransport.models.CrwsStartEndWalkSegment
import cz.pelvedex.praguepublictransport.models.ipt.IptLocation
import cz.pelvedex.praguepublictransport.models.ipt.IptPathwayStructure

import java.util.Locale

import kotlin.math.roundToInt

import unnamed.AppUtils
import unnamed.ColorResources
import unnamed.DimenIds
import unnamed.DrawableResources2
import unnamed.IptMapUtils
import unnamed.MapRouteUtils
import unnamed.SearchDetailTransferBinding
import unnamed.StringRes
import unnamed.TimeFormatter
import unnamed.TransferInsetsListener

class SearchDetailTransferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Exposed as a plain Java field so callers can reach the inflated child views directly; it is
     * assigned once in init.
     */
    @JvmField val binding: SearchDetailTransferBinding

    init {
        // inflate layout
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout to this view, so the binding's views are
        // children of this RelativeLayout.
        binding = SearchDetailTransferBinding.inflate(inflater, this, true)
    }

    /**
     * duration is shown only as the title text, for example 7 becomes "7 min" in the default
     * locale. The value passed to bindTransfer as its duration is the distance between the two
     * points instead.
     */
    fun setData(
        mode: String, duration: Int,
        startPoint: LocPoint?, endPoint: LocPoint?, endName: String,
        color: Int,
        clickListener: OnClickListener?
    ) {
        // -1 marks "no distance": buildTransferDescription formats a distance only when this is
        // greater than -1, so missing or invalid points leave the description without a number.
        var durationSeconds = -1L
        if (startPoint != null && LocPoint.isValid(startPoint) && endPoint != null && LocPoint.isValid(endPoint)) {
            durationSeconds = LocPoint.distance(endPoint, startPoint).roundToInt().toLong()
        }
        // Both show flags are false, so bindWalkStop hides the from and to rows. The row is always
        // enabled and has no type, so the guaranteed badge stays hidden.
        bindTransfer(
            mode, null,
            String.format(Locale.getDefault(), "%d min", duration),
            startPoint, endPoint, null,
            null, endName,
            null, null, null,
            durationSeconds, false, false, true, true, 0, null,
            clickListener
        )
        // Any non-zero color switches the title, icon and description to the red_light resource.
        if (color != 0) {
            // toString() drops the spans that buildTransferDescription added. Writing the text
            // back makes the whole description take the red color set just above, instead of
            // keeping its separately colored part.
            val description = binding.descriptionView.text.toString()
            val redColor = ContextCompat.getColor(context, ColorResources.red_light)
            binding.titleView.setTextColor(redColor)
            binding.modeIcon.setColorFilter(redColor, PorterDuff.Mode.SRC_IN)
            binding.descriptionView.setTextColor(redColor)
            binding.descriptionView.text = description
        }
    }

    /**
     * The times are formatted only for the ends that will be shown, and each location's
     * coordinates become a LocPoint for the distance and current-location checks in bindWalkStop.
     */
    fun setData(
        mode: String, type: String?, description: String,
        duration: Long, startLoc: IptLocation, endLoc: IptLocation,
        currentLocation: Location?,
        showStartTime: Boolean, showEndTime: Boolean,
        enabled: Boolean, maxWaitingTime: Int, extConn: List<IptPathwayStructure>?,
        clickListener: OnClickListener?
    ) {
        var startTimeStr: String? = null
        var endTimeStr: String? = null
        if (showStartTime) {
            startTimeStr = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(startLoc.localDateTime), false, false)
        }
        if (showEndTime) {
            endTimeStr = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(endLoc.localDateTime), false, false)
        }
        val startName = startLoc.name
        val endName = endLoc.name
        val startPoint = LocPoint(startLoc.geoLocation.latitude, startLoc.geoLocation.longitude)
        val endPoint = LocPoint(endLoc.geoLocation.latitude, endLoc.geoLocation.longitude)
        bindTransfer(
            mode,
            type,
            description,
            startPoint,
            endPoint,
            currentLocation,
            startName,
            endName,
            startTimeStr,
            endTimeStr,
            null,
            duration,
            showStartTime,
            showEndTime,
            enabled,
            true,
            maxWaitingTime,
            extConn,
            clickListener
        )
    }

    /**
     * Adapts a CRWS walk that either starts a journey or ends it: isToEnd decides whether the
     * segment's single name labels the start or the end.
     */
    fun setData(
        line: CrwsStartEndWalkSegment,
        currentLocation: Location?,
        clickListener: OnClickListener?
    ) {
        val location = line.startName
        val startPoint = line.startPoint
        val endPoint = line.endPoint
        var startLocation: String? = location
        var endLocation: String? = null
        if (line.isToEnd) {
            startLocation = null
            endLocation = location
        }
        // This fixed message becomes the walkingDescription, so buildTransferDescription shows it
        // in place of the formatted distance.
        val message = context.getString(StringRes.search_results_walking_more_than_500_m)

        // The distance is computed once and written back into the segment, so later binds of the
        // same segment reuse it. With missing or invalid points it stays 0.
        if (line.distance == null) {
            line.distance = 0L
            if (startPoint != null && LocPoint.isValid(startPoint) && endPoint != null && LocPoint.isValid(endPoint)) {
                // Math.round on the double distance yields a Long, for example 432.6 becomes 433.
                line.distance = Math.round(LocPoint.distance(endPoint, startPoint))
            }
        }
        // The non-null assertion holds because the block above always assigns a value when
        // distance was null.
        val duration: Long = line.distance!!
        val showStartTime = !line.isToEnd
        val showEndTime = line.isToEnd
        // isIpt is false here, so bindWalkStop is not called and only the title margins are
        // adjusted for the one shown end.
        bindTransfer(
            "WALK",
            null,
            "",
            startPoint,
            endPoint,
            currentLocation,
            startLocation,
            endLocation,
            null,
            null,
            message,
            duration,
            showStartTime,
            showEndTime,
            true,
            false,
            0,
            null,
            clickListener
        )
    }

    /**
     * Central binder used by every setData overload. The mode chooses the icon and the description
     * wording. Only "WALK", "CAR" and "BICYCLE" are handled; any other mode leaves the icon and
     * description as they were. enabled greys out icons, times and labels.
     */
    fun bindTransfer(
        mode: String, type: String?, description: String?, startPoint: LocPoint?, endPoint: LocPoint?, currentLocation: Location?, startName: String?, endName: String?, startTimeStr: String?, endTimeStr: String?,
        walkingDescription: String?, duration: Long, showStartTime: Boolean, showEndTime: Boolean, enabled: Boolean, isIpt: Boolean,
        maxWaitingTime: Int, extConn: List<IptPathwayStructure>?, clickListener: OnClickListener?
    ) {
        val context = context
        // Despite the name, this holds the primary label color when enabled and the disabled color
        // otherwise. It is applied to both time views.
        val disabledColor = ContextCompat.getColor(context, if (enabled) ColorResources.label_light_primary else ColorResources.disabled_dark)

        // set texts
        binding.titleView.text = description

        // set description
        when (mode) {
            "WALK" -> {
                // For walking, the secondary color of the label also follows enabled, and the
                // pathway list is passed through so escalators or stairs can be appended.
                binding.modeIcon.setImageDrawable(IptMapUtils.getThemedDrawable(context, DrawableResources2.ic_searchconnections_byfoot, enabled))
                binding.descriptionView.setText(buildTransferDescription(
                    context, StringRes.transfer_cca,
                    if (enabled) ColorResources.label_light_primary else ColorResources.grey_light, walkingDescription, duration, extConn
                ), TextView.BufferType.SPANNABLE)
            }
            "CAR" -> {
                binding.modeIcon.setImageDrawable(IptMapUtils.getThemedDrawable(context, DrawableResources2.ic_car_ipt, enabled))
                // The car description never receives pathway data and always uses the primary
                // secondary color.
                binding.descriptionView.setText(buildTransferDescription(
                    context, StringRes.transfer_own_car_cca,
                    ColorResources.label_light_primary, walkingDescription, duration, null
                ), TextView.BufferType.SPANNABLE)
            }
            "BICYCLE" -> {
                binding.modeIcon.setImageDrawable(IptMapUtils.getThemedDrawable(context, DrawableResources2.ic_bike, enabled))
                binding.descriptionView.setText(buildTransferDescription(
                    context, StringRes.transfer_own_bike_cca, ColorResources.label_light_primary,
                    walkingDescription, duration, extConn
                ), TextView.BufferType.SPANNABLE)
            }
        }

        // set color and icons
        binding.fromTime.setTextColor(disabledColor)
        binding.toTime.setTextColor(disabledColor)
        binding.startIcon.setImageDrawable(IptMapUtils.getThemedDrawable(context, DrawableResources2.ic_route_start, enabled))
        binding.endIcon.setImageDrawable(IptMapUtils.getThemedDrawable(context, DrawableResources2.ic_route_end, enabled))
        IptMapUtils.updateTextAndIcon(context, binding.arrowLabel, binding.arrowIcon, DrawableResources2.ic_arrow_down_ropid, enabled)

        // set walking info
        if (isIpt) {
            bindWalkStop(
                binding.fromLayout, binding.fromTime, binding.fromStopView,
                startTimeStr, startName, startPoint, currentLocation, true, showStartTime
            )
            bindWalkStop(
                binding.toLayout, binding.toTime, binding.toStopView,
                endTimeStr, endName, endPoint, currentLocation, false, showEndTime
            )
        } else {
            // For non-IPT rows, the title margin on the side being shown is removed, either top or
            // bottom but not both, and the spacer is collapsed so the row stays compact.
            val params = binding.titleView.layoutParams as LayoutParams
            if (showStartTime) {
                params.topMargin = 0
            } else if (showEndTime) {
                params.bottomMargin = 0
            }
            binding.titleView.layoutParams = params
            binding.spacer.minimumHeight = 0
        }

        // set guaranteed transfer
        val params = binding.descriptionView.layoutParams as LayoutParams
        // The badge needs both the type and at least 60 seconds of waiting time; for example, 45
        // keeps it hidden even for a guaranteed transfer.
        if ("GUARANTEED_TRANSFER" == type && maxWaitingTime >= 60) {
            binding.guaranteedView.visibility = View.VISIBLE
            binding.guaranteedView.setSegmentEnabled(enabled)
            // The margin is converted from 1 dp so it matches across screen densities.
            binding.guaranteedView.setMarginStart(AppUtils.dpToPx(context, 1f).toInt())
            binding.guaranteedView.setBottomSpacerVisible(true)
            binding.guaranteedView.setMaxWaitingTimeSeconds(maxWaitingTime)
        } else {
            binding.guaranteedView.visibility = View.GONE
        }

        // add click listener
        if (clickListener != null) {
            binding.clickArea.visibility = View.VISIBLE
            binding.clickArea.setOnClickListener(clickListener)
            // Clicks on the whole row are forwarded through performClick, so the listener always
            // receives clickArea as its view.
            setOnClickListener { binding.clickArea.performClick() }
            // With a click area visible, the description gets the smaller right margin; without
            // one, it gets the medium padding.
            params.rightMargin = resources.getDimensionPixelSize(DimenIds.padding_smaller)
        } else {
            binding.clickArea.visibility = View.GONE
            setOnClickListener(null)
            params.rightMargin = resources.getDimensionPixelSize(DimenIds.padding_pre_medium)
        }
        // The insets listener is replaced on every bind so that it matches the current IPT and
        // shown-end flags.
        ViewCompat.setOnApplyWindowInsetsListener(this, TransferInsetsListener(this, isIpt, showEndTime, showStartTime))
    }

    /**
     * Fills one stop row or hides it. shouldBeTop separates the start row from the destination row
     * when choosing the hint string.
     */
    fun bindWalkStop(
        layout: LinearLayout, timeView: TextView, stopView: TextView,
        time: String?, name: String?, point: LocPoint?,
        currentLocation: Location?, shouldBeTop: Boolean, show: Boolean
    ) {
        if (show) {
            layout.visibility = View.VISIBLE
            timeView.text = time
            val context = context
            val spanned: Spanned
            // The current-location hint is considered only when the device location is known and
            // the stop has valid coordinates; otherwise the ordinary hint is used.
            if (currentLocation != null && point != null && LocPoint.isValid(point)) {
                // A Location object is built only to use Location.distanceTo, which returns
                // meters. For example, 25 m gives the current-location hint, while 31 m gives the
                // ordinary one.
                val pointLocation = Location("manual")
                pointLocation.latitude = point.lat
                pointLocation.longitude = point.lon
                // a stop within 30 m is shown as the current location
                spanned = if (pointLocation.distanceTo(currentLocation) <= 30f) {
                    IptMapUtils.getWalkHint(StringRes.ipt_route_detail_walk_stop_current_location, context, name)
                } else {
                    // The top stop passes -1 instead of a string resource, while the bottom one
                    // uses the destination string.
                    IptMapUtils.getWalkHint(if (shouldBeTop) -1 else StringRes.ipt_route_detail_walk_stop_destination, context, name)
                }
            } else {
                spanned = IptMapUtils.getWalkHint(if (shouldBeTop) -1 else StringRes.ipt_route_detail_walk_stop_destination, context, name)
            }
            stopView.text = spanned
            return
        }
        layout.visibility = View.GONE
    }

    companion object {
        /**
         * A supplied customDescription always wins. Otherwise the duration value is formatted with
         * IptMapUtils.formatDistance when it is not negative, and -1 leaves the label without a
         * description.
         */
        @JvmStatic
        fun buildTransferDescription(
            context: Context, type: Int, secondaryColor: Int,
            customDescription: String?, duration: Long, extConn: List<IptPathwayStructure>?
        ): SpannableStringBuilder {
            var description = customDescription
            if (description == null && duration > -1) {
                // The trim predicate strips spaces and control characters from both ends of the
                // formatted text.
                description = IptMapUtils.formatDistance(context, duration.toDouble()).trim { it <= ' ' }
            }

            val builder = MapRouteUtils.buildColoredLabel(context, type, secondaryColor, description)

            // set extra connectivity
            extConn?.let {
                // Each recognised pathway becomes a fixed-code entry that HtmlFormatter can
                // render. The type is upper-cased first, so matching ignores case, and null or
                // unknown types are skipped.
                val crwsFixedCodeInfoBuilder = ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo>()
                for (info in it) {
                    // TYPE can be ELEVATOR, TRAVELATOR, ESCALATOR, STAIRS
                    // if type === STAIRS then isGoingUp is true for stairs Up and false for stairs Down
                    // if type === ESCALATOR then isGoingUp is true for escalator Up and false for escalator Down
                    // if type === ELEVATOR or TRAVELATOR then we do not know the direction
                    when (info.type?.toUpperCase()) {
                        "ESCALATOR" -> crwsFixedCodeInfoBuilder.add(
                            if (info.isGoingUp) {
                                CrwsTrains.CrwsFixedCodeInfo.create("", "\u010C", "escalatorIPT", null)
                            } else {
                                CrwsTrains.CrwsFixedCodeInfo.create("", "\u00C9", "escalatorIPT", null)
                            }
                        )
                        "ELEVATOR" -> crwsFixedCodeInfoBuilder.add(
                            CrwsTrains.CrwsFixedCodeInfo.create("", "\u0118", "elevatorIPT", null)
                        )
                        "TRAVELATOR" -> crwsFixedCodeInfoBuilder.add(
                            CrwsTrains.CrwsFixedCodeInfo.create("", "\u00CB", "travelatorIPT", null)
                        )
                        "STAIRS" -> crwsFixedCodeInfoBuilder.add(
                            if (info.isGoingUp) {
                                CrwsTrains.CrwsFixedCodeInfo.create("", "\u0106", "stairsIPT", null)
                            } else {
                                CrwsTrains.CrwsFixedCodeInfo.create("", "\u00C7", "stairsIPT", null)
                            }
                        )
                    }
                }
                // An empty result, whether from an empty list or from no recognised types, appends
                // nothing, so the label stays as built.
                val crwsFixedCodeInfo = crwsFixedCodeInfoBuilder.build()
                if (!crwsFixedCodeInfo.isEmpty()) {
                    // The entries are joined with a non-breaking space, colored grey_3_dark
                    // through HTML, and added after two spaces at the end of the label.
                    val trainsInfo = HtmlFormatter.trainInfoText(context, crwsFixedCodeInfo, "\u00a0", false, false, false)
                    val colorInfo = HtmlFormatter.fontColor(ContextCompat.getColor(context, ColorResources.grey_3_dark), trainsInfo)
                    val formattedHtml = HtmlFormatter.fromHtml(context, colorInfo)
                    builder.append(HtmlFormatter.spaces(2)).append(formattedHtml)
                }
            }
            return builder
        }
    }
}
