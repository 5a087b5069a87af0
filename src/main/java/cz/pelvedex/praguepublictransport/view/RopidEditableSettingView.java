/*
 * A settings row that inflates one layout holding a title, a value area (text, checkmark, icon,
 * number input), a progress bar and a separator, and reads its styled attributes once when it is
 * built. After that, applyType rearranges the row for one of several display types, and callers
 * fill in text, colours and click listeners through the setters. For number entry,
 * setNumberInputData fills the field and attaches focus and editor-action listeners, each given
 * this view, the limits and the listener. commitNumberInput clamps a typed value to the limits,
 * writes it back and reports it to a NumberInputListener. setLoading shows the progress bar and
 * turns off clicks on the row and the value together.
 */
package cz.pelvedex.praguepublictransport.view;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;


import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ColorResources;
import unnamed.DimenIds;
import unnamed.DrawableResources2;
import unnamed.LayoutIds;
import unnamed.PopupLayoutClickListener;
import unnamed.SettingEditorActionListener;
import unnamed.SettingFocusChangeListener;
import unnamed.Styleables;
import unnamed.ViewIds;

/**
 * Every child view field is filled in initAttributes right after inflation, so the setters work as
 * soon as any constructor returns.
 */
public class RopidEditableSettingView extends FrameLayout {
    public static final int DEFAULT_INT = 0;

    public TextView titleView;
    public RelativeLayout rootLayout;
    public TextView valueView;
    public ImageView checkmarkView;
    public ImageView valueIconView;
    public CustomProgressBar progressBar;
    public AppCompatEditText numberInput;
    public View separatorView;
    public FrameLayout valueContainer;
    /**
     * Visibility the progress bar goes back to when loading ends; it comes from an attribute and
     * defaults to INVISIBLE, so the bar keeps its space unless the attribute says otherwise.
     */
    public int loadingDefaultVisibility;
    /**
     * Kept after construction so the one-argument setLayoutBackground can reuse the styled colour
     * as the tint or fill.
     */
    public int layoutBackgroundColor;


    /**
     * With null attributes, obtainStyledAttributes returns only defaults, so a row built in code
     * has no title, type 4, a visible separator and the neutral invert background colour.
     */
    public RopidEditableSettingView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RopidEditableSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RopidEditableSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.RopidEditableSettingView, 0, 0);

        String title = typedArray.getString(Styleables.RopidEditableSettingView_title);
        // When no type attribute is given, type 4 is used, which is the rounded pill value.
        int type = typedArray.getInt(Styleables.RopidEditableSettingView_type, 4);
        boolean showSeparator = typedArray.getBoolean(Styleables.RopidEditableSettingView_show_separator, true);
        Drawable background = typedArray.getDrawable(Styleables.RopidEditableSettingView_layout_background);
        layoutBackgroundColor = typedArray.getColor(Styleables.RopidEditableSettingView_layout_background_color,
                ContextCompat.getColor(getContext(), ColorResources.interactive_neutral_invert));
        // A value of -1 means no icon was given; it is checked again before the icon is set.
        int icon = typedArray.getResourceId(Styleables.RopidEditableSettingView_value_icon_src, -1);
        loadingDefaultVisibility = typedArray.getInt(Styleables.RopidEditableSettingView_loading_def_visibility, View.INVISIBLE);

        // The layout is attached to this view, so every findViewById below has to come after this
        // call.
        View.inflate(context, LayoutIds.layout_editable_setting_ropid, this);

        rootLayout = findViewById(ViewIds.rl_editable);
        titleView = rootLayout.findViewById(ViewIds.tv_title);
        progressBar = rootLayout.findViewById(ViewIds.pg_loading);
        valueContainer = rootLayout.findViewById(ViewIds.v_value);
        valueView = rootLayout.findViewById(ViewIds.tv_value);
        checkmarkView = rootLayout.findViewById(ViewIds.iv_checkmark);
        numberInput = rootLayout.findViewById(ViewIds.edt_number);
        valueIconView = rootLayout.findViewById(ViewIds.iv_value);
        // The separator is looked up from this whole view, not from rootLayout like the views
        // above.
        separatorView = findViewById(ViewIds.separator);

        if (title != null) {
            titleView.setText(title);
        }
        // A background drawable is tinted with the colour; if there is no drawable, the colour
        // fills the row.
        setLayoutBackground(background, layoutBackgroundColor);
        separatorView.setVisibility(showSeparator ? View.VISIBLE : GONE);
        // The value text may take at most half of the full display width, not this view's width.
        // For example, on a 1080 px wide display it is capped at 540 px.
        valueView.setMaxWidth(Resources.getSystem().getDisplayMetrics().widthPixels / 2);

        progressBar.setVisibility(loadingDefaultVisibility);

        ImageView centeredIconView = valueIconView;
        if (icon != -1) {
            centeredIconView.setVisibility(View.VISIBLE);
            centeredIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
        } else {
            centeredIconView.setVisibility(GONE);
        }

        // The type is applied last, because its layout rules and visibility changes act on the
        // views found above.
        applyType(type);
        // The TypedArray is recycled only after every attribute has been read, including the type
        // used by applyType.
        typedArray.recycle();
    }

    /**
     * Fires the row's own click listener, such as the one set through setOnLayoutClickListener, as
     * if the user had tapped it.
     */
    public final void performLayoutClick() {
        rootLayout.performClick();
    }

    // Arranges the title, value and input views for the given display type
    public final void applyType(int type) {
        Context context = getContext();
        // This vertical padding is used by types 1 to 4. Type 4 also adds a wider horizontal
        // padding.
        int padding = getResources().getDimensionPixelSize(DimenIds.padding_smaller);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        RelativeLayout.LayoutParams valueContainerParams = (RelativeLayout.LayoutParams) valueContainer.getLayoutParams();

        // Each case changes only the layout rules it names and leaves the others as the previous
        // call set them. For example, switching from type 3 to type 6 or 7 keeps the value
        // container START_OF the icon. Any type not listed leaves the row unchanged.
        switch (type) {
            case 0:
                valueContainerParams.removeRule(RelativeLayout.START_OF);
                titleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                valueView.setVisibility(GONE);
                checkmarkView.setVisibility(GONE);
                numberInput.setVisibility(GONE);
                break;
            // Type 3 places the value container just before the icon and shows plain,
            // right-aligned secondary text with no background.
            case 3:
                titleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                valueContainerParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                valueContainerParams.addRule(RelativeLayout.START_OF, ViewIds.iv_value);
                checkmarkView.setVisibility(GONE);
                numberInput.setVisibility(GONE);
                valueView.setVisibility(VISIBLE);
                valueView.setBackground(null);
                valueView.setTextColor(ContextCompat.getColor(context, ColorResources.text_neutral_secondary));
                valueView.setTypeface(valueView.getTypeface(), Typeface.NORMAL);
                valueView.setPadding(0, padding, 0, padding);
                valueView.setGravity(Gravity.END);
                break;
            // Types 1 and 2 pin the value to the parent end. Type 1 uses bold text in the
            // separator colour, and type 2 uses normal text in the disabled_light colour.
            case 1:
            case 2:
                titleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                valueContainerParams.removeRule(RelativeLayout.START_OF);
                valueContainerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                checkmarkView.setVisibility(GONE);
                numberInput.setVisibility(GONE);
                valueView.setVisibility(VISIBLE);
                valueView.setBackground(null);
                valueView.setTextColor(ContextCompat.getColor(context,
                        (type == 1 ? ColorResources.separator : ColorResources.disabled_light)));
                valueView.setTypeface(valueView.getTypeface(), (type == 1 ? Typeface.BOLD : Typeface.NORMAL));
                valueView.setPadding(0, padding, 0, padding);
                valueView.setGravity(Gravity.END);
                break;
            // Type 4 draws the value as a bold, centred pill: a rounded background tinted neutral,
            // with padding_normal at the sides and padding_smaller above and below.
            case 4:
                int horizontalPadding = getResources().getDimensionPixelSize(DimenIds.padding_normal);
                titleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                valueContainerParams.removeRule(RelativeLayout.START_OF);
                valueContainerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                checkmarkView.setVisibility(GONE);
                numberInput.setVisibility(GONE);
                valueView.setVisibility(VISIBLE);
                valueView.setBackground(ContextCompat.getDrawable(context, DrawableResources2.background_rounded_corners_full));
                ViewCompat.setBackgroundTintList(valueView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), ColorResources.interactive_neutral_normal)));
                valueView.setTextColor(ContextCompat.getColor(context, ColorResources.text_neutral_primary));
                valueView.setTypeface(valueView.getTypeface(), Typeface.BOLD);
                valueView.setPadding(horizontalPadding, padding, horizontalPadding, padding);
                valueView.setGravity(Gravity.CENTER);
                break;
            // Type 5 turns the value into a square of padding_pre_max pixels with no text, filled
            // red by setCircleColor. Its layout params are cast to FrameLayout's, so the value
            // view must sit in a FrameLayout.
            case 5:
                int circleSize = getResources().getDimensionPixelSize(DimenIds.padding_pre_max);
                LayoutParams valueParams = (LayoutParams) valueView.getLayoutParams();
                titleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                valueContainerParams.removeRule(RelativeLayout.START_OF);
                valueParams.height = circleSize;
                valueParams.width = circleSize;
                checkmarkView.setVisibility(GONE);
                numberInput.setVisibility(GONE);
                valueView.setVisibility(VISIBLE);
                valueView.setPadding(0, 0, 0, 0);
                valueView.setGravity(Gravity.END);
                valueView.setText("");
                setCircleColor(ContextCompat.getColor(getContext(), ColorResources.colorRed));
                break;
            // Type 6 hides the value text and checkmark and shows only the number input.
            case 6:
                titleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                valueView.setVisibility(GONE);
                checkmarkView.setVisibility(GONE);
                numberInput.setVisibility(VISIBLE);
                break;
            // Type 7 centres the title and hides every value widget.
            case 7:
                titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                valueView.setVisibility(GONE);
                checkmarkView.setVisibility(GONE);
                numberInput.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    // Clamps the entered number to the limits, shows it and passes it to the listener
    public final void commitNumberInput(float lowerLimit, float topLimit, String value, NumberInputListener listener) {
        // Empty input commits the lower limit.
        float committedValue = lowerLimit;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Commas, spaces, no-break spaces and narrow no-break spaces are removed before
                // parsing, so grouped text such as "1 500" is read as 1500.
                final float converted = Float.parseFloat(value.replaceAll("[,\\s\\u00A0\\u202F]", ""));
                // An out-of-range value is replaced by the nearer limit, and the field is
                // rewritten to match. For example, with limits 1 and 100, typing "250" commits 100
                // and the field shows "100".
                if (converted < lowerLimit) {
                    committedValue = lowerLimit;
                    numberInput.setText(AppUtils.formatLocalized("%,.0f", committedValue));
                } else if (converted > topLimit) {
                    committedValue = topLimit;
                    numberInput.setText(AppUtils.formatLocalized("%,.0f", committedValue));
                } else {
                    committedValue = converted;
                    // Leading zeros are trimmed only when there is no decimal point. The lookahead
                    // keeps a lone zero, so "007" becomes "7" and "0" stays "0".
                    if (value.startsWith("0") && !value.contains(".")) {
                        numberInput.setText(value.trim().replaceFirst("^0+(?!$)", ""));
                    }
                }
                // After the value is passed on, the keyboard is hidden and focus is cleared.
                if (listener != null) {
                    listener.onValueChanged(committedValue);
                    // findFocus searches only this view and its children, so the keyboard is
                    // hidden only if focus is inside this row.
                    View currentFocus = findFocus();
                    if (currentFocus != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            currentFocus.clearFocus();
                        }
                    }
                }
            } catch (NumberFormatException e) {
                AppLogger.logException(e);
            }
        } else {
            // The listener gets the lower limit before the field is reset to show that limit.
            if (listener != null) {
                listener.onValueChanged(committedValue);
                View currentFocus = findFocus();
                if (currentFocus != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        currentFocus.clearFocus();
                    }
                }
            }
            numberInput.setText(AppUtils.formatLocalized("%,.0f", committedValue));
        }
    }

    public RelativeLayout getLayoutView() {
        return rootLayout;
    }

    public String getNumberInputText() {
        return numberInput.getText().toString();
    }

    public CharSequence getValue() {
        return valueView.getText();
    }

    public TextView getValueView() {
        return valueView;
    }

    public void setCheckmarkVisible(boolean visible) {
        checkmarkView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCircleColor(int color) {
        // The circle is tinted and set as the value background, replacing whatever background the
        // type gave it.
        Drawable circle = ContextCompat.getDrawable(getContext(), DrawableResources2.circle_big_grey);
        if (circle != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(circle), color);
            valueView.setBackground(circle);
        }
    }

    public void setCircleDrawable(Drawable drawable) {
        valueView.setBackground(drawable);
    }

    public void setLayoutBackground(Drawable background) {
        setLayoutBackground(background, layoutBackgroundColor);
    }

    /**
     * When a drawable is given, the colour tints it; otherwise the colour is used as a plain fill.
     */
    public void setLayoutBackground(Drawable background, int backgroundColor) {
        if (background != null) {
            rootLayout.setBackground(background);
            ViewCompat.setBackgroundTintList(rootLayout, ColorStateList.valueOf(backgroundColor));
        } else {
            rootLayout.setBackgroundColor(backgroundColor);
        }
    }

    public void setLayoutClickable(boolean clickable) {
        rootLayout.setClickable(clickable);
    }

    public void setLoading(boolean loading) {
        // When loading ends, the bar goes back to the styled default visibility, not necessarily
        // GONE.
        progressBar.setVisibility(loading ? VISIBLE : loadingDefaultVisibility);
        setLayoutClickable(!loading);
        setValueClickable(!loading);
    }

    public void setNumberInputData(String hint, float lowerLimit, float topLimit, float initialValue, NumberInputListener listener) {
        numberInput.setHint(hint);
        // A negative initial value leaves the field empty so the hint shows. Other values are
        // written grouped with no decimals, for example 1500 as "1,500" in a locale that groups
        // with commas.
        if (initialValue >= 0) {
            numberInput.setText(AppUtils.formatLocalized("%,.0f", initialValue));
        } else {
            numberInput.setText("");
        }
        // Puts the cursor after the last character of the new text.
        numberInput.setSelection(numberInput.getText().length());
        // These calls replace any listeners attached earlier, so the latest limits and listener
        // are the ones in effect.
        numberInput.setOnFocusChangeListener(new SettingFocusChangeListener(this, lowerLimit, topLimit, listener));
        numberInput.setOnEditorActionListener(new SettingEditorActionListener(this, lowerLimit, topLimit, listener));
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        rootLayout.setOnClickListener(listener);
    }

    public void setOnLayoutClickListenerForPopup(final OnClickListener listener) {
        if (listener != null) {
            // The caller's listener is wrapped together with this view. Passing null clears the
            // row's listener.
            setOnLayoutClickListener(new PopupLayoutClickListener(this, listener));
        } else {
            setOnLayoutClickListener(null);
        }
    }

    public void setOnValueClickListener(OnClickListener listener) {
        valueView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setType(int type) {
        applyType(type);
    }

    public void setValue(String value) {
        // A null value leaves the current text unchanged.
        if (value != null) {
            valueView.setText(value);
        }
    }

    public void setValueBackgroundTint(int color) {
        // Takes a colour resource id and resolves it, unlike setValueTextColor, which takes a
        // colour value.
        ViewCompat.setBackgroundTintList(valueView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), color)));
    }

    public void setValueClickable(boolean clickable) {
        valueView.setClickable(clickable);
    }

    public void setValueEnabled(boolean enabled) {
        valueView.setEnabled(enabled);
    }

    public void setValueTextColor(int color) {
        valueView.setTextColor(color);
    }

    /**
     * Receives the number committed from the input, within its limits.
     */
    public interface NumberInputListener {
        void onValueChanged(float value);
    }
}
