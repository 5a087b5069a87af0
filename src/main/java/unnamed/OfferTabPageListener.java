/*
 * Remembers which tab of the ticket offer pager was selected last by writing its position to
 * preferences on every page selection; scroll callbacks do nothing.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class OfferTabPageListener implements ViewPager.OnPageChangeListener {
   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageSelected(int position) {
      // Reads the static preferences instance, so it must be set up before the pager reports a
      // selection.
      AppPreferences accountManager = AppPreferences.instance;
      accountManager.getEditor().putInt("last_opened_tickets_offer_tab", position);
      accountManager.getEditor().apply();
   }
}
