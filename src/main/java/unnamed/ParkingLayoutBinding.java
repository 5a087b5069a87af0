/*
 * Abstract data-binding base that holds a parking screen's views: an action button, an icon, a
 * container, a progress bar, a recycler list, a pull-to-refresh layout and a title. Subclasses
 * pass in views already found in the layout, and these final fields keep them for callers.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public abstract class ParkingLayoutBinding extends AbstractViewBinding {

    public final Button mActionButton;
    public final ImageView mIconView;
    public final LinearLayout mContainer;
    public final CustomProgressBar mProgressBar;
    public final RecyclerView mRecyclerView;
    public final SwipeRefreshLayout mRefreshLayout;
    public final TextView mTitleView;

    public ParkingLayoutBinding(DataBindingComponent bindingComponent, View root, Button actionButton, ImageView iconView, LinearLayout container, CustomProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView titleView) {
        super(bindingComponent, root, 0);
        this.mActionButton = actionButton;
        this.mIconView = iconView;
        this.mContainer = container;
        this.mProgressBar = progressBar;
        this.mRecyclerView = recyclerView;
        this.mRefreshLayout = refreshLayout;
        this.mTitleView = titleView;
    }
}
