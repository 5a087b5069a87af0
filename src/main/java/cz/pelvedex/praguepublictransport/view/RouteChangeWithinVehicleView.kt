/*
 * Compound ConstraintLayout row that inflates its binding layout into itself from every
 * constructor and exposes setters that adjust the inflated views. Every setter goes through
 * binding, which is ready once construction finishes; the spacer setters toggle visibility, the
 * margin setter rewrites the root's layout params, and setPathColor replaces the path segment's
 * whole state.
 */
package cz.pelvedex.praguepublictransport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView

import unnamed.LayoutRouteChangeWithinVehicleBinding
import unnamed.visible

class RouteChangeWithinVehicleView : ConstraintLayout {

    lateinit var binding: LayoutRouteChangeWithinVehicleBinding
        private set

    constructor(context: Context) : super(context, null, 0, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
        0
    ) {
        init(context)
    }

    /**
     * Attaches the inflated layout to this view; binding is assigned only here, since its setter
     * is private.
     */
    private fun init(context: Context?) {
        binding = LayoutRouteChangeWithinVehicleBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    fun setTopSpacerVisible(visible: Boolean) {
        binding.topSpacer.visible(visible)
    }

    fun setBottomSpacerVisible(visible: Boolean) {
        binding.bottomSpacer.visible(visible)
    }

    fun setMarginStart(marginStart: Int) {
        // Assumes the root's layout params are ConstraintLayout.LayoutParams, otherwise the cast
        // throws; the value goes to leftMargin, and reassigning the params makes the change take
        // effect.
        val layoutParams = binding.root.layoutParams as LayoutParams
        layoutParams.leftMargin = marginStart
        binding.root.layoutParams = layoutParams
    }

    fun setPathColor(color: Int) {
        // The same color fills all four color arguments of the new state, so the whole segment is
        // drawn in one color.
        binding.pathSegment.state = TrainPathSegmentView.SegmentState(
            3,
            4,
            4,
            color, color, color, color,
            false
        )
    }
}
