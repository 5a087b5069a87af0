/*
 * Data binding for a web screen layout. The static table assigns view ids to slots of an 11-entry
 * array filled by mapBindings, and the constructor passes the typed views from slots 4 and 6 to 10
 * to the superclass. mDirtyFlags only tracks whether a rebind is pending. invalidateAll sets it
 * and requests a rebind, executeBindings clears it without binding anything here, and
 * hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public final class WebActivityBinding extends ContentLayoutBinding {

    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll sets the value to 1.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 0 is not in the table; the constructor treats it as the root RelativeLayout.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.header_container, 1);
        viewIdMap.put(R.id.status_bar_scrim, 2);
        viewIdMap.put(R.id.custom_toolbar, 3);
        viewIdMap.put(R.id.iv_previous, 4);
        viewIdMap.put(R.id.tv_title, 5);
        viewIdMap.put(R.id.iv_close, 6);
        viewIdMap.put(R.id.web, 7);
        viewIdMap.put(R.id.layout_loading, 8);
        viewIdMap.put(R.id.fl_finish, 9);
        viewIdMap.put(R.id.btn_next, 10);
    }

    public WebActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdMap));
    }

    private WebActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                (MaterialButton) bindings[10],
                (FrameLayout) bindings[9],
                (ImageView) bindings[6],
                (ImageView) bindings[4],
                (RelativeLayout) bindings[8],
                (WebView) bindings[7]);
        ((RelativeLayout) bindings[0]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Every read and write of mDirtyFlags in this class locks this object.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
