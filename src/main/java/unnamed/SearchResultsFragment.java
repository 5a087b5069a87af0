/*
 * Lists either favourite or past trips stored in AppPreferences, chosen by tripType, which
 * onViewCreated reads from the fragment arguments (default "favorites") before the first fill.
 * populateList rebuilds the container of trip views on every call and shows an empty-state message
 * instead when there are no trips. Each history trip is marked as a favourite when it matches a
 * stored favourite.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.connections.view.HistoryObjectView;
import cz.pelvedex.praguepublictransport.models.HistoryObject;

import java.util.ArrayList;

public class SearchResultsFragment extends BaseBindingFragment<FragmentHistoryFavoritesBinding>
{

    public String tripType = "favorites";

    public MainActivity mainActivity;

    public final void populateList()
    {

        // Without a view binding there is nothing to fill, so the call returns.
        if (binding == null) {
            return;
        }

        ArrayList<HistoryObject> items;
        ArrayList<HistoryObject> favorites = new ArrayList<>();

        String type;

        // Any type other than "favorites" loads the history list and also loads the favourites so
        // each history trip can be matched against them.
        if (tripType.equals("favorites")) {

            items = AppPreferences.instance.getFavoriteTrips();
            type = "favorite";

        } else {

            items = AppPreferences.instance.getHistoryTrips();
            favorites = AppPreferences.instance.getFavoriteTrips();
            type = "history";

        }

        // Old rows are removed first, so repeated calls rebuild the list instead of adding
        // duplicate rows.
        binding.itemsContainer.removeAllViews();

        if (items.isEmpty()) {

            binding.itemsContainer.setVisibility(View.GONE);

            binding.emptyText.setText(tripType.equals("favorites") ? getString(StringRes.search_favorites_empty) : getString(StringRes.search_history_empty));

            binding.emptyText.setVisibility(View.VISIBLE);

            return;

        }

        for (HistoryObject h : items) {

            final HistoryObjectView historyObjectView = new HistoryObjectView(binding.itemsContainer.getContext());

            boolean isFavorite = false;

            // Only the exact "history" type compares trips with favourites; every other type marks
            // each row as a favourite.
            if (tripType.equals("history")) {

                for (HistoryObject fh : favorites) {

                    // Each history trip is compared with every favourite until the first match, so
                    // the cost grows with both list sizes.
                    if (h.isSame(fh))
                    {
                        isFavorite = true;
                        break;
                    }

                }

            } else {
                isFavorite = true;
            }

            historyObjectView.setTrip(h, type, isFavorite, new ParkingSessionCallbacks(1, this));
            historyObjectView.setOnClickListener(new HistoryRouteClickListener(this, h, type));

            binding.itemsContainer.addView(historyObjectView);
        }

        // The empty message is hidden again here because an earlier call may have shown it.
        binding.emptyText.setVisibility(View.GONE);
        binding.itemsContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public final int getLayoutId()
    {

        return LayoutRes.fragment_history_favorites;

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // The host activity must be a MainActivity, otherwise this cast throws a
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();

    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {

            // The type is read before populateList runs, so the first fill already uses the
            // requested list.
            tripType = getArguments().getString("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", "favorites");

        }

        populateList();

    }

}
