/*
 * Fills an inflated item layout with text, styling, an image and a button action, one setter per
 * view property, so callers build the card in code instead of through XML attributes. Note that
 * setTitle and the title typeface and size setters drive subtitleView, while the description
 * setters drive titleView. A null title or image resource hides that view and a later non-null
 * value shows it again, so the setters can be called repeatedly in any order. The arrow placement
 * reads the arrow's measured width, so it only centers correctly once layout has run.
 */
package cz.pelvedex.praguepublictransport.view.showcase

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import unnamed.ItemBinding
import unnamed.ViewVisibility

class GuideViewContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToRoot true, so the item views become children of this layout during
     * construction and are reachable by callers through this field.
     */
    @JvmField
    val binding = ItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setColor(color: Int) {
        binding.container.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setTitle(title: String?) {
        // A null title hides the subtitle view, and a non-null title makes it visible again before
        // setting the text.
        if (title != null) {
            ViewVisibility.setVisible(binding.subtitleView, true)
            binding.subtitleView.text = title
        } else {
            binding.subtitleView.isVisible = false
        }
    }

    fun setDescriptionText(text: String?) {
        binding.titleView.text = text
    }

    /**
     * This overload keeps any spans in the text, unlike the String version.
     */
    fun setDescriptionText(spanned: Spanned?) {
        binding.titleView.text = spanned
    }

    fun setDescriptionTypeFace(typeFace: Typeface?) {
        binding.titleView.typeface = typeFace
    }

    fun setTitleTypeFace(typeFace: Typeface?) {
        binding.subtitleView.typeface = typeFace
    }

    /**
     * A null resource makes the image GONE, so it takes no space; otherwise the image is shown
     * again and its drawable is resolved through ContextCompat against this view's context.
     */
    fun setImageResId(@DrawableRes resId: Int?) {
        if (resId == null) {
            binding.imageRight.isGone = true
            return
        }
        ViewVisibility.setVisible(binding.imageRight, true)
        binding.imageRight.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    fun setDescriptionTextSize(size: Float) {
        binding.titleView.textSize = size
    }

    fun setTitleTextSize(size: Float) {
        binding.subtitleView.textSize = size
    }

    fun setActionBtnText(text: String) {
        binding.button.text = text
    }

    fun setActionBtnClickListener(listener: View.OnClickListener) {
        binding.button.setOnClickListener(listener)
    }

    // Places the arrow so that its center lies at the given offset.
    fun setArrowMarginLeft(value: Int) {
        // The cast assumes the parent gives the arrow margin layout params; any other params type
        // throws ClassCastException.
        val layoutParams = binding.imageLeft.layoutParams as ViewGroup.MarginLayoutParams
        // Width is 0 before the arrow is measured: value 200 with width 40 gives a margin of 180,
        // but gives 200 before layout.
        layoutParams.leftMargin = value - (binding.imageLeft.width / 2)
        // Assigning the params back makes the view request a new layout, so the changed margin is
        // applied.
        binding.imageLeft.layoutParams = layoutParams
    }

}
