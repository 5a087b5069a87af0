/*
 * Keeps final references to an items LinearLayout and an emptyText TextView, both set once by the
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_history_favorites layout.
 */
public abstract class FragmentHistoryFavoritesBinding extends AbstractViewBinding {
    public final LinearLayout itemsContainer;
    public final TextView emptyText;

    /**
     * Passing the two arguments in swapped order fails to compile, because the two parameter types
     * differ.
     */
    public FragmentHistoryFavoritesBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout itemsContainer,
            TextView emptyText) {
        super(bindingComponent, root, 0);
        this.itemsContainer = itemsContainer;
        this.emptyText = emptyText;
    }
}
