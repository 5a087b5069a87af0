/*
 * Moves the single selection in an IdentifierAdapter to the row whose check box changed, then
 * reports the new choice to the adapter's click listener. It ignores isChecked and acts on any
 * change event, but only when the row's identifier differs from the adapter's selectedId.
 */
package unnamed;

import android.widget.CompoundButton;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.List;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final IdentifierAdapter.IdentifierViewHolder holder;
    public final Identifier identifier;

    public SelectionCheckListener(IdentifierAdapter.IdentifierViewHolder identifierViewHolder, Identifier identifier) {
        this.holder = identifierViewHolder;
        this.identifier = identifier;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int oldSelectedPos;
        IdentifierAdapter adapter = (IdentifierAdapter) this.holder.getBindingAdapter();
        Identifier identifier2 = this.identifier;
        if (adapter.selectedId != identifier2.getId()) {
            int oldSelectedId = adapter.selectedId;
            List<Identifier> list = adapter.items;
            if (list == null) {
                // A null list, or an old id not found in the list, leaves the position at 0, so
                // row 0 is the one refreshed.
                oldSelectedPos = 0;
            } else {
                oldSelectedPos = 0;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (((Identifier) adapter.items.get(i)).getId() == oldSelectedId) {
                        oldSelectedPos = i;
                        break;
                    }
                }
            }
            adapter.selectedId = identifier2.getId();
            // The FALSE payload requests a partial rebind of one item starting at oldSelectedPos.
            adapter.notifyItemRangeChanged(oldSelectedPos, 1, Boolean.FALSE);
            // The listener fires only for a holder position inside the item list, so a holder at
            // position -1 is skipped.
            if (this.holder.getPosition() >= 0) {
                if (this.holder.getPosition() < adapter.items.size()) {
                    HeaderedListAdapter.OnItemClickListener<Identifier> onItemClickListener = adapter.listener;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(this.holder.getPosition(), (Identifier) adapter.getItem(this.holder.getPosition()));
                    }
                }
            }
        }
    }
}
