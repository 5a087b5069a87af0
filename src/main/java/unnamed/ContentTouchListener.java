package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

/**
 * The touch listener of RegisterAsIdentifierActivity's content scroll view. Nothing in the app
 * says what it did: the touch is left to the scroll view.
 */
public final class ContentTouchListener implements View.OnTouchListener {
    public final RegisterAsIdentifierActivity activity;

    public ContentTouchListener(RegisterAsIdentifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
