/*
 * Content observer that, on each change, clears the repository's pending value and reruns its
 * refresher while holding the repository's lock object. Only after that lock is released does it
 * notify every registered listener, holding the repository's own monitor.
 */
package unnamed;

import android.database.ContentObserver;

import java.util.ArrayList;

public final class ChangeObserver extends ContentObserver {
    public final ObservedRepository owner;

    public ChangeObserver(ObservedRepository observedRepository) {
        super(null);
        this.owner = observedRepository;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ObservedRepository observedRepository = this.owner;
        synchronized (observedRepository.lock) {
            observedRepository.pending = null;
            observedRepository.refresher.run();
        }
        synchronized (observedRepository) {
            for (MasterListConsumer consumer : (ArrayList<MasterListConsumer>) observedRepository.listeners) {
                consumer.notifyChanged();
            }
        }
    }
}
