/*
 * Data-binding class for an app-bar layout that adds a loading progress bar and an error layout,
 * which it hands to LinearProgressBinding. The public constructor maps seven views once. The
 * private one passes the progress bar and error layout up, then tags the root and requests a
 * rebind. No variables are bound, so executeBindings only clears the dirty flags that
 * invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class ProgressLayoutBinding extends LinearProgressBinding {
    /**
     * Slot 0 of the mapped array is the root, and these IDs fill slots 1 to 6. The base receives
     * slot 6 as the error layout and slot 5 as the progress bar.
     */
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(ViewIds.layout_app_bar, 1);
        sparseIntArray.put(ViewIds.status_bar_scrim, 2);
        sparseIntArray.put(ViewIds.toolbar, 3);
        sparseIntArray.put(ViewIds.fl_container, 4);
        sparseIntArray.put(ViewIds.pb_loading, 5);
        sparseIntArray.put(ViewIds.layout_product_error, 6);
    }

    public ProgressLayoutBinding(DataBindingComponent dataBindingComponent, View view) {
        // The count 7 is the root plus the six mapped IDs, so it must change with VIEW_ID_MAP.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, VIEW_ID_MAP));
    }

    // the bound views are mapped once and handed to the base binding
    private ProgressLayoutBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (LinearLayout) bindings[6], (CustomProgressBar) bindings[5]);
        // Starts with every bit set; invalidateAll() then sets it to 1.
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[4];
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        LinearLayout linearLayout = (LinearLayout) bindings[6];
        CustomProgressBar customProgressBar = (CustomProgressBar) bindings[5];
        View scrimView = (View) bindings[2];
        Toolbar toolbar = (Toolbar) bindings[3];
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root is first cleared of its tag, then setRootTag records this binding on the root
        // view.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing to zero makes hasPendingBindings false until the next invalidateAll.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        // This is true from construction until the first executeBindings, because invalidateAll
        // leaves the flags at 1.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Exactly one bit is marked dirty before requestRebind() runs.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
