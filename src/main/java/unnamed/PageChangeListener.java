/*
 * Records the selected pager page on the search departures fragment and ignores scroll events.
 * When page 1 is selected, it calls refreshOnVisible(true) on the departures fragment.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchDeparturesFragment owner;
    public PageChangeListener(SearchDeparturesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, final float offset, final int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageSelected(final int selectedPage) {
        final SearchDeparturesFragment owner = this.owner;
        // The page index is stored for every page, not only for page 1.
        owner.selectedPage = selectedPage;
        final DeparturesFragment departuresFragment = owner.departuresFragment;
        // If the departures fragment is null, only the index is recorded.
        if (departuresFragment != null && selectedPage == 1) {
            departuresFragment.refreshOnVisible(true);
        }
    }
}
