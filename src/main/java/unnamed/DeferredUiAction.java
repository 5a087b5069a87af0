/*
 * Runnable that runs one of two deferred UI steps chosen by the action code, casting the stored
 * caller to the type that step needs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cz.pelvedex.praguepublictransport.activities.MainActivity;

public final class DeferredUiAction implements Runnable {
	public final int action;
	public final KeyEvent.Callback caller;

	public DeferredUiAction(KeyEvent.Callback callback, int action) {
		this.action = action;
		this.caller = callback;
	}

	@Override
	public final void run() {
		switch (this.action) {
			// Code 0 treats the caller as MainActivity, removes the stored selected tab and
			// restarts the app from its own launch intent.
			case 0:
				MainActivity mainActivity = (MainActivity) this.caller;
				int defaultTabIndex = MainActivity.DEFAULT_TAB_INDEX;
				Intent launchIntent = mainActivity.getApplication().getPackageManager().getLaunchIntentForPackage(mainActivity.getApplication().getPackageName());
				// The relaunch starts a fresh task.
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				AppPreferences appPreferences = AppPreferences.instance;
				// Removing the saved tab before the restart means the relaunched activity finds no
				// stored selection.
				appPreferences.getEditor().remove("selected_tab");
				appPreferences.getEditor().apply();
				mainActivity.startActivity(launchIntent);
				return;
			// Any other code treats the caller as a View and asks the input method manager to show
			// the soft keyboard for it; a caller that is not a View fails the cast.
			default:
				View view = (View) this.caller;
				((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
				return;
		}
	}
}
