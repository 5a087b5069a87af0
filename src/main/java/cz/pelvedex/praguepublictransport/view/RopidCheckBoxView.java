/*
 * Settings row that wraps a switch with a title, an info icon and a loading indicator, all
 * inflated from one layout in init. The title comes from the first attribute of the view's
 * styleable set when it is given in XML. Callers drive the row through setters; setLoading and
 * setInfoVisible both change the info icon, and the infoVisible field lets the end of loading
 * restore the icon only when the caller asked for it.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.R;

import unnamed.Styleables;

public class RopidCheckBoxView extends FrameLayout {

    private CustomProgressBar loadingView;
    private ImageView infoView;
    private TextView titleView;
    private RelativeLayout layoutContainer;

    private SwitchCompat checkBoxView;

    /**
     * Visibility the caller last requested for the info icon, kept so setLoading can restore it
     * after loading ends.
     */
    private boolean infoVisible = false;


    public RopidCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RopidCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Index 0 of the styleable array holds the title; an absent attribute gives null and
        // leaves the layout's own text.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.ROPID_CHECK_BOX_VIEW, 0, 0);
        String titleText = array.getString(0);

        View.inflate(context, R.layout.layout_checkbox_ropid, this);
        layoutContainer = findViewById(R.id.rl_checkbox);
        titleView = findViewById(R.id.tv_title);
        infoView = findViewById(R.id.iv_info);
        loadingView = findViewById(R.id.pg_loading);
        checkBoxView = findViewById(R.id.sw_action);

        if (titleText != null) {
            titleView.setText(titleText);
        }

        // Released only after titleText has been read, since the TypedArray must not be used after
        // recycling.
        array.recycle();
    }

    public boolean isLoading() {
        // Judged from the spinner's visibility, which setLoading switches between VISIBLE and
        // INVISIBLE.
        return loadingView.getVisibility() == View.VISIBLE;
    }

    public void clickCheckBox() {
        // Acts like a tap on the switch: it toggles the checked state and runs any listener set
        // through setOnCheckBoxClickListener.
        checkBoxView.performClick();
    }

    public void setCheckBoxClickable(boolean checkBoxClickable) {
        checkBoxView.setClickable(checkBoxClickable);
    }

    public void setCheckBoxEnabled(boolean checkBoxEnabled) {
        checkBoxView.setEnabled(checkBoxEnabled);
    }

    public void setChecked(boolean checked) {
        checkBoxView.setChecked(checked);
    }

    /**
     * Stores the flag as well as applying it, so a later setLoading(false) knows whether to show
     * the icon again.
     */
    public void setInfoVisible(boolean infoVisible) {
        this.infoVisible = infoVisible;
        infoView.setVisibility(infoVisible ? VISIBLE : GONE);
    }

    public void setLayoutClickable(boolean layoutClickable) {
        layoutContainer.setClickable(layoutClickable);
    }

    /**
     * Loading keeps the spinner's space with INVISIBLE rather than GONE, blocks clicks on both the
     * row and the switch and hides the info icon; ending it makes both clickable again regardless
     * of earlier setClickable calls and shows the icon only if infoVisible is true.
     */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : INVISIBLE);
        setLayoutClickable(!loading);
        setCheckBoxClickable(!loading);

        if (loading) {
            infoView.setVisibility(GONE);
        } else if (infoVisible) {
            infoView.setVisibility(VISIBLE);
        }
    }

    public void setOnCheckBoxClickListener(OnClickListener onClickListener) {
        checkBoxView.setOnClickListener(onClickListener);
    }

    public void setOnInfoClickListener(OnClickListener onClickListener) {
        infoView.setOnClickListener(onClickListener);
    }

    public void setOnLayoutClickListener(OnClickListener onClickListener) {
        layoutContainer.setOnClickListener(onClickListener);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }
}
