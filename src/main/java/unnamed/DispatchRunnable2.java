/*
 * Posted runnable carrying a timestamp, whose type picks the handler. Type 0 passes the timestamp
 * to a TimestampHandler, and any other value runs resume handling on a MainHandlerHolder. Resume
 * handling runs three steps in order, each after a worker-thread check. First it resets the resume
 * tracker when the config or a flag allows. Then it cancels the pending delayed task and clears
 * background state, and finally it records the current time on the state tracker if the service is
 * enabled.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {

   public final int type;
   public final long timestamp;
   public final MeasurementComponent target;

   public DispatchRunnable2(MeasurementComponent delegate, long timestamp, int type) {
      this.type = type;
      this.timestamp = timestamp;
      this.target = delegate;
   }

   @Override
   public final void run() {
      // target must be a TimestampHandler for type 0 and a MainHandlerHolder otherwise; the wrong
      // class throws ClassCastException.
      if(this.type != 0) {
         long resumeTime = this.timestamp;
         final MainHandlerHolder holder = (MainHandlerHolder)this.target;
         holder.checkWorkerThread();
         ResumeTracker eventHandler = holder.eventHandler;
         holder.initMainHandler();
         holder.logger().verbose.logValue(resumeTime, "Activity resumed, time");
         NetworkService service = (NetworkService)holder.host;
         // The resume-session flag picks the condition that allows the reset. When the flag is on,
         // holder.active decides; when it is off, the stored background flag decides. An always-on
         // config allows the reset in both cases.
         boolean flag = service.config.isFlagEnabled(null, FeatureFlags.resumeSessionFlag);
         MeasurementConfig config = service.config;
         if(flag) {
            if(config.isAlwaysOn() || holder.active) {
               // Cancelling the scheduler and resetting the timer before storing resumeTime makes
               // both lastResumeTime and lastEventTime start from this resume.
               eventHandler.scheduler.cancel();
               eventHandler.timer.reset();
               eventHandler.lastResumeTime = resumeTime;
               eventHandler.lastEventTime = resumeTime;
            }
         } else if(config.isAlwaysOn() || holder.prefs().backgroundFlag.get()) {
            eventHandler.scheduler.cancel();
            eventHandler.timer.reset();
            eventHandler.lastResumeTime = resumeTime;
            eventHandler.lastEventTime = resumeTime;
         }

         final ForegroundTimer timerHolder = holder.timerHandler;
         MainHandlerHolder context = timerHolder.owner;
         context.checkWorkerThread();
         DelayedTask task = timerHolder.pendingTask;
         // Removes a delayed task still queued on the main handler, if one was set.
         if(task != null) {
            context.mainHandler.removeCallbacks(task);
         }

         // Clears the stored background flag and the active field, which the reset condition above
         // reads on the next resume.
         context.prefs().backgroundFlag.set(false);
         context.checkWorkerThread();
         context.active = false;
         // A pending trigger-URI registration is retried only when its feature flag is also on.
         if(((NetworkService) context.host).config.isFlagEnabled(null, FeatureFlags.triggerUriRetryFlag) && context.registrar().retryPending) {
            context.logger().verbose.log("Retrying trigger URI registration in foreground");
            context.registrar().retryRegistration();
         }

         final StateTracker stateTracker = holder.stateHandler;
         MainHandlerHolder owner = stateTracker.owner;
         NetworkService ownerService = (NetworkService)owner.host;
         owner.checkWorkerThread();
         // Records wall-clock time rather than the resume timestamp, and only while the service is
         // enabled.
         if(ownerService.isEnabled()) {
            stateTracker.recordTime(System.currentTimeMillis());
         }
      } else {
         ((TimestampHandler)this.target).onTimestamp(this.timestamp);
      }

   }
}
