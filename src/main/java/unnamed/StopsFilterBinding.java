/*
 * Holds the list view of the stops map filter screen, passed in by the subclass that maps it from
 * the inflated root.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the fragment_stops_map_filter layout.
 */
public abstract class StopsFilterBinding extends AbstractViewBinding {
    public final RecyclerView recyclerView;

    public StopsFilterBinding(DataBindingComponent bindingComponent, View root,
            RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}
