/*
 * Hosts a two-page pager, with search at index 0 and departures at index 1, and routes work
 * between the pages. selectedPage records the wanted page even while no view exists, and
 * onViewCreated, setCurrentPage and onScreenShown apply it to the pager. searchNearPlace fills the
 * search page from the device location and a target place, then runs the search at once or defers
 * it. onTaskResult turns a departures download into per-stand lists on the departures page.
 * onScreenHidden stops location updates and any departures refresh.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsDepartures;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import org.joda.time.DateTime;

public class SearchDeparturesFragment
        extends TabLayoutFragment<SearchDeparturesBinding>
        implements TaskResultListener {

    public SearchFragment searchFragment;
    public DeparturesFragment departuresFragment;
    /**
     * Minus one means no page has been chosen yet; onViewCreated turns it into 0.
     */
    public int selectedPage = -1;

    /**
     * Reads the pager while a binding exists, otherwise falls back to the remembered page, which
     * may be -1.
     */
    public final int getCurrentPage() {
        if (binding != null) {
            return binding.viewPager.getCurrentItem();
        } else {
            return selectedPage;
        }
    }

    /**
     * Sets up a search from the current location to place, labelled with label, then switches to
     * the search page. The page switch happens even when the search fragment does not exist yet.
     */
    public final void searchNearPlace(PlaceObject place, String label) {
        if (searchFragment != null) { // nemusí vždycky být vytvořen...
            Location location = AppState.instance.location;
            PlaceObject locationPlace;
            if (location != null) {
                // The label rounds each coordinate to six decimals. A latitude of 50.0875432
                // becomes round(50087543.2) = 50087543, which divides back to 50.087543, while the
                // place itself keeps the unrounded values.
                locationPlace = new PlaceObject("#loc: " + Math.round(location.getLatitude() * 1E06) / 1E06 + " "
                        + Math.round(location.getLongitude() * 1E06) / 1E06, "", 0,
                        location.getLatitude(), location.getLongitude(),
                        true, false, false, "", null, 0, 0L, null);
            } else {
                // Without a known location, the origin is a placeholder at 0, 0.
                locationPlace = new PlaceObject("#loc: 0 0.0", "", 0, 0.0, 0.0,
                        true, false, false, "", null, 0, 0L, null);
            }

            Context context;
            // The search runs only with a live view and context. Otherwise the request is parked
            // in AppState.instance with pendingSearch set.
            if (searchFragment.binding != null && (context = searchFragment.context) != null) {
                // With fine location permission the origin becomes the location place; without it,
                // the origin is taken from history instead.
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED) { // načtená poloha
                    searchFragment.setFromPlace(locationPlace, searchFragment.activeColor, 17.0F);
                } else {
                    searchFragment.fillFromHistory();
                }
                searchFragment.setToPlace(place, searchFragment.activeColor, 17.0F);

                // Swap buttons are refreshed for the new places, counting the via place only when
                // its row is visible.
                searchFragment.updateSwapButtons(searchFragment.fromPlace, searchFragment.viaPlace,
                        searchFragment.toPlace,
                        searchFragment.binding.viaRow.getVisibility() == View.VISIBLE);
                searchFragment.startSearch(label,
                        searchFragment.fromPlace, searchFragment.viaPlace, searchFragment.toPlace, true);
            } else { // view ještě neběží, tak jen vložit do search state
                AppState.instance.fromPlace = locationPlace;
                AppState.instance.toPlace = place;
                AppState.instance.pendingSearch = true;
                AppState.instance.pendingType = label;
            }
        }
        setCurrentPage(0);
    }

    /**
     * Moves the pager only while visible and only on a real change, without animation.
     * selectedPage is stored in every case, so a later onViewCreated or onScreenShown can apply
     * it.
     */
    public final void setCurrentPage(int currentPage) {
        if (isVisible()) { // failsafe
            if (selectedPage != currentPage) {
                boolean smoothScroll = false;
                binding.viewPager.setCurrentItem(currentPage, smoothScroll);
            }
        }
        selectedPage = currentPage;
    }

    /**
     * A place waiting for the view to exist. onViewCreated hands it to
     * AppState.instance.pendingModel, selects the departures page and clears both fields.
     * pendingFromSearch also resets the departures fragment's selectedStandId to -1.
     */
    public BaseModel pendingPlace = null;
    public boolean pendingFromSearch = false;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragment order fixes the page numbers: search is added first at index 0 and departures
        // second at index 1, which the rest of the class relies on.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        searchFragment = new SearchFragment();
        departuresFragment = new DeparturesFragment();
        pagerAdapter.addFragment(searchFragment, getString(R.string.search_title));
        pagerAdapter.addFragment(departuresFragment, getString(R.string.departures_title));

        // nastavit předešlou polohu
        if (pendingPlace != null) {
            AppState.instance.pendingModel = pendingPlace;
            if (pendingFromSearch) {
                departuresFragment.selectedStandId = -1L;
            }
            selectedPage = 1;
            pendingPlace = null;
            pendingFromSearch = false;
        }

        // Old listeners are removed before the adapter is attached, so a recreated view does not
        // keep handlers from the previous one.
        binding.layoutToolbar.tabLayout.clearOnTabSelectedListeners();
        binding.viewPager.clearOnPageChangeListeners();
        binding.viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        attachViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new PageChangeListener(this));

        if (selectedPage == -1) {
            selectedPage = 0;
        }
        binding.viewPager.setCurrentItem(selectedPage, false);
        // Saving is disabled so the pager does not restore its own position; selectedPage alone
        // decides the page shown.
        binding.viewPager.setSaveEnabled(false);
    }

    @Override
    public final void addStatusBarScrim(View view) {
        // The app bar is the toolbar view when that is an AppBarLayout, otherwise the
        // layout_app_bar view if it is one, otherwise none.
        View statusBarScrim = view.findViewById(R.id.status_bar_scrim);
        View toolbar = view.findViewById(R.id.layout_toolbar);
        AppBarLayout appBar = null;
        if (toolbar instanceof AppBarLayout) {
            appBar = (AppBarLayout)toolbar;
        } else {
            View appBarTmp = view.findViewById(R.id.layout_app_bar);
            if (appBarTmp instanceof AppBarLayout) {
                appBar = (AppBarLayout)appBarTmp;
            }
        }

        // A scrim view is added only when none exists in the layout or in the app bar. It goes
        // first in the app bar and starts with zero height.
        if (statusBarScrim == null && appBar != null && appBar.findViewById(R.id.status_bar_scrim) == null) {
            statusBarScrim = new View(requireContext());
            statusBarScrim.setId(R.id.status_bar_scrim);
            statusBarScrim.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.litacka_primary));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0 // statusBarHeight
            );
            appBar.addView(statusBarScrim, 0, params);
        }

        // Setting the listener alone waits for the next insets pass; requestApplyInsets asks for
        // one now.
        ScrimInsetsListener insetsListener = new ScrimInsetsListener(0, view);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public final Integer getTitleResId() {
        return R.string.bottom_navigation_connections;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_connection_search_departures;
    }

    @Override
    public final void onTaskResult(String action, ITaskResult result, Bundle params) {
        // Only the departures task is handled, and only while this fragment and the departures
        // page are both visible; other results are ignored.
        if (isVisible() && "TASK_FIND_DEPARTURES".equals(action)) {
            // ulozit a zobrazit
            DeparturesFragment departuresFragment = this.departuresFragment;
            if (departuresFragment != null && departuresFragment.isVisible()) {
                // Loading indicators are stopped before any outcome is checked, so they end even
                // when a later check returns early.
                departuresFragment.binding.swipeRefresh.setRefreshing(false);
                departuresFragment.binding.swipeRefresh.setEnabled(true);
                departuresFragment.binding.progressBar.setVisibility(View.GONE);
                ServerClock serverTime = ServerClock.instance;
                // Without a server clock the problem is reported and nothing is shown.
                if (serverTime == null) {
                    AppLogger.report("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                serverTime.now().getTime();
                // An invalid result keeps the requested standId, clears the list and shows the
                // download error text.
                if (!result.isValidResult()) {
                    departuresFragment.selectedStandId = params.getLong("standId", -1L);
                    departuresFragment.binding.departuresContainer.removeAllViews();
                    departuresFragment.binding.emptyText.setVisibility(View.VISIBLE);
                    departuresFragment.binding.emptyText
                            .setText(departuresFragment.getString(R.string.departures_download_error));
                    return;
                }
                CrwsDepartures.CrwsDepartureTableInfo info =
                        ((CrwsDepartures.CrwsSearchDepartureTableResult) result).tableInfo;
                int status = info.result;
                ImmutableList trains = info.trains;
                // A nonzero status or an empty train list shows the empty text in the same way.
                if (status != 0 || trains.size() <= 0) {
                    departuresFragment.selectedStandId = params.getLong("standId", -1L);
                    departuresFragment.binding.departuresContainer.removeAllViews();
                    departuresFragment.binding.emptyText.setVisibility(View.VISIBLE);
                    departuresFragment.binding.emptyText
                            .setText(departuresFragment.getString(R.string.departures_empty));
                    return;
                }
                ServerClock currentTime = ServerClock.instance;
                if (currentTime == null) {
                    AppLogger.report("ServerTime not initialized. Call init(context) first.");
                    return;
                }
                // odjezdy starší než minuta se nezobrazují
                long minTime = currentTime.now().getTime() - 60000L;
                // Each stand gets its own list of the trains whose station equals its id. A train
                // whose station matches no stand and is not 0 lands in no list.
                Iterator<Stand> iterator = departuresFragment.stands.iterator();
                while (iterator.hasNext()) {
                    Stand stand = iterator.next();
                    ArrayList<CrwsDepartures.CrwsDepartureTrain> list = new ArrayList<>();
                    UnmodifiableListIterator trainIterator = trains.listIterator(0);
                    while (trainIterator.hasNext()) {
                        CrwsDepartures.CrwsDepartureTrain train = (CrwsDepartures.CrwsDepartureTrain) trainIterator.next();
                        if (stand.id == train.station) {
                            DateTime departureTime = train.dateTime;
                            int delayMinutes = train.delay;
                            if (delayMinutes > 0) {
                                departureTime = departureTime.plusMinutes(delayMinutes);
                            }
                            if (departureTime.isAfter(minTime)) {
                                list.add(train);
                            }
                        }
                    }
                    departuresFragment.departuresByStand.put(stand, list);
                }
                // odjezdy bez přiřazené zastávky
                Stand noStand = new Stand();
                noStand.id = 0L;
                noStand.name = "";
                ArrayList<CrwsDepartures.CrwsDepartureTrain> list = new ArrayList<>();
                UnmodifiableListIterator trainIterator = trains.listIterator(0);
                while (trainIterator.hasNext()) {
                    CrwsDepartures.CrwsDepartureTrain train = (CrwsDepartures.CrwsDepartureTrain) trainIterator.next();
                    if (train.station == 0L) {
                        DateTime departureTime = train.dateTime;
                        int delayMinutes = train.delay;
                        if (delayMinutes > 0) {
                            departureTime = departureTime.plusMinutes(delayMinutes);
                        }
                        if (departureTime.isAfter(minTime)) {
                            list.add(train);
                        }
                    }
                }
                departuresFragment.departuresByStand.put(noStand, list);
                // Rendering uses the standId from the request parameters, or -1 when it is absent.
                departuresFragment.renderDepartures(params.getLong("standId", -1L));
            }
        }
    }

    @Override
    public final void onPause() {
        // The screen is treated as hidden before the base pause runs.
        onScreenHidden();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen counts as shown only when the host fragment is a SearchDeparturesFragment.
        if (getHostFragment() instanceof SearchDeparturesFragment) { // je to nas tab
            onScreenShown();
        }
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();
        // Realigns the pager with the remembered page when they differ, for example after
        // setCurrentPage ran while the fragment was hidden.
        if (selectedPage != -1 && selectedPage != getCurrentPage()) { // failsafe
            boolean smoothScroll = false;
            binding.viewPager.setCurrentItem(selectedPage, smoothScroll);
        }
        SearchFragment searchFragment = this.searchFragment;
        if (searchFragment != null && searchFragment.getHostFragment() instanceof SearchDeparturesFragment) {
            AppState searchState = searchFragment.searchState;
            if (searchState != null && searchFragment.binding != null) {
                PlaceObject toPlace = searchState.toPlace;
                // The search page takes the state's target and origin only when they are set and
                // differ, by equalsSimple, from what it already shows.
                if (toPlace != null && !searchFragment.toPlace.equalsSimple(toPlace)) {
                    searchFragment.setToPlace(searchFragment.searchState.toPlace, searchFragment.activeColor, 17.0F);
                }
                PlaceObject fromPlace = searchFragment.searchState.fromPlace;
                if (fromPlace != null && !searchFragment.fromPlace.equalsSimple(fromPlace)) {
                    searchFragment.setFromPlace(searchFragment.searchState.fromPlace, searchFragment.activeColor, 17.0F);
                }
            }
            searchFragment.updateTransportIcons();
            ViewDataBinding searchBinding = searchFragment.binding;
            if (searchBinding != null) {
                ((MainActivityBinding) searchBinding).retryButton.setVisibility(View.VISIBLE);
                searchFragment.binding.loadingView.setVisibility(View.GONE);
                // The inner pager opens on index 0 when favorites come first, otherwise on index
                // 1.
                searchFragment.binding.viewPager
                        .setCurrentItem(!searchFragment.showFavoritesFirst ? 1 : 0, false);
                searchFragment.refreshSubFragments();
            }
            searchFragment.setAdvancedVisible(IptMapUtils.isIptDisabled());
            searchFragment.setDateTime(searchFragment.departure, searchFragment.dateTime, searchFragment.timeHidden);
            AppState state = searchFragment.searchState;
            if (state != null && searchFragment.binding != null) {
                // A pending search is cleared before the retry button is clicked, so it runs once.
                // Without one, the fields are filled from history.
                if (state.pendingSearch) {
                    state.pendingSearch = false;
                    searchFragment.binding.retryButton.performClick();
                } else {
                    searchFragment.fillFromHistory();
                }
                searchFragment.updateSwapButtons(searchFragment.fromPlace, searchFragment.viaPlace, searchFragment.toPlace,
                        searchFragment.binding.viaRow.getVisibility() == View.VISIBLE);
            }
        }
        // osvezit aktualne zobrazeny fragment
        if (departuresFragment != null) {
            // The departures page is told whether it is the current page, index 1, when
            // refreshing.
            departuresFragment.refreshOnVisible(getCurrentPage() == 1);
        }
    }

    @Override
    public final void onScreenHidden() {
        // Stops location updates for the search page and cancels any departures refresh, for
        // whichever of the two exist.
        SearchFragment searchFragment = this.searchFragment;
        if (searchFragment != null) {
            LocationActivity locationActivity = searchFragment.activity;
            if (locationActivity != null) {
                locationActivity.stopGettingLocation(searchFragment);
            }
        }
        if (departuresFragment != null) {
            departuresFragment.cancelRefresh();
        }
    }

}
