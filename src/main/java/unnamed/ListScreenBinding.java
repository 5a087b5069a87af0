/*
 * Holds the views of a list screen with a toolbar, a text field, a button, pull-to-refresh and a
 * recycler, as an abstract data binding class whose subclass supplies the views. The constructor
 * only stores the references it is given; every field is final, so each keeps pointing at the same
 * view for the life of the binding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListScreenBinding extends AbstractViewBinding {

    public final Button button;
    public final AppCompatEditText editText;
    public final FrameLayout frameLayout;
    /**
     * Binding of an included item layout, kept beside the plain views so the screen can reach that
     * layout's own views.
     */
    public final ItemTicketBinding itemBinding;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final RecyclerView recyclerView;
    public final View divider;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;

    public ListScreenBinding(DataBindingComponent component, View root, Button button, AppCompatEditText editText, FrameLayout frameLayout, ItemTicketBinding itemBinding2, LinearLayout layout1, LinearLayout layout2, RecyclerView rv, View divider, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        // The value 1 is handed to the parent constructor unchanged.
        super(component, root, 1);
        this.button = button;
        this.editText = editText;
        this.frameLayout = frameLayout;
        this.itemBinding = itemBinding2;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.recyclerView = rv;
        this.divider = divider;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
