/*
 * Keeps the passes detail title in step with the ViewPager by passing the page count and the
 * selected page on each selection. The scroll callbacks do nothing.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import cz.pelvedex.praguepublictransport.activities.PassesDetailActivity;

public final class PassesPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PassesDetailActivity activity;

    public PassesPageChangeListener(PassesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int pixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The page index is 0-based, so position 0 of 3 pages yields updateTitle(3, 1). The count
        // is read from the activity's adapter at call time.
        this.activity.updateTitle(this.activity.adapter.pages.size(), position + 1);
    }
}
