package unnamed;

import android.widget.PopupMenu;

public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final Owner owner;

    public PopupDismissListener(final Owner owner) {
        this.owner = owner;
    }

    /**
     * Restores the neutral tint when the menu closes. Fails with ClassCastException if the owner's
     * binding is not a ValueViewBinding.
     */
    @Override // android.widget.PopupMenu$OnDismissListener
    public final void onDismiss(final PopupMenu menu) {
        ((ValueViewBinding) owner.binding).valueView.setValueBackgroundTint(ColorResources.interactive_neutral_normal);
    }
}
