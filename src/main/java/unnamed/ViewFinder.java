/*
 * Abstract lookup that reports whether a view exists and finds views by id.
 */
package unnamed;

import android.view.View;

public abstract class ViewFinder {

    abstract public boolean hasView();

    abstract public View findViewById(int id);
}
