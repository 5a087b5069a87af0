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
    @JvmField val styledText: Spanned? = builder.styledText
    @JvmField val stationName: String? = builder.stationName
    @JvmField val arrivalTime: String? = builder.arrivalTime
    @JvmField val departureTime: String? = builder.departureTime
    @JvmField val platform: String? = builder.platform
    @JvmField val note: String? = builder.note
    @JvmField val labelColor: Int = builder.labelColor
    @JvmField val important: Boolean = builder.important
    @JvmField val trainChange: Boolean = builder.trainChange
    @JvmField val showArrival: Boolean = builder.showArrival
    @JvmField val showDeparture: Boolean = builder.showDeparture
    @JvmField val highlighted: Boolean = builder.highlighted
    /**
     * build() throws if pathView was never set on the builder.
     */
    @JvmField val pathView: TrainPathSegmentView.SegmentState = builder.pathView!!
    @JvmField val showPlatform: Boolean = builder.showPlatform

    /**
     * Defaults: arrival, departure and platform shown, no highlight, primary light label colour.
     */
    class TripStopBuilder {

        @JvmField var styledText: Spanned? = null
        @JvmField var stationName: String? = null
        @JvmField var arrivalTime: String? = null
        @JvmField var departureTime: String? = null
        @JvmField var platform: String? = null
        @JvmField var note: String? = null
        @JvmField var labelColor: Int = ColorResources.label_light_primary
        @JvmField var important: Boolean = false
        @JvmField var trainChange: Boolean = false
        @JvmField var showDeparture: Boolean = true
        @JvmField var showArrival: Boolean = true
        @JvmField var showPlatform: Boolean = true
        @JvmField var highlighted: Boolean = false
        @JvmField var pathView: TrainPathSegmentView.SegmentState? = null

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
