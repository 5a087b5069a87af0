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
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(12);
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        INCLUDES.setIncludes(0, new String[]{"layout_banners"}, new int[]{2}, new int[]{R.layout.layout_banners});
        INCLUDES.setIncludes(1, new String[]{"item_ticket"}, new int[]{3}, new int[]{R.layout.item_ticket});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.status_bar_scrim, 4);
        VIEWS_WITH_IDS.put(R.id.layout_app_bar, 5);
        VIEWS_WITH_IDS.put(R.id.toolbar, 6);
        VIEWS_WITH_IDS.put(R.id.shadow_tts_1, 7);
        VIEWS_WITH_IDS.put(R.id.tv_main_info, 8);
        VIEWS_WITH_IDS.put(R.id.layout_alternative, 9);
        VIEWS_WITH_IDS.put(R.id.rv_alternatives, 10);
        VIEWS_WITH_IDS.put(R.id.tv_alternative_info, 11);
    }

    public AlternativesBinding(DataBindingComponent bindingComponent, View root, LinearLayout layoutAlternative, IncludedLayout layoutBanner, LinearLayout layoutEmpty, ItemBinding2 layoutProgress, RecyclerView rvAlternatives, NestedScrollView scrollView, View shadowTts, Toolbar toolbar, TextView tvAlternativeInfo, TextView tvMainInfo) {
        super(bindingComponent, root, layoutAlternative, layoutBanner, layoutEmpty, layoutProgress, rvAlternatives, scrollView, shadowTts, toolbar, tvAlternativeInfo, tvMainInfo);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        header.invalidateAll();
        progressView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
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
            this.dirtyFlags = 0;
        }
        header.executeBindingsInternal();
        progressView.executeBindingsInternal();
    }
}
