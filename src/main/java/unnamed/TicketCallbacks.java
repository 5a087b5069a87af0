/*
 * One callback object serving three owners: each method casts owner to the type it expects, so an
 * instance only works for the callback that matches the owner it was built with. It covers product
 * actions for a favorite products fragment, a distance slider for the shared cars filter and a
 * park-and-ride switch for the own car filter.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedCarsFilterActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.Product;

public final class TicketCallbacks implements TicketListAdapter.OnTicketActionListener, BaseAdvancedFiltersActivity.CheckedChangeCallback, FloatListener {
	public final Object owner;

	public TicketCallbacks(Object owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction(Product product, int i) {
		FavoriteProductsFragment favoriteProductsFragment = (FavoriteProductsFragment) this.owner;
		// Action 0 calls the listener's secondary action, or without a listener starts a
		// ProductLoadTask; action 1 buys the product through the listener or opens the ticket
		// purchase screen; any other code is ignored.
		if (i == 0) {
			if (favoriteProductsFragment.listener != null) {
				favoriteProductsFragment.listener.onSecondaryAction();
				return;
			} else {
				favoriteProductsFragment.new ProductLoadTask().execute(new Void[0]);
				return;
			}
		}
		if (i != 1) {
			return;
		}
		if (favoriteProductsFragment.listener != null) {
			favoriteProductsFragment.listener.onBuyProduct(product);
		} else {
			favoriteProductsFragment.startActivity(TicketsBuyActivity.createProductIntent(favoriteProductsFragment.context, product));
		}
	}

	@Override
	public final void onProgress(float f) {
		SharedCarsFilterActivity sharedCarsFilterActivity = (SharedCarsFilterActivity) this.owner;
		int defaultMode = SharedCarsFilterActivity.DEFAULT_MODE;
		// The slider value is scaled by 1000, so 2.5 stores a maximum distance of 2500.
		sharedCarsFilterActivity.changedFilters.setSharedCarsMaxDistance(f * 1000.0f);
	}

	@Override
	public final void onCheckedChanged(boolean checked) {
		OwnCarFilterActivity ownCarFilterActivity = (OwnCarFilterActivity) this.owner;
		int defaultMode = OwnCarFilterActivity.DEFAULT_MODE;
		// The switch state turns the PARK_AND_RIDE parking type on or off.
		ownCarFilterActivity.setParkingTypeEnabled("PARK_AND_RIDE", checked);
	}
}
