/*
 * When the price popup menu closes, resets the value background tint of the price selector to the
 * neutral interactive colour.
 */
package unnamed;

import android.widget.PopupMenu;

public final class PricePopupDismissListener implements PopupMenu.OnDismissListener {
    public final BindingHolder owner;
    public PricePopupDismissListener(BindingHolder owner) {
        this.owner = owner;
    }
    @Override
    public final void onDismiss(final PopupMenu it) {
        owner.binding.priceSelector
                .setValueBackgroundTint(ColorResources.interactive_neutral_normal);
    }
}
