/*
 * Launches a fixed intent through its host once an awaited task completes, ignoring the task's
 * result.
 */
package unnamed;

import android.content.Intent;

public final class IntentLaunchListener implements EventListener3
{
	public final IntentHost host;
	public final Intent intent;


	public IntentLaunchListener (IntentHost host, Intent intent)
	{
		this.host = host;
		this.intent = intent;
	}

	@Override
	public final void onComplete (TaskHandle pResult)
	{
		host.launch(intent);
	}
}
