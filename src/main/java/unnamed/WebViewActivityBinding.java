/*
 * Data-binding class for a web view screen. A static table maps nine view ids to slots 1 to 9 of
 * the ten-slot array that mapBindings fills from the view tree, and slot 0 holds the root. The
 * private constructor passes six of those views to the base binding, clears the root tag and marks
 * the binding dirty. Because the layout has no variables, executeBindings only clears the dirty
 * flag, and hasPendingBindings reports whether that flag is non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public final class WebViewActivityBinding
        extends ContentLayoutBinding {
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * The constructor's invalidateAll sets this to 1. Any non-zero value counts as pending
     * bindings.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_ID_MAP.put(ViewIds.status_bar_scrim, 1);
        VIEW_ID_MAP.put(ViewIds.custom_toolbar, 2);
        VIEW_ID_MAP.put(ViewIds.iv_previous, 3);
        VIEW_ID_MAP.put(ViewIds.tv_title, 4);
        VIEW_ID_MAP.put(ViewIds.iv_close, 5);
        VIEW_ID_MAP.put(ViewIds.web, 6);
        VIEW_ID_MAP.put(ViewIds.layout_loading, 7);
        VIEW_ID_MAP.put(ViewIds.fl_finish, 8);
        VIEW_ID_MAP.put(ViewIds.btn_next, 9);
    }

    public WebViewActivityBinding(DataBindingComponent dataBindingComponent,
                                  View view) {
        // 10 is the slot count: the root plus the nine mapped views.
        this(dataBindingComponent, view,
                ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, VIEW_ID_MAP));
    }

    private WebViewActivityBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (MaterialButton) objArr[9],
                (FrameLayout) objArr[8],
                (ImageView) objArr[5],
                (ImageView) objArr[3],
                (RelativeLayout) objArr[7],
                (WebView) objArr[6]);
        RelativeLayout relativeLayout = (RelativeLayout) objArr[2];
        View view2 = (View) objArr[1];
        TextView textView = (TextView) objArr[4];
        ((RelativeLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Requests a first rebind, which runs executeBindings and resets the flag to 0.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Locks on this, the same lock hasPendingBindings and invalidateAll use.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean z = false;
        synchronized (this) {
            if (dirtyFlags != 0) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
