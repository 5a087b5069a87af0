package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.SearchResultView;

public final class SearchResultHolder extends SearchResultBinding {
    /**
     * Zero means clear. k sets it to 1 and then calls o outside the lock. i reports whether it is
     * nonzero, reading under the same lock as the writes.
     */
    public long state;

    @Override
    public final void f() {
        synchronized(this) {
            state = 0L;
        }
    }

    @Override
    public final boolean i() {
        synchronized(this) {
            if (state == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void k() {
        synchronized(this) {
            state = 1L;
        }

        o();
    }

    public SearchResultHolder(v80 component, View root, SearchResultView resultView) {
        super(component, root, resultView);
    }
}
