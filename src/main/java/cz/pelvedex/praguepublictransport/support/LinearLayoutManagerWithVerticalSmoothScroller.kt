/*
 * Provides a LinearLayoutManager whose smooth scrolls stop with the target item aligned to the top
 * of the list. Each smoothScrollToPosition call builds a fresh inner scroller. That scroller
 * reuses the manager's own scroll-direction vector and always snaps to start.
 */
package cz.pelvedex.praguepublictransport.support

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects

class LinearLayoutManagerWithVerticalSmoothScroller : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // Objects.requireNonNull throws a NullPointerException instead of passing a null context
        // to the scroller.
        val smoothScroller = VerticalSmoothScroller(Objects.requireNonNull(recyclerView.context))
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    inner class VerticalSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        /**
         * Delegates to the outer manager so the direction (up or down) matches its current layout
         * and reverse settings.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@LinearLayoutManagerWithVerticalSmoothScroller.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * Snapping to start aligns the item's top with the list's top, whether the item lies above
         * or below the current view.
         */
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
