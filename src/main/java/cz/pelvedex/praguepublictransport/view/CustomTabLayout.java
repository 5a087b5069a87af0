/*
 * Before each measure pass, sets the minimum width of every tab to the display width divided by
 * the tab count, then measures as a normal TabLayout.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * This class extends TabLayout so that each tab gets the same minimum width,
 * an equal share of the screen width.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child is taken as the strip holding one view per tab.
        ViewGroup tabStrip = (ViewGroup) this.getChildAt ( 0 );
        int tabCount = tabStrip.getChildCount();
        // With no tabs there is nothing to size, and skipping also avoids dividing by zero.
        if (tabCount != 0) {
            DisplayMetrics outMetrics = this.getContext ().getResources ().getDisplayMetrics ();
            int screen_width = outMetrics.widthPixels;
            // Uses the whole display width, not this view's own width. With 1080 px and 4 tabs
            // each gets 270; 1080 over 7 gives 154 and drops the remainder.
            int eachTabWidth = screen_width / tabCount;

            for (int i = 0; i < tabCount; i++) {
                View tab = tabStrip.getChildAt ( i );
                tab.setMinimumWidth ( eachTabWidth );
            }
        }
        super.onMeasure ( widthMeasureSpec, heightMeasureSpec );
    }
}
