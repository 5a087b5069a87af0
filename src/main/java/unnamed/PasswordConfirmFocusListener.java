package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;

/**
 * The registration's password confirmation: when it gains focus, the form scrolls 200 ms later so
 * that the password and its confirmation show together above the keyboard.
 */
public final class PasswordConfirmFocusListener implements View.OnFocusChangeListener {
    public final RegistrationActivity activity;

    public PasswordConfirmFocusListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.postDelayed(new ScrollToTopTask(activity), 200L);
        }
    }
}
