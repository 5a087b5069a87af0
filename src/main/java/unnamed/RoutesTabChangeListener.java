/*
 * Page-change listener that logs an analytics event whenever the routes pager selects a page,
 * unless the owning fragment's guide is showing.
 */
package unnamed;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

public final class RoutesTabChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchResultFragment owner;

    public RoutesTabChangeListener(SearchResultFragment searchResultFragment) {
        this.owner = searchResultFragment;
    }

    @Override
    public final void onPageScrolled(int position, float f, int v) {
    }

    @Override
    public final void onPageScrollStateChanged(int v) {
    }

    @Override
    public final void onPageSelected(int v) {
        GuideView selector = this.owner.guideDialog;
        // Nothing is logged while the guide shows (it turns the pages itself).
        if(selector != null && selector.shown) {
            return;
        }
        AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
        // getClass throws NullPointerException here if the logger instance has not been set.
        analyticsLogger.getClass();
        Bundle bundle = new Bundle();
        // Page 0 logs from "ipt" to "crws"; any other page logs the reverse pair.
        bundle.putString("from", v == 0 ? "ipt" : "crws");
        bundle.putString("to", v == 0 ? "crws" : "ipt");
        analyticsLogger.logEvent("routes_change_tab", bundle);
    }
}
