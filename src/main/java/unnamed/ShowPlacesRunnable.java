/*
 * Deferred task that acts only if the search fragment is visible. It shows the retry button, hides
 * the loading view and starts a search with the stored title and the origin, destination and via
 * places.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.PlaceObject;

public final class ShowPlacesRunnable implements Runnable {
	public final SearchFragment fragment;
	public final String title;
	public final PlaceObject origin;
	public final PlaceObject destination;
	public final PlaceObject via;

	public ShowPlacesRunnable(SearchFragment fragment, String title, PlaceObject origin, PlaceObject destination, PlaceObject via) {
		this.fragment = fragment;
		this.title = title;
		this.origin = origin;
		this.destination = destination;
		this.via = via;
	}

	@Override
	public final void run() {
		SearchFragment fragment = this.fragment;
		// A fragment that is not visible when the task runs gets no view changes and no search.
		if (fragment.isVisible()) {
			fragment.binding.retryButton.setVisibility(View.VISIBLE);
			fragment.binding.loadingView.setVisibility(View.GONE);
			fragment.startSearch(title, origin, destination, via, false);
		}
	}
}
