/*
 * Keyboard action handler for the profile edit form: the Done action clicks the submit button, so
 * the same code path runs as for a tap.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;

public final class ProfileEditorActionListener implements TextView.OnEditorActionListener {

    public final ProfileEditActivity activity;

    public ProfileEditorActionListener(ProfileEditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int marker = ProfileEditActivity.initMarker;
        // Pressing Done on the keyboard submits the form.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.binding.submitButton.performClick();
        }
        // Returning false leaves the action unconsumed, so the default handling still runs after
        // the click.
        return false;
    }
}
