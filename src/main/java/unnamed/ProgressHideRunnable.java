/*
 * Runnable with two hiding actions, chosen by kind. Kind 0 hides a progress bar, and any other
 * kind hides the loading row in the adapter of the load-more listener's fragment. The target must
 * be of the type that its kind expects.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressHideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ProgressHideRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) obj;
                // The bar also gives up its layout space.
                contentLoadingProgressBar.setVisibility(View.GONE);
                return;
            // Every kind except 0 comes here and casts the target to the load-more listener.
            default:
                ((CrwsLoadMoreScrollListener) obj).fragment.adapter.hideLoading();
                return;
        }
    }
}
