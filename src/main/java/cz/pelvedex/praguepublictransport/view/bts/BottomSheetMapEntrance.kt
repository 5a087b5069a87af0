/*
 * Fills a map bottom sheet for a metro entrance. setData builds a subtitle with the optional
 * distance and colours the entrance icon by the entrance's line. It also lists the line names with
 * optional inline icon markers and wires the close, navigate, route, details and action-row clicks
 * to the one listener. isExpanded switches between a collapsed state showing only the bottom
 * section and an expanded state showing the top section and the action row.
 */
package cz.pelvedex.praguepublictransport.view.bts

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.Entrance
import unnamed.AppUtils
import unnamed.ClickHandler3
import unnamed.EntranceClickListener
import unnamed.NavigationClickListener
import unnamed.VehicleDetailBindingBase
import unnamed.findConstantName

class BottomSheetMapEntrance @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : BaseBottomSheetMap(context, attrs, defStyleAttr) {

    private val binding: VehicleDetailBindingBase =
        VehicleDetailBindingBase.inflate(LayoutInflater.from(context), this, true)

    override val headerView: View
        get() = binding.vehicleInfo
    override val headerHeight: Int
        get() = binding.vehicleInfo.height +
                        binding.middle.height +
                        binding.bottomSection.height +
                        context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    /**
     * Builds one text from all lines. Each line becomes an optional "[img src=NAME/]" marker, two
     * spaces and the name, then four spaces; the ", " appended per line is cut off again at once.
     * For lines A and B without icons this gives "  A      B    ", which is trimmed to "A      B".
     * A null or empty list hides the view instead.
     */
    private fun setLinesData(lines: List<String>?) {
        if (lines != null && !lines.isEmpty()) {
            binding.linesView.visibility = VISIBLE
            val lineIcons = StringBuilder()
            for (line in lines) {
                var lineHtml = ""
                // A negative id from getWebPidIcon means no icon, so the chain yields an empty
                // string and only the name is shown.
                lineHtml =
                    AppUtils.getWebPidIcon(5, line, false).takeIf { it >= 0 }
                        ?.run { findConstantName(this) }
                        ?.run { "[img src=$this/]" }
                        .orEmpty()
                lineIcons.append(lineHtml).append("  ").append(line).append(", ")
                lineIcons.delete(lineIcons.length - 2, lineIcons.length).append("    ")
            }

            binding.linesView.text = lineIcons.toString().trim()
        } else {
            binding.linesView.visibility = GONE
        }
    }

    fun setData(entrance: Entrance, currentLocation: Location?, isExpanded: Boolean, listener: EntranceListener) {
        val distance = formatDistance(currentLocation, entrance.latitude.toDouble(), entrance.longitude.toDouble())
        val subtitle =
            if (distance != null && !distance.isBlank()) {
                // Without a location the subtitle is just the entrance label, so it is never
                // empty.
                context.getString(R.string.map_subtitle_entrance) + " - " + distance
            } else {
                context.getString(R.string.map_subtitle_entrance)
            }
        val entranceLineColor = AppUtils.getLineColor(5, entrance.getLineName(), false)

        val vehicleInfoLayout = binding.vehicleInfo
        val topSection = binding.topSection
        val bottomSection = binding.bottomSection
        val actionRow = binding.actionRow
        vehicleInfoLayout.setData(
            entrance.title,
            subtitle,
            -1,
            ContextCompat.getColor(context, R.color.text_neutral_primary))
        // Resource id -1 was passed above, so the icon comes only from this call. It is the
        // entrance drawable on a rounded background tinted with the entrance's line colour, with
        // small padding.
        vehicleInfoLayout.setIcon(
            ContextCompat.getDrawable(context, R.drawable.ic_metro_entrance),
            ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_smaller),
            ContextCompat.getColor(context, entranceLineColor),
            resources.getDimensionPixelSize(R.dimen.padding_small)
        )
        binding.linesText.text = entrance.description ?: ""
        setLinesData(entrance.getLineNames())
        vehicleInfoLayout.setCloseVisibility(VISIBLE)
        vehicleInfoLayout.setOnCloseClickListener(ClickHandler3(1, listener))
        binding.navigateButton.setOnClickListener(NavigationClickListener(0, listener, entrance))
        binding.routeButton.setOnClickListener(EntranceClickListener(0, listener, entrance))
        binding.detailsButton.setOnClickListener(EntranceClickListener(0, listener, entrance))
        actionRow.setOnClickListener(EntranceClickListener(1, listener, entrance))
        // Expanded hides the bottom section and shows the top section and the action row.
        // Collapsed shows the bottom section and hides the other two.
        if (isExpanded) {
            bottomSection.visibility = GONE
            topSection.visibility = VISIBLE
            actionRow.visibility = VISIBLE
        } else {
            bottomSection.visibility = GONE
            bottomSection.visibility = VISIBLE
            topSection.visibility = GONE
            actionRow.visibility = GONE
        }
    }

    interface EntranceListener


    companion object {
        const val DEFAULT_MODE = 0
    }
}
