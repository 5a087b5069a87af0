package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.FeedbackActivity;

public final class ParentTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // the value is read but not used
        int timeout = FeedbackActivity.TIMEOUT;
        // Keeps the parent from taking over the gesture while this view is touched.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Releases the hold when the gesture ends with ACTION_UP or ACTION_CANCEL.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false lets the view still handle the event itself.
        return false;
    }
}
