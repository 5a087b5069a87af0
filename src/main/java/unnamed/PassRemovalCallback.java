/*
 * Expiry listener for a pass row that removes an expired pass from its list. It stops the row's
 * periodic progress updates, drops the pass from the adapter and then notifies the pass source, if
 * one is set.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Pass;

public final class PassRemovalCallback implements TicketValidityTimer.ExpiryListener {
	public final PassListAdapter.PassViewHolder owner;
	public final Pass pass;

	public PassRemovalCallback(PassListAdapter.PassViewHolder adapter, Pass pass) {
		this.owner = adapter;
		this.pass = pass;
	}

	@Override
	public final void onExpired() {
		PassListAdapter.PassViewHolder holder = this.owner;
		Pass pass = this.pass;
		// The holder must still be bound to a PassListAdapter, or this cast throws.
		PassListAdapter adapter = (PassListAdapter) holder.getBindingAdapter();
		// The progress runnable is removed before the pass, so it cannot update a row that is
		// gone.
		adapter.refreshHandler.removeCallbacks(holder.progressHelper);
		adapter.remove(pass);

		synchronized (holder) {
			ParkingSessionCallbacks passSource = adapter.passSource;
			if (passSource != null) {
				// The action is reported with a null first argument and the code 3.
				passSource.handlePassAction(null, 3);
			}
		}
	}
}
