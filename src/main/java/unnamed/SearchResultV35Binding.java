package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the API 35 variant of the fragment_search_result layout, which has the same views as the default one.
 */
public final class SearchResultV35Binding extends PagesFragmentBinding {
    public SearchResultV35Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
