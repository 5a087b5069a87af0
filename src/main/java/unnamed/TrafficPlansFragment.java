/*
 * Shows traffic plans fetched from the PID API in a list, with category buttons, a debounced
 * toolbar search, and a tap action that opens a plan in Google's document viewer. loadPlans
 * fetches through a freshly built Retrofit client and stores the body in plans, which is null
 * after a failure. showPlans then picks the error, empty or list state and applies filterText.
 * Search text passes through a 400 ms handler delay into filterPlans, and setFilter reruns the
 * search or redraws the list. The single plansCall is cancelled on pause, on hide and before every
 * new load.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.api.PidApi;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.TrafficPlan;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import java.util.stream.Collectors;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment for displaying and filtering traffic plans
 */
public class TrafficPlansFragment extends ToolbarFragment<FragmentTrafficPlansBinding> {
    /**
     * Created in onViewCreated; it is null before that, which onScreenShown and the search code
     * check.
     */
    public TrafficPlanAdapter adapter;

    /**
     * Bound to the looper of the thread that constructs the fragment and used here only to
     * debounce search.
     */
    public final Handler handler = new Handler();
    public MenuItem searchMenuItem;

    /**
     * Empty means no category filter; other values must match the button keys in onViewCreated and
     * highlightFilterButton exactly, accents included.
     */
    public String filterText = "";
    /**
     * Last loaded list, null after a failed or bodiless response; showPlans sorts it in place.
     */
    public List<TrafficPlan> plans;
    /**
     * Latest search text, kept so that a category change can rerun the search.
     */
    public String searchQuery;

    /**
     * At most one request is tracked; a new load, a pause or a hide cancels it.
     */
    public Call<List<TrafficPlan>> plansCall;

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_traffic_plans;
    }

    @Override
    public final Integer getTitleResId() {
        return StringRes.more_traffic_plans;
    }

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    @Override
    public final Integer getOptionsMenuId() {
        return MenuRes.menu_traffic_plans;
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();

        // Reloads only once the view exists and nothing usable is loaded, for example when
        // returning after a failed fetch left plans null.
        if (adapter != null && (plans == null || plans.isEmpty())) {
            loadPlans(false);
        }
    }

    @Override
    public final void onScreenHidden() {
        if (plansCall != null) {
            plansCall.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh stays disabled until the first showPlans call enables it, so it can't
        // start a second load during the initial one.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(false);
        binding.swipeRefresh.setColorSchemeResources(AppUtils.getBrandColors());
        binding.swipeRefresh.setOnRefreshListener(() -> {
            binding.swipeRefresh.setRefreshing(false);
            // A manual refresh passes true, so failures also raise error dialogs.
            loadPlans(true);
        });

        binding.layoutEmpty.setVisibility(View.GONE);
        binding.layoutProgress.setVisibility(View.VISIBLE);

        binding.btnFilterAll.setOnClickListener(v -> setFilter(""));
        binding.btnFilterGeneral.setOnClickListener(v -> setFilter("obecné"));
        binding.btnFilterPragueNodes.setOnClickListener(v -> setFilter("uzly Praha"));
        binding.btnFilterRegionNodes.setOnClickListener(v -> setFilter("uzly Region"));
        binding.btnFilterRegionTowns.setOnClickListener(v -> setFilter("města Region"));

        adapter = new TrafficPlanAdapter(context, new ArrayList<>(), LayoutRes.item_traffic_plan);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        adapter.listener = (position, plan) -> openInViewer(((TrafficPlan) plan).getUrl());
        highlightFilterButton(filterText);

        // The first load is silent: failures only switch to the error view.
        loadPlans(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        onScreenShown();
    }

    @Override
    public final void onPause() {
        if (plansCall != null) {
            plansCall.cancel();
        }

        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The menu may lack the search item or its action view; then no query listener is
        // attached.
        searchMenuItem = menu.findItem(ViewIds.traffic_plans_search);
        if (searchMenuItem == null || searchMenuItem.getActionView() == null) {
            return;
        }

        // Search is enabled only when the adapter already shows items.
        updateSearchMenu(adapter != null && adapter.getItemCount() > 0);

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        if (searchView != null) {
            EditText searchEditText = searchView.findViewById(ViewIds.search_src_text);
            if (searchEditText != null) {
                searchEditText.setHintTextColor(ContextCompat.getColor(context, ColorResources.colorAppGrey));
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    searchQuery = newText;
                    // Clearing the query restores the list at once, without the delay.
                    if (TextUtils.isEmpty(newText)) {
                        showPlans(plans, false);
                    } else {
                        binding.swipeRefresh.setEnabled(false);
                        if (adapter != null) {
                            adapter.clear();
                        }

                        binding.layoutEmpty.setVisibility(View.GONE);
                        binding.layoutProgress.setVisibility(View.VISIBLE);

                        // Each keystroke drops the pending filter run and schedules a new one 400
                        // ms later, so typing "ab" quickly runs filterPlans("ab") only once.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(() -> filterPlans(newText), 400);
                    }

                    return true;
                }
            });
        }
    }

    /**
     * fullLoad marks the result of a network load as opposed to local filtering: a null list then
     * shows the download error and hides the filters, while with false it shows the search-empty
     * text and keeps the filters visible.
     */
    public final void showPlans(List<TrafficPlan> plans, boolean fullLoad) {
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(true);
        binding.layoutProgress.setVisibility(View.GONE);

        if (plans == null) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.downloadErrorView.setVisibility(fullLoad ? View.VISIBLE : View.GONE);
            binding.tvEmpty.setText(fullLoad ? StringRes.traffic_plans_download_error : StringRes.traffic_plans_search_empty);
            binding.layoutFilters.setVisibility(fullLoad ? View.GONE : View.VISIBLE);
            adapter.clear();
        } else if (plans.isEmpty()) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.downloadErrorView.setVisibility(View.GONE);
            binding.tvEmpty.setText(fullLoad ? StringRes.traffic_plans_empty : StringRes.traffic_plans_search_empty);
            binding.layoutFilters.setVisibility(fullLoad ? View.GONE : View.VISIBLE);
            adapter.clear();
        } else {
            // Sorts the given list in place, so when it is called with the plans field, that field
            // stays sorted by TrafficPlan's own ordering.
            Collections.sort(plans);

            List<TrafficPlan> filteredPlans = new ArrayList<>();
            // With a non-empty filterText the PassZoneFilter predicate runs after sorting and
            // after any search, so search hits are narrowed by the selected button too.
            boolean isPlansFilterEmpty = "".equals(filterText);
            if (isPlansFilterEmpty) {
                filteredPlans.addAll(plans);
            } else {
                filteredPlans.addAll((Collection) plans.stream()
                        .filter(new PassZoneFilter(2, this))
                        .collect(Collectors.toList()));
            }

            binding.layoutEmpty.setVisibility(View.GONE);
            binding.layoutFilters.setVisibility(View.VISIBLE);

            adapter.replaceItems(filteredPlans, false);
        }

        // Only network loads update the search item, because updateSearchMenu collapses the
        // toolbar's action view and would close an open search after every local filter.
        if (fullLoad) {
            updateSearchMenu(adapter != null && adapter.getItemCount() > 0);
        }
    }

    public final void updateSearchMenu(boolean enable) {
        binding.toolbarLayout.toolbar.collapseActionView();
        if (searchMenuItem != null) {
            searchMenuItem.setEnabled(enable);
        }
    }

    public final void loadPlans(boolean showError) {
        if (plansCall != null) {
            plansCall.cancel();
        }

        // A new Retrofit instance and OkHttp client are built on every call, using the PID base
        // URL from DeviceInfo when it is set.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(DeviceInfo.getInstance().pidUrl != null ? DeviceInfo.getInstance().pidUrl : "https://pid.cz/")
                .addConverterFactory(GsonConverterFactory.create());

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        Retrofit retrofit = builder.client(new OkHttpClient(client))
                .build();

        PidApi.TrafficPlansApi api = retrofit.create(PidApi.TrafficPlansApi.class);
        plansCall = api.getTrafficPlans();
        plansCall.enqueue(new Callback<List<TrafficPlan>>() {
            @Override
            public void onResponse(Call<List<TrafficPlan>> call, Response<List<TrafficPlan>> response) {
                // Responses that arrive after the fragment stopped being visible are ignored.
                if (!isVisible()) {
                    return;
                }

                // Retrofit yields a null body for unsuccessful responses, so an HTTP error shows
                // the download-error state.
                plans = response.body();
                showPlans(plans, true);

                if (showError) {
                    if (!response.isSuccessful() && response.code() >= 400) {
                        // The error body is converted to ApiError; if conversion throws, a generic
                        // unknown-error message in the app locale is used instead.
                        Converter converter = retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
                        ApiError apiError;
                        try {
                            apiError = (ApiError) converter.convert(response.errorBody());
                        } catch (IOException e) {
                            Context appContext = AppUtilsKt.withAppLocale(CustomApplication.instance.getApplicationContext());
                            if (appContext == null) {
                                appContext = CustomApplication.instance.getApplicationContext();
                            }
                            apiError = new ApiError(-1, appContext.getString(StringRes.err_unknown_error));
                        }
                        AppLogger.tree.error(apiError.getMessage());
                        ((BaseActivity) context).showAlertDialog(context.getString(StringRes.dialog_error), apiError.getMessage(), -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TrafficPlan>> call, Throwable t) {
                // Cancelled calls from onPause, onScreenHidden or a newer loadPlans end here and
                // must not show an error state.
                if (!isVisible() || call.isCanceled()) {
                    return;
                }

                AppLogger.error(t);

                // Clearing plans lets the next onScreenShown retry the load.
                plans = null;
                showPlans(null, true);

                if (!showError) {
                    return;
                }

                // Offline and timeout failures get their own dialogs; other errors only show the
                // error view.
                if (!DeviceStateUtils.isConnected(context)) {
                    ((BaseActivity) context).showDialog(StringRes.dialog_error, StringRes.dialog_connection_error_msg, -1);
                } else if (t instanceof SocketTimeoutException) {
                    ((BaseActivity) context).showAlertDialog(context.getString(StringRes.dialog_error), context.getString(StringRes.err_connection_error_communication), -1);
                }
            }
        });

    }

    public final void openInViewer(String viewerLink) {
        try {
            String encodedLink = URLEncoder.encode(viewerLink, "UTF-8");
            String url = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + encodedLink;
            boolean opened = AppUtilsKt.openCustomTab(context, url);
            // A false result from openCustomTab means nothing was opened, so an error dialog is
            // shown.
            if (!opened) {
                ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.traffic_plans_open_error_title),
                        getString(StringRes.traffic_plans_open_error_message), -1);
            }
        } catch (UnsupportedEncodingException e) {
            ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.traffic_plans_open_error_title),
                    getString(StringRes.traffic_plans_url_error_message), -1);
        }
    }

    public final void filterPlans(String query) {
        // Characters other than ASCII letters and digits become single spaces, and the result is
        // trimmed and lowercased; a normalized "Zlicin / Depo!" becomes "zlicin depo".
        query = StringNormalizer.normalize(query)
                .replaceAll("[^a-zA-Z0-9]", " ")
                .trim()
                .replaceAll(" +", " ")
                .toLowerCase();

        // With nothing loaded or an empty query, the unsearched list is shown.
        if (plans == null || plans.isEmpty()) {
            showPlans(plans, false);
            return;
        }

        if (TextUtils.isEmpty(query)) {
            showPlans(plans, false);
            return;
        }

        adapter.clear();

        List<TrafficPlan> filteredPlans = new ArrayList<>();
        for (TrafficPlan plan : plans) {
            // Plain substring match against each plan's getNormalizedName, so the query only hits
            // text normalized the same way.
            if (plan.getNormalizedName().contains(query)) {
                filteredPlans.add(plan);
            }
        }

        // Passing false keeps the filter row visible and shows the search-empty text when nothing
        // matched.
        showPlans(filteredPlans, false);
    }

    public final void setFilter(String filter) {
        // Tapping the category that is already selected does nothing.
        if (!filter.equals(filterText)) {
            filterText = filter;
            highlightFilterButton(filter);

            // An active search is rerun so its hits are narrowed by the new category; otherwise
            // the whole list is shown again.
            if (!TextUtils.isEmpty(searchQuery)) {
                filterPlans(searchQuery);
            } else {
                showPlans(plans, false);
            }
        }
    }

    /**
     * Colours the button whose key equals filter as selected and every other button as unselected;
     * a filter that matches no key leaves no button selected.
     */
    public final void highlightFilterButton(String filter) {
        int selectedTextColor = ContextCompat.getColor(context, ColorResources.text_neutral_invert);
        int selectedBackground = DrawableResources2.button_tertiary_selector;
        int primaryTextColor =ContextCompat.getColor(context, ColorResources.text_neutral_primary);
        int primaryBackground = DrawableResources2.button_white_selector;

        HashMap<String, Button> buttonMap = new HashMap<>();
        buttonMap.put("", binding.btnFilterAll);
        buttonMap.put("obecné", binding.btnFilterGeneral);
        buttonMap.put("uzly Praha", binding.btnFilterPragueNodes);
        buttonMap.put("uzly Region", binding.btnFilterRegionNodes);
        buttonMap.put("města Region", binding.btnFilterRegionTowns);

        for (String key : buttonMap.keySet()) {
            Button button = buttonMap.get(key);
            if (button == null) {
                continue;
            }

            if (key.equals(filter)) {
                button.setTextColor(selectedTextColor);
                button.setBackground(ContextCompat.getDrawable(context, selectedBackground));
            } else {
                button.setTextColor(primaryTextColor);
                button.setBackground(ContextCompat.getDrawable(context, primaryBackground));
            }
        }
    }
}
