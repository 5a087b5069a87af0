/*
 * A section label with a title and an optional action text, both read from attributes when the
 * view is built. The title type decides how setTitle shows the title: type 1 uses the SubLabel
 * text appearance in upper case. The action is hidden whenever its text is empty.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.LayoutIds;
import unnamed.StyleIds;
import unnamed.Styleables;
import androidx.core.widget.TextViewCompat;
import unnamed.ViewIds;

public class RopidLabelView extends FrameLayout {
    public TextView titleView;
    public TextView actionView;
    /**
     * setTitle reads this on every call, and it is set from the attribute before the first
     * setTitle call in initAttributes.
     */
    public int titleType = 0;


    public RopidLabelView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RopidLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RopidLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.RopidLabelView, 0, 0);
        String title = typedArray.getString(Styleables.RopidLabelView_title);
        String action = typedArray.getString(Styleables.RopidLabelView_action);
        titleType = typedArray.getInt(Styleables.RopidLabelView_title_type, 0);

        View.inflate(context, LayoutIds.layout_label_ropid, this);
        titleView = findViewById(ViewIds.tv_title);
        actionView = findViewById(ViewIds.tv_action);

        setTitle(title);
        setAction(action);

        typedArray.recycle();
    }

    public void setAction(String action) {
        // A null or empty action hides the action view instead of showing a blank one.
        if (TextUtils.isEmpty(action)) {
            actionView.setVisibility(GONE);
        } else {
            actionView.setText(action);
            actionView.setVisibility(VISIBLE);
        }
    }

    public void setOnActionClickListener(OnClickListener listener) {
        if (actionView != null) {
            actionView.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        // A null or empty title is ignored. With type 1, "Stops" is shown as "STOPS", and
        // Locale.ROOT keeps the case mapping the same whatever the device locale is.
        if (!TextUtils.isEmpty(title)) {
            if (titleType == 1) {
                TextViewCompat.setTextAppearance(titleView, StyleIds.AppTheme_SubLabel);
                titleView.setText(title.toUpperCase(Locale.ROOT));
            } else {
                titleView.setText(title);
            }
        }
    }
}
