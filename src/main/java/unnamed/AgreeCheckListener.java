package unnamed;

import android.widget.CompoundButton;

import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;

/** The registration's consent to the terms: the account can be created only while it is checked. */
public final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RegistrationActivity activity;

    public AgreeCheckListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.binding.actionButton.setEnabled(isChecked);
    }
}
