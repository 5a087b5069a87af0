package unnamed;

import android.view.ViewTreeObserver;

import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrainFragment fragment;

    public GlobalLayoutListener(TrainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs after the next global layout pass and forwards the content view's current height to
     * the fragment.
     */
    @Override
    public final void onGlobalLayout() {
        fragment.setSheetState(fragment.binding.stopsLayout.getHeight());
    }
}
