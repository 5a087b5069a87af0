/*
 * Click handler that replays a saved route. It fills the search form's from, via and to places
 * from a history entry and starts a search under the given title. It acts only when the host's
 * activity exists, the current fragment is the departures screen on page 0, and that page's search
 * fragment is non-null and visible.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

public final class HistoryRouteClickListener implements View.OnClickListener {
   public final SearchResultsFragment host;
   public final HistoryObject history;
   public final String title;

   public HistoryRouteClickListener(SearchResultsFragment host, HistoryObject history, String title) {
      this.host = host;
      this.history = history;
      this.title = title;
   }

   @Override
   public final void onClick(View view) {
      MainActivity activity = this.host.mainActivity;
      if (activity != null) {
         BaseFragment current = activity.currentFragment;
         if (current instanceof SearchDeparturesFragment) {
            SearchDeparturesFragment departures = (SearchDeparturesFragment)current;
            if (departures.getCurrentPage() == 0) {
               SearchFragment search = departures.searchFragment;
               if (search != null && this.history != null && search.isVisible()) {
                  search.setFromPlace(this.history.getFrom(), search.activeColor, 17.0F);
                  search.setToPlace(this.history.getTo(), search.activeColor, 17.0F);
                  // A null via hides the via row, so a via place from an earlier route does not
                  // stay on screen.
                  if (this.history.getVia() != null) {
                     search.setViaVisible(true);
                     search.setViaPlace(this.history.getVia(), search.activeColor, 17.0F);
                  } else {
                     search.setViaVisible(false);
                  }

                  PlaceObject from = this.history.getFrom();
                  PlaceObject via = this.history.getVia();
                  PlaceObject to = this.history.getTo();
                  search.startSearch(this.title, from, via, to, true);
               }
            }
         }
      }
   }
}
