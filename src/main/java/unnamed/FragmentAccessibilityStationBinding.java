/*
 * Abstract holder for the accessibility-station screen's views. A subclass constructor hands in
 * the included toolbar's binding and the RecyclerView, which are kept in final fields; the
 * component and root go to the superclass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the fragment_accessibility_station layout.
 */
public abstract class FragmentAccessibilityStationBinding extends AbstractViewBinding {
    public final ToolbarBinding toolbarBinding;
    public final RecyclerView recyclerView;

    public FragmentAccessibilityStationBinding(DataBindingComponent bindingComponent, View root,
            ToolbarBinding toolbarBinding,
            RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.recyclerView = recyclerView;
    }
}
