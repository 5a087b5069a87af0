/*
 * Holds, in final fields set once by a subclass at construction, the views of the passes screen: a
 * loading view, a content view with a pull-to-refresh list, and an empty state made of an image, a
 * text and an add button. It also holds a nested binding for the archived-items row. Callers reach
 * these views through the fields instead of looking each one up by id.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the fragment_passes layout.
 */
public abstract class TicketListBinding extends AbstractViewBinding {
    public final Button addIdentifierButton;
    public final ImageView emptyImage;
    /**
     * This is a nested binding, not a view, so its own fields give the row's views.
     */
    public final TextViewBinding archivedItem;
    public final LinearLayout emptyView;
    public final LinearLayout contentView;
    public final RelativeLayout passesLayout;
    public final RelativeLayout loadingView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyText;

    public TicketListBinding(DataBindingComponent bindingComponent, View root,
            Button addIdentifierButton,
            ImageView emptyImage,
            TextViewBinding archivedItem,
            LinearLayout emptyView,
            LinearLayout contentView,
            RelativeLayout passesLayout,
            RelativeLayout loadingView,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh,
            TextView emptyText) {
        // Passes the binding component and root on to the base binding together with the value 1.
        // Each field below is then assigned once.
        super(bindingComponent, root, 1);
        this.addIdentifierButton = addIdentifierButton;
        this.emptyImage = emptyImage;
        this.archivedItem = archivedItem;
        this.emptyView = emptyView;
        this.contentView = contentView;
        this.passesLayout = passesLayout;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }
}
