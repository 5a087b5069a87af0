package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Hands every finished text change to the layout watcher of the same view. */
public final class TextChangeForwarder implements TextWatcher {
    public final TextLayoutWatcher watcher;

    public TextChangeForwarder(TextLayoutWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        watcher.check();
    }
}
