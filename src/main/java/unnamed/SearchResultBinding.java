/*
 * Exposes the single SearchResultView of the item_search_result row; a concrete subclass supplies
 * that view, and the base constructor gets 0.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.SearchResultView;

/**
 * Views of the item_search_result layout.
 */
public abstract class SearchResultBinding extends AbstractViewBinding {
    public final SearchResultView resultView;

    public SearchResultBinding(DataBindingComponent bindingComponent, View root,
            SearchResultView resultView) {
        super(bindingComponent, root, 0);
        this.resultView = resultView;
    }
}
