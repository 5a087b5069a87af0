/*
 * Popup around a ListView that can be shown, dismissed and checked for visibility.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopupHost {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
