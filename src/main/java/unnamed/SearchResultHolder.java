/*
 * Tracks whether a rebind is pending with one flag. invalidateAll sets state to 1 and requests a
 * rebind, executeBindings clears it without writing any view, and hasPendingBindings reports
 * whether it is non-zero. Every access takes the object's lock.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.SearchResultView;

public final class SearchResultHolder extends SearchResultBinding {
    public long state;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            state = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (state == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            state = 1L;
        }

        requestRebind();
    }

    public SearchResultHolder(DataBindingComponent component, View root, SearchResultView resultView) {
        super(component, root, resultView);
    }
}
