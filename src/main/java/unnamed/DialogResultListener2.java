/*
 * Callback that receives a dialog's request key, runner, returned bundle and result code.
 */
package unnamed;

import android.os.Bundle;

public interface DialogResultListener2 {
    void onDialogResult(String requestKey, TaskRunner context, Bundle bundleToReturn, int resultCode);
}
