/*
 * Forwards each checked-state change of a compound button to a CheckListener through setChecked; a
 * null button throws NullPointerException before the listener is reached.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.Objects;

public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    public final Listener.CheckListener listener;

    public CheckedChangeAdapter(Listener.CheckListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Objects.requireNonNull(button);
        listener.setChecked(isChecked);
    }
}
