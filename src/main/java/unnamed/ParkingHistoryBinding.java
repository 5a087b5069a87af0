/*
 * Holds the views of the activity_parking_history layout as final fields: the app bar and toolbar,
 * the list with its refresh and progress layouts, the empty-state views and the bar of selection
 * buttons for invoices. The class is abstract, so an instance is always of a subclass that passes
 * the views in; the constructor only stores them and gives its base zero observed fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the activity_parking_history layout.
 */
public abstract class ParkingHistoryBinding extends AbstractViewBinding {
    public final AppBarLayout appBarLayout;
    public final LinearLayout emptyLayout;
    public final RelativeLayout contentView;
    public final CustomProgressBar progressLayout;
    public final RelativeLayout invoiceActionsLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Toolbar toolbar;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final TextView selectionButton;
    public final TextView emptyText;

    /**
     * Views are taken in this fixed order; the four TextViews share a type, so swapping two of
     * them at the call still compiles and puts each view under the wrong name.
     */
    public ParkingHistoryBinding(DataBindingComponent bindingComponent, View root,
            AppBarLayout appBarLayout,
            LinearLayout emptyLayout,
            RelativeLayout contentView,
            CustomProgressBar progressLayout,
            RelativeLayout invoiceActionsLayout,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout,
            Toolbar toolbar,
            TextView cancelButton,
            TextView confirmButton,
            TextView selectionButton,
            TextView emptyText) {
        super(bindingComponent, root, 0);
        this.appBarLayout = appBarLayout;
        this.emptyLayout = emptyLayout;
        this.contentView = contentView;
        this.progressLayout = progressLayout;
        this.invoiceActionsLayout = invoiceActionsLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.selectionButton = selectionButton;
        this.emptyText = emptyText;
    }
}
