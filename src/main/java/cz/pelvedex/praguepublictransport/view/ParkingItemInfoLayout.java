/*
 * Builds a reusable parking info row from one inflated layout: an icon, a title, an optional
 * subtitle, an optional value and a separator. Each constructor runs applyAttributes. It reads the
 * XML attributes, inflates the layout into this FrameLayout, binds the child views to the public
 * fields and applies the attribute values. Every setter afterwards works on those bound views.
 * Click handling lives on the inner row and on the value view, and setting a listener also
 * switches that view's enabled state to match whether a listener is present.
 */
package cz.pelvedex.praguepublictransport.view;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.DrawableResources2;
import unnamed.DimenResources;
import unnamed.ColorRes;
import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.PopupClickListener;
import unnamed.StyleableRes;

public class ParkingItemInfoLayout extends FrameLayout {
    /**
     * Passed as both defStyleAttr and defStyleRes, so attribute values come only from the XML set
     * and the theme, with no default style.
     */
    public static final int DEFAULT_VALUE = 0;

    public RelativeLayout parkingItemLayout;
    public ImageView icon;
    public LinearLayout infoLayout;
    public TextView title;
    public TextView subTitle;
    public TextView value;

    public ParkingItemInfoLayout(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ParkingItemInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ParkingItemInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(final Context context, AttributeSet attrs) {
        // Every attribute is read into locals before inflation. The TypedArray stays open until
        // the end because hasValue is still queried after inflation, so recycle must remain the
        // last step.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ParkingItemInfoLayout, DEFAULT_VALUE, DEFAULT_VALUE);
        // -1 marks an image that was not given. The icon drawable and the tint are applied only
        // when set.
        final int imageRes = a.getResourceId(StyleableRes.ParkingItemInfoLayout_image_src, -1);
        final int imageColor = a.getColor(StyleableRes.ParkingItemInfoLayout_image_color, -1);
        // Icon width and height fall back to the big info icon dimensions when the XML gives none.
        final int imageWidth = a.getDimensionPixelSize(StyleableRes.ParkingItemInfoLayout_image_width, getResources().getDimensionPixelSize(DimenResources.parking_big_info_icon_width));
        final int imageHeight = a.getDimensionPixelSize(StyleableRes.ParkingItemInfoLayout_image_height, getResources().getDimensionPixelSize(DimenResources.parking_big_info_icon_height));
        final String titleStr = a.getString(StyleableRes.ParkingItemInfoLayout_title_src);
        final String subTitleStr = a.getString(StyleableRes.ParkingItemInfoLayout_subtitle_src);
        // The value starts non-editable, the separator starts shown, the title defaults to black
        // and the subtitle to the subtitle color.
        final boolean valueEditable = a.getBoolean(StyleableRes.ParkingItemInfoLayout_value_editable, false);
        final boolean showSeparator = a.getBoolean(StyleableRes.ParkingItemInfoLayout_show_separator, true);
        final int titleColor = a.getColor(StyleableRes.ParkingItemInfoLayout_title_color, ContextCompat.getColor(context, ColorRes.colorBlack));
        final int subTitleColor = a.getColor(StyleableRes.ParkingItemInfoLayout_subtitle_color, ContextCompat.getColor(context, ColorRes.subtitle));
        final Drawable layoutBackground = a.getDrawable(StyleableRes.ParkingItemInfoLayout_layout_background);
        final boolean subTitleMultiline = a.getBoolean(StyleableRes.ParkingItemInfoLayout_subtitle_multiline, false);

        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below find them.
        inflate(context, LayoutRes.layout_parking_item_info, this);

        parkingItemLayout = findViewById(ViewIds.rl_parking_item);
        icon = findViewById(ViewIds.iv_icon);
        infoLayout = findViewById(ViewIds.ll_info);
        title = findViewById(ViewIds.tv_title);
        subTitle = findViewById(ViewIds.tv_sub_title);
        value = findViewById(ViewIds.tv_value);
        View separator = findViewById(ViewIds.separator);

        if (layoutBackground != null) {
            parkingItemLayout.setBackground(layoutBackground);
        }

        // The size is written into the existing layout params without calling setLayoutParams.
        // This happens during construction, before the first measure, so the new size is picked up
        // then.
        icon.getLayoutParams().width = imageWidth;
        icon.getLayoutParams().height = imageHeight;

        if (imageRes != -1) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), imageRes));
        }

        // The tint is gated on hasValue rather than on the -1 sentinel, so an explicit opaque
        // white, whose int is also -1, is still applied.
        if (a.hasValue(StyleableRes.ParkingItemInfoLayout_image_color)) {
            icon.setColorFilter(imageColor);
        }

        title.setTextColor(titleColor);

        if (titleStr != null) {
            title.setText(titleStr);
        }

        // A multiline subtitle wraps to at most five lines. Otherwise the subtitle keeps the line
        // settings from the inflated layout.
        if (subTitleMultiline) {
            subTitle.setSingleLine(false);
            subTitle.setMaxLines(5);
        }

        subTitle.setTextColor(subTitleColor);
        // Routed through the setters, so a missing subtitle hides its view and the value gets the
        // same styling a later setValueEditable call would give.
        setSubTitle(subTitleStr);
        setValueEditable(valueEditable);

        separator.setVisibility(showSeparator ? VISIBLE : GONE);

        a.recycle();
    }

    public void setImage(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    /**
     * The icon's params are cast to RelativeLayout.LayoutParams, so the icon must sit in a
     * RelativeLayout. The value goes unchanged to setMarginStart, and the params are set again to
     * request a new layout.
     */
    public void setImageLeftMargin(int marginDp) {
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        layoutParams.setMarginStart(marginDp);
        icon.setLayoutParams(layoutParams);
    }

    /**
     * The info block's start margin is 0 while the icon is shown and padding_big while the icon is
     * GONE.
     */
    public void setImageVisible(boolean visible) {
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();

        if (visible) {
            icon.setVisibility(VISIBLE);
            layoutParams.setMarginStart(0);
        } else {
            icon.setVisibility(GONE);
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(DimenResources.padding_big));
        }

        infoLayout.setLayoutParams(layoutParams);
    }

    public ImageView getImageView() {
        return icon;
    }

    public void setImageColor(int color) {
        icon.setColorFilter(color);
    }

    public void setLayoutEnabled(boolean enabled) {
        parkingItemLayout.setEnabled(enabled);
    }

    /**
     * A non-null listener enables the row. Null removes the listener and disables the row.
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        parkingItemLayout.setOnClickListener(listener);
        setLayoutEnabled(listener != null);
    }

    /**
     * A non-null listener is wrapped in a PopupClickListener built from this view, the popup text
     * and the listener. Null clears and disables the row just like setOnLayoutClickListener(null).
     */
    public void setOnLayoutClickListenerForPopup(OnClickListener listener, String popupText) {
        if (listener != null) {
            setOnLayoutClickListener(new PopupClickListener(this, popupText, listener));
        } else {
            setOnLayoutClickListener(null);
        }
    }

    public void setLayoutBackground(Drawable drawable) {
        parkingItemLayout.setBackground(drawable);
    }

    /**
     * Same rule as the row: the value view is enabled only while it has a listener.
     */
    public void setOnValueClickListener(OnClickListener listener) {
        value.setOnClickListener(listener);
        setValueEnabled(listener != null);
    }

    /**
     * Null hides the subtitle but leaves its old text in place. Any non-null text, even empty,
     * shows it.
     */
    public void setSubTitle(String text) {
        if (text != null) {
            subTitle.setText(text);
            subTitle.setVisibility(VISIBLE);
        } else {
            subTitle.setVisibility(GONE);
        }
    }

    /**
     * Behaves like the String overload but accepts styled text such as Spanned.
     */
    public void setSubTitle(CharSequence text) {
        if (text != null) {
            subTitle.setText(text);
            subTitle.setVisibility(VISIBLE);
        } else {
            subTitle.setVisibility(GONE);
        }
    }

    /**
     * Null is ignored, so the current title stays.
     */
    public void setTitle(String text) {
        if (text != null) {
            title.setText(text);
        }
    }

    /**
     * Null or empty text hides the value and leaves its old text untouched while hidden.
     */
    public void setValue(String text) {
        if (TextUtils.isEmpty(text)) {
            value.setVisibility(GONE);
        } else {
            value.setVisibility(VISIBLE);
            value.setText(text);
        }
    }

    /**
     * Each branch sets color, background, padding, typeface and, on API 23 and above, foreground.
     * Switching back and forth therefore leaves no styling from the other mode.
     */
    public void setValueEditable(boolean valueEditable) {
        final Context context = getContext();

        if (valueEditable) {
            TypedValue outValue = new TypedValue();

            int paddingHorizontal = getResources().getDimensionPixelSize(DimenResources.padding_normal);
            int paddingVertical = getResources().getDimensionPixelSize(DimenResources.padding_smaller);

            // Resolves the theme's selectableItemBackground to a resource id, used below as the
            // touch-feedback foreground.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

            value.setTextColor(ContextCompat.getColor(context, ColorRes.label_light_primary));
            value.setBackground(ContextCompat.getDrawable(context, DrawableResources2.background_grey_ropid));
            value.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            value.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            // View.setForeground exists only from API 23 (M), so older devices get the editable
            // style without the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                value.setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
            }
        } else {
            value.setTextColor(ContextCompat.getColor(context, ColorRes.subtitle));
            value.setBackground(null);
            value.setPadding(0, 0, 0, 0);
            value.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                value.setForeground(null);
            }
        }
    }

    public void setValueEnabled(boolean enabled) {
        value.setEnabled(enabled);
    }

    public void setValueTypeface(Typeface tf) {
        value.setTypeface(tf);
    }

    /**
     * Spanned counterpart of setValue(String). The parameter shadows the field, which is why the
     * view is reached through this.value.
     */
    public void setValue(Spanned value) {
        if (TextUtils.isEmpty(value)) {
            this.value.setVisibility(GONE);
        } else {
            this.value.setVisibility(VISIBLE);
            this.value.setText(value);
        }
    }

}
