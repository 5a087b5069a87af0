/*
 * Smoothly scrolls the login screen so the second input sits 100 pixels below the top, clamped at
 * zero; a top of 60 gives max(0, -40) = 0.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;

public final class LoginScrollRunnable implements Runnable
{
	public final LoginActivity loginActivity;


	public LoginScrollRunnable (LoginActivity pLoginActivity)
	{
		loginActivity = pLoginActivity;
	}

	@Override
	public final void run ()
	{
		final int tDestPos = Math.max(0, loginActivity.binding.secondInputLayout.getTop() - 100);
		loginActivity.binding.scrollView.smoothScrollTo(0, tDestPos);
	}
}
