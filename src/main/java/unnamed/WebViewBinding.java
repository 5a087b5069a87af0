/*
 * Binding for the web screen layout. It looks its views up from the inflated root and keeps no
 * bound variables, so a rebind only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the activity_webview layout.
 */
public final class WebViewBinding extends ActivityWebBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.webview, 2);
        sViewsWithIds.put(ViewIds.layout_app_bar, 3);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 4);
    }

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Looks up five slots (the root at 0 and the four ids of sViewsWithIds at 1 to 4) before
        // the superclass constructor needs them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RelativeLayout) bindings[0],
                (Toolbar) bindings[1],
                (WebView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root's own tag is cleared and the root is then tagged with this binding, so the
        // binding can later be found from the view. invalidateAll then marks a first bind as
        // pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
