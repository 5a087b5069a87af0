package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Brings a billing field that takes the focus into view above the keyboard. */
public final class FieldFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.post(() -> view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), false));
        }
    }
}
