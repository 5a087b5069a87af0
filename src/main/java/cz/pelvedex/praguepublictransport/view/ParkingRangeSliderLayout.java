/*
 * Wraps a Material RangeSlider with a title, two value labels that follow the thumbs and two fixed
 * placeholder texts for the range ends. init reads the title attribute, inflates and binds the
 * views, tints the slider from color state lists and leaves it disabled until
 * setSliderEnabled(true). setData sets bounds, formatter and values, keeps exactly one change
 * listener registered and posts a RangeSliderUpdater on the handler. positionLabels moves the two
 * value labels to the x-positions of the given min and max values.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.slider.RangeSlider;

import java.util.List;

import unnamed.ColorRes;
import unnamed.DimenResources;
import unnamed.FloatFormatter;
import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.RangeSliderChangeListener;
import unnamed.RangeSliderUpdater;
import unnamed.StringRes;
import unnamed.StyleableRes;

public class ParkingRangeSliderLayout extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public RopidLabelView titleView;
    public TextView minValueView;
    public TextView maxValueView;
    public RangeSlider slider;
    public TextView minPlaceholderView;
    public TextView maxPlaceholderView;

    /**
     * Pixel size of padding_medium, used by positionLabels to shift the labels at the ends of the
     * track.
     */
    public float labelPadding;
    /**
     * Replaces the formatted max placeholder when setData is told the maximum is unlimited.
     */
    public String unlimitedText = "";
    /**
     * Created during construction, so it posts to the looper of the thread that built this view.
     */
    public Handler handler;
    public boolean attached = false;

    /**
     * Holds the listener added by the last setData, so the next call can remove it before adding
     * its own.
     */
    private RangeSlider.OnChangeListener changeListener;

    public ParkingRangeSliderLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ParkingRangeSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ParkingRangeSliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ParkingRangeSliderLayout);
        final String title = a.getString(StyleableRes.ParkingRangeSliderLayout_title);
        // Color state lists resolve against the context theme. Any that come back null leave the
        // slider's current tint untouched.
        final ColorStateList thumbColor = ResourcesCompat.getColorStateList(context.getResources(), ColorRes.range_slider_thumb_color, context.getTheme());
        final ColorStateList thumbHaloColor = ResourcesCompat.getColorStateList(context.getResources(), ColorRes.range_slider_thumb_halo_color, context.getTheme());
        final ColorStateList trackActiveColor = ResourcesCompat.getColorStateList(context.getResources(), ColorRes.range_slider_track_active_color, context.getTheme());
        final ColorStateList trackInactiveColor = ResourcesCompat.getColorStateList(context.getResources(), ColorRes.range_slider_track_inactive_color, context.getTheme());

        labelPadding = getResources().getDimension(DimenResources.padding_medium);
        unlimitedText = context.getString(StringRes.parking_map_filter_unlimited_value);
        handler = new Handler();

        inflate(context, LayoutRes.layout_parking_range_slider, this);

        titleView = findViewById(ViewIds.title);
        minValueView = findViewById(ViewIds.tv_min_value);
        maxValueView = findViewById(ViewIds.tv_max_value);
        slider = findViewById(ViewIds.slider);
        minPlaceholderView = findViewById(ViewIds.tv_min_placeholder);
        maxPlaceholderView = findViewById(ViewIds.tv_max_placeholder);

        titleView.setTitle(title);

        // The slider starts disabled, and callers enable it through setSliderEnabled.
        slider.setEnabled(false);
        slider.setHaloRadiusResource(DimenResources.padding_big);

        if (thumbColor != null) slider.setThumbTintList(thumbColor);
        if (thumbHaloColor != null) slider.setHaloTintList(thumbHaloColor);
        if (trackActiveColor != null) slider.setTrackActiveTintList(trackActiveColor);
        if (trackInactiveColor != null) slider.setTrackInactiveTintList(trackInactiveColor);

        a.recycle();
    }

    /**
     * Maps each value to a fraction of the range, then to an x in this layout: slider x + track
     * side padding + trackWidth * fraction - label width / 2. This centres the label over that
     * point. For example, with range 0..100, trackWidth 400, slider x 0, side padding 20 and a
     * 40-pixel label, min 50 gives fraction 0.5 and x = 200 + 20 - 20 = 200.
     */
    public final void positionLabels(float min, float max) {
        {
            float range = slider.getValueTo() - slider.getValueFrom();
            float offsetPct = (min - slider.getValueFrom()) / range;
            float offsetX = slider.getTrackWidth() * offsetPct;
            offsetX += slider.getX() + slider.getTrackSidePadding() - minValueView.getWidth() / 2f;
            // A min within the first 2% of the range, such as 2 or less on 0..100, is moved right
            // by half of labelPadding.
            if (offsetPct <= 0.02)
                offsetX += labelPadding / 2f;
            minValueView.setX(offsetX);
        }

        {
            float range = slider.getValueTo() - slider.getValueFrom();
            // The fraction is measured from the top end. A max equal to valueTo gives 1 - 0 = 1,
            // the right end of the track.
            float offsetPct = 1f - ((slider.getValueTo() - max) / range);
            float offsetX = slider.getTrackWidth() * offsetPct;
            offsetX += slider.getX() + slider.getTrackSidePadding() - maxValueView.getWidth() / 2f;
            // Only an exact hit on valueTo moves the label left, by twice labelPadding. Values
            // just below it get no shift, unlike the 2% band on the min side.
            if (max == slider.getValueTo())
                offsetX -= labelPadding * 2f;
            maxValueView.setX(offsetX);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set after super and cleared before super, so the flag is true only while the view is
        // attached to a window.
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * The min placeholder is always the formatted min. The max placeholder becomes unlimitedText
     * when maxIsUnlimited is true and is the formatted max otherwise.
     */
    public void setData(float min, float max, List<Float> values, FloatFormatter labelFormatter, boolean maxIsUnlimited, SliderCallback callback) {
        String minPlaceholder = labelFormatter.format(min);
        String maxPlaceholder = maxIsUnlimited ? unlimitedText : labelFormatter.format(max);

        setData(min, max, values, labelFormatter, minPlaceholder, maxPlaceholder, callback);
    }

    /**
     * From is set before to, and both are set before values. Values must lie in [min, max] and
     * must hold at least two entries, since indexes 0 and 1 are read. Each call replaces the change
     * listener registered by the previous one.
     */
    public void setData(float min, float max, List<Float> values, FloatFormatter labelFormatter, String minPlaceholder, String maxPlaceholder, SliderCallback callback) {
        slider.setValueFrom(min);
        slider.setValueTo(max);
        slider.setLabelFormatter(labelFormatter);
        slider.setValues(values);
        if (changeListener != null) {
            slider.removeOnChangeListener(changeListener);
        }
        // A method reference to onProgress of a new RangeSliderChangeListener that holds this
        // layout and the formatter. Thumb moves after this call therefore use the formatter from
        // this call.
        changeListener = new RangeSliderChangeListener(this, labelFormatter)::onProgress;
        slider.addOnChangeListener(changeListener);

        // The labels start at the formatted thumb values, while the placeholders keep the texts
        // passed for the range ends.
        minValueView.setText(labelFormatter.format(values.get(0)));
        maxValueView.setText(labelFormatter.format(values.get(1)));
        minPlaceholderView.setText(minPlaceholder);
        maxPlaceholderView.setText(maxPlaceholder);

        // Posted rather than run directly, so the updater runs in a later message on the handler's
        // looper, after setData has returned.
        handler.post(new RangeSliderUpdater(this, values));
    }

    public void setStepSize(float step) {
        slider.setStepSize(step);
    }

    public void setSliderEnabled(boolean enabled) {
        slider.setEnabled(enabled);
    }

    /**
     * Declares no methods and is only taken as the last parameter of both setData overloads.
     */
    public interface SliderCallback {

    }

}
