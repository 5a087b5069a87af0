/*
 * Lets the user review and edit route-search filters and hands the chosen set back to the calling
 * screen as an activity result. On creation it picks starting filters from the intent, then from
 * single-request app state, then from stored preferences, and builds a working set from them. It
 * then attaches a listener to each setting row, greys out mode rows that are unavailable and fills
 * the row summaries. On leaving, if the working set differs, a three-choice dialog saves
 * permanently, discards, or keeps the edits for the next search only, each setting the result
 * before finishing.
 */
package cz.pelvedex.praguepublictransport.connections.activity;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

import java.util.HashSet;
import java.util.Locale;

import unnamed.AnalyticsLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ActionClickListener4;
import unnamed.ActionClickListener5;
import unnamed.ActivityActionClickListener;
import unnamed.BaseToolbarActivity;
import unnamed.ClickActionListener2;
import unnamed.ClickActionListener3;
import unnamed.ClickActionListener4;
import unnamed.ClickHandler2;
import unnamed.ColorResources;
import unnamed.DialogResultListener;
import unnamed.FilterAndFeedbackClickListener;
import unnamed.DialogNegativeListener;
import unnamed.IptMapUtils;
import unnamed.LayoutRes;
import unnamed.MessageDialogFragment;
import unnamed.MultiActionClickListener3;
import unnamed.MultiCallbackAdapter;
import unnamed.OrderListener;
import unnamed.PlacePickerContract;
import unnamed.RopidSettingsBinding;
import unnamed.SettingClickListener;
import unnamed.StringResources;
import unnamed.SwitchClickListener;
import unnamed.ViewClickListener;

/**
 * Implements the dialog callbacks so the unsaved-changes dialog from onBackPressed can report
 * back; each callback acts only on request code 745, the code that dialog is shown with.
 */
public class AdvancedOptionsActivity extends BaseToolbarActivity<RopidSettingsBinding> implements DialogResultListener, DialogNegativeListener, OrderListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Filters the screen opened with; onBackPressed compares the working set against them, and the
     * no-change and don't-save paths return them.
     */
    public AdvancedFilters initialFilters;
    /**
     * Working set that is summarised by bindFilterValues, saved on the save path and returned on
     * the save and use-once paths.
     */
    public AdvancedFilters currentFilters;

    /**
     * Persistent filter store, set to the AppPreferences singleton in onCreate; used for the
     * fallback filters and for saving on the save path.
     */
    public AppPreferences filterRepository;

    /**
     * Carries only the key of a setting row to open automatically; onCreate also reads an
     * EXTRA_FILTERS parcelable, which this factory does not add, so a caller that wants to seed
     * the screen with specific filters must put that extra on the returned intent.
     */
    public static Intent createIntent(final Context context, final String openSettingsFor) {
        return new Intent(context, AdvancedOptionsActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_OPEN_SETTINGS_FOR", openSettingsFor);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_advanced_options;
    }

    @Override
    public final Integer getTitleRes() {
        return StringResources.search_advanced_search;
    }

    @Override
    public final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before anything reads it: the fallback filters below and
        // onPositiveButtonClicked both use this field.
        filterRepository = AppPreferences.instance;

        InitialAdvancedFilters initialAdvancedFilters = filterRepository.getInitialAdvancedFilters();
        // Upper bound of allowed transport modes; it decides which mode rows are clickable here
        // and, in bindFilterValues, which rows can show more than the disabled value.
        HashSet<String> initMaxTransportModesSet = initialAdvancedFilters.getInitialMaxTransportModes();
        String openSettingsFor = getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_OPEN_SETTINGS_FOR");

        //Send analytical data
        AnalyticsLogger.instance.logEvent("route_settings_open", new Bundle());

        // Starting filters are chosen in order: a non-null parcelable in the intent, then filters
        // held in AppState for a single request, then the filters saved in preferences. For
        // example, after the use-once choice on an earlier visit, AppState still holds that set
        // and it is shown here unless the intent supplies one.
        if (getIntent().hasExtra("cz.pelvedex.praguepublictransport.EXTRA_FILTERS") && getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_FILTERS") != null) {
            initialFilters = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_FILTERS");
        } else {
            AdvancedFilters filters = AppState.instance.advancedFilters;

            if (filters == null) {
                filters = filterRepository.getAdvancedFilters();
            }

            initialFilters = filters;
        }

        // A new object is built from initialFilters rather than reusing the reference, so
        // onBackPressed has two objects to compare.
        currentFilters = new AdvancedFilters(initialFilters);

        // Registered during onCreate because AndroidX only accepts registerForActivityResult
        // before the activity is started; this one launcher is shared by every row listener below.
        ActivityResultLauncher placePicker = registerForActivityResult(new PlacePickerContract(), new MultiCallbackAdapter(this));

        // Each row gets its own listener built with the literal 0, this activity and the shared
        // launcher; the behaviour of a click lives in those listener classes.
        binding.transfersSetting.setOnLayoutClickListener(new ClickActionListener2(0, this, placePicker));

        binding.routesOrderSetting.setOnLayoutClickListener(new SwitchClickListener(0, this, placePicker));

        binding.walkSetting.setOnLayoutClickListener(new FilterAndFeedbackClickListener(0, this, placePicker));

        binding.publicTransportSetting.setOnLayoutClickListener(new ClickActionListener3(0, this, placePicker));

        binding.ownBikeSetting.setOnLayoutClickListener(new ClickActionListener4(0, this, placePicker));

        binding.ownCarSetting.setOnLayoutClickListener(new MultiActionClickListener3(0, this, placePicker));

        binding.sharedBikesSetting.setOnLayoutClickListener(new ActivityActionClickListener(0, this, placePicker));

        binding.sharedScootersSetting.setOnLayoutClickListener(new SettingClickListener(0, this, placePicker));

        binding.sharedMopedsSetting.setOnLayoutClickListener(new ClickHandler2(0, this, placePicker));

        binding.sharedCarsSetting.setOnLayoutClickListener(new ActionClickListener4(0, this, placePicker));

        binding.taxiSetting.setOnLayoutClickListener(new ViewClickListener(0, this, placePicker));

        // Clickability uses the initial mode limits and IPT availability only, so a mode switched
        // off in the current filters still leaves its row clickable.
        setTransportModesEnabled(initMaxTransportModesSet, IptMapUtils.isIptDisabled());

        // The root layout listener receives the same initial mode set.
        binding.rootLayout.setOnClickListener(new ActionClickListener5(0, this, initMaxTransportModesSet));

        // Runs after both filter fields are set, since it reads currentFilters to build the
        // summaries.
        bindFilterValues(currentFilters, IptMapUtils.isIptDisabled());

        // The keys are the intent's own names, so SHARED_MOTORCYCLE opens the mopeds row although
        // the mode set names it SHARED_MOPED; an unknown or empty key opens nothing. The click is
        // replayed only after the listeners above are attached.
        if (!TextUtils.isEmpty(openSettingsFor)) {
            switch (openSettingsFor) {
                case "OWN_BIKE":
                    binding.ownBikeSetting.performLayoutClick();
                    break;
                case "OWN_CAR":
                    binding.ownCarSetting.performLayoutClick();
                    break;
                case "SHARED_BIKE":
                    binding.sharedBikesSetting.performLayoutClick();
                    break;
                case "SHARED_SCOOTER":
                    binding.sharedScootersSetting.performLayoutClick();
                    break;
                case "SHARED_MOTORCYCLE":
                    binding.sharedMopedsSetting.performLayoutClick();
                    break;
                case "SHARED_CAR":
                    binding.sharedCarsSetting.performLayoutClick();
                    break;
                case "TAXI":
                    binding.taxiSetting.performLayoutClick();
                    break;
            }
        }
    }

    /**
     * Transfers, walk and public transport rows are not touched here; route order depends only on
     * IPT availability, and each other mode row also needs its mode name in the initial set. E.g.
     * with IPT available and the set {PT, BICYCLE}, only the own-bike row among the mode rows
     * stays clickable.
     */
    public final void setTransportModesEnabled(HashSet<String> initMaxTransportModesSet, boolean iptDisabled) {
        // Disable settings that are not available
        setSettingEnabled(binding.routesOrderSetting, !iptDisabled);
        setSettingEnabled(binding.ownBikeSetting, !iptDisabled && initMaxTransportModesSet.contains("BICYCLE"));
        setSettingEnabled(binding.ownCarSetting, !iptDisabled && initMaxTransportModesSet.contains("CAR"));
        setSettingEnabled(binding.sharedBikesSetting, !iptDisabled && initMaxTransportModesSet.contains("SHARED_BIKE"));
        setSettingEnabled(binding.sharedScootersSetting, !iptDisabled && initMaxTransportModesSet.contains("SHARED_SCOOTER"));
        setSettingEnabled(binding.sharedMopedsSetting, !iptDisabled && initMaxTransportModesSet.contains("SHARED_MOPED"));
        setSettingEnabled(binding.sharedCarsSetting, !iptDisabled && initMaxTransportModesSet.contains("SHARED_CAR"));
        setSettingEnabled(binding.taxiSetting, !iptDisabled && initMaxTransportModesSet.contains("TAXI"));
    }

    /**
     * True makes the row clickable with the normal title colour; false swaps in the disabled title
     * colour and blocks clicks.
     */
    public final void setSettingEnabled(RopidEditableSettingView setting, boolean isTransportModeMax) {
        if (isTransportModeMax) {
            setting.setLayoutClickable(true);
            setting.setTitleTextColor(ContextCompat.getColor(this, ColorResources.grey_5_dark));
        } else {
            setting.setTitleTextColor(ContextCompat.getColor(this, ColorResources.settings_disabled_title));
            setting.setLayoutClickable(false);
        }
    }

    public final void bindFilterValues(AdvancedFilters filters, boolean isIptDisabled) {
        // A mode row shows anything but the disabled value only when the mode is in both the
        // filters' own transport modes and these initial limits.
        InitialAdvancedFilters initialAdvancedFilters = AppPreferences.instance.getInitialAdvancedFilters();
        String value;

        HashSet<String> maxTransportModes = filters.getTransportModes();
        HashSet<String> initMaxTransportModes = initialAdvancedFilters.getInitialMaxTransportModes();

        final String valueEnabled = getString(StringResources.advanced_enabled_value);
        final String valueDisabled = getString(StringResources.advanced_disabled_value);
        final String valueIptUnavailable = getString(StringResources.advanced_ipt_unavailable_value);
        final String valueSelectedProviders = getString(StringResources.advanced_selected_providers_value);

        //Transfer type and count
        String transferTypeString = "";
        // Transfer type codes: -3 slower, -2 faster, -1 normal; any other code leaves this text
        // empty, so the row reads " - " followed by the count.
        switch (filters.getTransferType()) {
            case -3:
                transferTypeString = getString(StringResources.advanced_transfer_type_slower_value);
                break;
            case -2:
                transferTypeString = getString(StringResources.advanced_transfer_type_faster_value);
                break;
            case -1:
                transferTypeString = getString(StringResources.advanced_transfer_type_normal_value);
                break;
        }

        String transferCountString = "";
        // Interchange count: -1 unlimited, 0 none, 1 to 4 through the max hint filled with the
        // number; other counts leave the count part empty. E.g. type -2 with count 3 shows the
        // faster text, a dash, then the hint filled with "3".
        switch (filters.getMaxInterchanges()) {
            case -1:
                transferCountString = getString(StringResources.advanced_transfer_count_unlimited);
                break;
            case 0:
                transferCountString = getString(StringResources.advanced_transfer_count_0);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                transferCountString = getString(StringResources.advanced_max_value_hint, String.valueOf(filters.getMaxInterchanges()));
                break;
        }

        binding.transfersSetting.setValue(String.format(Locale.getDefault(), "%s - %s", transferTypeString, transferCountString));

        //Order routes
        if (!isIptDisabled) {
            switch (filters.getRoutesOrder()) {
                case "DEPARTURE_TIME":
                    value = getString(StringResources.advanced_route_order_by_departure_value);
                    binding.routesOrderSetting.setValue(value);
                    break;
                case "ARRIVAL_TIME":
                    value = getString(StringResources.advanced_route_order_by_arrival_value);
                    binding.routesOrderSetting.setValue(value);
                    break;
                case "TRAVEL_TIME":
                    value = getString(StringResources.advanced_route_order_by_time_value);
                    binding.routesOrderSetting.setValue(value);
                    break;
                case "DISTANCE":
                    value = getString(StringResources.advanced_route_order_by_distance_value);
                    binding.routesOrderSetting.setValue(value);
                    break;
                case "PRICE":
                    value = getString(StringResources.advanced_route_order_by_price_value);
                    binding.routesOrderSetting.setValue(value);
                    break;
                default:
                    break;
            }
        } else {
            value = getString(StringResources.advanced_ipt_unavailable_value);
            binding.routesOrderSetting.setValue(value);
        }

        //Walk speed and max distance
        String walkSpeedValueString = "";
        // Walk speed keys SLOW, QUICK and MEDIUM map to labels; any other key leaves this part
        // empty.
        switch (filters.getWalkSpeedType()) {
            case "SLOW":
                walkSpeedValueString = getString(StringResources.advanced_speed_type_slower);
                break;
            case "QUICK":
                walkSpeedValueString = getString(StringResources.advanced_speed_type_faster);
                break;
            case "MEDIUM":
                walkSpeedValueString = getString(StringResources.advanced_speed_type_normal);
                break;
        }
        // Only Float.MAX_VALUE keeps the unlimited text: it is not below 1000 and fails the second
        // test. Any other distance is shown in metres through the max hint, e.g. 800 gives the
        // hint with "800 m".
        String maxDistanceString = getString(StringResources.advanced_unlimited);
        if (filters.getWalkMaxDistanceMeters() < 1000) {
            maxDistanceString = getString(StringResources.advanced_max_value_hint, AppUtils.formatLocalized("%,.0f m", filters.getWalkMaxDistanceMeters()));
        } else if (filters.getWalkMaxDistanceMeters() != Float.MAX_VALUE) {
            maxDistanceString = getString(StringResources.advanced_max_value_hint, AppUtils.formatLocalized("%,.0f m", filters.getWalkMaxDistanceMeters()));
        }

        binding.walkSetting.setValue(String.format(Locale.getDefault(), "%s - %s", walkSpeedValueString, maxDistanceString));

        // Public transport precedence: barrier-free first, then low floor, then a reduced set of
        // means, else plain enabled. containsAll only detects means removed from the initial list;
        // extra means in the filters still count as enabled.
        if (maxTransportModes.contains("PT") && initMaxTransportModes.contains("PT")) {
            if (filters.isOnlyBarrierLess()) {
                value = getString(StringResources.advanced_barrierless_value);
                binding.publicTransportSetting.setValue(value);
            } else if (filters.isOnlyLowFloor()) {
                value = getString(StringResources.advanced_low_floor_value);
                binding.publicTransportSetting.setValue(value);
            } else if (!filters.getMeansOfTransport().containsAll(initialAdvancedFilters.getInitialMeansOfTransport())) {
                value = getString(StringResources.advanced_means_of_transport_selected_value);
                binding.publicTransportSetting.setValue(value);
            } else {
                binding.publicTransportSetting.setValue(valueEnabled);
            }
        } else {
            binding.publicTransportSetting.setValue(valueDisabled);
        }

        // Each mode row from here follows one pattern: IPT unavailable wins over everything, then
        // the mode must be in both sets, otherwise the row shows disabled.
        if (isIptDisabled) {
            binding.ownBikeSetting.setValue(valueIptUnavailable);
        } else if (maxTransportModes.contains("BICYCLE") && initMaxTransportModes.contains("BICYCLE")) {
            // The float cast applies before the division, so metres become fractional kilometres,
            // e.g. 15000 gives 15.0 and the "%,.0f km" pattern shows 15 km, while 2500 keeps its
            // .5 until the pattern formats it.
            value = getString(StringResources.advanced_max_value_hint,
                    AppUtils.formatLocalized("%,.0f km", (float) filters.getOwnBikeMaxDistanceMeters() / 1000));
            binding.ownBikeSetting.setValue(value);
        } else {
            binding.ownBikeSetting.setValue(valueDisabled);
        }

        if (isIptDisabled) {
            binding.ownCarSetting.setValue(valueIptUnavailable);
        } else if (maxTransportModes.contains("CAR") && initMaxTransportModes.contains("CAR")) {
            // Divided by 1000 and shown with the km pattern, as for the bike row.
            value = getString(StringResources.advanced_max_value_hint,
                    AppUtils.formatLocalized("%,.0f km", (float) filters.getOwnCarMaxDistance() / 1000));
            binding.ownCarSetting.setValue(value);
        } else {
            binding.ownCarSetting.setValue(valueDisabled);
        }

        if (isIptDisabled) {
            binding.sharedBikesSetting.setValue(valueIptUnavailable);
        } else if (maxTransportModes.contains("SHARED_BIKE") && initMaxTransportModes.contains("SHARED_BIKE")) {
            // Shared modes show enabled when no provider is excluded and the selected-providers
            // text as soon as at least one is.
            if (filters.getSharedBikesExcludedProviders().isEmpty()) {
                binding.sharedBikesSetting.setValue(valueEnabled);
            } else {
                binding.sharedBikesSetting.setValue(valueSelectedProviders);
            }
        } else {
            binding.sharedBikesSetting.setValue(valueDisabled);
        }

        if (isIptDisabled) {
            binding.sharedScootersSetting.setValue(valueIptUnavailable);
        } else if (maxTransportModes.contains("SHARED_SCOOTER") && initMaxTransportModes.contains("SHARED_SCOOTER")) {
            if (filters.getSharedScootersExcludedProviders().isEmpty()) {
                binding.sharedScootersSetting.setValue(valueEnabled);
            } else {
                binding.sharedScootersSetting.setValue(valueSelectedProviders);
            }
        } else {
            binding.sharedScootersSetting.setValue(valueDisabled);
        }

        if (isIptDisabled) {
            binding.sharedMopedsSetting.setValue(valueIptUnavailable);
        } else if (maxTransportModes.contains("SHARED_MOPED") && initMaxTransportModes.contains("SHARED_MOPED")) {
            if (filters.getSharedMotorcyclesExcludedProviders().isEmpty()) {
                binding.sharedMopedsSetting.setValue(valueEnabled);
            } else {
                binding.sharedMopedsSetting.setValue(valueSelectedProviders);
            }
        } else {
            binding.sharedMopedsSetting.setValue(valueDisabled);
        }

        if (isIptDisabled) {
            binding.sharedCarsSetting.setValue(valueIptUnavailable);
        } else if (maxTransportModes.contains("SHARED_CAR") && initMaxTransportModes.contains("SHARED_CAR")) {
            if (filters.getSharedCarsExcludedProviders().isEmpty()) {
                binding.sharedCarsSetting.setValue(valueEnabled);
            } else {
                binding.sharedCarsSetting.setValue(valueSelectedProviders);
            }
        } else {
            binding.sharedCarsSetting.setValue(valueDisabled);
        }

        if (isIptDisabled) {
            binding.taxiSetting.setValue(valueIptUnavailable);
        } else if (maxTransportModes.contains("TAXI") && initMaxTransportModes.contains("TAXI")) {
            if (filters.getTaxiExcludedProviders().isEmpty()) {
                binding.taxiSetting.setValue(valueEnabled);
            } else {
                binding.taxiSetting.setValue(valueSelectedProviders);
            }
        } else {
            binding.taxiSetting.setValue(valueDisabled);
        }
    }

    /**
     * Only sets the OK result with the filters under EXTRA_FILTERS; it does not close the screen,
     * so each caller finishes or passes back handling on afterwards.
     */
    public final void returnResult(AdvancedFilters advancedOptions) {
        Intent result = new Intent();
        result.putExtra("cz.pelvedex.praguepublictransport.EXTRA_FILTERS", advancedOptions);

        setResult(Activity.RESULT_OK, result);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is routed through onBackPressed so the up arrow gets the same unsaved-changes
            // check as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // filtersChanged decides whether to prompt; request code 745 tags this dialog so the
        // callbacks below can recognise its answer.
        if (currentFilters.filtersChanged(initialFilters)) {
            //Ask user what to do with the data
            MessageDialogFragment.MessageDialogBuilder dialog = MessageDialogFragment.newBuilder(this, getSupportFragmentManager());
            dialog.title = getString(StringResources.advanced_settings_save_dialog_title);
            dialog.message = getString(StringResources.advanced_settings_save_dialog_msg);
            dialog.positiveButton = getString(StringResources.advanced_settings_save_dialog_positive_btn);
            dialog.negativeButton = getString(StringResources.advanced_settings_save_dialog_negative_btn);
            dialog.neutralButton = getString(StringResources.advanced_settings_save_dialog_neutral_btn);
            dialog.requestCode = 745;
            dialog.show();
        } else {
            // Unchanged: the caller still gets an OK result carrying the starting filters, and
            // back handling is passed on to the dispatcher.
            returnResult(initialFilters);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            //Save
            case 745:
                //Send analytical data
                AnalyticsLogger.instance.logRouteSettingsChange("save");

                //Clear filters meant for a single request
                AppState.instance.advancedFilters = null;

                // Clearing the single-request set before saving means a later visit without intent
                // filters falls back to preferences, which now hold these filters.
                filterRepository.saveAdvancedFilters(currentFilters);

                returnResult(currentFilters);
                finish();
                break;
        }
    }

    @Override
    public final void onNeutralButtonClicked(int requestCode) {
        switch (requestCode) {
            // Don't save
            case 745:
                //Send analytical data
                AnalyticsLogger.instance.logRouteSettingsChange("dont_save");

                //Clear filters meant for a single request
                AppState.instance.advancedFilters = null;

                // Returns the starting filters even when they came from the single-request state
                // just cleared, while a later visit opens with the intent extra or stored
                // preferences.
                returnResult(initialFilters);
                finish();
                break;
        }
    }

    @Override
    public final void onIndexChanged(int requestCode) {
        // The use-once choice stores the edits only in AppState, not in preferences; onCreate
        // picks them up on a later visit when no intent filters are passed, until the save or
        // don't-save path clears them.
        if (requestCode == 745) {
            //Send analytical data
            AnalyticsLogger.instance.logRouteSettingsChange("use_only_once");

            //Use filters only for the next request
            AppState.instance.advancedFilters = currentFilters;

            returnResult(currentFilters);
            finish();
        }
    }
}
