/*
 * One click listener class that routes by a type code fixed at construction, casting the shared
 * target to the host that code expects; a code paired with the wrong host fails with
 * ClassCastException. Code 0 serves the main activity's floating button, 1 a notification switch,
 * 2 a parking filter row, 3 the pass summary, and any other value the tickets settings row.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

public final class ClickRouter2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickRouter2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                int i = MainActivity.DEFAULT_TAB_INDEX;
                // The floating button menu collapses first, even when no account fragment is
                // present to launch registration.
                mainActivity.binding.fab.setExpanded(false);
                BaseAccountFragment baseAccountFragment = mainActivity.dialogHelper;
                if (baseAccountFragment != null) {
                    int i2 = RegisterAsIdentifierActivity.INITIAL_STATE;
                    // Registration is launched through the fragment's galleryLauncher, so its
                    // result returns to that fragment, with EXTRA_FROM_GUIDE_SCREEN set to false.
                    baseAccountFragment.galleryLauncher.launch(new Intent(baseAccountFragment.context, RegisterAsIdentifierActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_FROM_GUIDE_SCREEN", false));
                }
                break;
            case 1:
                NotificationSettingsFragment notificationSettingsFragment = (NotificationSettingsFragment) this.target;
                // The clicked view must be a SwitchCompat; its state has already flipped when
                // onClick runs, so isChecked() is the new value. Unverified users get a sign-in
                // prompt and no setting is changed.
                if (AppUtilsKt.isUserVerified()) {
                    notificationSettingsFragment.updateAlertSetting(StringResources.identifier_expiration_notification_channel_id, StringResources.notification_channel_identifier_expiration_name, ((SwitchCompat) view).isChecked());
                } else {
                    notificationSettingsFragment.showSignInRequired();
                }
                break;
            case 2:
                ((ParkingInvoiceFilterAdapter.FilterCarViewHolder) this.target).switchView.performClick();
                break;
            case 3:
                ((PassBuySummaryFragment) this.target).showSavePaymentCardDialog();
                break;
            default:
                BaseBindingFragment bindingFragment = (TicketsAndPassesSettingsFragment) this.target;
                // The click is forwarded only while the row's root layout is clickable, so a
                // disabled row ignores taps.
                if (((FragmentTicketOfferBinding) bindingFragment.binding).settingsRow.rootLayout.isClickable()) {
                    ((FragmentTicketOfferBinding) bindingFragment.binding).settingsRow.getLayoutView().performClick();
                }
                break;
        }
    }
}
