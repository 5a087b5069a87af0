/*
 * Tracks which work specs depend on one kind of state and reports them to a ConstraintsMonitor.
 * setWorkSpecs rebuilds the matching id list, then registers this controller with the shared
 * Trackers object or removes it. The first listener to register makes the tracker read its initial
 * state and start tracking. Each later state change enters through onConstraintChanged, which
 * caches the value and calls notifyCallback.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ConstraintController<T> implements ConstraintListener<T> {
   public T value;
   public final Trackers<T> tracker;
   public ConstraintCallback callback;
   public final ArrayList matchingIds;

   public ConstraintController(Trackers<T> tracker) {
      this.tracker = tracker;
      this.matchingIds = new ArrayList<>();
   }

   public abstract boolean hasConstraint(WorkSpec workSpec);

   public abstract boolean isStateMatch(T state);

   @Override
   public final void onConstraintChanged(T value) {
      this.value = value;
      notifyCallback(callback, value);
   }

   public final void setWorkSpecs(Iterable<WorkSpec> workSpecs) {
      matchingIds.clear();
      for (WorkSpec workSpec : workSpecs) {
         if (this.hasConstraint(workSpec)) {
            matchingIds.add(workSpec.id);
         }
      }

      boolean empty = matchingIds.isEmpty();
      Trackers<T> tracker = this.tracker;
      // An empty id list unregisters this controller. Otherwise registration runs under
      // tracker.lock, so the listener count and the initial state read stay consistent with other
      // controllers.
      if (empty) {
         tracker.removeListener(this);
      } else {
         synchronized (tracker.lock) {
            // add returns false for a controller that is already registered, so only a new
            // registration pushes the current state. A size of 1 means this is the first listener,
            // and that is when tracking starts.
            if (tracker.listeners.add(this)) {
               if (tracker.listeners.size() == 1) {
                  tracker.currentState = tracker.readInitialState();
                  LogFactory.getInstance().debug(Trackers.TAG, String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState));
                  tracker.startTracking();
               }

               this.onConstraintChanged(tracker.currentState);
            }
         }
      }

      // Reports again with the cached value, so a changed id list is reported even when no new
      // state arrives. A value that is still null takes the not-met branch.
      this.notifyCallback(callback, value);
   }

   /**
    * Does nothing when there are no matching ids or no callback. If the state is non-null and
    * fails isStateMatch, the monitor collects under its lock the ids for which areConstraintsMet
    * is true and passes them to its listener. A null or matching state sends every matching id to
    * notifyNotMet.
    */
   public final void notifyCallback(ConstraintCallback callback, T state) {
      if (!matchingIds.isEmpty() && callback != null) {
         if (state != null && !this.isStateMatch(state)) {
            ArrayList ids = matchingIds;
            ConstraintsMonitor monitor = (ConstraintsMonitor)callback;
            synchronized (monitor.lock) {
               ArrayList<String> metIds = new ArrayList<>();
               for (String id : (ArrayList<String>)ids) {
                  if (monitor.areConstraintsMet(id)) {
                     LogFactory.getInstance().debug(ConstraintsMonitor.TAG, "Constraints met for " + id);
                     metIds.add(id);
                  }
               }

               MetConstraintsListener listener = monitor.listener;
               if (listener != null) {
                  listener.onConstraintsMet(metIds);
               }
            }
            return;
         }

         ArrayList ids = matchingIds;
         ((ConstraintsMonitor)callback).notifyNotMet(ids);
      }
   }

   public interface ConstraintCallback {}
}
