package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;

/**
 * The password field of the login or the registration form: when it gains focus, the form scrolls
 * to it 200 ms later, once the keyboard is up (LoginScrollRunnable, ScrollToTopTask).
 */
public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final Object activity;

    public PasswordFocusListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.postDelayed(activity instanceof LoginActivity ? new LoginScrollRunnable((LoginActivity) activity)
                    : new ScrollToTopTask((RegistrationActivity) activity), 200L);
        }
    }
}
