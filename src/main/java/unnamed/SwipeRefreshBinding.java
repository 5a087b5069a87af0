/*
 * Abstract data-binding holder whose only view, a SwipeRefreshLayout, is passed in already
 * resolved and kept as a public final field.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeRefreshBinding extends AbstractViewBinding {
    public final SwipeRefreshLayout swipeRefresh;

    public SwipeRefreshBinding(DataBindingComponent component, View view, SwipeRefreshLayout swipeRefreshLayout) {
        super(component, view, 0);
        swipeRefresh = swipeRefreshLayout;
    }
}
