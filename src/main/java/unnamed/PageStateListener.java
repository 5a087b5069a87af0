/*
 * Reacts to ViewPager page selection by telling the owning SearchFragment which list is shown and
 * refilling that list. Scroll callbacks are ignored.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class PageStateListener implements ViewPager.OnPageChangeListener {
    public final SearchFragment owner;

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int state) {
        SearchFragment owner = this.owner;
        // state is the selected page index: page 0 is favourites, and every other page is history.
        if (state == 0) {
            owner.showFavoritesFirst = true;
            SearchResultsFragment favoritesFragment = owner.favoritesFragment;
            // A fragment not yet created is skipped, and only the flag changes.
            if (favoritesFragment != null) {
                favoritesFragment.populateList();
                return;
            }
            return;
        }
        owner.showFavoritesFirst = false;
        SearchResultsFragment historyFragment = owner.historyFragment;
        if (historyFragment != null) {
            historyFragment.populateList();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    public PageStateListener(SearchFragment owner) {
        super();
        this.owner = owner;
    }
}
