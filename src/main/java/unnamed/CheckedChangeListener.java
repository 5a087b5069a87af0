/*
 * Handles checkbox or switch changes for two fragments, with kind choosing which one the fragment
 * field is cast to. Kind 0 ties the enabled state of a dialog's confirm controls to the checked
 * state. Any other kind shows or hides a search fragment's advanced panel, stores the choice and
 * refreshes the long-press hint.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Fragment fragment;

   public CheckedChangeListener(Fragment fragment, int i) {
      this.kind = i;
      this.fragment = fragment;
   }

   @Override // android.widget.CompoundButton.OnCheckedChangeListener
   public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
      int i = this.kind;
      Fragment fragment = this.fragment;
      switch (i) {
         case 0:
            ProfileEditWarningDialog profileEditWarningDialog = (ProfileEditWarningDialog) fragment;
            View view = profileEditWarningDialog.confirmButton;
            // Nothing changes unless both confirm views exist, so one is never enabled without the
            // other.
            if (view != null && profileEditWarningDialog.confirmLabel != null) {
               view.setEnabled(z);
               View view2 = profileEditWarningDialog.confirmLabel;
               if (view2 != null) {
                  view2.setEnabled(z);
                  return;
               }
               return;
            }
            return;
         default:
            // The choice is saved under
            // "advanced_mhd_active" with an asynchronous apply.
            SearchFragment searchFragment = (SearchFragment) fragment;
            // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
            searchFragment.binding.advancedPanel.setVisibility(z ? View.VISIBLE : View.GONE);
            searchFragment.settings.edit().putBoolean("advanced_mhd_active", z).apply();
            searchFragment.updateLongPressHint();
            return;
      }
   }
}
