/*
 * Click handler that swaps a pass list to its full form: it drops the last item of view type 10
 * from the host adapter, then rebuilds the list with valid passes first and expired passes after,
 * both tied to the stored date.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.IdentifiersSortResult;
import cz.pelvedex.praguepublictransport.models.ListItem;

import java.util.ArrayList;
import java.util.Date;

public final class IdentifiersSortClickListener implements View.OnClickListener {
	public final IdentifiersSortResult sortResult;
	public final Date date;
	public final PassesFragment host;

	public IdentifiersSortClickListener(PassesFragment host, IdentifiersSortResult sortResult, Date date) {
		this.host = host;
		this.sortResult = sortResult;
		this.date = date;
	}

	@Override
	public final void onClick(View v) {
		HeaderedListAdapter passAdapter = host.passAdapter;
		if (passAdapter.items != null && !passAdapter.items.isEmpty()) {
			// The scan runs from the end and stops at the first match, so at most one type-10 item
			// is removed, the one nearest the bottom.
			for (int i = passAdapter.items.size() - 1; i >= 0; i--) {
				ListItem item = (ListItem) passAdapter.items.get(i);
				if (item.getViewType() == 10) {
					passAdapter.removeAt(i);
					break;
				}
			}
		}

		// The flag is set before the items are built so addIdentifierListItems sees the extra
		// sections as enabled.
		host.showExtraSections = true;
		ArrayList items = new ArrayList<>();
		host.addIdentifierListItems(items, sortResult.validPasses, date);
		host.addIdentifierListItems(items, sortResult.expiredPasses, date);
		host.passAdapter.replaceItems(items, false);
		// Clears every pending callback and message on the adapter's handler.
		host.passAdapter.handler.removeCallbacksAndMessages(null);
	}
}
