/*
 * Fills a map bottom sheet that shows one stop or stand: a header with the title, a distance
 * subtitle and an icon, a text row of the lines that serve it, and three action buttons. setData
 * does all the work: it builds the title and subtitle, fills the header view, passes the stop's
 * line records to setLinesData, and wires each click to a StopStandCallback method. Calls from
 * that callback always receive the same stopData object that was passed to setData. The
 * showActionLayout and showHeaderLayout flags choose which bottom section is visible.
 */
package cz.pelvedex.praguepublictransport.view.bts

import androidx.core.content.ContextCompat
import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.common.collect.ImmutableList
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsFixedCodeInfo
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter
import cz.pelvedex.praguepublictransport.models.Stand
import unnamed.AppLogger
import unnamed.AppUtils
import unnamed.BaseModel
import unnamed.BottomSheetMapStopStandBinding
import unnamed.ViewVisibility
import unnamed.findConstantName
import unnamed.StopRecord

class BottomSheetMapStopStand @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    BaseBottomSheetMap(
        context, attrs, defStyleAttr, defStyleRes
    ) {

    /**
     * Inflating with attachToParent set to true adds the layout's children to this view as soon as
     * it is constructed, so every binding field is ready before setData runs.
     */
    private val binding = BottomSheetMapStopStandBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setLinesData(stops: List<StopRecord>) {
        // An empty list hides the lines text, but the label is still set below to an empty string.
        ViewVisibility.setVisible(binding.linesText, stops.isNotEmpty())

        // stops grouped by line, keeping the order in which the lines first appear
        val groupStops = LinkedHashMap<Int, ArrayList<StopRecord>>()
        // Records are grouped by type in the order each line first appears. For example, A(line
        // 1), B(line 2), C(line 1) becomes 1:[A, C], 2:[B].
        for (stopRecord in stops) {
            if (!groupStops.containsKey(stopRecord.type))
                groupStops[stopRecord.type] = arrayListOf(stopRecord)
            else groupStops[stopRecord.type]!!.add(stopRecord)
        }
        val lines = StringBuilder()
        for (groupStopRecord in groupStops) {
            groupStopRecord.value.let { list ->
                var icon = ""
                // The icon markup is added only when the resource id is non-negative and a
                // constant name is found for it; otherwise the group starts with no icon.
                AppUtils.getWebPidIcon(
                    list[0].type, list[0].name, false
                ).let { imageResId ->
                    if (imageResId >= 0) {
                        findConstantName(imageResId)?.let {
                            icon = "[img src=$it/]"
                        }
                    }
                }
                lines.append(icon)
                lines.append("  ")
                for (stopRecord in list) {
                    lines.append(stopRecord.name)
                    lines.append(", ")
                }
                // Removes the ", " left after the last name. This is safe because every group is
                // created with at least one record. For example, [A, C] gives "icon  A, C"
                // followed by four spaces.
                lines.delete(lines.length - 2, lines.length)
                lines.append("    ")
            }
        }
        AppLogger.logger.debug("setLinesData: %s", lines.toString())
        // trim() removes the spaces after the last group, and the leading spaces of the first
        // group when it has no icon.
        binding.linesText.text = lines.toString().trim()
    }

    override val headerView: View get() = binding.vehicleInfo


    /**
     * Adds the measured heights of the three sections to a medium padding. Before layout,
     * View.height is 0, so the result is then just the padding.
     */
    override val headerHeight: Int get() =
        binding.vehicleInfo.height + binding.linesContainer.height + binding.actionsLayout.height + context.resources.getDimensionPixelOffset(
            R.dimen.padding_medium
        )

    fun setData(
        stopData: BaseModel,
        userLocation: Location?,
        showActionLayout: Boolean,
        showHeaderLayout: Boolean,
        callback: StopStandCallback
    ) {

        val formattedDistance = BaseBottomSheetMap.formatDistance(
            userLocation,
            stopData.latitude.toDouble(),
            stopData.longitude.toDouble()
        )

        // For a Stand, stopName is used both as the title and as the name passed to route planning.
        val stopName = if (stopData is Stand) stopData.stopName else stopData.name

        val subTitle = StringBuilder(context.getString(R.string.map_subtitle_stop_stand))
            .apply {
                // The " - distance" suffix is added only when formatDistance returns non-blank
                // text; otherwise the subtitle is the plain string resource.
                if (!formattedDistance.isNullOrBlank()) {
                    append(" - ")
                    append(formattedDistance)
                }
            }.toString()

        // Accessible stops get their title through HtmlFormatter together with a low-floor code
        // entry. Other stops use the raw stopName.
        val headerTitle = (stopData as BaseModel).let { bts: BaseModel ->
            if (bts.accessible) {
                HtmlFormatter.resultsText(
                    context,
                    stopName, ImmutableList.copyOf(listOfNotNull(CrwsFixedCodeInfo.createLowFloor()
                    )), "", false, false
                )
            } else {
                stopName
            }
        }

        with(binding) {
            // vehicle info/header data setup


            vehicleInfo.apply {
                setData(
                    headerTitle,
                    subTitle,
                    null,
                    AppUtils.getWebPidIcon(stopData.type, stopData.lineName, false),
                    ContextCompat.getColor(context, R.color.text_neutral_primary),
                    8,
                    null
                )
                setCloseVisibility(View.VISIBLE)
                setOnCloseClickListener {
                    callback.onCloseClick()
                }
            }

            val lines = (stopData as BaseModel).lines

            setLinesData(lines)

            //actions data setup

            firstButton.setOnClickListener {
                callback.onLinesClick(stopData)
            }
            // The second button and the header layout click both call onNearbyStopsClick.
            secondButton.setOnClickListener {
                callback.onNearbyStopsClick(stopData)
            }
            thirdButton.setOnClickListener {
                callback.onPlanRouteDestinationClick(stopData, stopName)
            }

            headerLayout.setOnClickListener {
                callback.onNearbyStopsClick(stopData)
            }

            // the actions layout takes precedence over the arrivals and header layouts
            ViewVisibility.setVisible(actionsLayout, showActionLayout)
            // The arrivals and header sections are shown only when showHeaderLayout is true and
            // showActionLayout is false. For example, with (true, true) only the actions are
            // visible, and with (false, false) none of the three sections is shown.
            ViewVisibility.setVisible(arrivalsLayout, !showActionLayout && showHeaderLayout)
            ViewVisibility.setVisible(headerLayout, !showActionLayout && showHeaderLayout)
        }
    }

    /**
     * Each method is called from a click listener set in setData. onPlanRouteDestinationClick also
     * receives the resolved stopName, which can differ from the model's name for a Stand.
     */
    interface StopStandCallback {
        fun onCloseClick()

        fun onLinesClick(stop: BaseModel)

        fun onNearbyStopsClick(stop: BaseModel)

        fun onPlanRouteDestinationClick(stop: BaseModel, name: String?)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
