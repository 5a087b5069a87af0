/*
 * Sets up focus handling for edit texts. setupFocusListeners gives every passed EditText one
 * shared HideKeyboardOnFocusLoss listener, then posts a DeferredViewAction on the first one after
 * 100 ms. An empty call does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.transition.Transition;

public final class EditTextFocusHelper implements Transition.e {
    @Override
    public void b(Transition.d listener, Transition transition) {
        listener.e(transition);
    }

    /**
     * Always throws, with the index appended to the message: (3, "bad ") gives "bad 3".
     */
    public static void throwWithIndex(int i, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(i).toString());
    }

    public static void setupFocusListeners(EditText... editTextArr) {
        if (editTextArr.length == 0) return;
        final HideKeyboardOnFocusLoss listener = new HideKeyboardOnFocusLoss(editTextArr);
        for (EditText editText : editTextArr) {
            editText.setOnFocusChangeListener(listener);
        }
        View root = editTextArr[0];
        root.postDelayed(new DeferredViewAction(0, root), 100L);
    }
}
