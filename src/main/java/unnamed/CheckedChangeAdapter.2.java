package unnamed;

import android.widget.CompoundButton;

import java.util.Objects;

public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    public final Listener.CheckListener listener;

    public CheckedChangeAdapter(Listener.CheckListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Throws NullPointerException for a null button. Only the checked state is forwarded.
        Objects.requireNonNull(compoundButton);
        this.listener.onCheckChanged(isChecked);
    }
}
