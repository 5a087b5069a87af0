/*
 * Shows search results in two tabs, one for public-transport connections and one for IPT results,
 * built in onViewCreated from the fragment arguments. onResume and onPause drive onScreenShown and
 * onScreenHidden. These register or cancel the child fragments' refresh and search tasks, and
 * restart a search when this fragment's advancedFilters differ from a child's. saveToHistory
 * records the searched trip once per fragment in a capped history list, and the options menu
 * toggles that trip in the favorites list. A one-time guide dialog over the tab bar can hold the
 * first tab and block back navigation.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionInfo;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.view.CustomTabLayout;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class SearchResultFragment extends TabLayoutFragment<PagesFragmentBindingBase> implements TaskResultListener, BackPressHandler {

	/**
	 * Created in onViewCreated and null before then or when the arguments lacked the places; every
	 * later use checks for null.
	 */
	public ConnectionsResultsFragment connectionsFragment;
	public IptResultsFragment iplFragment;
	public AppPreferences historyRepository;
	/**
	 * Stays null until the first saveToHistory call, after which that method reuses it and no
	 * longer touches the stored history.
	 */
	public HistoryObject currentHistory;
	/**
	 * Taken from the arguments. onScreenShown compares it with each child's filters, and a
	 * difference starts a new search with these.
	 */
	public AdvancedFilters advancedFilters;
	/**
	 * Set only when the guide is shown; while it is showing, back presses are swallowed, and its
	 * presence suppresses the promo.
	 */
	public GuideView guideDialog;


	@LayoutRes
	@Override
	public final int getLayoutId() {
		return R.layout.fragment_search_result;
	}

	@StringRes
	@Override
	public final Integer getTitleResId() {
		return R.string.search_result_title;
	}

	@MenuRes
	@Override
	public final Integer getOptionsMenuId() {
		return R.menu.menu_results;
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		// The advanced-options launcher is registered here because activity-result registration
		// has to happen before the fragment is started, so it must exist before
		// openAdvancedOptions is called.
		super.onCreate(savedInstanceState);
		historyRepository = AppPreferences.instance;

		//register callbacks
		advancedOptionsLauncher = registerForActivityResult(new PlacePickerContract(),
				new MultiCallbackHandler(6, this)
		);
		// Listens on the parent fragment manager for the IPT refresh key; the listener is tied to
		// this fragment's lifecycle.
		getParentFragmentManager().setFragmentResultListener(IptRouteDetailFragment.REQUEST_KEY_IPT_REFRESH, this, new ActivityCallbackAdapter2(this));
	}


	@Override
	public final boolean onBackPressed() {
		// Always reports the press as handled, and only pops the back stack when no guide dialog
		// is showing.
		if (!(guideDialog != null && guideDialog.shown))
			popBackStack();
		return true;
	}

	@Override
	public final void addStatusBarScrim(View view) {
		super.addStatusBarScrim(view);
		ViewCompat.setOnApplyWindowInsetsListener(view, new ConsumingInsetsListener(9));
		// Asks for insets right away so the listener just installed runs without waiting for the
		// next inset change.
		ViewCompat.requestApplyInsets(view);
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// Without both a start and a destination place there is nothing to search, so the
			// screen closes before any tab is built.
			if (args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_FROM") == null || args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_TO") == null) {
				popBackStack();
				return;
			}
			advancedFilters = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_FILTERS");
			// Children go in the child fragment manager, which is what lets onScreenShown reach
			// this fragment through connectionsFragment.getParentFragment(). Both children get the
			// same arguments bundle.
			TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
			boolean iptChecked, iptAvailable;
			iptChecked = args.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IPT_CHECKED", false);
			iptAvailable = args.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IPT_AVAILABLE", false);

			connectionsFragment = new ConnectionsResultsFragment();
			connectionsFragment.setArguments(args);
			iplFragment = new IptResultsFragment();
			iplFragment.setArguments(args);
			adapter.addFragment(connectionsFragment, getString(R.string.search_result_mhd_tab));
			adapter.addFragment(iplFragment, getString(R.string.search_result_ipl_tab));
			// Clears earlier listeners, so only the page-change listener added below stays
			// attached.
			binding.tabBar.tabLayout.clearOnTabSelectedListeners();
			binding.viewPager.clearOnPageChangeListeners();
			binding.viewPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Pager state is not saved or restored; the starting page is chosen again below each
			// time the view is created.
			binding.viewPager.setSaveEnabled(false);
			binding.viewPager.setSwipeEnabled(false);

			boolean show_guide = AppPreferences.instance.getBoolean2("search_results_show_guide", true);

			int currentItem = 0;
			attachViewPager(binding.viewPager);
			// Picks the starting tab. With IPT checked and available and no guide pending, it
			// opens tab 1 (IPT). If the guide still has to be shown, it stays on tab 0 and the
			// guide appears over the tab bar. In every other case it opens tab 0.
			if (iptChecked && iptAvailable) {
				currentItem = show_guide ? 0 : 1;
				if (show_guide) {
					String title = getString(R.string.guide_search_results_mhd_title);
					Spanned description = AppUtilsKt.fromHtmlCompat(getString(R.string.guide_search_results_mhd_description));
					String buttonText = getString(R.string.guide_search_results_mhd_btn);
					CustomTabLayout tabLayout = binding.tabBar.tabLayout;
					GuideView dialog = new GuideView(context, tabLayout);
					dialog.size = GuideSize.quarter;
					dialog.setTitle(title);
					if (description != null) {
						dialog.setDescriptionSpan(description);
					}
					dialog.listener = new OwnBikeFilterCallbacks(this);
					if (buttonText != null) {
						dialog.setButtonText(buttonText);
					}
					dialog.setImageResId(R.drawable.guide_search_results_mhd);
					guideDialog = dialog;
					dialog.show();
				}
				binding.viewPager.setCurrentItem(currentItem);
			} else
				binding.viewPager.setCurrentItem(currentItem);
			binding.viewPager.addOnPageChangeListener(new RoutesTabChangeListener(this));
			// The promo is shown only when no guide dialog was created, so the two never open
			// together.
			if (guideDialog == null && getActivity() != null) {
				PromoManager.Companion.getInstance().show(getActivity(), PromoManager.Screen.SEARCH);
			}
			binding.loadingView.setVisibility(View.VISIBLE);
		} else
			popBackStack();

	}

	@Override
	public final boolean isConnectionDetail() {
		return true;
	}

	@Override
	public final void onScreenHidden() {
		// Drops the activity's reference so it no longer points at a hidden results screen.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).searchFragment = null;
		}
		if (connectionsFragment != null) {
			connectionsFragment.refreshTask.unregister(connectionsFragment.context);
			// The task list belongs to the ProductRecommender singleton. Each task is cancelled
			// first and then the shared list is emptied, so clearing it affects every user of that
			// instance.
			ArrayList<ProductRecommender.RecommendationTask> tasks = ProductRecommender.getInstance().tasks;
			for (ProductRecommender.RecommendationTask task : tasks) {
				task.cancel(false);
			}
			tasks.clear();
		}
		if (iplFragment != null) {
			// Each IPT task or call may still be null if it never started, hence the separate
			// checks.
			if (iplFragment.searchParamsTask != null)
				iplFragment.searchParamsTask.cancel(false);
			if (iplFragment.routingTask != null)
				iplFragment.routingTask.cancel(false);
			if (iplFragment.reloadCheckTask != null)
				iplFragment.reloadCheckTask.cancel(false);
			if (iplFragment.plansCall != null)
				iplFragment.plansCall.cancel();
		}
		PromoManager.Companion.getInstance().hide();
	}

	@Override
	public final void onScreenShown() {
		super.onScreenShown();

		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).searchFragment = this;
		}

		// The same hosting check as in onResume; the work below only runs when this results screen
		// is the host.
		if (connectionsFragment != null && connectionsFragment.getHostFragment() instanceof SearchResultFragment) {
			AppLog.tree.debug("Transport result shown");
			connectionsFragment.showDelays = AppConfig.isRealtimeEnabled();
			connectionsFragment.expandedPosition = -1;
			SearchResultFragment parentFragment = (SearchResultFragment) connectionsFragment.getParentFragment();
			AdvancedFilters parentFilters;
			if (parentFragment != null) {
				parentFilters = parentFragment.advancedFilters;
			} else {
				parentFilters = null;
			}
			TripResultsAdapter connectionsAdapter = connectionsFragment.adapter;
			// The condition also copies showDelays into the adapter as a side effect. With delays
			// off, the adapter gets false and the list is left as is. With delays on, each
			// CrwsConnectionInfo has its delay data cleared and the same item objects are put
			// back.
			if (connectionsAdapter != null && (connectionsAdapter.showDelays = connectionsFragment.showDelays) && connectionsAdapter.items != null) {
				// drop the cached delay data so it is loaded again
				ArrayList<ListItem> items = new ArrayList<>();
				UnmodifiableListIterator iterator = ImmutableList.copyOf(connectionsFragment.adapter.items).listIterator(0);
				while (iterator.hasNext()) {
					ListItem item = (ListItem) iterator.next();
					if (item instanceof CrwsConnectionInfo) {
						((CrwsConnectionInfo) item).delayData = null;
					}
					items.add(item);
				}
				connectionsFragment.adapter.replaceItems(items, false);
			}
			// Pairs with the unregister in onScreenHidden, so the refresh task only runs while the
			// screen is shown.
			connectionsFragment.refreshTask.register(connectionsFragment.context);
			AdvancedFilters filters = connectionsFragment.filters;
			// A new search runs only when both filter sets exist and differ; the child then takes
			// this fragment's filters.
			if (filters != null && parentFilters != null && filters.filtersChanged(parentFilters)) {
				connectionsFragment.filters = parentFilters;
				connectionsFragment.startSearch();
			}
		}


		if (iplFragment != null && iplFragment.getHostFragment() instanceof SearchResultFragment) {
			if (iplFragment.iptChecked && iplFragment.iptAvailable && iplFragment.filters != null) {
				AdvancedFilters parentFilters = iplFragment.parentListener.advancedFilters;
				// Checks run in priority order: changed filters, then a loading layout still
				// visible (no result shown yet), then a pending refresh. The last case, a previous
				// response with planned routes, only runs a reload check.
				if (iplFragment.filters.filtersChanged(parentFilters)) {
					iplFragment.filters = parentFilters;
					iplFragment.startSearch();
				} else if (iplFragment.binding != null && iplFragment.binding.loadingLayout.getVisibility() != View.GONE) {
					iplFragment.startSearch();
				} else if (iplFragment.refreshPending && iplFragment.binding != null) {
					// A pending refresh clears both transport-mode selections and shows loading
					// before the new search.
					iplFragment.refreshPending = false;
					iplFragment.selectedTransportMode = null;
					iplFragment.initialTransportMode = null;
					iplFragment.binding.loadingLayout.setVisibility(View.VISIBLE);
					iplFragment.startSearch();
				} else if (iplFragment.lastResponse != null &&
						iplFragment.lastResponse.getPlannedRoutes() != null &&
						!iplFragment.lastResponse.getPlannedRoutes().isEmpty()) {
					// check for reload
					String key = iplFragment.filterState.searchRequestJson;
					if (iplFragment.reloadCheckTask != null) {
						iplFragment.reloadCheckTask.cancel(false);
					}
					// Any earlier reload check is cancelled first, so only one runs at a time; it
					// is keyed by the stored search request JSON.
					iplFragment.reloadCheckTask = iplFragment.new ReloadCheckTask();
					iplFragment.reloadCheckTask.execute(key);
				}
			}

		}


	}

	@Override
	public final void onTaskResult(String requestKey, ITaskResult result, Bundle bundle) {
		// Results go only to the connections tab and are dropped when it does not exist yet.
		if (connectionsFragment != null) {
			connectionsFragment.onTaskResult(requestKey, result, bundle);
		}
	}

	public final void trackEvent(String category, String action) {
		// Looks up the activity's pending-task fragment and cancels the task that matches category
		// and action. The activity must implement PendingTaskFragment.TaskFragmentHost for the
		// cast to work.
		PendingTaskFragment pendingTaskFragment = null;

		if (getActivity() != null)
			pendingTaskFragment = ((PendingTaskFragment.TaskFragmentHost) getActivity()).getPendingTaskFragment();

		if (pendingTaskFragment != null) {
			pendingTaskFragment.cancelTask(category, action);
		}
	}

	public final int getCurrentPage() {
		// Returns -1 when there is no bound view pager, for example before the view is created.
		return binding != null && binding.viewPager != null ?
				binding.viewPager.getCurrentItem() : -1;
	}

	public ActivityResultLauncher<Intent> advancedOptionsLauncher;

	public final synchronized void openAdvancedOptions(AdvancedFilters filters) {
		Intent intent = new Intent(context, AdvancedOptionsActivity.class);
		intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_FILTERS", filters);
		// The result comes back through the callback registered in onCreate.
		advancedOptionsLauncher.launch(intent);
	}

	public final synchronized void saveToHistory(PlaceObject source, PlaceObject viaObject, PlaceObject destination, DateTime time) {


		// Only the first call builds and saves a history entry; later calls just hand
		// currentHistory to the connections tab.
		if (currentHistory == null) {
			//get saved history trips
			ArrayList<HistoryObject> historyObjects = historyRepository.getHistoryTrips();

			// the placeholder time stands for the current server time
			if (TimeFormatter.EPOCH.equals(time)) {
				ServerClock serverTime = ServerClock.instance;
				if (serverTime == null) {
					// The epoch placeholder needs the server clock, so this fails if ServerClock
					// was never initialized.
					throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
				}
				Date date = serverTime.getDate();
				time = new DateTime(date);
			}

			currentHistory = new HistoryObject(source, viaObject, destination);
			int index = -1;
			for (int i = 0; i < historyObjects.size(); i++) {
				// A matching stored trip is removed and replaced by the new object, which keeps
				// that trip's search history. The trip therefore moves to the front and is not
				// duplicated.
				if (historyObjects.get(i).isSame(currentHistory)) {
					currentHistory.setSearchHistory(historyObjects.get(i).getSearchHistory());
					index = i;
					break;
				}
			}
			if (index > -1)
				historyObjects.remove(index);
			// keep at most 50 entries
			if (historyObjects.size() >= 50)
				historyObjects.remove(49);
			// Adds one search to the entry's history, with the weekday abbreviation (pattern
			// "EEE") and the date.
			currentHistory.incrementSearchHistory(PragueDateUtilsKt.formatDate(time.toDate(), "EEE", ""), time.toDate());
			//newest entry first
			historyObjects.add(0, currentHistory);
			//save trips
			historyRepository.saveHistoryTrips(historyObjects);
			// Rebuilds the menu so the favorite star reflects the newly set currentHistory.
			invalidateMenu();
		}
		if (connectionsFragment != null)
			connectionsFragment.history = currentHistory;

	}

    @Override
    public final void onResume() {
        super.onResume();
        // onScreenShown is only triggered here when this fragment is the host, while onPause below
        // always calls onScreenHidden before the superclass runs.
        if (getHostFragment() instanceof SearchResultFragment) {
            onScreenShown();
        }
    }

    @Override
	public final void onPause() {
		onScreenHidden();
		super.onPause();
	}


	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {

		// Toggles the current trip in the favorites list: a matching entry is removed, otherwise
		// the trip is put at the front. It relies on currentHistory being set, because
		// onPrepareOptionsMenu disables the item while it is null.
		if (item.getItemId() == R.id.add_to_fav) {

			boolean favExists = false;
			for (HistoryObject obj : historyRepository.getFavoriteTrips()) {
				if (currentHistory.isSame(obj)) {
					favExists = true;
					break;
				}
			}
			if (favExists) {
				AnalyticsLogger.instance.logRouteRemoveFavorites("searched_routes", AnalyticsLogger.placeName(currentHistory.getFrom()), AnalyticsLogger.placeName(currentHistory.getVia()), AnalyticsLogger.placeName(currentHistory.getTo()));
				historyRepository.removeFavoriteTrip(currentHistory);
			} else {
				AnalyticsLogger.instance.logRouteAddFavorites("searched_routes", AnalyticsLogger.placeName(currentHistory.getFrom()), AnalyticsLogger.placeName(currentHistory.getVia()), AnalyticsLogger.placeName(currentHistory.getTo()));
				ArrayList<HistoryObject> favorites = historyRepository.getFavoriteTrips();
				favorites.add(0, currentHistory);
				historyRepository.saveFavoriteTrips(favorites);
			}
			// Rebuilds the menu so onPrepareOptionsMenu shows the star that matches the new state.
			invalidateMenu();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem favItem = menu.findItem(R.id.add_to_fav);
		if (favItem != null) {
			// Favorites are matched with isSame, as in onOptionsItemSelected, to choose between
			// the filled star and an outline star tinted white.
			if (currentHistory != null) {
				boolean favExists = false;
				for (HistoryObject obj : historyRepository.getFavoriteTrips()) {
					if (currentHistory.isSame(obj)) {
						favExists = true;
						break;
					}
				}
				if (favExists) {
					favItem.setIcon(R.drawable.ic_star_black_24px);
					favItem.setTitle(R.string.results_add_to_fav);
				} else {
					Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_star_border_black_24px);
					//noinspection ConstantConditions
					icon.setColorFilter(ContextCompat.getColor(context,
							R.color.colorAppWhite), PorterDuff.Mode.SRC_IN);
					favItem.setIcon(icon);
					favItem.setTitle(R.string.results_remove_from_fav);
				}
			} else
				favItem.setEnabled(false);
		}
	}

	@Override
	public final void onStop() {
		// Clears the shared pending result in AppState before the fragment stops.
		AppState.instance.pendingResult = null;
		super.onStop();
	}
}
