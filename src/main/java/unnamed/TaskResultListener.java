package unnamed;

import android.os.Bundle;

/**
 * Receives a finished task's result under the tag it was started with.
 */
public interface TaskResultListener {
    void onTaskResult(String tag, ITaskResult result, Bundle extras);
}
