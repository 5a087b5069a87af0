package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class OfferTabPageListener implements ViewPager.i {
   @Override
   public final void b(float offset, int offsetPixels) {
   }

   @Override
   public final void c(int state) {
   }

   @Override
   public final void d(int position) {
      AppPreferences accountManager = AppPreferences.instance;
      accountManager.getEditor().putInt("last_opened_tickets_offer_tab", position);
      accountManager.getEditor().apply();
   }
}
