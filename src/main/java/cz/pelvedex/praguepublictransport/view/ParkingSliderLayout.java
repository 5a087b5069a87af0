/*
 * Shows a titled Material slider with a value label that follows the thumb and captions at both
 * ends. initView inflates the layout, tints the slider and leaves it disabled until
 * setSliderEnabled turns it on. setData sets the range, value and formatter and swaps in a fresh
 * change listener, replacing the previous one so only one stays registered. It then posts a
 * SliderOffsetRunnable to the handler, so the label is positioned on a later turn of the looper
 * rather than inside the call. updateValuePosition and getAdditionalPadding turn a slider value
 * into the label's x position.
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

import com.google.android.material.slider.Slider;

import unnamed.LayoutRes;
import unnamed.StyleableRes;
import unnamed.ColorResources;
import unnamed.ViewIds;
import unnamed.StringRes;
import unnamed.ParkingSliderListener;
import unnamed.SliderOffsetRunnable;
import unnamed.FloatFormatter;
import unnamed.DimenIds;

public class ParkingSliderLayout extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public RopidLabelView title;
    public TextView valueText;

    public Slider slider;
    public TextView maxPlaceholder;
    public TextView minPlaceholder;

    /**
     * Shown as the maximum caption instead of the formatted max when setData is called with isMax
     * set.
     */
    public String unlimitedValue = "";

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attached = false;
    public Handler handler;

    /**
     * Kept so the next setData can unregister it; without the removal every call would stack
     * another listener on the slider.
     */
    private Slider.OnChangeListener changeListener;

    /**
     * The medium padding dimension in pixels, used by getAdditionalPadding to pull the label
     * inward at the track ends.
     */
    public float padding;

    public interface SliderListener {
    }

    public ParkingSliderLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ParkingSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ParkingSliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ParkingSliderLayout);

        String title = a.getString(StyleableRes.ParkingRangeSliderLayout_title);
        ColorStateList knobColor = ResourcesCompat.getColorStateList(context.getResources(), ColorResources.range_slider_thumb_color, context.getTheme());
        ColorStateList knobHaloColor = ResourcesCompat.getColorStateList(context.getResources(), ColorResources.range_slider_thumb_halo_color, context.getTheme());
        ColorStateList activeTrackColor = ResourcesCompat.getColorStateList(context.getResources(), ColorResources.range_slider_track_active_color, context.getTheme());
        ColorStateList inactiveTrackColor = ResourcesCompat.getColorStateList(context.getResources(), ColorResources.range_slider_track_inactive_color, context.getTheme());

        padding = getResources().getDimension(DimenIds.padding_medium);
        unlimitedValue = context.getString(StringRes.parking_map_filter_unlimited_value);

        // The no-argument Handler binds to the looper of the thread that constructs the view, so
        // posted runnables run on that thread.
        handler = new Handler();

        inflate(context, LayoutRes.layout_parking_slider, this);

        this.title = findViewById(ViewIds.title);
        this.valueText = findViewById(ViewIds.tv_value);
        this.slider = findViewById(ViewIds.slider);
        this.minPlaceholder = findViewById(ViewIds.tv_min_placeholder);
        this.maxPlaceholder = findViewById(ViewIds.tv_max_placeholder);

        this.title.setTitle(title);

        // The slider starts disabled, so users cannot drag it until setSliderEnabled(true) is
        // called.
        this.slider.setEnabled(false);
        this.slider.setHaloRadiusResource(DimenIds.padding_big);
        // Each tint is applied only if its color resource resolved; otherwise the slider keeps its
        // style's color.
        if (knobColor != null) {
            this.slider.setThumbTintList(knobColor);
        }

        if (knobHaloColor != null) {
            this.slider.setHaloTintList(knobHaloColor);
        }

        if (activeTrackColor != null) {
            this.slider.setTrackActiveTintList(activeTrackColor);
        }

        if (inactiveTrackColor != null) {
            this.slider.setTrackInactiveTintList(inactiveTrackColor);
        }

        a.recycle();
    }

    /**
     * Builds the end captions from the formatter. For min 0, max 24 and isMax true, the left
     * caption is the formatted 0 and the right caption is the unlimited text.
     */
    public void setData(float min, float max, float value, FloatFormatter labelFormatter, boolean isMax, SliderListener sliderListener) {
        setData(min, max, value, labelFormatter, labelFormatter.format(min), isMax ? unlimitedValue : labelFormatter.format(max), sliderListener);
    }

    public void setData(float min, float max, float value, FloatFormatter labelFormatter, String minValue, String maxValue, final SliderListener sliderListener) {
        slider.setValueFrom(min);
        slider.setValueTo(max);
        slider.setLabelFormatter(labelFormatter);
        slider.setValue(value);
        // Removing the old listener before adding the new one keeps one listener bound to the
        // current formatter.
        if (changeListener != null) {
            slider.removeOnChangeListener(changeListener);
        }
        changeListener = new ParkingSliderListener(this, labelFormatter)::onProgress;
        slider.addOnChangeListener(changeListener);
        // The label text is set directly here because setting the value above happens before the
        // new change listener is added.
        valueText.setText(labelFormatter.format(value));
        minPlaceholder.setText(minValue);
        maxPlaceholder.setText(maxValue);

        this.handler.post(new SliderOffsetRunnable(this, value));
    }

    // Moves the value label above the slider thumb, keeping it inside the track at both ends
    public final void updateValuePosition(float value) {
        // Turns the value into a fraction of the track. For range 0–24 and value 6: current = 18,
        // weight = 1 − 18/24 = 0.25, so the label moves a quarter of the track width past its base
        // position. The base position is the track start minus half the label width, which centres
        // the label on the thumb.
        float range = slider.getValueTo() - slider.getValueFrom();
        float current = slider.getValueTo() - value;
        float weight = 1 - (current / range);
        float pixelOffset = slider.getTrackWidth() * weight;
        float center = valueText.getWidth() / 2f;
        float basePosition = slider.getX() + slider.getTrackSidePadding() - center;
        float moved = pixelOffset + getAdditionalPadding(value, weight);
        float newPosition = basePosition + moved;
        valueText.setX(newPosition);
    }

    /**
     * At the exact maximum the label is pulled left by padding. At weight 0.02 or below it is
     * pushed right by padding; with range 0–24, value 0.4 gives weight about 0.017, so it is
     * pushed. Otherwise there is no shift.
     */
    private float getAdditionalPadding(float value, float weight) {
        if (value == slider.getValueTo()) {
            return -padding;
        } else if (weight <= 0.02) {
            return padding;
        }
        return 0;
    }

    public void setStepSize(float step) {
        slider.setStepSize(step);
    }

    public void setSliderEnabled(boolean enabled) {
        slider.setEnabled(enabled);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // The flag is cleared before the superclass detaches the view, and in onAttachedToWindow
        // it is set after the superclass attaches it.
        attached = false;
        super.onDetachedFromWindow();
    }
}
