/*
 * Holds the views of the traffic plans list: a horizontal scroll view and five filter buttons, a
 * swipe-refreshable RecyclerView, a progress view, an empty state with its text, a download error
 * image and the toolbar binding. Each final field is set once from the constructor argument in the
 * same position; being abstract, the class is only created through a subclass that supplies them.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the fragment_traffic_plans layout.
 */
public abstract class FragmentTrafficPlansBinding extends AbstractViewBinding {
    /**
     * The five filters share the MaterialButton type, so argument order alone decides which field
     * is "all" and which a region or node filter; a swap compiles unnoticed.
     */
    public final MaterialButton btnFilterAll;
    public final MaterialButton btnFilterRegionTowns;
    public final MaterialButton btnFilterGeneral;
    public final MaterialButton btnFilterPragueNodes;
    public final MaterialButton btnFilterRegionNodes;
    public final HorizontalScrollView layoutFilters;
    public final ImageView downloadErrorView;
    /**
     * The empty-state layout, its text and the error image are fields apart from the list, so
     * showing one state means setting each view's visibility separately.
     */
    public final LinearLayout layoutEmpty;
    public final ToolbarBinding toolbarLayout;
    public final CustomProgressBar layoutProgress;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvEmpty;

    public FragmentTrafficPlansBinding(DataBindingComponent bindingComponent, View root,
            MaterialButton btnFilterAll,
            MaterialButton btnFilterRegionTowns,
            MaterialButton btnFilterGeneral,
            MaterialButton btnFilterPragueNodes,
            MaterialButton btnFilterRegionNodes,
            HorizontalScrollView layoutFilters,
            ImageView downloadErrorView,
            LinearLayout layoutEmpty,
            ToolbarBinding toolbarLayout,
            CustomProgressBar layoutProgress,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh,
            TextView tvEmpty) {
        super(bindingComponent, root, 0);
        this.btnFilterAll = btnFilterAll;
        this.btnFilterRegionTowns = btnFilterRegionTowns;
        this.btnFilterGeneral = btnFilterGeneral;
        this.btnFilterPragueNodes = btnFilterPragueNodes;
        this.btnFilterRegionNodes = btnFilterRegionNodes;
        this.layoutFilters = layoutFilters;
        this.downloadErrorView = downloadErrorView;
        this.layoutEmpty = layoutEmpty;
        this.toolbarLayout = toolbarLayout;
        this.layoutProgress = layoutProgress;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.tvEmpty = tvEmpty;
    }
}
