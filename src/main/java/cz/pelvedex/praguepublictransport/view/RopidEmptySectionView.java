/*
 * Shows one line of text for an empty section. The first text comes from the empty_text attribute
 * when the view is built, and setEmptyText can change it later.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.LayoutIds;
import unnamed.Styleables;
import unnamed.ViewIds;

public class RopidEmptySectionView extends FrameLayout {
    public TextView emptyTextView;


    public RopidEmptySectionView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RopidEmptySectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RopidEmptySectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.RopidEmptySectionView, 0, 0);

        String emptyText = typedArray.getString(Styleables.RopidEmptySectionView_empty_text);

        // The layout must be inflated before the text view can be found.
        View.inflate(context, LayoutIds.layout_empty_section_ropid, this);
        emptyTextView = findViewById(ViewIds.tv_empty);

        setEmptyText(emptyText);

        typedArray.recycle();
    }

    /**
     * A null text changes nothing, so without the attribute the view shows whatever text the
     * inflated layout holds.
     */
    public void setEmptyText(String emptyText) {
        if (emptyText != null) {
            emptyTextView.setText(emptyText);
        }
    }
}
