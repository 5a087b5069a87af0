/*
 * Lets the keyboard's Done action on a login field submit the form by clicking the activity's
 * positive button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.binding.positiveButton.performClick();
        }
        // Returning false leaves the action unconsumed, so the text view's default handling, such
        // as hiding the keyboard on Done, still runs.
        return false;
    }
}
