/*
 * A callback that receives a view and a ContentInfoWrapper and returns a ContentInfoWrapper.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsCallback {
    ContentInfoWrapper onApplyWindowInsets(View view, ContentInfoWrapper contentInfoWrapper);
}
