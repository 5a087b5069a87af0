/*
 * When run, this calls checkOnWorkerThread, prepares the main handler and logs the pause timestamp
 * it was built with. It then stores a new PausedTask as the pause tracker's pending task and posts
 * it to the tracker owner's handler 2000 ms later, so the paused state is handled after a delay
 * rather than at once. When the service config is enabled, it also cancels the event scheduler.
 */
package unnamed;

// Logs the pause time and schedules the delayed handling of the paused state.
public final class ActivityPauseRunnable implements Runnable {

    public final long timestamp;

    public final MainHandlerHolder owner;

    public ActivityPauseRunnable(MainHandlerHolder mainHandlerHolder, long pausedAt) {
        this.timestamp = pausedAt;
        this.owner = mainHandlerHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainHandlerHolder mainHandlerHolder = this.owner;
        mainHandlerHolder.checkOnWorkerThread();
        mainHandlerHolder.initMainHandler();
        long pausedAt = this.timestamp;
        mainHandlerHolder.getLogger().verbose.logValue(pausedAt, "Activity paused, time");
        PauseTracker pauseTracker = mainHandlerHolder.pauseTracker;
        MainHandlerHolder trackerOwner = pauseTracker.owner;
        long currentTimeMillis = System.currentTimeMillis();
        PausedTask pausedTask = pauseTracker.pendingTask = new PausedTask(pauseTracker, currentTimeMillis, pausedAt);
        trackerOwner.handler.postDelayed(pausedTask, 2000L);
        if (((NetworkService) mainHandlerHolder.service).config.isEnabled()) {
            mainHandlerHolder.eventHandler.scheduler.cancel();
        }
    }
}
