package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;

/** The registration's e-mail field: when it gains focus, the form scrolls to it 200 ms later. */
public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final RegistrationActivity activity;

    public EmailFocusListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.postDelayed(new UiTask(1, activity), 200L);
        }
    }
}
