/*
 * Groups four lookups over views, each created empty by the constructor: transition values per
 * view, views by int id, views by long key, and views by name.
 */
package unnamed;

import androidx.collection.LongSparseArray;
import android.util.SparseArray;
import android.view.View;

public final class ViewRegistry {
    public ViewRegistry() {
        this.viewInfoMap = new ArrayMap<>();
        this.idViews = new SparseArray<>();
        this.viewSet = new LongSparseArray<>();
        this.nameViews = new ArrayMap<>();
    }
    public final ArrayMap<View, TransitionValues> viewInfoMap;
    public final SparseArray<View> idViews;
    public final LongSparseArray<View> viewSet;
    public final ArrayMap<String, View> nameViews;

}
