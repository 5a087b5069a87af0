/*
 * A ViewPager whose swiping can be switched off and whose height can be stretched to fit a chosen
 * view, which is set through measuringView.
 */
package cz.pelvedex.praguepublictransport.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.max

class DeactivatableViewPager : ViewPager {

    private var swipeEnabled: Boolean = true
    var measuringView: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, set: AttributeSet) : super(context, set)

    /**
     * When swiping is off, both touch handlers return false, so the pager neither consumes nor
     * intercepts touches and its pages still receive them.
     */
    override fun onTouchEvent(event: MotionEvent) = swipeEnabled && super.onTouchEvent(event)

    override fun onInterceptTouchEvent(event: MotionEvent) =
        swipeEnabled && super.onInterceptTouchEvent(event)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The measuring view is measured at the given width with unbounded height, then the pager
        // is measured again at exactly the larger of the two heights; a pager measured at 200 px
        // with a view needing 350 px ends up 350 px tall.
        measuringView?.run {
            measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(
                    max(this@DeactivatableViewPager.measuredHeight, measuringView!!.measuredHeight),
                    View.MeasureSpec.EXACTLY)
            )
        }
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }
}
