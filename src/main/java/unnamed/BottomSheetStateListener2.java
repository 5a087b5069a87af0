/*
 * Listener that, when performed on a view, passes the state value fixed at construction to the
 * bottom sheet behavior's P method and reports the event as handled.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateListener2 implements StateListener {
    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateListener2(BottomSheetBehavior sb, int st) {
        this.behavior = sb;
        this.state = st;
    }

    @Override
    public final boolean perform(View v) {
        this.behavior.P(this.state);
        return true;
    }
}
