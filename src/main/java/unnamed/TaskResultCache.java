package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The latest cacheable results, keyed by the task that made them, so that asking again with an
 * equal task can be answered without a request. The least recently used of more than 20 go.
 */
public final class TaskResultCache {
    private static final int MAX_SIZE = 20;

    private final LinkedHashMap<TaskRunner, ITaskResult> results = new LinkedHashMap<TaskRunner, ITaskResult>(MAX_SIZE, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<TaskRunner, ITaskResult> eldest) {
            return size() > MAX_SIZE;
        }
    };

    public synchronized ITaskResult get(TaskRunner task) {
        return results.get(task);
    }

    /** Keeps a cacheable result; any other result drops what was kept for the task. */
    public synchronized void storeResult(TaskContext context, TaskRunner task, ITaskResult result) {
        if (result != null && result.isCacheableResult()) {
            results.put(task, result);
        } else {
            results.remove(task);
        }
    }
}
