package unnamed;

import android.view.ViewTreeObserver;

import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;

public final class TrainFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrainFragment fragment;

    public TrainFragmentLayoutListener(TrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        BaseBottomSheetFragment sheet = this.fragment;
        // The offset is recomputed, and a sheet that is not fully expanded is forced to
        // half-expanded.
        sheet.updateSlideOffset();
        if (!sheet.isExpanded()) {
            sheet.halfExpand();
        }

    }
}
