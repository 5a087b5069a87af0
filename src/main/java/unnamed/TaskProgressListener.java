package unnamed;

import android.os.Bundle;

/**
 * Receives a running task's progress under the tag it was started with.
 */
public interface TaskProgressListener {
    void onDialogResult(String tag, TaskRunner task, Bundle extras, int progress);
}
