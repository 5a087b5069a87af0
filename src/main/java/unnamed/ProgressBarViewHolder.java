/*
 * Data binding class for a layout with a LinearLayout root, a CustomProgressBar and a TextView,
 * and no bound variables or expressions. mDirtyFlags only records whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, each under this object's monitor.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class ProgressBarViewHolder extends ProgressBarBinding {
    /**
     * Static table filled once at class load: progress_bar under 1 and text under 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.progress_bar, 1);
        sViewsWithIds.put(ViewIds.text, 2);
    }

    public ProgressBarViewHolder(final DataBindingComponent bindingComponent, final View view, final LinearLayout linearLayout, final CustomProgressBar customProgressBar, final TextView textView) {
        super(bindingComponent, view, linearLayout, customProgressBar, textView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is updated, since nothing is bound; clearing the flag is all a rebind does.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requestRebind() runs, so hasPendingBindings() reports pending work.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
