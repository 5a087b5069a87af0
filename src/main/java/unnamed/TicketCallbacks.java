package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedCarsFilterActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.Product;

/**
 * One callback for several owners; each method casts owner to the type it needs, so only the
 * method matching the owner passed in may be called.
 */
public final class TicketCallbacks implements TicketListAdapter.OnTicketActionListener, SuccessListener, BaseAdvancedFiltersActivity.CheckedChangeCallback, FloatListener {
	public final Object owner;

	public TicketCallbacks(Object owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction(Product product, int i) {
		FavoriteProductsFragment favoriteProductsFragment = (FavoriteProductsFragment) this.owner;
		// Action 0 refreshes and 1 selects a product; other values are ignored. Without a listener
		// the fragment reloads itself or opens the buying screen directly.
		if (i == 0) {
			if (favoriteProductsFragment.listener != null) {
				favoriteProductsFragment.listener.onRefreshRequested();
				return;
			} else {
				favoriteProductsFragment.new FavoritesLoadTask().execute(new Void[0]);
				return;
			}
		}
		if (i != 1) {
			return;
		}
		if (favoriteProductsFragment.listener != null) {
			favoriteProductsFragment.listener.onProductSelected(product);
		} else {
			favoriteProductsFragment.startActivity(TicketsBuyActivity.createProductIntent(favoriteProductsFragment.context, product));
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
		SubscriptionState subscriptionState = (SubscriptionState) obj;
		// Syncs only when auto-init is enabled and a token exists; subscribed is read under the
		// state's lock and the sync is scheduled with zero delay.
		if (firebaseMessaging.autoInit.isEnabled() && subscriptionState.tokenStore.getToken() != null) {
			boolean subscribed;
			synchronized (subscriptionState) {
				subscribed = subscriptionState.subscribed;
			}
			if (!subscribed) {
				subscriptionState.scheduleSync(0L);
			}
		}
	}

	@Override
	public final void onProgress(float f) {
		SharedCarsFilterActivity sharedCarsFilterActivity = (SharedCarsFilterActivity) this.owner;
		int defaultMode = SharedCarsFilterActivity.DEFAULT_MODE;
		// Slider progress is scaled by 1000, e.g. 2.5 becomes 2500.
		sharedCarsFilterActivity.changedFilters.setSharedCarsMaxDistance(f * 1000.0f);
	}

	@Override
	public final void onCheckedChanged(boolean checked) {
		OwnCarFilterActivity ownCarFilterActivity = (OwnCarFilterActivity) this.owner;
		int defaultMode = OwnCarFilterActivity.DEFAULT_MODE;
		// The checkbox turns the PARK_AND_RIDE parking type on or off.
		ownCarFilterActivity.setParkingTypeEnabled("PARK_AND_RIDE", checked);
	}
}
