package cz.pelvedex.praguepublictransport.models

import com.google.common.collect.ImmutableList

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView
import unnamed.ColorResources

class TripStop(builder: TripStopBuilder) {
    val styledText: Spanned? = builder.styledText
    val stationName: String? = builder.stationName
    val arrivalTime: String? = builder.arrivalTime
    val departureTime: String? = builder.departureTime
    val platform: String? = builder.platform
    val note: String? = builder.note
    val labelColor: Int = builder.labelColor
    val important: Boolean = builder.important
    val trainChange: Boolean = builder.trainChange
    val showArrival: Boolean = builder.showArrival
    val showDeparture: Boolean = builder.showDeparture
    val highlighted: Boolean = builder.highlighted
    /**
     * build() throws if pathView was never set on the builder.
     */
    val pathView: TrainPathSegmentView.SegmentState = builder.pathView!!
    val showPlatform: Boolean = builder.showPlatform

    /**
     * Defaults: arrival, departure and platform shown, no highlight, primary light label colour.
     */
    class TripStopBuilder {

        var styledText: Spanned? = null
        var stationName: String? = null
        var arrivalTime: String? = null
        var departureTime: String? = null
        var platform: String? = null
        var note: String? = null
        var labelColor: Int = ColorResources.label_light_primary
        var important: Boolean = false
        var trainChange: Boolean = false
        var showDeparture: Boolean = true
        var showArrival: Boolean = true
        var showPlatform: Boolean = true
        var highlighted: Boolean = false
        var pathView: TrainPathSegmentView.SegmentState? = null

        fun applyTrainRoute(context: Context, info: CrwsTrains.CrwsTrainRouteInfo, important: Boolean, medium: Boolean,
                            passedStation: Boolean, hideLowerPriority: Boolean, highlightCodes: Boolean,
                            removeWheelchairCode: Boolean) {
            var font = info.station.name
            // important wins over medium; with neither the name stays plain.
            if (important) {
                font = HtmlFormatter.bold(font)
            } else if (medium) {
                font = HtmlFormatter.mediumFont(font)
            }

            // The train's fixed codes come first, then extra codes when present.
            val fixedCodes = ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo>()
                    .addAll(info.fixedCodes)
                    .apply { info.extraFixedCodes?.let { addAll(it) }}
                    .build()

            val string = SpannableString(HtmlFormatter.directionWithInfo(context, font,
                    info.station.fixedCodes, fixedCodes, hideLowerPriority,
                    highlightCodes, removeWheelchairCode))

            // Strikethrough needs both a passed station and bit 0x80 of info.flags; it spans the
            // whole text.
            if (passedStation && (info.flags and 0x80) != 0) {
                string.setSpan(StrikethroughSpan(), 0, string.length, 0)
            }

            // Overwrites any styledText set earlier.
            styledText = string
        }

        fun build(): TripStop {
            return TripStop(this)
        }
    }
}
