package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * The duration menu of the parking filter panel: the item id is the maximum parking duration in
 * hours.
 */
public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BindingHolder owner;

    public PopupItemClickListener(BindingHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        owner.parkingFilter.setMaxDuration(menuItem.getItemId());
        owner.applyFilter(owner.parkingFilter);
        owner.binding.durationSelector.setValue(owner.formatDuration(owner.parkingFilter.getMaxDuration()));
        return true;
    }
}
