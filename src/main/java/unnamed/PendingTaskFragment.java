/*
 * Queues background tasks in a TaskDispatcher shared through AppState and routes their results and
 * progress back to the activity or to a nested fragment named by a taskKey path. While no activity
 * is attached, results are held in deferredTasks and progress in deferredProgress, and onResume
 * replays both. onAttach must run before executeTask, cancelTask, hasTask or onDestroy, since they
 * all read taskManager. TaskCallbackProxy marks this fragment's tasks inside the dispatcher's
 * queues, and its equality decides which queued tasks a cancel, a lookup or onDestroy reaches.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class PendingTaskFragment extends BaseFragment {
  /**
   * Searched first by cancelTask and hasTask; a match here ends both lookups.
   */
  public final ArrayList<PendingTaskRequest> runningTasks = new ArrayList<>();
  /**
   * Results that arrived with no activity attached; onResume delivers and clears them.
   */
  public final ArrayList<PendingTaskRequest> deferredTasks = new ArrayList<>();
  /**
   * Progress reports held while detached, replayed in arrival order by onResume.
   */
  public final ArrayList<DeferredTaskProgress> deferredProgress = new ArrayList<>();
  /**
   * Set in onAttach to the one dispatcher shared through AppState.
   */
  public TaskDispatcher taskManager;

  public interface TaskFragmentHost {
    PendingTaskFragment getPendingTaskFragment();
  }

  /**
   * Linear search returning the first index whose tag equals name and whose taskKey equals
   * taskKey, or -1. Objects.equals lets a null key match only a null key, while a null tag in the
   * list throws.
   */
  public static int indexOfTask(ArrayList<PendingTaskRequest> list, String name, String taskKey) {
    for (int i = 0; i < list.size(); i++) {
      PendingTaskRequest task = list.get(i);
      if (task.tag.equals(name)) {
        if (Objects.equals(task.taskKey, taskKey)) return i;
      }
    }
    return -1;
  }

  /**
   * Wraps a result that arrived while detached and is kept in deferredTasks; its listener methods
   * forward to the owner together with this request's taskKey.
   */
  public static final class PendingTaskRequest implements TaskContext, TaskResultListener, TaskProgressListener {
    public final PendingTaskFragment owner;
    public final String tag;
    public final TaskRunner task;
    public final Bundle extras;
    public final String taskKey;
    public final ITaskResult callback;
    public Bundle resultBundle;

    public PendingTaskRequest(PendingTaskFragment owner, String tag, TaskRunner task, Bundle extras, String taskKey,
        ITaskResult callback) {
      this.owner = owner;
      this.tag = tag;
      this.task = task;
      this.extras = extras;
      this.taskKey = taskKey;
      this.callback = callback;
      SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isCanceled() {
      return false;
    }

    @Override
    public boolean isAccessGranted() {
      return false;
    }

    @Override
    public void reportProgress(int current) {
      // Progress reuses this request's own tag, task and extras, with only the count coming from
      // the caller.
      onDialogResult(tag, task, extras, current);
    }

    @Override
    public synchronized Bundle getExtras() {
      if (resultBundle == null) resultBundle = new Bundle();
      return resultBundle;
    }

    @Override
    public void onTaskResult(String tag, ITaskResult task, Bundle extras) {
      // The tag passed in is forwarded, while the taskKey is the one stored on this request.
      owner.reportTaskResult(tag, task, extras, taskKey);
    }

    @Override
    public void onDialogResult(String s, TaskRunner task, Bundle extras, int current) {
      owner.reportTaskProgress(s, task, extras, current, taskKey);
    }
  }


  /**
   * Listener registered with each queued task; it forwards results and progress to the fragment,
   * using its own tag as the taskKey path.
   */
  public static final class TaskCallbackProxy implements TaskResultListener, TaskProgressListener {
    public final PendingTaskFragment fragment;
    public final boolean matchAll;
    public final String tag;

    public TaskCallbackProxy(PendingTaskFragment fragment, boolean matchAll, String tag) {
      this.fragment = fragment;
      this.matchAll = matchAll;
      this.tag = tag;
    }

    @Override
    public void onTaskResult(String tag, ITaskResult task, Bundle extras) {
      // this.tag is the taskKey path, not the tag of the result.
      fragment.reportTaskResult(tag, task, extras, this.tag);
    }

    @Override
    public void onDialogResult(String s, TaskRunner task, Bundle extras, int current) {
      fragment.reportTaskProgress(s, task, extras, current, tag);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof TaskCallbackProxy)) return false;
      TaskCallbackProxy other = (TaskCallbackProxy) obj;
      // Two proxies match when they share the fragment and either side has matchAll or both keys
      // are equal. For example, (f, true, null) equals (f, false, "a|||b"), but (f, false, "a")
      // does not equal (f, false, "b"). Because of matchAll this relation is not transitive.
      return fragment.equals(other.fragment) && (matchAll || other.matchAll || Objects.equals(tag, other.tag));
    }

    @Override
    public int hashCode() {
      // Only the fragment is hashed, so proxies that equals treats as equal always share a hash
      // code.
      return fragment.hashCode();
    }
  }


  /**
   * Progress report kept while detached; requestCode holds the progress value passed to
   * reportTaskProgress.
   */
  public static final class DeferredTaskProgress {
    public final String tag;
    public final TaskRunner task;
    public final Bundle extras;
    public final int requestCode;
    public final String taskKey;

    public DeferredTaskProgress(String tag, TaskRunner task, Bundle extras, int requestCode,
        String taskKey) {
      this.tag = tag;
      this.task = task;
      this.extras = extras;
      this.requestCode = requestCode;
      this.taskKey = taskKey;
    }
  }

  /**
   * With an activity attached the result is delivered now. Otherwise it is wrapped, using
   * task.getParam() as the runner, and held in deferredTasks until onResume.
   */
  public final void reportTaskResult(String tag, ITaskResult task, Bundle extras, String taskKey) {
    AppLogger.logger.log("onPreTaskProgress: %b", getActivity() != null);
    if (getActivity() != null) {
      deliverTaskResult(tag, task, extras, taskKey);
    } else {
      PendingTaskRequest request = new PendingTaskRequest(this, tag, task.getParam(), extras, taskKey, task);
      deferredTasks.add(request);
    }
  }

  /**
   * Same split as reportTaskResult, but the report is held in deferredProgress.
   */
  public final void reportTaskProgress(String tag, TaskRunner task, Bundle extras, int progress,
      String taskKey) {
    AppLogger.logger.log("onPreTaskProgress: %b", getActivity() != null);
    if (getActivity() != null) {
      deliverTaskProgress(tag, task, extras, progress, taskKey);
    } else {
      DeferredTaskProgress deferredProgress = new DeferredTaskProgress(tag, task, extras, progress, taskKey);
      this.deferredProgress.add(deferredProgress);
    }
  }

  /**
   * Resolves the result target. A null key means the activity. For the key "outer|||inner",
   * "outer" is looked up in the activity's manager, then "inner" in outer's child manager. If a
   * tag is not found, the loop stops with a null target and nothing is delivered. A found target
   * that does not implement TaskResultListener throws ClassCastException. A key that splits into
   * no parts reaches AppLogger.fail and returns. The caller must have an attached activity.
   */
  public final void deliverTaskResult(String tag, ITaskResult task, Bundle extras, String taskKey) {
    TaskResultListener taskHost;
    if (taskKey != null) {
      FragmentActivity activity = getActivity();
      // The key is a path of nested fragment tags separated by "|||".
      String[] parts = taskKey.split("\\|\\|\\|");
      FragmentManager fm = activity.getSupportFragmentManager();
      for (int j = 0; ; j++) {
        if (j < parts.length) {
          Fragment f = fm.findFragmentByTag(parts[j]);
          if (f != null && j + 1 != parts.length) {
            fm = f.getChildFragmentManager();
            continue;
          }
          taskHost = (TaskResultListener) f;
          break;
        } else {
          AppLogger.fail("Not implemented");
          return;
        }
      }
    } else {
      taskHost = (TaskResultListener) getActivity();
    }
    if (taskHost != null) taskHost.onTaskResult(tag, task, extras);
  }

  /**
   * Same path resolution as deliverTaskResult; the instanceof check skips a null target or one
   * that is not a TaskProgressListener without throwing.
   */
  public final void deliverTaskProgress(String tag, TaskRunner task, Bundle extras, int progress, String taskKey) {
    Object dialogHost;
    if (taskKey != null) {
      FragmentActivity activity = getActivity();
      // The key is a path of nested fragment tags separated by "|||".
      String[] parts = taskKey.split("\\|\\|\\|");
      FragmentManager fm = activity.getSupportFragmentManager();
      for (int j = 0; ; j++) {
        if (j < parts.length) {
          Fragment f = fm.findFragmentByTag(parts[j]);
          if (f != null && j + 1 != parts.length) {
            fm = f.getChildFragmentManager();
            continue;
          }
          // A progress target must implement TaskProgressListener to receive anything.
          dialogHost = f;
          break;
        } else {
          AppLogger.fail("Not implemented");
          return;
        }
      }
    } else {
      dialogHost = getActivity();
    }
    if (dialogHost instanceof TaskProgressListener) ((TaskProgressListener) dialogHost).onDialogResult(tag, task, extras, progress);
  }

  @SuppressWarnings("NullableProblems")
  @Override
  public void onAttach(Activity activity) {
    // The dispatcher is created on first use while AppState is locked, so concurrent attaches get
    // the same instance.
    super.onAttach(activity);
    AppState appState = AppState.instance;
    TaskDispatcher dispatcher;
    synchronized (appState) {
      dispatcher = (TaskDispatcher) appState.taskDispatcher;
      if (dispatcher == null) {
        dispatcher = new TaskDispatcher(appState);
        appState.taskDispatcher = dispatcher;
      }
    }
    taskManager = dispatcher;
    AppLogger.logger.log("onAttach");
  }

  /**
   * Cancels every queued task registered by this fragment and removes the queues and outer entries
   * that end up empty. The proxy uses matchAll, so every taskKey of this fragment is matched.
   */
  @Override
  public void onDestroy() {
    AppLogger.logger.log("onDestroy");
    super.onDestroy();
    TaskDispatcher taskManager = this.taskManager;
    TaskCallbackProxy proxy = new TaskCallbackProxy(this, true, null);
    Iterator<Map.Entry<TaskResultListener, HashMap<String, BrowserRequestQueue>>> iterator =
        taskManager.pendingRequests.entrySet().iterator();
    while (iterator.hasNext()) {
      HashMap<String, BrowserRequestQueue> queues = iterator.next().getValue();
      for (BrowserRequestQueue queue : queues.values()) {
        queue.cancelMatching(proxy);
      }
      // Second pass: each queue is cancelled again and removed through the iterator once it holds
      // no tasks, which avoids ConcurrentModificationException.
      Iterator<Map.Entry<String, BrowserRequestQueue>> queueIterator = queues.entrySet().iterator();
      while (queueIterator.hasNext()) {
        BrowserRequestQueue queue = queueIterator.next().getValue();
        queue.cancelMatching(proxy);
        if (queue.tasks.size() == 0) {
          queueIterator.remove();
        }
      }
      if (queues.size() == 0) {
        iterator.remove();
      }
    }
  }

  @Override
  public void onPause() {
    AppLogger.logger.log("onPause");
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    AppLogger.logger.log("onResume");

    // Progress is replayed before results, so a target sees progress before completion; this loop
    // does not recheck the activity, while the result replay does.
    for (DeferredTaskProgress deferred : deferredProgress) {
      deliverTaskProgress(deferred.tag, deferred.task, deferred.extras, deferred.requestCode, deferred.taskKey);
    }
    deferredProgress.clear();

    AppLogger.logger.log("finishPendingCompletedTasksIfCan: %b", getActivity() != null);
    if (getActivity() != null) {
      for (var task : deferredTasks) {
        deliverTaskResult(task.tag, task.callback, task.extras, task.taskKey);
      }
      deferredTasks.clear();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    AppLogger.logger.log("onSaveInstanceState");
    super.onSaveInstanceState(outState);
  }

  /**
   * Looks in a fixed order and stops at the first hit. A running task is removed and nothing else
   * changes. Otherwise all held progress for the tag and key is dropped, then the first matching
   * queued task is cancelled and removed. Only when nothing is queued is a held result removed.
   */
  public final void cancelTask(String tag, String taskKey) {
    ArrayList<PendingTaskRequest> completed = deferredTasks;
    ArrayList<DeferredTaskProgress> deferredProgress = this.deferredProgress;
    ArrayList<PendingTaskRequest> running = runningTasks;
    int i = indexOfTask(running, tag, taskKey);
    if (i >= 0) {
      running.remove(i);
      return;
    }
    for (i = 0; i < deferredProgress.size(); i++) {
      DeferredTaskProgress progress = deferredProgress.get(i);
      if (progress.tag.equals(tag)) {
        if (Objects.equals(progress.taskKey, taskKey)) {
          deferredProgress.remove(i);
          // Stepping back after a removal makes the next pass recheck the same index, which now
          // holds the following element.
          i--;
        }
      }
    }
    TaskDispatcher taskManager = this.taskManager;
    TaskCallbackProxy proxy = new TaskCallbackProxy(this, false, taskKey);
    for (HashMap<String, BrowserRequestQueue> map : taskManager.pendingRequests.values()) {
      for (BrowserRequestQueue queue : map.values()) {
        synchronized (queue) {
          Iterator queued = queue.tasks.iterator();
          while (queued.hasNext()) {
            BrowserRequestQueue.QueuedTask pending = (BrowserRequestQueue.QueuedTask) queued.next();
            // This proxy has matchAll off, so it matches callbacks with the same fragment and
            // taskKey, or any callback registered with matchAll.
            if (pending.tag.equals(tag) && pending.callback.equals(proxy)) {
              pending.cancel();
              queued.remove();
              return;
            }
          }
        }
      }
    }
    i = indexOfTask(completed, tag, taskKey);
    if (i >= 0) {
      completed.remove(i);
    }
  }

  /**
   * Uses the same search order as cancelTask but skips held progress; it is true when the task is
   * running, queued or held as a result.
   */
  public final boolean hasTask(String tag, String taskKey) {
    ArrayList<PendingTaskRequest> completed = deferredTasks;
    ArrayList<PendingTaskRequest> running = runningTasks;
    TaskContext pendingRequest = null;
    int i = indexOfTask(running, tag, taskKey);
    if (i < 0) {
      TaskDispatcher taskManager = this.taskManager;
      TaskCallbackProxy proxy = new TaskCallbackProxy(this, false, taskKey);

      outer:
      for (HashMap<String, BrowserRequestQueue> pendingLevel : taskManager.pendingRequests.values()) {
        for (BrowserRequestQueue pendingLevel2 : pendingLevel.values()) {
          synchronized (pendingLevel2) {
            Iterator queued = pendingLevel2.tasks.iterator();
            while (queued.hasNext()) {
              BrowserRequestQueue.QueuedTask candidate = (BrowserRequestQueue.QueuedTask) queued.next();
              if (candidate.tag.equals(tag) && candidate.callback.equals(proxy)) {
                pendingRequest = candidate;
                break outer;
              }
            }
          }
        }
      }
      if (pendingRequest == null) {
        i = indexOfTask(completed, tag, taskKey);
        if (i >= 0) {
          pendingRequest = completed.get(i);
        }
      }
    } else {
      pendingRequest = running.get(i);
    }
    return pendingRequest != null;
  }

  /**
   * Adds a task to a queue chosen in two steps. The outer key is the fragment/taskKey proxy, or
   * null for tasks that must not run in parallel. The inner key is the task's serial execution
   * key. Missing maps and queues are created on demand.
   */
  public final void executeTask(String tag, TaskRunner task, Bundle extras, boolean results, String taskKey) {
    AppLogger.logger.log("executeTask: %b", getActivity() != null);
    var taskFilter = new TaskCallbackProxy(this, false, taskKey);
    TaskDispatcher taskManager = this.taskManager;
    HashMap<TaskResultListener, HashMap<String, BrowserRequestQueue>> pendingRequests = taskManager.pendingRequests;
    TicketInfo ticketInfo = taskManager.store;

    // Tasks that must not run in parallel share the queues stored under the null key.
    TaskCallbackProxy requestKey;
    // The null key groups all such tasks from every fragment and key into one map; HashMap allows
    // a null key.
    if (task.isExecutionInParallelForbidden(ticketInfo)) {
      requestKey = null;
    } else {
      requestKey = taskFilter;
    }

    HashMap<String, BrowserRequestQueue> pendingRequests2 = pendingRequests.get(requestKey);
    if (pendingRequests2 == null) {
      pendingRequests2 = new HashMap<>();
      pendingRequests.put(requestKey, pendingRequests2);
    }

    String executionKey = task.getSerialExecutionKey(ticketInfo);
    BrowserRequestQueue requestQueue = pendingRequests2.get(executionKey);
    if (requestQueue == null) {
      requestQueue = new BrowserRequestQueue(ticketInfo, taskManager.executor);
      pendingRequests2.put(executionKey, requestQueue);
    }

    // The queue is scheduled only when it has no active task; offering and checking under the
    // queue's lock keeps the two steps together.
    synchronized (requestQueue) {
      requestQueue.tasks.offer(new TaskRunnable(requestQueue, tag, task, extras, results, taskFilter, taskFilter));
      if (requestQueue.active == null) {
        requestQueue.scheduleNext();
      }
    }
  }
}
