package unnamed;

import java.util.Date;

/**
 * The segment detail's "updated ... ago" line: shows the age of the vehicle position and runs again
 * when the text next changes, while the screen is visible.
 */
public final class TimeUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TimeUpdateTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        IptRouteSegmentDetailFragment fragment = (IptRouteSegmentDetailFragment) target;
        long delay = fragment.isVisible() ? fragment.updateTimeView((Date) payload) : 0L;
        if (delay > 0 && fragment.timeHandler != null) {
            fragment.timeHandler.postDelayed(this, delay);
        }
    }
}
