/*
 * Header row for a vehicle: an icon, a name text that can carry an HTML-formatted subtitle, an
 * operator logo loaded from a URL, an operator info button, a close button and a coloured warning
 * strip. initViews inflates the layout, finds the child views and caches the default icon size.
 * setData fills the icon, text and operator parts. Both setData and setCloseVisibility then call
 * updateNameLayoutRule, so the name text sits to the left of whichever right-hand view is visible.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.widget.ImageViewCompat;

import com.squareup.picasso.Picasso;

import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;

import unnamed.ColorRes;
import unnamed.DimenResources;
import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.VehicleInfoLayoutListener;

public class VehicleInfoLayout extends FrameLayout {

    public static final int NONE = 0;

    public ImageView icon;
    public TextView nameText;
    public ImageView operatorLogo;
    public ImageView operatorInfo;
    public ImageView closeButton;
    public View spacer;

    public LinearLayout warningLayout;
    public TextView warningText;
    public ImageView warningIcon;

    /**
     * Default icon size in pixels from resources, used by the shorter setIcon overloads.
     */
    public int iconWidth;
    public int iconHeight;

    public VehicleInfoLayout(Context context) {
        super(context);
        initViews(context);
    }

    public VehicleInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VehicleInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, LayoutRes.layout_vehicle_info, this);

        icon = findViewById(ViewIds.iv_veh_icon);
        nameText = findViewById(ViewIds.tv_veh_name);
        operatorLogo = findViewById(ViewIds.iv_operator_logo);
        operatorInfo = findViewById(ViewIds.iv_operator_info);
        spacer = findViewById(ViewIds.v_spacer);
        closeButton = findViewById(ViewIds.iv_close);

        warningLayout = findViewById(ViewIds.ll_warning);
        warningText = findViewById(ViewIds.tv_warning_text);
        warningIcon = findViewById(ViewIds.iv_warning_icon);

        iconWidth = getResources().getDimensionPixelSize(DimenResources.vehicle_info_icon_width);
        iconHeight = getResources().getDimensionPixelSize(DimenResources.vehicle_info_icon_height);
    }

    /**
     * bgColor and fgColor are color ints, not resource ids; a null icon hides only the warning
     * icon, while the text and background are still shown.
     */
    public final void showWarning(Drawable icon, String text, int bgColor, int fgColor) {
        warningLayout.setVisibility(View.VISIBLE);

        if (icon == null) {
            warningIcon.setVisibility(View.GONE);
        } else {
            warningIcon.setVisibility(View.VISIBLE);
            warningIcon.setImageDrawable(icon);
        }

        warningText.setText(text);
        warningText.setTextColor(fgColor);
        warningLayout.setBackgroundColor(bgColor);
    }

    /**
     * Anchors the name to the left of the first visible view among logo, info and close, in that
     * order. Each addRule for LEFT_OF replaces the previous anchor; when none of the three is
     * visible no rule is added and the earlier anchor stays.
     */
    public final void updateNameLayoutRule() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
        if (operatorLogo.getVisibility() == VISIBLE) {
            lp.addRule(RelativeLayout.LEFT_OF, ViewIds.iv_operator_logo);
        } else if (operatorInfo.getVisibility() == VISIBLE) {
            lp.addRule(RelativeLayout.LEFT_OF, ViewIds.iv_operator_info);
        } else if (closeButton.getVisibility() == VISIBLE) {
            lp.addRule(RelativeLayout.LEFT_OF, ViewIds.iv_close);
        }
    }

    public void setCloseVisibility(int visibility) {
        closeButton.setVisibility(visibility);
        updateNameLayoutRule();
    }

    /**
     * Default-size overloads: this one and the padded four-argument one take their tint from
     * color, the padding-only one clears the tint, and the two-argument one tints white with no
     * padding.
     */
    public void setIcon(Drawable icon, Drawable background, Integer color) {
        setIcon(icon, background, color, iconWidth, iconHeight, 0);
    }

    public void setIcon(Drawable icon, Drawable background, int padding) {
        setIcon(icon, background, null, iconWidth, iconHeight, padding);
    }

    public void setIcon(Drawable icon, Drawable background, Integer color, int padding) {
        setIcon(icon, background, color, iconWidth, iconHeight, padding);
    }

    public void setIcon(Drawable icon, Drawable background) {
        setIcon(icon, background, Color.WHITE, iconWidth, iconHeight, 0);
    }

    /**
     * Unlike the one in SearchResultView, this setIcon clears any tint when color is null.
     * INVISIBLE rather than GONE keeps the icon's space, so the name does not shift when there is
     * no drawable.
     */
    public void setIcon(Drawable icon, Drawable background, Integer color, int width, int height, int padding) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.icon.getLayoutParams();
        this.icon.setImageDrawable(icon);
        this.icon.setBackground(background);
        // setData hides the icon for a resource id of 0 or less; a drawable set here shows it.
        this.icon.setVisibility(icon != null ? VISIBLE : INVISIBLE);
        ColorStateList stateList = color == null ? null : ColorStateList.valueOf(color);
        ImageViewCompat.setImageTintList(this.icon, stateList);
        lp.width = width;
        lp.height = height;
        this.icon.setPadding(padding, padding, padding, padding);
        this.icon.requestLayout();

        if (icon == null) {
            this.icon.setVisibility(INVISIBLE);
        } else {
            this.icon.setVisibility(VISIBLE);
        }
    }

    public void setIconColor(int color) {
        // Uses a color filter, which is separate from the tint list that setIcon sets.
        icon.setColorFilter(color);
    }

    /**
     * Short form with no operator logo, no info button and a visible spacer.
     */
    public void setData(CharSequence title, String subTitle, int iconRes, int color) {
        setData(title, subTitle, null, iconRes, color, View.VISIBLE, null);
    }

    /**
     * iconRes must be above 0 to show an icon; 0 or less makes the icon invisible but keeps its
     * space.
     */
    public void setData(CharSequence title, String subTitle, String operatorUrl, int iconRes, int color, int spacerVisibility, OnClickListener operatorInfoClickListener) {
        if (iconRes > 0) {
            icon.setVisibility(VISIBLE);
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(INVISIBLE);
        }

        nameText.setTextColor(color);
        int subTitleSize = getResources().getDimensionPixelSize(DimenResources.text_small);
        int subTitleColor = ContextCompat.getColor(getContext(), ColorRes.text_neutral_secondary);
        // The title goes in as its characters, and the subtitle follows an HTML line break, sized
        // to text_small and coloured with the secondary text color. The whole string is then
        // parsed by HtmlFormatter.fromHtml, so markup inside the title is applied too; with an
        // empty subtitle only the title is parsed.
        StringBuilder builder = new StringBuilder();
        if (title != null) {
            builder.append(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            builder.append("<BR />");
            builder.append("<font face='roboto_regular'>");
            builder.append(HtmlFormatter.sizedSpan(subTitleSize, HtmlFormatter.fontColor(subTitleColor,subTitle)));
            builder.append("</font>");
        }
        nameText.setText(HtmlFormatter.fromHtml(getContext(), builder.toString()));

        if (!TextUtils.isEmpty(operatorUrl)) {
            operatorLogo.setVisibility(VISIBLE);
            // Picasso loads the logo in the background with no callback, so the view is visible
            // before the image arrives.
            Picasso.get().load(operatorUrl).into(operatorLogo, null);
        } else {
            operatorLogo.setVisibility(GONE);
        }

        // One listener serves both the info button and the logo, so tapping either does the same
        // thing.
        if (operatorInfoClickListener != null) {
            operatorInfo.setVisibility(VISIBLE);
            operatorLogo.setOnClickListener(operatorInfoClickListener);
            operatorInfo.setOnClickListener(operatorInfoClickListener);
        } else {
            operatorInfo.setVisibility(GONE);
        }

        // VehicleInfoLayoutListener runs once, just before this view is next drawn, and
        // OneShotPreDrawListener then removes it.
        OneShotPreDrawListener.add(this, new VehicleInfoLayoutListener(this));

        // The name rule is updated last because it reads the logo and info visibility set above.
        spacer.setVisibility(spacerVisibility);
        updateNameLayoutRule();
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
