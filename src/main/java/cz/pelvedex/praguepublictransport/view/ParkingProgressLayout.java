/*
 * Displays a running parking session as a progress bar with start, end and remaining time texts
 * and a stopwatch icon. applyAttributes, run by each constructor, reads the stopwatch visibility
 * attribute, inflates the layout into this view and binds the children to the fields. The
 * remaining methods pass text, colors, drawables and progress values straight to those views.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.StyleableRes;

public class ParkingProgressLayout extends FrameLayout {

    public ImageView stopwatchView;
    public TextView startTimeView;
    public TextView timeRemainingView;
    public TextView endTimeView;
    public ProgressBar progressBar;

    public ParkingProgressLayout(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ParkingProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ParkingProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(final Context context, AttributeSet attrs) {
        // Zero for both defStyleAttr and defStyleRes means only the XML set and the theme supply
        // attribute values.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ParkingProgressLayout, 0, 0);
        // The attribute is read as a raw int and handed to setVisibility, so its values must be
        // View visibility constants such as VISIBLE, INVISIBLE or GONE. It defaults to VISIBLE.
        final int stopwatchVisibility = a.getInt(StyleableRes.ParkingProgressLayout_stopwatch_visibility, ParkingProgressLayout.VISIBLE);

        inflate(context, LayoutRes.layout_parking_progress, this);

        stopwatchView = findViewById(ViewIds.iv_stopwatch);
        startTimeView = findViewById(ViewIds.tv_start_time);
        timeRemainingView = findViewById(ViewIds.tv_time_remaining);
        endTimeView = findViewById(ViewIds.tv_end_time);
        progressBar = findViewById(ViewIds.pg_parking);

        stopwatchView.setVisibility(stopwatchVisibility);

        // The TypedArray is released only after inflation, once its single value has been read.
        a.recycle();
    }

    public ProgressBar getProgressView() {
        return progressBar;
    }

    public TextView getTimeRemainingView() {
        return timeRemainingView;
    }

    public void setProgressDrawable(Drawable progressWrapper) {
        progressBar.setProgressDrawable(progressWrapper);
    }

    public void setTimeRemaining(String timeRemaining) {
        timeRemainingView.setText(timeRemaining);
    }

    public void setStartTime(String startTime) {
        startTimeView.setText(startTime);
    }

    public void setEndTime(String endTime) {
        endTimeView.setText(endTime);
    }

    /**
     * Takes the same View visibility constants as the XML attribute.
     */
    public void setStopwatchVisibility(int visibility) {
        stopwatchView.setVisibility(visibility);
    }

    public void setTimeRemainingTextColor(int value) {
        timeRemainingView.setTextColor(value);
    }
    /**
     * ProgressBar clamps progress into its range, so call setMax before setProgress when the
     * maximum grows. With max 100, setProgress(150) stores 100, and raising max to 200 afterwards
     * leaves it at 100.
     */
    public void setMax(int value) {
        progressBar.setMax(value);
    }

    public void setProgress(int value) {
        progressBar.setProgress(value);
    }

}
