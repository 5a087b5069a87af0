/*
 * Puts the tapped recent recipient into the transfer screen's receiver field. The item is cast to
 * String, and target must be a TicketsTransferActivity, or the click throws ClassCastException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;

/** Kind 5: a recent recipient picked on TicketsTransferActivity fills the receiver field. */
public final class ItemListener implements HeaderedListAdapter.OnItemClickListener<String> {
    public final int kind;
    public final Object target;

    public ItemListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(int position, Object item) {
        ((TicketsTransferActivity) target).binding.editText.setText((String) item);
    }
}
