/*
 * Holds a job scheduler, a delegate scheduler and an initially empty runnables map, all fixed at
 * construction.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker
{
	public final HashMap runnables;
	public final JobScheduler scheduler;
	public final Scheduler delegate;
	public static final String TAG = LogFactory.createTag( "DelayedWorkTracker" );
	public DelayedWorkTracker(JobScheduler scheduler, Scheduler delegate)
	{
		this.scheduler = scheduler;
		this.delegate = delegate;
		this.runnables = new HashMap();
	}
}
