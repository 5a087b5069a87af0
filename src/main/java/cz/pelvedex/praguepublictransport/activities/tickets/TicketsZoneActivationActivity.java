/*
 * Lets the user pick which zones a product applies to. Each valid zone is shown as a switch
 * labelled with any pass validity covering it, and the confirm button is enabled only when the
 * choice fits the product. onCreate reads the product and dates from the intent built by
 * createIntent, fills mChosenZones, mValidZones and the mZoneSwitches array, then runs
 * ZoneOptionsLoader. Its background step builds two ordered zone-to-label maps from the pass
 * database, and onPostExecute turns them into switches through createZoneSwitch before calling
 * updateConfirmButton.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.ZoneSelectionOptions;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import unnamed.AppLog;
import unnamed.BaseToolbarActivity;
import unnamed.PragueDateUtilsKt;
import unnamed.DrawableResources2;
import unnamed.FragmentPassBuyBinding;
import unnamed.ViewIds;
import unnamed.ClickDispatcher9;
import unnamed.IntentHelper;
import unnamed.Layouts;
import unnamed.Menus;
import unnamed.PluralResources;
import unnamed.ServerClock;
import unnamed.Strings;
import unnamed.TicketUtils;
import unnamed.TicketsFragment;
import unnamed.TimeDiff;
import unnamed.PublicTransportConfig;
import unnamed.ZoneSwitchListener;

public class TicketsZoneActivationActivity extends BaseToolbarActivity<FragmentPassBuyBinding> {

    public static final int FIRST_INDEX = 0;
    public Product mProduct;
    public HashSet<String> mChosenZones;
    public SwitchCompat[] mZoneSwitches;
    public ArrayList mValidZones;
    public TicketsZoneActivationActivity mActivity;
    public String mCallingComponent;
    public boolean activationPending = false;
    public boolean mActivationAtTime;

    /**
     * Both dates are dereferenced here, so neither may be null. The extra keys must match those
     * read back in onCreate, where a missing date reads as -1 and becomes null.
     */
    public static Intent createIntent(Context context, Product product, Date validSince,
                                      Date validUntil, String callingComponent, boolean isActivationAtTime) {
        return new Intent(context, TicketsZoneActivationActivity.class)
                .putExtra("bundle_product", product)
                .putExtra("bundle_calling_component", callingComponent)
                .putExtra("bundle_valid_since", validSince.getTime())
                .putExtra("bundle_valid_until", validUntil.getTime())
                .putExtra("bundle_activation_at_time", isActivationAtTime);
    }

    @Override
    public final int getLayoutId() {
        return Layouts.activity_tickets_zone_activation;
    }

    @Override
    public final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final Integer getTitleRes() {
        return Strings.tickets_zone_activation_title;
    }

    /**
     * Loads pass validity for the zones off the main thread and builds the switch rows when done.
     * execute takes the since and until dates in that order, read back as time[0] and time[1].
     */
    public final class ZoneOptionsLoader extends AsyncTask<Date, Void, ZoneSelectionOptions> {

        public final List<String> zoneNames;

        public ZoneOptionsLoader(ArrayList zoneNames) {
            this.zoneNames = zoneNames;
        }

        @Override
        public final ZoneSelectionOptions doInBackground(Date[] time) {
            Date validSince = time[0];
            Date validUntil = time[1];

            ZoneSelectionOptions options = null;
            ServerClock serverTime = ServerClock.instance;
            if (serverTime != null) {
                Date now = serverTime.now();

                String pattern = getString(Strings.date_pattern_day);
                LinkedHashMap<String, String> zones = new LinkedHashMap<>();
                LinkedHashMap<String, String> zoneTypes = new LinkedHashMap<>();
                List<String> zoneList = TicketUtils.filterNonEmptyZones(zoneNames);
                List<String> zoneTypeList = TicketUtils.filterValidZones(zoneNames);
                IdentifiersDatabase database = IdentifiersDatabase.getInstance(TicketsZoneActivationActivity.this);
                for (String zone : zoneList) {
                    zones.put(zone, null);
                }
                for (String zone : zoneTypeList) {
                    zoneTypes.put(zone, null);
                }

                if (validSince != null && validUntil != null) {
                    List<Pass> passes = database.passDao().getPassesValidBetween(validSince, validUntil);
                    if (!passes.isEmpty()) {
                        zones = mapPassValidity(zoneList, passes, now, pattern);
                        zoneTypes = mapPassValidity(zoneTypeList, passes, now, pattern);
                    }
                }
                options = new ZoneSelectionOptions(0);
                options.zones = zones;
                options.zoneTypes = zoneTypes;
            } else {
                AppLog.log("ServerTime not initialized. Call init(context) first.");
            }
            return options;
        }

        /**
         * For each zone, takes the passes listing it, sorted by end time, and walks them to extend
         * one coverage end. A later pass replaces validUntil when it ends no earlier and either
         * starts by the current end or passes the TimeDiff check against the current start.
         * Example: passes from day 1 to 10 and from day 5 to 20 give an end of day 20, since the
         * second starts before day 10. Zones with no pass keep a null label.
         */
        public final LinkedHashMap<String, String> mapPassValidity(List<String> zoneList, List<Pass> passes, Date now, String pattern) {
            LinkedHashMap<String, String> zones = new LinkedHashMap<>();
            for (String zone : zoneList) {
                Date validUntil = null;
                // Find passes containing that zone
                List<Pass> passesForZone = passes.stream().filter(pass -> pass.getDisplayableZonesList().contains(zone))
                        .sorted(Comparator.comparingLong(pass -> pass.getValidUntil().getTime()))
                        .collect(Collectors.toList());
                if (!passesForZone.isEmpty()) {
                    // Move on to later passes that overlap the current one or start within a minute of it
                    validUntil = passesForZone.get(0).getValidUntil();
                    Date validSince = passesForZone.get(0).getValidSince();
                    for (int i = 1; i < passesForZone.size(); i++) {
                        if (passesForZone.get(i).getValidUntil().getTime() >= validUntil.getTime() &&
                                (passesForZone.get(i).getValidSince().getTime() <= validUntil.getTime() ||
                                        TimeDiff.diff(validSince, passesForZone.get(i).getValidSince().getTime(), TimeUnit.SECONDS.toMillis(1)) <= TimeUnit.MINUTES.toSeconds(1))) {
                            validUntil = passesForZone.get(i).getValidUntil();
                            validSince = passesForZone.get(i).getValidSince();
                        }
                    }
                }
                String validityString = null;
                if (validUntil != null) // Display validity only if there is some
                {
                    // Counts whole days between now and the end. More than 7 gives the plain valid
                    // text; an end 3 days away instead shows the date formatted with pattern, with
                    // "?" passed to formatDate as well.
                    long daysUntil = ChronoUnit.DAYS.between(now.toInstant(), validUntil.toInstant());
                    if (daysUntil > 7) {
                        validityString = getString(Strings.tickets_zone_activation_pass_valid);
                    } else {
                        String untilStr = PragueDateUtilsKt.formatDate(validUntil, pattern, "?");
                        validityString = getString(Strings.tickets_zone_activation_pass_valid_until, untilStr);
                    }
                }
                zones.put(zone, validityString);
            }
            return zones;
        }

        @Override
        public final void onPostExecute(ZoneSelectionOptions options) {
            super.onPostExecute(options);
            // Skips everything if the activity is finishing or the loader returned null.
            if (!isFinishing() && options != null) {

                final LinkedHashMap<String, String> zones = options.zones;
                final LinkedHashMap<String, String> zoneTypes = options.zoneTypes;
                final int zoneSize = zones.size();

                // The first map fills tariffList, using switch indexes 0 up to its size minus one.
                // If it is empty, tariffList and the two views alongside it are hidden.
                if (!zones.isEmpty()) {

                    binding.emptyStateView.setVisibility(View.VISIBLE);
                    binding.loadingView.setVisibility(View.VISIBLE);
                    binding.tariffList.setVisibility(View.VISIBLE);

                    List<String> zoneNames = new ArrayList<>(zones.keySet());
                    boolean isPrahaIncluded = false;
                    for (int i = 0; i < zoneNames.size(); i++) {
                        String name = zoneNames.get(i);
                        // Matches "P" or "Praha" ignoring case. emptyText is shown only when such
                        // a zone is present and the configured zoneCount is exactly 1.
                        isPrahaIncluded = isPrahaIncluded || "P".equalsIgnoreCase(name) || "Praha".equalsIgnoreCase(name);

                        final RopidSwitchView view = createZoneSwitch(
                                binding.tariffList.getContext(),
                                name, i, zones.get(name));
                        binding.tariffList.addView(view);
                    }

                    boolean showPrahaInfo = isPrahaIncluded
                            && PublicTransportConfig.getInstance().zoneCount == 1;
                    binding.emptyText.setVisibility(showPrahaInfo ? View.VISIBLE : View.GONE);

                } else {
                    binding.emptyStateView.setVisibility(View.GONE);
                    binding.loadingView.setVisibility(View.GONE);
                    binding.tariffList.setVisibility(View.GONE);
                }

                if (!zoneTypes.isEmpty()) {

                    binding.errorStateView.setVisibility(View.VISIBLE);
                    binding.contentView.setVisibility(View.VISIBLE);
                    binding.tariffContainer.setVisibility(View.VISIBLE);

                    List<String> zoneTypeNames = new ArrayList<>(zoneTypes.keySet());
                    for (int i = 0; i < zoneTypeNames.size(); i++) {
                        String name = zoneTypeNames.get(i);

                        final RopidSwitchView view = createZoneSwitch(
                                binding.tariffContainer.getContext(),
                                name, zoneSize + i, zoneTypes.get(name));
                        binding.tariffContainer.addView(view);
                    }

                } else {
                    binding.errorStateView.setVisibility(View.GONE);
                    binding.contentView.setVisibility(View.GONE);
                    binding.tariffContainer.setVisibility(View.GONE);
                }

                // Sets the button state for zones already chosen on the product.
                updateConfirmButton();
            }
        }
    }

    /**
     * Builds one row for a zone, stores its inner switch at index in mZoneSwitches and tags it
     * with the zone name, which updateConfirmButton reads back. The row starts checked if the zone
     * is in mChosenZones.
     */
    public final RopidSwitchView createZoneSwitch(Context context, String zoneName, int index, String textInfo) {
        RopidSwitchView switchView = new RopidSwitchView(context);
        SwitchCompat switchCompat = switchView.getActionView();
        switchView.setIcon(TicketUtils.getZoneResId(zoneName));
        switchView.setTitle(zoneName);
        switchView.setTextInfo(textInfo);
        switchCompat.setTag(zoneName);
        mZoneSwitches[index] = switchCompat;
        // The listener is cleared before the initial setChecked, and ZoneSwitchListener is
        // attached only afterwards, so pre-checking a chosen zone does not reach that listener.
        switchView.setOnCheckedChangeListener(null);

        if (mChosenZones.contains(zoneName)) {
            switchView.setChecked(true);
        }

        // Tapping anywhere on the row toggles the inner switch.
        switchView.setOnLayoutClickListener(view -> switchCompat.setChecked(!switchCompat.isChecked()));

        switchView.setOnCheckedChangeListener(new ZoneSwitchListener(this, zoneName, switchCompat, index));
        return switchView;
    }

    /**
     * Counts checked switches, with the switch tagged "P" counting 1 plus the configured
     * zoneCount. Example: with zoneCount 2, "P" and one other zone checked give 1 + 2 + 1 = 4.
     * Only an exact match with the product's valid zone count can enable the button.
     */
    public final void updateConfirmButton() {
        int chosenZones = 0;
        for(SwitchCompat zoneSwitch : mZoneSwitches) {
            if(zoneSwitch.isChecked()){
                chosenZones++;
                if(zoneSwitch.getTag().equals("P")){
                    chosenZones += PublicTransportConfig.getInstance().zoneCount;
                }
            }
        }
        if (chosenZones == mProduct.getValidZoneCount()) {
            // Enables the button on the first entry of mChosenZones outside 10 to 99. Non-numeric
            // names parse to 0, so they qualify. If no entry qualifies, including when the set is
            // empty, the button stays disabled with the outside text. The set is read here, not
            // the switch states.
            for (String zone : mChosenZones) {
                int zoneNumber = 0;
                try {
                    zoneNumber = Integer.parseInt(zone);
                } catch (NumberFormatException e) {
                    // Non-numeric zone name
                }
                // Zones numbered 10 to 99 alone do not allow the activation
                if (zoneNumber < 10 || zoneNumber > 99) {
                    binding.buyButton.setBackground(ContextCompat.getDrawable(mActivity, DrawableResources2.button_green_selector));
                    binding.buyButton.setEnabled(true);
                    // The label depends on whether the caller passed TicketsFragment's simple
                    // name, and then on mActivationAtTime.
                    if (TicketsFragment.class.getSimpleName().equals(mCallingComponent)) {
                        binding.buyButton.setText(this.mActivationAtTime ? Strings.tickets_buy_activate_more_dialog_button : Strings.tickets_zone_activation_choose_done_2);
                    } else {
                        binding.buyButton.setText(Strings.tickets_zone_activation_choose_done_1);
                    }
                    return;
                }
            }
            binding.buyButton.setBackground(ContextCompat.getDrawable(mActivity, DrawableResources2.button_grey_light));
            binding.buyButton.setEnabled(false);
            binding.buyButton.setText(Strings.tickets_zone_activation_outside_pid);
        } else {
            binding.buyButton.setBackground(ContextCompat.getDrawable(mActivity, DrawableResources2.button_grey_light));
            binding.buyButton.setEnabled(false);
            // Display how many zones are still to be chosen or how many too much
            String customText;
            // With too many zones, the text gives the product's full zone count. With too few, it
            // gives the shortfall: a count of 3 with 1 chosen shows 2. The plural form follows the
            // number shown.
            if (chosenZones > mProduct.getValidZoneCount()) {
                int neededZones = mProduct.getValidZoneCount();
                customText = String.format(getString(Strings.tickets_zone_activation_choose_less) + " %d " +
                        getResources().getQuantityString(PluralResources.tickets_zone_activation_title, neededZones), neededZones);
            } else {
                chosenZones = mProduct.getValidZoneCount() - chosenZones;
                customText = String.format(getString(Strings.tickets_zone_activation_choose_more) + " %d " +
                        getResources().getQuantityString(PluralResources.tickets_zone_activation_title, chosenZones), chosenZones);
            }
            binding.buyButton.setText(customText);
        }
    }

    @Override
    public final void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mProduct = getIntent().getParcelableExtra("bundle_product");
        mCallingComponent = getIntent().getStringExtra("bundle_calling_component");
        mActivationAtTime = getIntent().getBooleanExtra("bundle_activation_at_time", false);
        // -1 marks a missing date; it becomes null so the loader skips the pass lookup.
        long validSinceTime = getIntent().getLongExtra("bundle_valid_since", -1);
        long validUntilTime = getIntent().getLongExtra("bundle_valid_until", -1);
        Date validSince = validSinceTime != -1 ? new Date(validSinceTime) : null;
        Date validUntil = validUntilTime != -1 ? new Date(validUntilTime) : null;
        // Without a product or its zone count nothing below can run, so the screen shows an error
        // and closes before any field is set.
        if (mProduct == null || mProduct.getValidZoneCount() == null) {
            Toast.makeText(mActivity,
                    Strings.tickets_buy_error, Toast.LENGTH_LONG)
                    .show();
            finish();
            return;
        }
        mChosenZones = new HashSet<>(TicketUtils.splitZones(mProduct.getChosenZones()));
        mValidZones = TicketUtils.splitZones(mProduct.getValidZones());
        // Sized to the valid zones; both of the loader's maps write into it by index.
        mZoneSwitches = new SwitchCompat[mValidZones.size()];

        new ZoneOptionsLoader(mValidZones).execute(validSince, validUntil);
        binding.buyButton.setOnClickListener(new ClickDispatcher9(6, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(Menus.menu_zone_activation, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, and the info item opens the zones link. The superclass
        // result is returned in every case.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == ViewIds.nav_zone_activation) {
            IntentHelper.openUrl(mActivity, getString(Strings.tickets_offer_zones_link));
        }
        return super.onOptionsItemSelected(item);
    }
}
