/*
 * Fragment that runs every queued Runnable, in insertion order, on each resume and then empties
 * the queue, and that tells a hosting activity implementing ForegroundCallback when it starts and
 * stops.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PendingActionsFragment extends Fragment {
    public final ArrayList pendingActions = new ArrayList();

    public PendingActionsFragment() {
        new ArrayList();
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList actions = this.pendingActions;
        for (Runnable runnable : (ArrayList<Runnable>) actions) {
            runnable.run();
        }
        // Cleared after the loop so each queued action runs at most once.
        actions.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof ForegroundCallback) {
            ((ForegroundCallback) getActivity()).onForeground();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() instanceof ForegroundCallback) {
            ((ForegroundCallback) getActivity()).onBackground();
        }
    }
}
