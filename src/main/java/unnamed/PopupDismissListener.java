/*
 * When the popup menu closes, resets the tint of the duration selector's value background in the
 * held binding to the neutral interactive color.
 */
package unnamed;

import android.widget.PopupMenu;

public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final BindingHolder owner;

    public PopupDismissListener(final BindingHolder owner) {
        this.owner = owner;
    }

    @Override // android.widget.PopupMenu$OnDismissListener
    public final void onDismiss(final PopupMenu menu) {
        owner.binding.durationSelector.setValueBackgroundTint(ColorResources.interactive_neutral_normal);
    }
}
