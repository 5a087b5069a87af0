package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.i {
    public final SearchDeparturesFragment owner;
    public PageChangeListener(SearchDeparturesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void b(final float offset, final int offsetPixels) {
    }

    @Override
    public final void c(final int state) {
    }

    @Override
    public final void d(final int selectedPage) {
        final SearchDeparturesFragment owner = this.owner;
        // The page is recorded even when no departures fragment exists yet.
        owner.selectedPage = selectedPage;
        final DeparturesFragment departuresFragment = owner.departuresFragment;
        // Only page 1 triggers a refresh, and only once the departures fragment exists.
        if (departuresFragment != null && selectedPage == 1) {
            departuresFragment.refreshOnVisible(true);
        }
    }
}
