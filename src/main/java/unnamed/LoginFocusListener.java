/*
 * When a field gains focus, it posts a DeferredScrollTask for the login activity to run 200 ms
 * later; losing focus does nothing.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;

public final class LoginFocusListener implements View.OnFocusChangeListener {
  public final LoginActivity activity;

  public LoginFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    int defaultCode = LoginActivity.DEFAULT_CODE;
    if (hasFocus) {
      v.postDelayed(new DeferredScrollTask(0, this.activity), 200L);
    }
  }
}
