/*
 * Makes every smooth scroll to a position use PositionSmoothScroller, which sets scroll speed per
 * screen density in place of the default scroller. The layout manager can be built from XML
 * attributes or from an orientation alone.
 */
package cz.pelvedex.praguepublictransport.managers

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CrwsResultsLinearLayoutManager : LinearLayoutManager {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        PositionSmoothScroller(recyclerView.context).let {
            it.targetPosition = position
            startSmoothScroll(it)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    /**
     * Passes no context, and the third argument false keeps the layout non-reversed.
     */
    constructor(orientation: Int) : super(null, orientation, false)
}
