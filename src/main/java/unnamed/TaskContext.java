package unnamed;

import android.os.Bundle;

/**
 * What a running task sees of its run: whether it was canceled, whether it was started with
 * access granted, a bundle for values it hands back, and a channel for progress reports.
 */
public interface TaskContext {
    boolean isCanceled();

    boolean isAccessGranted();

    Bundle getExtras();

    /** Progress in hundredths of a percent, 0 to 10000. */
    void reportProgress(int progress);
}
