/*
 * Text watcher that sets the visibility of the SearchView's l view from the text length; the
 * before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.search.SearchView;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Visibility 0 is VISIBLE and 8 is GONE, so clearing the text hides it.
        this.searchView.l.setVisibility(charSequence.length() > 0 ? 0 : 8);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
