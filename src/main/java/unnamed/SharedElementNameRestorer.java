/*
 * Runnable that assigns transition names to two lists of views in step. For each index below
 * count, views[i] gets names[i] and targetViews[i] gets targetNames[i].
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;

public final class SharedElementNameRestorer implements Runnable {
    public final int count;
    public final ArrayList views;
    public final ArrayList names;
    public final ArrayList targetViews;
    public final ArrayList targetNames;
    
    public SharedElementNameRestorer(int count, ArrayList views, ArrayList names, ArrayList targetViews, ArrayList targetNames) {
        super();
        this.count = count;
        this.views = views;
        this.names = names;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }
    
    @Override
    public final void run() {
        // All four lists need at least count entries, or get throws IndexOutOfBoundsException. A
        // count of zero does nothing.
        for(int i = 0; i < this.count; ++i) {
            View view = (View) this.views.get(i);
            String name = (String) this.names.get(i);
            ViewCompat.setTransitionName(view, name);
            ViewCompat.setTransitionName((View) this.targetViews.get(i), (String) this.targetNames.get(i));
        }
    }
}
