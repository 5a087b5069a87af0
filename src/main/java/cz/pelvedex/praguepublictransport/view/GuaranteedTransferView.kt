/*
 * Shows a guaranteed transfer row: an info icon and a sentence stating how long a connection
 * waits, with optional spacers above and below. The layout is inflated into this ConstraintLayout
 * on construction and exposed as v. Callers then set the wait time, left margin, spacers and
 * enabled look through the setters.
 */
package cz.pelvedex.praguepublictransport.view

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import unnamed.ColorResources
import unnamed.DrawableResources2
import unnamed.GuaranteedTransferBinding
import unnamed.PluralResources
import unnamed.StringRes
import unnamed.ViewVisibility

class GuaranteedTransferView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view at
     * once.
     */
    @JvmField
    val v: GuaranteedTransferBinding =
        GuaranteedTransferBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTopSpacerVisible(visible: Boolean) {
        ViewVisibility.setVisible(v.topSpacer, visible)
    }

    /**
     * Sets the left margin on the binding root's layout params, whatever the layout direction.
     */
    fun setMarginStart(marginStart: Int) {
        v.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
            leftMargin = marginStart
        }
    }

    fun setBottomSpacerVisible(visible: Boolean) {
        ViewVisibility.setVisible(v.bottomSpacer, visible)
    }

    fun setMaxWaitingTimeSeconds(maxWaitingTimeSeconds: Int) {
        // Integer division drops leftover seconds: 150 seconds gives 2 minutes, and anything under
        // 60 gives 0.
        val minutes = maxWaitingTimeSeconds / 60

        // The minute count both picks the plural form and fills its format argument; the resulting
        // phrase is then inserted into the guaranteed transfer sentence.
        val str = context.getString(StringRes.search_results_guaranteed_transfer,
            context.resources.getQuantityString(PluralResources.parking_ends_at_minutes,
                minutes,
                minutes.toString()))

        v.guaranteedTransferText.text = str
    }

    /**
     * The enabled and disabled states differ only in the tint colour applied to the same info
     * icon.
     */
    fun setSegmentEnabled(enabled: Boolean) {
        with(v) {
            infoIcon.setImageDrawable(when {
                enabled -> getContext()?.let { ctx ->
                    ContextCompat.getDrawable(ctx, DrawableResources2.ic_info_round_filled)?.let { icon ->
                        DrawableCompat.wrap(icon).also {
                            // mutate gives this drawable its own state, so the tint does not
                            // change other uses of the same icon resource; if the icon cannot be
                            // loaded, the image is set to null.
                            DrawableCompat.setTint(it.mutate(),
                                ContextCompat.getColor(ctx, ColorResources.grey_2_light))
                        }
                    }
                }
                else -> getContext()?.let { ctx ->
                    ContextCompat.getDrawable(ctx, DrawableResources2.ic_info_round_filled)?.let { icon ->
                        DrawableCompat.wrap(icon).also {
                            DrawableCompat.setTint(it.mutate(),
                                ContextCompat.getColor(ctx, ColorResources.disabled_dark))
                        }
                    }
                }
            })

        }
    }
}
