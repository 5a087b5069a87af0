/*
 * An end-icon behavior whose only action is teardown: it clears layout field q and removes the
 * long-click listener from button g, both on the button and through IconViewHelper.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class PlainEndIconBehavior extends EndIconBehavior {
    public PlainEndIconBehavior(com.google.android.material.textfield.a aVar) {
        super(aVar);
    }

    @Override
    public final void tearDown() {
        this.layout.q = null;
        CheckableImageButton checkableImageButton = this.layout.g;
        checkableImageButton.setOnLongClickListener(null);
        IconViewHelper.applyLongClickListener(checkableImageButton, null);
    }
}
