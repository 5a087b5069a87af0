/*
 * Turns the keyboard's editor action 6 (EditorInfo.IME_ACTION_DONE) into a click on the password
 * change screen's submit button. It returns false, so the event is not reported as consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.PasswordChangeActivity;

public final class ImeDoneClickListener implements TextView.OnEditorActionListener {

	public final PasswordChangeActivity activity;

	public ImeDoneClickListener(PasswordChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		int defaultCode = PasswordChangeActivity.DEFAULT_CODE;
		if (i == 6) {
			activity.binding.submitButton.performClick();
		}
		return false;
	}
}
