/*
 * Copies a compound button's checked state into the registration activity's transferPassesChecked
 * flag each time the state changes. Nothing else happens on a toggle, so the flag always holds the
 * latest state.
 */
package unnamed;

import android.widget.CompoundButton;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

public final class RegisterIdentifierCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final RegisterAsIdentifierActivity activity;

   public RegisterIdentifierCheckListener(RegisterAsIdentifierActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      RegisterAsIdentifierActivity activity = this.activity;
      int initialState = RegisterAsIdentifierActivity.INITIAL_STATE;
      activity.transferPassesChecked = isChecked;
   }
}
