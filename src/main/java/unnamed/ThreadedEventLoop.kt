package unnamed

abstract class ThreadedEventLoop : EventLoopBase() {

    /**
     * Hands the delayed task over to the shared scheduler.
     */
    open fun schedule(timeMillis: Long, task: DelayedTask) {
        // Unless overridden, every loop uses the same shared scheduler instance.
        DelayedTaskScheduler.instance.schedule(timeMillis, task)
    }

    /**
     * Returns the thread that runs this event loop.
     */
    abstract fun getThread(): Thread
}
