/*
 * Keeps InspectionActivity in step with its ViewPager. Each page selection makes that page's
 * fragment current, publishes its QR content to the shared AppState, sets up its flip animation
 * and updates the toolbar title, while scroll callbacks are ignored.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import cz.pelvedex.praguepublictransport.activities.InspectionActivity;

public final class InspectionPageChangeListener implements ViewPager.OnPageChangeListener {
    public final InspectionActivity activity;

    public InspectionPageChangeListener(InspectionActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float f, int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        InspectionActivity inspectionActivity = this.activity;
        // currentFragment is set first because the following steps read from it.
        inspectionActivity.currentFragment = (TicketInspectionFragment) inspectionActivity.pagerAdapter.getItem(i);
        AppState locale2 = AppState.instance;
        // Throws NullPointerException right here if AppState.instance is unset.
        locale2.getClass();
        // AppState.instance is shared by the process, so other code reading currentEtd sees the
        // selected page's QR content.
        locale2.currentEtd = inspectionActivity.currentFragment.getQrContent();
        if (inspectionActivity.pagerAdapter.getItem(i) instanceof TicketInspectionFragment) {
            ((TicketInspectionFragment) inspectionActivity.pagerAdapter.getItem(i)).setupFlipAnimation();
        }
        // The title gets the page count and a 1-based position: selecting index 0 of 3 pages
        // passes (3, 1).
        inspectionActivity.updateToolbarTitle(inspectionActivity.pagerAdapter.fragments.size(), i + 1);
    }
}
