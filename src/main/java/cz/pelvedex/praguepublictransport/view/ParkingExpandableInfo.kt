/*
 * A collapsible panel view that shows a title, a status line and a tabbed content area. Every
 * constructor runs applyAttributes, which inflates the binding, styles the header from XML
 * attributes, caps the status text width and starts in the loading state. Callers then call
 * setTabsData to build equal-width tab labels and attach pages, and showText to replace the
 * loading state with a tinted text chip. selectTab shows one page in content and records
 * selectedIndex, which setTabsData reuses when it is not resetting. updateStyle re-anchors the
 * status text for state code 0 (loading), 1 (text) or 2, and collapse returns the arrow and
 * details to rest.
 */
package cz.pelvedex.praguepublictransport.view

import androidx.core.view.ViewCompat
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.Spanned
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import unnamed.ClickDispatcher8
import unnamed.ColorResources
import unnamed.DimenIds
import unnamed.dpToPx
import unnamed.DrawableResources2
import unnamed.ParkingExpandableInfoBinding
import unnamed.R
import unnamed.StringRes
import unnamed.StringSplitter
import unnamed.StyleRes
import unnamed.TabClickListener
import unnamed.TextStyler
import unnamed.ViewIds
import unnamed.ViewVisibility

class ParkingExpandableInfo : LinearLayout {

    @JvmField
    var callbacks: Callbacks? = null
    /**
     * Assigned in applyAttributes, which every constructor calls, so it is set before any public
     * method can run.
     */
    lateinit var binding: ParkingExpandableInfoBinding
    /**
     * Holds the pages list from the last setTabsData call; selectTab takes pages as a parameter
     * rather than reading this field.
     */
    @JvmField
    var tabViews: List<View> = ArrayList()
    /**
     * Last index passed to selectTab; setTabsData restores it when reset is false and it is still
     * in range.
     */
    @JvmField
    var selectedIndex = INITIAL_STATE
    /**
     * Only collapse writes this, setting it to false, so at construction setExpanded receives
     * false.
     */
    @JvmField
    var expanded = false

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // The one-argument constructor passes null attrs, so every lookup then returns its
        // default; the array is recycled at the end of this method.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParkingExpandableInfo, 0, 0)
        // -1 marks that no drawable was given and is checked before the icon is set.
        val imageSrc = typedArray.getResourceId(R.styleable.ParkingExpandableInfo_image_src, -1)
        // -1 is also a real color (opaque white), so whether a tint was given is decided by
        // hasValue below, not by comparing to this default.
        val imageColor = typedArray.getColor(R.styleable.ParkingExpandableInfo_image_color, -1)
        val titleSrc = typedArray.getString(R.styleable.ParkingExpandableInfo_title_src)
        val showSeparator = typedArray.getBoolean(R.styleable.ParkingExpandableInfo_show_separator, true)
        val titleColor = typedArray.getColor(R.styleable.ParkingExpandableInfo_title_color,
                ContextCompat.getColor(getContext(), ColorResources.text_neutral_primary))
        val titleTypeface = typedArray.getBoolean(R.styleable.ParkingExpandableInfo_title_bold, false)
        // The layout is attached to this LinearLayout, so binding children become this view's
        // children.
        binding = ParkingExpandableInfoBinding.inflate(LayoutInflater.from(context), this, true)

        // Requires the view's context to be an Activity, since both branches cast it; API 30+
        // reads the current window bounds, older levels the default display metrics.
        val screenWidth: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = (getContext() as Activity).windowManager.currentWindowMetrics
            screenWidth = windowMetrics.bounds.width()
        } else {
            val metrics = DisplayMetrics()
            (getContext() as Activity).windowManager.getDefaultDisplay().getMetrics(metrics)
            screenWidth = metrics.widthPixels
        }

        // Integer division runs first, so a 1080 px wide screen gives 1080 / 7 = 154, then 4 * 154
        // = 616 px.
        binding.infoText.maxWidth = 4 * (screenWidth / 7)
        if (imageSrc != -1) {
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    getContext(),
                    imageSrc
                )
            )
        }
        if (typedArray.hasValue(R.styleable.ParkingExpandableInfo_image_color)) {
            binding.icon.setColorFilter(imageColor)
        }
        binding.title.setTextColor(titleColor)
        // A missing title attribute leaves the title empty.
        binding.title.text = if (titleSrc != null) titleSrc else ""
        setTitleTypeface(Typeface.create(Typeface.DEFAULT, if (titleTypeface) Typeface.BOLD else Typeface.NORMAL))
        ViewVisibility.setVisible(binding.separator, showSeparator)
        binding.expandIcon.setOnClickListener(ClickDispatcher8(2, this))
        // expanded is false here, so the arrow animates from 180° back to 0°.
        setExpanded(expanded)
        // Starts in the loading state, which also collapses the details.
        showLoading()
        typedArray.recycle()
    }

    /**
     * Rebuilds the tab strip from scratch; pageIndex must be a valid index into pages, because
     * selectTab reads pages[index].
     */
    fun setTabsData(tabNames: List<String>, pages: List<View>, pageIndex: Int, reset: Boolean) {
        // Each tab gets an equal share of the row: three names give each a weight of about 0.333.
        val weight = 1f / tabNames.size
        tabViews = pages
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        binding.tabs.removeAllViews()
        for (i in tabNames.indices) {
            val tv = TextView(binding.tabs.getContext())
            val lp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                weight
            )
            TextStyler.applyStyle(tv, StyleRes.LabelSLSB)
            val padding =
                getContext().resources.getDimensionPixelSize(DimenIds.margin_vert_small_normal)
            tv.setPadding(padding, padding, padding, padding)
            tv.layoutParams = lp
            tv.text = tabNames[i]
            tv.gravity = Gravity.CENTER
            tv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
            tv.setOnClickListener(
                TabClickListener(
                    this,
                    pages,
                    i
                )
            )
            binding.tabs.addView(tv)
        }
        // A reset selects pageIndex and collapses; otherwise the previously selected tab is kept
        // and the expansion state is left as is.
        if (reset) {
            selectTab(pages, pageIndex)
            collapse()
        } else {
            // Fall back to the requested page when the remembered one no longer exists
            if (selectedIndex >= pages.size) {
                selectTab(pages, pageIndex)
                return
            }
            selectTab(pages, selectedIndex)
        }
    }

    /**
     * Resets the rotation property to 0, then plays a 300 ms rotation about the icon's centre: 0°
     * to 180° when expanding, 180° to 0° when collapsing.
     */
    private fun setExpanded(expanded: Boolean) {
        binding.expandIcon.setRotation(0f)
        var angleFrom = 180f
        var angleTo = 0f
        if (expanded) {
            angleFrom = 0f
            angleTo = 180f
        }
        val rotate = RotateAnimation(
            angleFrom,
            angleTo,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.interpolator = DecelerateInterpolator()
        rotate.repeatCount = 0
        rotate.duration = 300
        // Keeps the end angle after the animation finishes, while the rotation property itself
        // stays 0.
        rotate.fillAfter = true
        binding.expandIcon.startAnimation(rotate)
    }

    /**
     * Gives the tab at index a rounded accent background with inverted text and clears all others;
     * an index past the tab count highlights nothing but still shows pages[index].
     */
    fun selectTab(pages: List<View>, index: Int) {
        selectedIndex = index
        for (i in 0 until binding.tabs.childCount) {
            // Every child here is added by setTabsData as a TextView, so the cast holds.
            val tv = binding.tabs.getChildAt(i) as TextView?
            if (tv != null) {
                if (index == i) {
                    tv.background =
                        ContextCompat.getDrawable(
                            getContext(),
                            DrawableResources2.background_rounded_corners_full
                        )
                    ViewCompat.setBackgroundTintList(
                        tv,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                getContext(),
                                ColorResources.interactive_accent_tertiary_normal
                            )
                        )
                    )
                    tv.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            ColorResources.text_neutral_invert
                        )
                    )
                } else {
                    tv.background = null
                    ViewCompat.setBackgroundTintList(tv, null)
                    tv.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            ColorResources.text_neutral_primary
                        )
                    )
                }
            }
        }
        // content holds one page at a time; removing first lets the same page be re-selected,
        // because a View can have only one parent.
        binding.content.removeAllViews()
        binding.content.addView(pages[index])
    }


    /**
     * Because the arrow animation keeps its end angle, it is cleared and the rotation zeroed to
     * put the arrow back at rest.
     */
    fun collapse() {
        expanded = false
        binding.expandIcon.clearAnimation()
        binding.expandIcon.setRotation(0f)
        binding.details.clearAnimation()
        binding.details.setVisibility(GONE)
    }

    /**
     * Hides the expand arrow and empty state, then shows the spinner with the loading message in
     * the accent color.
     */
    fun showLoading() {
        binding.expandIcon.setVisibility(GONE)
        binding.emptyState.visibility = GONE
        binding.loading.visibility = VISIBLE
        binding.infoText.text = getContext().getString(StringRes.map_data_loading)
        binding.infoText.setTextColor(
            ContextCompat.getColor(
                getContext(),
                ColorResources.interactive_accent_tertiary_normal
            )
        )
        updateStyle(0)
        binding.details.visibility = GONE
        collapse()
    }

    /**
     * When text is null or StringSplitter.isEmpty reports it empty, the text and background are
     * cleared and textColor and bgColor are ignored; collapse chooses whether the details are also
     * hidden.
     */
    fun showText(text: Spanned?, textColor: Int, bgColor: Int, collapse: Boolean) {
        binding.expandIcon.visibility = VISIBLE
        binding.emptyState.visibility = GONE
        binding.loading.visibility = GONE
        if (text == null || StringSplitter.isEmpty(text)) {
            binding.infoText.text = ""
            binding.infoText.background = null
        } else {
            binding.infoText.setTextColor(textColor)
            binding.infoText.background =
                ContextCompat.getDrawable(
                    getContext(),
                    DrawableResources2.background_rounded_corners_full
                )
            // The tint colors the rounded background, so bgColor becomes the chip color.
            ViewCompat.setBackgroundTintList(binding.infoText, ColorStateList.valueOf(bgColor))
            binding.infoText.setText(text, TextView.BufferType.SPANNABLE)
        }
        updateStyle(1)
        if (collapse) {
            collapse()
        }
    }

    /**
     * Starts from defaults (anchor iv_expand, text_small, 3 dp margins, no padding), and any other
     * code keeps them; the old rules are removed first so repeated calls do not stack anchors.
     */
    private fun updateStyle(loaded: Int) {
        val lp = binding.infoText.layoutParams as RelativeLayout.LayoutParams
        var y = ViewIds.iv_expand
        var topAnchor = 0
        var bottomAnchor = 0
        var padding: Int
        var paddingX = 0
        padding = paddingX
        var textSize = DimenIds.text_small
        var verticalMargin = dpToPx(context, 3f)
        lp.removeRule(RelativeLayout.START_OF)
        lp.removeRule(RelativeLayout.ALIGN_TOP)
        lp.removeRule(RelativeLayout.ALIGN_BOTTOM)
        when (loaded) {
            // Loading: tiny text aligned top and bottom with the loading view, without a chip
            // background.
            0 -> {
                y = ViewIds.v_loading
                topAnchor = y
                bottomAnchor = topAnchor
                textSize = DimenIds.text_tiny
                binding.infoText.background = null
            }

            // Text: wider margins and padding around the tinted chip, still anchored before the
            // expand arrow.
            1 -> {
                verticalMargin = context.resources.getDimensionPixelSize(DimenIds.padding_normal)
                paddingX = context.resources.getDimensionPixelSize(DimenIds.padding_small)
                padding = context.resources.getDimensionPixelSize(DimenIds.padding_smaller)
            }

            // Same layout as loading, but aligned to iv_warning.
            2 -> {
                y = ViewIds.iv_warning
                textSize = DimenIds.text_tiny
                bottomAnchor = y
                topAnchor = bottomAnchor
                binding.infoText.background = null
            }
        }
        lp.topMargin = padding
        lp.bottomMargin = padding
        binding.infoText.setPadding(paddingX, padding, paddingX, padding)
        // Raw pixels, because getDimensionPixelSize has already converted the dimension.
        binding.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(textSize).toFloat())
        lp.topMargin = verticalMargin
        lp.bottomMargin = verticalMargin
        lp.addRule(RelativeLayout.START_OF, y)
        // Zero marks no vertical alignment, which is the case for state 1.
        if (topAnchor != 0) {
            lp.addRule(RelativeLayout.ALIGN_TOP, topAnchor)
        }
        if (bottomAnchor != 0) {
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, bottomAnchor)
        }
    }

    fun setCallbacks(callbacks: Callbacks?) {
        this.callbacks = callbacks
    }

    fun setTitleTypeface(typeface: Typeface?) {
        binding.title.setTypeface(typeface)
    }

    interface Callbacks {
        fun onToggle()
    }

    companion object {
        /**
         * Starting value of selectedIndex, so the first tab is selected until selectTab is called.
         */
        const val INITIAL_STATE: Int = 0
    }
}
