package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * kind 0 hides a ContentLoadingProgressBar, and any other kind hides the load-more view. The
 * target's type must match the kind.
 */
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
                // 8 is View.GONE, so the bar also gives up its layout space.
                contentLoadingProgressBar.setVisibility(8);
                return;
            default:
                ((CrwsLoadMoreScrollListener) obj).fragment.adapter.hideLoading();
                return;
        }
    }
}
