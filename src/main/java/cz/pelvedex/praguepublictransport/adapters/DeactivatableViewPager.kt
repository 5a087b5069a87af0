/*
 * A ViewPager that can ignore swipe gestures and can grow its height to fit one chosen page view.
 * Both touch overrides are gated by the same flag, and measuring runs in two passes whenever a
 * target view is set.
 */
package cz.pelvedex.praguepublictransport.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.max

class DeactivatableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * When false, both touch overrides return false without calling the superclass, so the pager
     * neither intercepts nor handles drags.
     */
    private var swipeEnabled: Boolean = true

    private var measureTarget: View? = null

    /**
     * Only this view's height is used by onMeasure; other pages are not measured for size.
     */
    fun setMeasureTarget(currentView: View) {
        measureTarget = currentView
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return swipeEnabled && super.onInterceptTouchEvent(ev)
    }

    // Grows the pager to at least the unconstrained height of the current page view.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measureTarget != null) {
            measureTarget!!.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // For example, a first pass of 300 px and a target of 450 px remeasures the pager at
            // exactly 450 px, while a 200 px target keeps 300 px.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    max(measuredHeight, measureTarget!!.measuredHeight),
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(ev)
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }
}
