/*
 * Lets the user pick fare zones from those valid for current products. LoadZonesTask reads valid
 * products at server time, flattens their comma-separated zone lists and cleans them through
 * TicketUtils, then onPostExecute builds one switch row per zone in two labelled sections. Zones
 * preselected through the EXTRA_SELECTED_ZONES extra start checked. Zones 0, 1, B and P keep
 * direct references to their switches for ZonesSelectionSwitchListener, and every switch is also
 * stored in zoneSwitches by position.
 */
package cz.pelvedex.praguepublictransport.activities;

import cz.pelvedex.praguepublictransport.models.Product;
import java.util.stream.Collectors;
import unnamed.AppState;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.ActionClickListener12;
import unnamed.ActionClickListener9;
import unnamed.BaseToolbarActivity;
import unnamed.LabelBinding;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.TicketUtils;
import unnamed.ZoneCheckListener;
import unnamed.ZonesSelectionSwitchListener;
import unnamed.ProductDao;

public class ZonesSelectionActivity extends BaseToolbarActivity<LabelBinding> {

    public boolean dirty = false;
    /**
     * Zone codes that start checked, filled from the launch extra or left empty; duplicates
     * collapse into one entry.
     */
    public HashSet<String> selectedZones;
    /**
     * Switches indexed by position, sized in onPostExecute to the number of cleaned zones;
     * first-section switches come first, second-section ones after.
     */
    public SwitchCompat[] zoneSwitches;
    public SwitchCompat zone0Switch;
    public SwitchCompat zoneBSwitch;
    public SwitchCompat zone1Switch;
    public SwitchCompat passSwitch;
    public ZonesSelectionActivity.LoadZonesTask loadTask;
    public ZonesSelectionActivity self;

    @Override
    public final Integer getTitleRes() {
        return StringRes.zones_selection_title;
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_zones_selection;
    }

    @Override
    public final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        if (getIntent() != null && getIntent().getExtras() != null)
            selectedZones = new HashSet<>(TicketUtils.splitZones(getIntent().getExtras().getString("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_ZONES", null)));
        else
            selectedZones = new HashSet<>();

        binding.submitButton.setOnClickListener(new ActionClickListener9(11, this));
        // Any earlier load is cancelled without interrupting it before a new one starts.
        if (loadTask != null)
            loadTask.cancel(false);
        loadTask = new ZonesSelectionActivity.LoadZonesTask();
        loadTask.execute();
    }

    /**
     * Builds one zone row, registers its switch at the given index and tags it with the zone code;
     * the returned view is not yet attached to a layout.
     */
    public final RopidSwitchView createZoneSwitch(int position, Context context, String zone) {
        RopidSwitchView ropidSwitch = new RopidSwitchView(context);
        SwitchCompat zoneSwitch = ropidSwitch.getActionView();
        ZonesSelectionSwitchListener switchListener = new ZonesSelectionSwitchListener(this, zone, zoneSwitch);
        ropidSwitch.setIcon(TicketUtils.getZoneResId(zone));
        ropidSwitch.setTitle(zone);
        zoneSwitch.setTag(zone);
        zoneSwitches[position] = zoneSwitch;
        // The listener is cleared before the initial setChecked so pre-selecting a zone fires no
        // change listener; the real listener is attached in the switch below.
        ropidSwitch.setOnCheckedChangeListener(null);

        if (selectedZones.contains(zone))
            ropidSwitch.setChecked(true);

        ropidSwitch.setOnLayoutClickListener(new ActionClickListener12(5, zoneSwitch));

        // Zones 0, 1, B and P share one listener; every other zone gets its own.
        switch (zone) {
            case "0":
                zone0Switch = zoneSwitch;
                ropidSwitch.setOnCheckedChangeListener(switchListener);
                break;
            case "1":
                zone1Switch = zoneSwitch;
                ropidSwitch.setOnCheckedChangeListener(switchListener);
                break;
            case "B":
                zoneBSwitch = zoneSwitch;
                ropidSwitch.setOnCheckedChangeListener(switchListener);
                break;
            case "P":
                passSwitch = zoneSwitch;
                ropidSwitch.setOnCheckedChangeListener(switchListener);
                break;
            default:
                ropidSwitch.setOnCheckedChangeListener(new ZoneCheckListener(this, zone));
                break;
        }

        return ropidSwitch;
    }

    @Override
    public final void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        setResult(RESULT_CANCELED);
    }

    public static final int DEFAULT_VALUE = 0;

    public final class LoadZonesTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        public final List<String> doInBackground(Void... params) {
            // The products database write lock is held for the whole read and released in finally,
            // including on the early return when the clock is missing.
            ProductsDatabase.lockWrite();
            try {
            List<String> zones;
            ProductDao productDao = ProductsDatabase.getInstance(self).getTranslationDao();
            // Products are filtered by app language and ServerClock time; without an initialised
            // clock the task returns null, which onPostExecute treats as no zones.
            if (ServerClock.instance != null)
                zones = productDao.getValidProducts(AppState.instance.getLanguage(), ServerClock.instance.now()).stream().map(Product::getValidZones).collect(Collectors.toList());
            else {
                Logger2.warn("ServerTime not initialized. Call init(context) first.");
                return null;
            }
            ArrayList<String> flattenedZones = new ArrayList<>();
            // Each product's zone string is split on commas and empty strings skipped; "1,2", ""
            // and "2,3" give [1, 2, 2, 3] before TicketUtils removes invalid entries and
            // normalises the list.
            for (String z : zones)
                if (!TextUtils.isEmpty(z))
                    Collections.addAll(flattenedZones, z.split(","));
            return TicketUtils.normalizeZones(TicketUtils.removeInvalidZones(flattenedZones));
            } finally {
                ProductsDatabase.unlockWrite();
            }
        }

        @Override
        public final void onPostExecute(List<String> result) {
            // Results arriving after the screen started finishing are dropped.
            if (isFinishing())
                return;

            // With no zones the submit button is hidden and no sections are built.
            if (result == null || result.isEmpty()) {
                binding.submitButton.setVisibility(View.GONE);
            } else {
                binding.submitButton.setVisibility(View.VISIBLE);
                // The two TicketUtils filters split the result into the upper and lower sections;
                // each section, with its label and divider, is hidden when its list is empty.
                List<String> activeZones = TicketUtils.filterNonEmptyZones(result);
                List<String> inactiveZones = TicketUtils.filterValidZones(result);
                int counter = 0;
                int activeCounter = activeZones.size();
                zoneSwitches = new SwitchCompat[result.size()];

                if (activeZones.isEmpty()) {
                    binding.firstLabel.setVisibility(View.GONE);
                    binding.dividerTop.setVisibility(View.GONE);
                    binding.firstLayout.setVisibility(View.GONE);
                } else {
                    binding.firstLabel.setVisibility(View.VISIBLE);
                    binding.dividerTop.setVisibility(View.VISIBLE);
                    binding.firstLayout.setVisibility(View.VISIBLE);
                    // First-section switches take indices 0 to n-1.
                    for (int i = 0; i < activeZones.size(); i++, counter++) {
                        RopidSwitchView zoneSwitch = createZoneSwitch(counter, binding.firstLayout.getContext(), activeZones.get(i));
                        binding.firstLayout.addView(zoneSwitch);
                    }
                }
                if (inactiveZones.isEmpty()) {
                    binding.secondLabel.setVisibility(View.GONE);
                    binding.dividerBottom.setVisibility(View.GONE);
                    binding.secondLayout.setVisibility(View.GONE);
                } else {
                    binding.secondLabel.setVisibility(View.VISIBLE);
                    binding.dividerBottom.setVisibility(View.VISIBLE);
                    binding.secondLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < inactiveZones.size(); i++, counter++) {
                        // Second-section switches continue at the first section's size; 3 and 2
                        // zones fill indices 0-2 and then 3-4.
                        RopidSwitchView zoneSwitch = createZoneSwitch(activeCounter + i, binding.secondLayout.getContext(), inactiveZones.get(i));
                        binding.secondLayout.addView(zoneSwitch);
                    }
                }
            }
        }
    }
}
