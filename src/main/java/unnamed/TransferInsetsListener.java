package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cz.pelvedex.praguepublictransport.view.SearchDetailTransferView;

/**
 * Keeps a transfer row's dotted line between the rows it joins, each time the row's insets are
 * applied (on every layout of it): the line starts at the middle of the start row and ends at the
 * middle of the end row when those rows show (IPT transfers); otherwise it runs to the row's edge.
 * The insets pass through unchanged.
 */
public final class TransferInsetsListener implements OnApplyWindowInsetsListener {
    public final SearchDetailTransferView view;
    public final boolean isIpt;
    public final boolean showEndTime;
    public final boolean showStartTime;

    public TransferInsetsListener(SearchDetailTransferView view, boolean isIpt, boolean showEndTime, boolean showStartTime) {
        this.view = view;
        this.isIpt = isIpt;
        this.showEndTime = showEndTime;
        this.showStartTime = showStartTime;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        SearchDetailTransferBinding binding = view.binding;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.lineView.getLayoutParams();
        params.topMargin = isIpt && showStartTime ? binding.fromLayout.getHeight() / 2 : 0;
        params.bottomMargin = isIpt && showEndTime ? binding.toLayout.getHeight() / 2 : 0;
        binding.lineView.setLayoutParams(params);
        return insets;
    }
}
