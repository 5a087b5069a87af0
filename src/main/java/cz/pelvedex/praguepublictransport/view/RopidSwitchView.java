/*
 * A settings row with an icon, title, info text, info image, a switch and a progress bar.
 * Background, separator, icon and title come from attributes when the view is built. setLoading
 * shows the bar, turns off clicks on the row and the switch, and hides the info image;
 * imageInfoVisible remembers the requested image state so it comes back once loading ends.
 * onMeasure can shrink the row to fit its content when its height is exact.
 */
package cz.pelvedex.praguepublictransport.view;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import unnamed.ColorResources;
import unnamed.LayoutIds;
import unnamed.Styleables;
import unnamed.ViewIds;

public class RopidSwitchView extends FrameLayout {
    public RelativeLayout rootLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView infoView;
    public SwitchCompat switchView;
    public CustomProgressBar progressBar;
    public View separatorView;
    public ImageView infoImageView;
    /**
     * The info image state requested by the caller, used to bring the image back after loading.
     */
    public boolean imageInfoVisible = false;


    public RopidSwitchView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RopidSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RopidSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.RopidSwitchView, 0, 0);
        // A value of -1 means no icon; setIcon then hides the icon view.
        int icon = typedArray.getResourceId(Styleables.RopidSwitchView_icon_src, -1);
        String title = typedArray.getString(Styleables.RopidSwitchView_title);
        boolean showSeparator = typedArray.getBoolean(Styleables.RopidSwitchView_show_separator, true);
        Drawable background = typedArray.getDrawable(Styleables.RopidSwitchView_layout_background);
        int backgroundColor = typedArray.getColor(Styleables.RopidSwitchView_layout_background_color,
                ContextCompat.getColor(getContext(), ColorResources.interactive_neutral_invert));

        View.inflate(context, LayoutIds.layout_switch_ropid, this);
        rootLayout = findViewById(ViewIds.rl_checkbox);
        iconView = findViewById(ViewIds.iv_icon);
        titleView = findViewById(ViewIds.tv_title);
        infoView = findViewById(ViewIds.tv_info);
        infoImageView = findViewById(ViewIds.iv_info);
        progressBar = findViewById(ViewIds.pg_loading);
        switchView = findViewById(ViewIds.sw_action);
        separatorView = findViewById(ViewIds.separator);

        // A background drawable is tinted with the colour; if there is no drawable, the colour
        // fills the row.
        if (background != null) {
            rootLayout.setBackground(background);
            ViewCompat.setBackgroundTintList(rootLayout, ColorStateList.valueOf(backgroundColor));
        } else {
            rootLayout.setBackgroundColor(backgroundColor);
        }
        separatorView.setVisibility(showSeparator ? VISIBLE : GONE);

        setIcon(icon);
        setTitle(title);

        typedArray.recycle();
    }

    /**
     * Loading is judged only by whether the progress bar is visible; there is no separate flag.
     */
    public final boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }

    public final void toggle() {
        // Acts like a tap on the switch, so its click and checked-change listeners run.
        switchView.performClick();
    }

    public SwitchCompat getActionView() {
        return switchView;
    }

    /**
     * Only when the parent sets an exact height, the row may shrink to its content height plus
     * padding, never below the suggested minimum, and never grows. For example, an exact 200 px
     * with a 120 px root and 8 px padding top and bottom gives 136 px. Other measure modes keep
     * the result from super.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rootLayout != null) {
            int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (specHeightMode == MeasureSpec.EXACTLY) {
                int calculatedHeight = rootLayout.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                int minimumHeight = Math.max(calculatedHeight, getSuggestedMinimumHeight());
                if (minimumHeight < getMeasuredHeight()) {
                    setMeasuredDimension(getMeasuredWidth(), minimumHeight);
                }
            }
        }
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setIcon(int icon) {
        ImageView iconView = this.iconView;
        if (icon != -1) {
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public void setImageInfoVisible(boolean visible) {
        // The flag is stored and the image is shown or hidden at once, even while loading is in
        // progress.
        imageInfoVisible = visible;
        infoImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLayoutClickable(boolean clickable) {
        rootLayout.setClickable(clickable);
    }

    public void setLoading(boolean loading) {
        // When loading ends, the bar becomes INVISIBLE, so it keeps its space in the layout.
        progressBar.setVisibility(loading ? VISIBLE : INVISIBLE);
        setLayoutClickable(!loading);
        setSwitchClickable(!loading);
        // The info image is hidden while loading and comes back afterwards only if it was
        // requested through setImageInfoVisible.
        if (loading) {
            infoImageView.setVisibility(GONE);
        } else if (imageInfoVisible) {
            infoImageView.setVisibility(VISIBLE);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setOnImageInfoClickListener(OnClickListener listener) {
        infoImageView.setOnClickListener(listener);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        rootLayout.setOnClickListener(listener);
    }

    public void setOnSwitchClickListener(OnClickListener listener) {
        switchView.setOnClickListener(listener);
    }

    public void setSwitchClickable(boolean clickable) {
        switchView.setClickable(clickable);
    }

    public void setSwitchEnabled(boolean enabled) {
        switchView.setEnabled(enabled);
    }

    public void setTextInfo(String value) {
        // A null or empty value hides the info view.
        if (TextUtils.isEmpty(value)) {
            infoView.setVisibility(GONE);
        } else {
            infoView.setVisibility(VISIBLE);
            infoView.setText(value);
        }
    }

    public void setTextInfoBackgroundTint(Integer color) {
        // A null colour removes the tint.
        ViewCompat.setBackgroundTintList(infoView, color == null ? null : ColorStateList.valueOf(color));
    }

    public void setTextInfoTextColor(int color) {
        infoView.setTextColor(color);
    }

    public void setTitle(String title) {
        // A null title leaves the current text unchanged.
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }
}
