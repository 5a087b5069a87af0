/*
 * Holds the drawing options for one map marker icon: its shape, an optional vector icon and text,
 * a ring color, and either one background color or a list of background colors. Each of the three
 * constructors fills a different subset of these options. Fields that a constructor leaves alone
 * keep Integer.MIN_VALUE or null, and these values mean "not set". Size counts as set only once
 * both width and height differ from Integer.MIN_VALUE, which setMarkerSameSize does in one call.
 */
package cz.pelvedex.praguepublictransport.models.mapMarker

import android.graphics.Typeface
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

class MarkerOptionsIcon {
    /**
     * Stays Integer.MIN_VALUE when the list-background constructor is used, so readers of
     * getBackgroundColor must check for that value before drawing.
     */
    private var backgroundColor = Integer.MIN_VALUE
    val markerShapeType: MarkerShapeType
    val icon: VectorDrawableCompat?
    val text: String?
    val ringColor: Int
    /**
     * Non-null only from the first constructor; the other two leave it null and set a single
     * backgroundColor instead.
     */
    var multicolorBackground: List<Int>? = null
        private set
    var rotation: Float? = null
    var markerTextSize: Float? = null
    val markerSidePadding: Float
    /**
     * Only the second constructor assigns this, so every other icon reports Integer.MIN_VALUE
     * here.
     */
    var textColor = Integer.MIN_VALUE
        private set
    var markerTextTypeface = Typeface.BOLD
    var markerWidth = Integer.MIN_VALUE
    var markerHeight = Integer.MIN_VALUE

    constructor(markerShapeType: MarkerShapeType,
                icon: VectorDrawableCompat?,
                text: String?,
                ringColor: Int,
                multicolorBackground: List<Int>?,
                markerSidePadding: Float) {
        this.markerShapeType = markerShapeType
        this.icon = icon
        this.text = text
        this.ringColor = ringColor
        this.multicolorBackground = multicolorBackground
        this.markerSidePadding = markerSidePadding
    }

    constructor(markerShapeType: MarkerShapeType,
                icon: VectorDrawableCompat?,
                text: String?,
                ringColor: Int,
                backgroundColor: Int,
                textColor: Int,
                markerSidePadding: Float) {
        this.markerShapeType = markerShapeType
        this.icon = icon
        this.text = text
        this.ringColor = ringColor
        this.backgroundColor = backgroundColor
        this.textColor = textColor
        this.markerSidePadding = markerSidePadding
    }

    constructor(markerShapeType: MarkerShapeType,
                icon: VectorDrawableCompat?,
                text: String?,
                ringColor: Int,
                backgroundColor: Int,
                markerSidePadding: Float) {
        this.markerShapeType = markerShapeType
        this.icon = icon
        this.text = text
        this.ringColor = ringColor
        this.backgroundColor = backgroundColor
        this.markerSidePadding = markerSidePadding
    }

    /**
     * Both dimensions must be assigned; for example, width 40 with height still Integer.MIN_VALUE
     * returns false.
     */
    fun markerSizeSet(): Boolean {
        return markerWidth != Integer.MIN_VALUE && markerHeight != Integer.MIN_VALUE
    }

    /**
     * Assigns one value to both dimensions, giving a square marker for which markerSizeSet returns
     * true.
     */
    fun setMarkerSameSize(markerWidth: Int) {
        this.markerWidth = markerWidth
        markerHeight = markerWidth
    }

    fun getBackgroundColor(): Int {
        return backgroundColor
    }
}
