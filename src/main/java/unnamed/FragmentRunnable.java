package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;

/**
 * Posted after the train detail's stop rows are rebuilt (kind 2): scrolls the stop list to the
 * stop where the trip is boarded.
 */
public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final TrainFragment fragment;

    public FragmentRunnable(int kind, TrainFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TrainBinding binding = (TrainBinding) fragment.binding;
        View stop = binding.stopsLayout.getChildAt(fragment.trainDetailResult.getFrom());
        if (stop != null) {
            binding.scrollView.scrollTo(0, stop.getTop());
        }
    }
}
