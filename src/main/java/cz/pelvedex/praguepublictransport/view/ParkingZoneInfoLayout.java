/*
 * Builds a row of icon, title, value text, optional info block and separator by inflating a fixed
 * layout into this frame and styling it from XML attributes. Every constructor routes through
 * applyAttributes, which assigns the view fields, so the setters below can only work after it has
 * run. The setters then change text, visibility and RelativeLayout rules on those children. The
 * row stays disabled until a click listener is supplied. Showing or hiding the icon or the info
 * block moves the title or value by swapping anchor rules.
 */
package cz.pelvedex.praguepublictransport.view;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.LayoutRes;
import unnamed.Styleables;
import unnamed.ColorResources;
import unnamed.ViewIds;
import unnamed.DimenIds;

public class ParkingZoneInfoLayout extends FrameLayout {

    //==== Views
    public RelativeLayout parkingItem;
    public ImageView icon;
    public TextView titleView;
    public TextView valueView;
    public LinearLayout infoLayout;
    public TextView infoText;
    public View separator;

    public ParkingZoneInfoLayout(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ParkingZoneInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ParkingZoneInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Reads every attribute into locals first, then inflates, binds the child fields and applies
     * the values. Attributes missing from XML leave the icon and background unchanged, show the
     * separator, use text_neutral_primary for the title and keep both texts non-bold.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ParkingZoneInfoLayout, 0, 0);
        // -1 means no image attribute, so the drawable is loaded only when a resource id was
        // given.
        int imageResId = typedArray.getResourceId(Styleables.ParkingZoneInfoLayout_image_src, -1);
        // The -1 default never reaches the icon, because the tint is applied only when the
        // attribute is present.
        int imageColor = typedArray.getColor(Styleables.ParkingZoneInfoLayout_image_color, -1);
        String titleText = typedArray.getString(Styleables.ParkingZoneInfoLayout_title_src);
        boolean isSeparatorVisible = typedArray.getBoolean(Styleables.ParkingZoneInfoLayout_show_separator, true);
        int titleColor = typedArray.getColor(Styleables.ParkingZoneInfoLayout_title_color, ContextCompat.getColor(context, ColorResources.text_neutral_primary));
        Drawable layoutBackground = typedArray.getDrawable(Styleables.ParkingZoneInfoLayout_layout_background);
        boolean isTitleBold = typedArray.getBoolean(Styleables.ParkingZoneInfoLayout_title_bold, false);
        boolean isValueBold = typedArray.getBoolean(Styleables.ParkingZoneInfoLayout_value_bold, false);

        // Inflation attaches the layout to this frame, so the findViewById calls below search it.
        inflate(context, LayoutRes.layout_parking_zone_info, this);
        parkingItem = findViewById(ViewIds.rl_parking_item);
        icon = findViewById(ViewIds.iv_icon);
        titleView = findViewById(ViewIds.tv_title);
        valueView = findViewById(ViewIds.tv_value);
        infoLayout = findViewById(ViewIds.ll_info);
        infoText = findViewById(ViewIds.tv_info_text);
        separator = findViewById(ViewIds.separator);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) (getContext())).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // Caps the value text at about four sevenths of the screen, dividing first: 1080 px gives
        // 1080 / 7 = 154, then 154 * 4 = 616 px.
        valueView.setMaxWidth((width / 7) * 4);


        // Starts non-interactive; setOnLayoutClickListener enables it when given a non-null
        // listener.
        parkingItem.setEnabled(false);

        if (layoutBackground != null) {
            parkingItem.setBackground(layoutBackground);
        }

        if (imageResId != -1) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), imageResId));
        }
        // Without a tint attribute, the icon keeps its own colors.
        if (typedArray.hasValue(Styleables.ParkingZoneInfoLayout_image_color)) {
            icon.setColorFilter(imageColor);
        }

        titleView.setTextColor(titleColor);
        if (titleText != null) {
            titleView.setText(titleText);
        }

        setTitleTypeface(Typeface.create(Typeface.DEFAULT, isTitleBold ? Typeface.BOLD : Typeface.NORMAL));
        setValueTypeface(Typeface.create(Typeface.DEFAULT, isValueBold ? Typeface.BOLD : Typeface.NORMAL));

        setSeparatorVisible(isSeparatorVisible);

        // Must stay after the hasValue check above, since a recycled TypedArray can no longer be
        // read.
        typedArray.recycle();
    }

    public final void setSeparatorVisible(boolean isVisible) {
        separator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setInfoVisible(boolean isVisible) {
        setInfoVisible(null, isVisible);
    }

    /**
     * Besides toggling the info block, re-anchors valueView: beside the block when it is visible,
     * against the parent end when it is hidden. Each branch removes the other rule first so the
     * two never apply together. A null or empty infoString hides only the text inside the block;
     * the block itself still shows.
     */
    public void setInfoVisible(String infoString, boolean isVisible) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) valueView.getLayoutParams();
        if (isVisible) {
            infoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(infoString)) {
                infoText.setText(infoString);
                infoText.setVisibility(View.VISIBLE);
            } else {
                infoText.setVisibility(View.GONE);
            }
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.START_OF, ViewIds.ll_info);
        } else {
            layoutParams.removeRule(RelativeLayout.START_OF);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            infoLayout.setVisibility(View.GONE);
        }
    }

    public void setImage(Drawable icon) {
        this.icon.setImageDrawable(icon);
    }

    public void setImageColor(int color) {
        icon.setColorFilter(color);
    }

    /**
     * Only GONE moves the title to the parent start with a padding_big start margin. VISIBLE or
     * INVISIBLE put it right of the icon with no margin, so an invisible icon still keeps its
     * space.
     */
    public void setImageVisibility(int visibility) {
        this.icon.setVisibility(visibility);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (visibility == View.GONE) {
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(DimenIds.padding_big));
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.iv_icon);
            layoutParams.setMarginStart(0);
        };
    }

    /**
     * A null title is ignored and the previous text stays; an empty string is still applied.
     */
    public void setTitle(String title) {
        if(title != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(Spanned title) {
        if(title != null) {
            titleView.setText(title);
        }
    }

    public void setTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Null or empty hides the value view instead of showing blank text, and a later non-empty
     * value shows it again.
     */
    public void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            valueView.setVisibility(View.GONE);
        } else {
            valueView.setVisibility(View.VISIBLE);
            valueView.setText(value);
        }
    }

    public void setValue(Spanned value) {
        if (TextUtils.isEmpty(value)) {
            valueView.setVisibility(View.GONE);
        } else {
            valueView.setVisibility(View.VISIBLE);
            valueView.setText(value);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        valueView.setTypeface(typeface);
    }

    public void setValueTextColor(int color) {
        valueView.setTextColor(color);
    }

    /**
     * The size is in raw pixels, not sp, so it does not follow the user's font scale.
     */
    public void setValueTextSize(float textSizePixel) {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixel);
    }

    public void setValueBackground(Drawable background) {
        valueView.setBackground(background);
    }

    public void setValuePadding(int left, int top, int right, int bottom) {
        valueView.setPadding(left, top, right, bottom);
    }

    /**
     * Enabled state follows the listener, so passing null disables the row again, as it was after
     * inflation.
     */
    public void setOnLayoutClickListener(View.OnClickListener clickListener) {
        parkingItem.setEnabled(clickListener != null);
        parkingItem.setOnClickListener(clickListener);
    }

    public void setLayoutBackground(Drawable background) {
        parkingItem.setBackground(background);
    }
}
