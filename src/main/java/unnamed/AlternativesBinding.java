/*
 * Data binding for a screen with two included layouts plus eight more views looked up by id. It
 * has no bound variables of its own, so it only keeps a dirty flag and passes invalidation,
 * pending checks and execution on to the header and progressView bindings. mDirtyFlags is only
 * read or written while holding this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class AlternativesBinding extends ScrollableListBinding {
    /**
     * Twelve view slots in all: the setIncludes calls put the included layouts at indices 2 and 3,
     * inside the views at 0 and 1, and sViewsWithIds maps ids to indices 4 to 11.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_banners"}, new int[]{2}, new int[]{R.layout.layout_banners});
        sIncludes.setIncludes(1, new String[]{"item_ticket"}, new int[]{3}, new int[]{R.layout.item_ticket});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_scrim, 4);
        sViewsWithIds.put(R.id.layout_app_bar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.shadow_tts_1, 7);
        sViewsWithIds.put(R.id.tv_main_info, 8);
        sViewsWithIds.put(R.id.layout_alternative, 9);
        sViewsWithIds.put(R.id.rv_alternatives, 10);
        sViewsWithIds.put(R.id.tv_alternative_info, 11);
    }

    public AlternativesBinding(DataBindingComponent bindingComponent, View root, LinearLayout layoutAlternative, HeaderBinding layoutBanner, LinearLayout layoutEmpty, ItemTicketBinding layoutProgress, RecyclerView rvAlternatives, NestedScrollView scrollView, View shadowTts, Toolbar toolbar, TextView tvAlternativeInfo, TextView tvMainInfo) {
        super(bindingComponent, root, layoutAlternative, layoutBanner, layoutEmpty, layoutProgress, rvAlternatives, scrollView, shadowTts, toolbar, tvAlternativeInfo, tvMainInfo);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings clears
            // it. The included bindings are invalidated after the lock is released.
            this.mDirtyFlags = 4;
        }
        header.invalidateAll();
        progressView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, even when this binding's
        // own flag is zero.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (progressView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the included bindings run, so an invalidateAll that
            // arrives meanwhile leaves a new nonzero flag.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(header);
        executeBindingsOn(progressView);
    }
}
