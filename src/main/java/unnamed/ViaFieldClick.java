package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.TermsActivity;

/**
 * kind 1: the row of the parking expiry alert toggles its switch; kind 4: the search's via field
 * opens the place picker for the via place; kind 5: the terms screen's decline button leaves it
 * unaccepted.
 */
public final class ViaFieldClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViaFieldClick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((NotificationSettingsFragment) target).binding.locationSwitch.toggle();
                break;
            case 4: {
                SearchFragment fragment = (SearchFragment) target;
                fragment.openWhisperer(2, 0, fragment.viaPlace, "");
                break;
            }
            default:
                ((TermsActivity) target).onBackPressed();
                break;
        }
    }
}
