package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;

/**
 * kind 1: the login screen's back icon leaves it; kind 5: the search's add-via button shows the via
 * row.
 */
public final class AddViaClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AddViaClick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((LoginActivity) target).getOnBackPressedDispatcher().onBackPressed();
        } else {
            ((SearchFragment) target).setViaVisible(true);
        }
    }
}
