package unnamed;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Watches how many lines a text view takes, after its text changes and after each layout pass;
 * when that changes, the callback runs once.
 */
public final class TextLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView view;
    public final IntHolder lastValue;
    public final Runnable callback;

    public TextLayoutWatcher(TextView view, IntHolder lastValue, Runnable callback) {
        this.view = view;
        this.lastValue = lastValue;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        check();
    }

    public void check() {
        int lines = view.getLineCount();
        if (lines != lastValue.value) {
            lastValue.value = lines;
            callback.run();
        }
    }
}
