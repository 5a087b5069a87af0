/*
 * Runs a service task through a ServiceConnector that binds lazily. With no service and no bind in
 * progress, it queues the task and starts binding. While a bind is in progress, it queues the
 * task. Otherwise it runs the task at once. Queued tasks live in the connector's shared
 * pendingTasks list.
 */
package unnamed;

import com.google.android.play.core.review.internal.zzu;

import java.util.ArrayList;

public final class ServiceBindTask extends CallbackRunnable2 {
  public final ServiceConnector connector;
  public final ServiceTask task;

  public ServiceBindTask(ServiceConnector connector, TaskSetter taskSetter, ServiceTask task) {
    super(taskSetter);
    this.connector = connector;
    this.task = task;
  }

  @Override
  public final void execute() {
    ServiceConnector connector = this.connector;
    RemoteService service = connector.service;
    ServiceLogger logger = connector.logger;
    ArrayList pendingTasks = connector.pendingTasks;
    CallbackRunnable2 task = this.task;
    if (service == null && !connector.bindRequested) {
      logger.log("Initiate binding to the service.");
      pendingTasks.add(task);
      ServiceBinding binding = connector.connection = new ServiceBinding(connector);
      // Set before bindService, so any later execute queues its task instead of starting a second
      // bind.
      connector.bindRequested = true;
      if (!connector.context.bindService(connector.bindIntent, binding, 1)) {
        logger.log("Failed to bind to the service.");
        connector.bindRequested = false;
        // Fail every queued task.
        for (CallbackRunnable2 pendingTask : (ArrayList<CallbackRunnable2>) pendingTasks) {
          // Each queued task, including the one just added, gets its own zzu exception through its
          // TaskSetter. Tasks without a setter are dropped silently, and the list is cleared
          // afterwards.
          zzu error = new zzu();
          TaskSetter taskSetter = pendingTask.taskSetter;
          if (taskSetter != null) {
            taskSetter.trySetException(error);
          }
        }
        pendingTasks.clear();
      }
      return;
    }
    if (connector.bindRequested) {
      logger.log("Waiting to bind to the service.");
      pendingTasks.add(task);
      return;
    }
    task.run();
  }
}
