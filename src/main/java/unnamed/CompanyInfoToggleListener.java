package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import cz.pelvedex.praguepublictransport.activities.passes.BillingDetailsActivity;

/** The billing details' company switch shows the company fields while it is on. */
public final class CompanyInfoToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BillingDetailsActivity activity;

    public CompanyInfoToggleListener(BillingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.binding.contentLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
