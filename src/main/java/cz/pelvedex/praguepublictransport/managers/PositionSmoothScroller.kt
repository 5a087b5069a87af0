/*
 * Scrolls at 125 ms per inch of screen at any density, e.g. 0.3125 ms per pixel at 400 dpi.
 */
package cz.pelvedex.praguepublictransport.managers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class PositionSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        return 125f / displayMetrics!!.densityDpi
    }
}
