/*
 * Lets the user choose the zones of a coupon tariff before buying a pass, then checks whether the
 * choice overlaps passes already stored before moving on. onViewCreated reads a BuyPassSummary
 * from the arguments. It builds one switch per distinct zone name into zoneSwitches, with
 * non-empty zones first and valid zones after them, and remembers the Prague, zone 0 and zone 1
 * switches. The toggle methods keep zone 0 consistent with those switches and refresh the continue
 * button. Tapping continue either advances directly or starts OverlapCheckTask, which reads
 * IdentifiersDatabase off the main thread and then either shows a warning dialog or advances
 * through the activity listener. The pending flag and the zones list are shared across all of
 * these steps.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.CouponTariff;
import cz.pelvedex.praguepublictransport.models.CouponZone;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.PassOverlapResult;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ZoneSelectionFragment extends BaseBindingFragment<PassBuyZonesSelectionBinding> {

    /**
     * Works out, off the main thread, which stored passes share zones with the current selection
     * and groups them into a PassOverlapResult. It reads the enclosing fragment's context, summary
     * and zones directly.
     */
    public final class OverlapCheckTask extends AsyncTask<Void, Void, PassOverlapResult> {

        @Override
        public final PassOverlapResult doInBackground(Void... voids) {
            // Both fields stay null when no stored pass applies; onPostExecute reads that as no
            // overlap.
            PassOverlapResult result = new PassOverlapResult(0);
            result.description = null;
            result.zonesByPass = null;
            IdentifiersDatabase db = IdentifiersDatabase.getInstance(context);
            CouponTariff tariff = summary.getSelectedTariff();

            // Only passes the DAO returns for the new coupon's valid-from date are considered.
            List<Pass> customerPasses = db.passDao().getValidPasses(tariff.getNewCouponValidFrom());
            // A null or empty list ends the check with the empty result.
            if (customerPasses == null || customerPasses.isEmpty()) {
                return result;
            }

            Set<String> selectedZones = new HashSet<>();
            for (CouponZone zone : zones) {
                // Aliases collapse into one key, so a selection of "Praha", "0+B" and "5" becomes
                // the set {"P", "0", "5"}; this set is also used to decide which zones go into the
                // description.
                switch (zone.getZoneName()) {
                    case "P":
                    case "Praha":
                        selectedZones.add("P");
                        break;

                    case "0":
                    case "0+B":
                        selectedZones.add("0");
                        break;

                    default:
                        selectedZones.add(zone.getZoneName());
                        break;
                }
            }

            // PassZoneFilter is built from the normalised zone set, and the passes it keeps are
            // the overlap candidates.
            List<Pass> filteredPasses = customerPasses.stream()
                    .filter(new PassZoneFilter(1, selectedZones))
                    .collect(Collectors.toList());

            // If no pass survives the filter, there is no overlap.
            if (filteredPasses.isEmpty()) {
                return result;
            }

            Set<String> allAffectedZones = new HashSet<>();
            // The date format is read once and reused for every date in the hint texts below.
            String dateFormat = getString(StringRes.passes_detail_date_format);
            for (Pass pass : filteredPasses) {
                // Collects the union of every candidate pass's displayable zones; the set drops
                // duplicates.
                allAffectedZones.addAll(pass.getDisplayableZonesList());
            }

            // The order returned by normalizeZones becomes the key order of affectedPasses,
            // because a LinkedHashMap keeps insertion order.
            List<String> allZones = TicketUtils.normalizeZones(new ArrayList<>(allAffectedZones));

            List<String> zonesWithOverlap = new ArrayList<>();

            Map<String, List<Pass>> affectedPasses = new LinkedHashMap<>();
            // Records, for each zone, the candidate passes that FilterPredicate keeps. Zones with
            // no passes are left out, and only zones that are also in the selection go into
            // zonesWithOverlap.
            for (String zone : allZones) {
                List<Pass> passes = (List<Pass>) filteredPasses.stream()
                        .filter(new FilterPredicate(1, zone))
                        .collect(Collectors.toList());

                if (!passes.isEmpty()) {
                    if (selectedZones.contains(zone)) {
                        zonesWithOverlap.add(zone);
                    }

                    affectedPasses.put(zone, passes);
                }
            }

            // The description names only zones that are both selected and covered by a pass,
            // joined with ", "; joinOrDash decides what an empty list gives.
            result.description = TicketUtils.joinOrDash(", ", zonesWithOverlap);

            List<String> keys = new ArrayList<>(affectedPasses.keySet());
            LinkedHashMap<String, List<String>> storage = new LinkedHashMap<>();

            // Merges zones covered by exactly the same passes into one entry. For keys A, B and C
            // where B's passes match A's, B's list is emptied and the entry key becomes the
            // normalised "A, B"; C gets its own entry if its passes differ.
            for (int i = 0, last = keys.size() - 1; i <= last; i++) {
                String key = keys.get(i);
                List<Pass> passes = affectedPasses.get(key);
                ArrayList<String> affectedZones = new ArrayList<>();
                List<String> description = new ArrayList<>();
                affectedZones.add(key);

                // A zone emptied by an earlier merge is skipped, so it produces no entry of its
                // own.
                if (passes != null && !passes.isEmpty()) {
                    for (int j = i + 1; j <= last; j++) {
                        String k = keys.get(j);
                        List<Pass> p = affectedPasses.get(k);
                        if (p != null) {
                            // Requires the same size and every pass of the current zone to be
                            // present in the other list.
                            if ((p.size() == passes.size()) && new HashSet<>(p).containsAll(passes)) {
                                // Putting an empty list instead of removing the key leaves the
                                // keys list and its indexes intact while marking the zone as
                                // already merged.
                                affectedPasses.put(k, new ArrayList<>());
                                affectedZones.add(k);
                            }
                        }
                    }

                    for (Pass pass : passes) {
                        // A pass starting before the new coupon's valid-from gets the "to" hint
                        // with only its end date; any other pass gets the from-to hint. "?" is
                        // passed to formatDate as the fallback text.
                        if (pass.getValidSince().before(tariff.getNewCouponValidFrom())) {
                            description.add(context.getString(StringRes.pass_buy_zone_selection_overlap_to_hint, PragueDateUtilsKt.formatDate(pass.getValidUntil(), dateFormat, "?")));
                        } else {
                            description.add(context.getString(StringRes.pass_buy_zone_selection_overlap_from_to_hint, PragueDateUtilsKt.formatDate(pass.getValidSince(), dateFormat, "?"), PragueDateUtilsKt.formatDate(pass.getValidUntil(), dateFormat, "?")));
                        }
                    }

                    // Stores one hint per pass of the group, keyed by the merged and normalised
                    // zone names.
                    storage.put(TicketUtils.joinOrDash(", ", TicketUtils.normalizeZones(affectedZones)), description);
                }
            }

            result.zonesByPass = storage;
            return result;
        }

        @Override
        public final void onPostExecute(PassOverlapResult result) {
            super.onPostExecute(result);
            // Cleared before the visibility check, so a later tap can start a new check even if
            // this result is dropped.
            pending = false;
            // Nothing is re-enabled, shown or advanced if the fragment is not visible when the
            // task finishes.
            if (isVisible()) {
                binding.continueButton.setEnabled(true);

                // A non-empty zonesByPass means at least one overlap group. The whole result goes
                // to the dialog, and the selection is saved only when the dialog's refresh
                // listener runs.
                if ((result.zonesByPass != null) && !result.zonesByPass.isEmpty()) {
                    Bundle arguments = new Bundle();
                    arguments.putParcelable("cz.pelvedex.praguepublictransport.dialogs.CouponOverlapWarningDialog.BUNDLE_OVERLAP_RESULT", result);

                    CouponOverlapWarningDialog dialog = new CouponOverlapWarningDialog();
                    dialog.setArguments(arguments);
                    // Saves zones into the summary, then advances if the activity is still
                    // attached.
                    dialog.refreshListener = () -> {
                        summary.setSelectedZones(zones);
                        if (listener != null) listener.onNextStep();
                    };
                    dialog.showDialog(getParentFragmentManager(), "cz.pelvedex.praguepublictransport.dialogs.CouponOverlapWarningDialog.RT_DATA_WARNING_DIALOG");
                } else if (listener != null) {
                    summary.setSelectedZones(zones);
                    listener.onNextStep();
                }
            }
        }
    }

    // listener activity callback
    public OnPassesBuyActionListener listener;

    // loaded buy pass summary
    public BuyPassSummary summary;

    // loaded zone checkboxes
    public SwitchCompat[] zoneSwitches;
    // number of switches checked by auto selection
    public int checkedCount = 0;
    // denotes if previous action is still processing
    public boolean pending = false;

    // Prague zone switch (P or Praha)
    public SwitchCompat pragueSwitch;
    // zone 0 switch (0 or 0+B)
    public SwitchCompat zeroSwitch;
    // zone 1 switch
    public SwitchCompat oneSwitch;

    // selected coupon zones
    public List<CouponZone> zones;

    /**
     * select all remaining zones (except Prague and zone 0) once at least 7 are checked
     * and return number of changed switches
     *
     * @return affected switch count
     */
    public final int autoSelectZones() {
        // The count leaves out the Prague and zone 0 switches.
        int count = countCheckedZones();

        // At 7 or more counted zones, every other unchecked switch except Prague and zone 0 is
        // checked; for example, 7 checked out of 10 counted switches returns 3.
        if (count >= 7) {
            int affectedCount = 0;

            for (SwitchCompat zoneSwitch : zoneSwitches) {
                // Null slots are skipped; a slot stays null when createZoneView was never called
                // for its index.
                if ((zoneSwitch != null) && !zoneSwitch.equals(pragueSwitch) && !zoneSwitch.equals(zeroSwitch) && !zoneSwitch.isChecked()) {
                    zoneSwitch.setChecked(true);
                    affectedCount++;
                }
            }

            // onResume stores this count in the checkedCount field, and showCappingInfo alerts
            // only when it is above zero.
            return affectedCount;
        }

        return 0;
    }

    /**
     * create instance of switch view with selected zone
     *
     * @param context context of newly created view
     * @param tariff  selected tariff summary
     * @param zone    selected zone summary
     * @param storage list collecting zones that are already selected
     * @param index   index of newly created view
     * @return new instance of switch view with selected zone
     */
    @NonNull
    public final RopidSwitchView createZoneView(@NonNull Context context, @NonNull CouponTariff tariff, @NonNull CouponZone zone, @NonNull ArrayList<CouponZone> storage, int index) {
        // Builds the view for one zone, restores its checked state from zones and registers the
        // switch before any listener can react.
        RopidSwitchView view = new RopidSwitchView(context);
        SwitchCompat zoneSwitch = view.getActionView();
        view.setIcon(TicketUtils.getZoneResId(zone.getZoneName()));
        view.setTitle(zone.getZoneName());
        zoneSwitch.setTag(zone.getZoneName());
        // Stores the switch at the caller's index: non-empty zones use 0 to n-1 and valid zones
        // continue from that offset.
        zoneSwitches[index] = zoneSwitch;

        // Removing the listener before the initial setChecked keeps the restored state from
        // triggering the toggle logic.
        view.setOnCheckedChangeListener(null);
        boolean match = false;
        // The switch starts checked when zones holds a zone with the same name, and that zone is
        // added to storage, which onViewCreated later makes the new zones list.
        for (CouponZone z : zones) {
            if (z.getZoneName().equals(zone.getZoneName())) {
                view.setChecked(true);
                storage.add(zone);
                match = true;
                break;
            }
        }
        if (!match) {
            view.setChecked(false);
        }

        // Records the special switches by name; "P" and "Praha" both set pragueSwitch, so the one
        // created last is kept.
        switch (zone.getZoneName()) {
            case "P":
            case "Praha":
                pragueSwitch = zoneSwitch;
                break;
            case "0":
            case "0+B":
                zeroSwitch = zoneSwitch;
                break;
            case "1":
                oneSwitch = zoneSwitch;
                break;
        }

        view.setOnLayoutClickListener(new ActionClickListener(2, zoneSwitch));
        // The check listener is attached only after the initial state has been set.
        view.setOnCheckedChangeListener(new CouponZoneCheckListener(this, zone, tariff, zoneSwitch, index));

        return view;
    }

    /**
     * get index of last checked zone
     *
     * @return index of last checked zone
     */
    public final int lastCheckedIndex() {
        // Stays -1 when nothing is checked; later indexes overwrite earlier ones, so the highest
        // checked index is returned.
        int lastIndex = -1;

        for (int i = 0; i < zoneSwitches.length; i++) {
            if (zoneSwitches[i].isChecked()) {
                lastIndex = i;
            }
        }

        return lastIndex;
    }

    /**
     * count selected coupon zones (without Prague and zone 0)
     *
     * @return number of selected coupon zones
     */
    public final int countCheckedZones() {
        // Counts checked, non-null switches other than the Prague and zone 0 switches.
        int count = 0;
        for (SwitchCompat zoneSwitch : zoneSwitches) {
            if ((zoneSwitch != null) && !zoneSwitch.equals(pragueSwitch) && !zoneSwitch.equals(zeroSwitch) && zoneSwitch.isChecked()) {
                count += 1;
            }
        }

        return count;
    }

    /**
     * show capping information dialog if limit is reached
     */
    public final void showCappingInfo() {
        // Skipped while no listener is attached or a progress dialog is showing.
        if ((listener != null) && !listener.isProgressDialogShowing()) {
            int checkedCount = countCheckedZones();
            // The local value is the current count, while the field holds how many switches
            // onResume auto-selected; the alert needs both 7 or more checked zones and an
            // auto-selection that changed something.
            if ((checkedCount >= 7) && (this.checkedCount > 0)) {
                // Clears the progress indicator, then shows an alert whose text includes the zone
                // name tagged on the last switch.
                listener.clearProgressIndicator();
                ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.dialog_alert), getString(StringRes.pass_buy_zone_selection_capping_info, zoneSwitches[zoneSwitches.length - 1].getTag()), -1);
            }
        }
    }

    /**
     * update zone 0 switch according to Prague and zone 1 switches
     */
    public final void onZeroZoneToggled(@NonNull SwitchCompat zoneSwitch) {
        // Without a zone 0 switch, only the continue button is refreshed.
        if (zeroSwitch != null) {
            int lastIndex = lastCheckedIndex();
            boolean checked = false;

            // Zone 0 stays on only while Prague or zone 1 is on; if the user turned zone 0 on
            // without either, a toast explains this and the switch is turned back off.
            if (zeroSwitch.isChecked()) {
                checked = (pragueSwitch != null) && pragueSwitch.isChecked();
                checked |= (oneSwitch != null) && oneSwitch.isChecked();

                if (!checked && zoneSwitch.equals(zeroSwitch)) {
                    Toast.makeText(context, getString(StringRes.pass_buy_zones_selection_0B_error, (pragueSwitch != null) ? pragueSwitch.getTag() : "P"), Toast.LENGTH_SHORT).show();
                }
            } else {
                // With Prague on, zone 0 is switched back on unless the last checked switch is
                // zone 0 itself.
                if ((pragueSwitch != null) && pragueSwitch.isChecked()) {
                    if (zoneSwitches[lastIndex].equals(zeroSwitch)) {
                        pragueSwitch.setChecked(false);
                    } else {
                        checked = true;
                    }
                }
            }

            // Applied once after all checks; checked starts false, so any path that does not set
            // it turns zone 0 off.
            zeroSwitch.setChecked(checked);
        }

        updateContinueButton();
    }

    /**
     * update zone 0 switch according to Prague and zone 1 switches; for "63" only the Prague switch keeps zone 0
     */
    public final void onZoneToggled(@NonNull SwitchCompat zoneSwitch, @NonNull String zoneName) {
        // Follows the same rules as onZeroZoneToggled, except for the zone name "63".
        if (zeroSwitch != null) {
            int lastIndex = lastCheckedIndex();
            boolean checked = false;

            if (zeroSwitch.isChecked()) {
                // For "63", only the Prague switch keeps zone 0 on, zone 1 does not, and the toast
                // uses a separate message.
                if ("63".equals(zoneName)) {
                    if ((pragueSwitch == null) || !pragueSwitch.isChecked()) {
                        if (zoneSwitch.equals(zeroSwitch)) {
                            Toast.makeText(context, getString(StringRes.pass_buy_zones_selection_0B_anonymous_transferable_error, (pragueSwitch != null) ? pragueSwitch.getTag() : "P"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        checked = true;
                    }
                } else {
                    checked = (pragueSwitch != null) && pragueSwitch.isChecked();
                    checked |= (oneSwitch != null) && oneSwitch.isChecked();

                    if (!checked && zoneSwitch.equals(zeroSwitch)) {
                        Toast.makeText(context, getString(StringRes.pass_buy_zones_selection_0B_error, (pragueSwitch != null) ? pragueSwitch.getTag() : "P"), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if ((pragueSwitch != null) && pragueSwitch.isChecked()) {
                    if (zoneSwitches[lastIndex].equals(zeroSwitch)) {
                        pragueSwitch.setChecked(false);
                    } else {
                        checked = true;
                    }
                }
            }

            zeroSwitch.setChecked(checked);
        }

        updateContinueButton();
    }

    /**
     * update color, enabled state and text of the continue button based on selected zones;
     * it is enabled only if some selected zone is not a numbered zone from 10 to 99
     */
    public final void updateContinueButton() {
        // A null or empty selection gives the grey, disabled button with the empty-selection text.
        if ((zones != null) && !zones.isEmpty()) {
            for (CouponZone zone : zones) {
                int zoneNumber;
                try {
                    // Names that are not numbers, such as "P" or "0+B", parse as 0 and so count as
                    // outside 10 to 99.
                    zoneNumber = Integer.parseInt(zone.getZoneName());
                } catch (NumberFormatException e) {
                    zoneNumber = 0;
                }
                // The first zone outside 10 to 99 enables the green button and returns; for
                // example, "12" with "P" enables it, while "12" with "45" falls through.
                if (zoneNumber < 10 || zoneNumber > 99) {
                    binding.continueButton.setBackground(ContextCompat.getDrawable(context, DrawableResources2.button_green_selector));
                    binding.continueButton.setEnabled(true);
                    binding.continueButton.setText(getString(StringRes.passes_buy_btn_continue));
                    return;
                }
            }
            // Reached only when every selected zone is numbered 10 to 99.
            binding.continueButton.setBackground(ContextCompat.getDrawable(context, DrawableResources2.button_grey_light));
            binding.continueButton.setEnabled(false);
            binding.continueButton.setText(getString(StringRes.pass_buy_zones_selection_outside_pid));
        } else {
            binding.continueButton.setBackground(ContextCompat.getDrawable(context, DrawableResources2.button_grey_light));
            binding.continueButton.setEnabled(false);
            binding.continueButton.setText(getString(StringRes.pass_buy_zones_selection_empty_btn));
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_pass_buy_zones_selection;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails with a
        // RuntimeException that names the context.
        if (context instanceof OnPassesBuyActionListener) {
            listener = (OnPassesBuyActionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnPassesBuyActionListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so that clicks and task results after detach, which both check for null, do not
        // reach the old activity.
        listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs only once onViewCreated has built at least one switch.
        if ((zoneSwitches != null) && (zoneSwitches.length > 0)) {
            // Auto selection applies only when the tariff's new coupon valid-from time is at or
            // after this fixed millisecond value.
            if ((summary != null) && (summary.getSelectedTariff() != null) && (1680300000000L <= summary.getSelectedTariff().getNewCouponValidFrom().getTime())) {
                // auto select remaining zones
                checkedCount = autoSelectZones();
                // update continue button
                updateContinueButton();
                // show possible alert
                showCappingInfo();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // prepare view
        binding.emptyView.setVisibility(View.GONE);
        // The loading view stays up until the arguments are processed, and every branch below
        // hides it.
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.tariffContent.setVisibility(View.GONE);
        binding.zonesInfoView.setVisibility(View.GONE);
        binding.cappingInfoView.setVisibility(View.GONE);
        binding.continueButton.setOnClickListener(v -> {
            OnPassesBuyActionListener listener = this.listener;
            // pending blocks a second overlap check until onPostExecute clears it.
            if ((listener != null) && !pending) {
                if (!listener.isProgressDialogShowing()) {
                    if (summary.canShowCouponTariffs()) {
                        // A null selection, or a saved selection starting with "63" while zones is
                        // empty, resets the summary's selection to an empty list.
                        if ((summary.getSelectedZones() == null) || (!summary.getSelectedZones().isEmpty() && "63".equals(summary.getSelectedZones().get(0).getZoneName()) && zones.isEmpty())) {
                            summary.setSelectedZones(new ArrayList<>());
                        }
                        // Any "63" zone in the summary's selection skips the overlap check and
                        // advances immediately.
                        if (summary.getSelectedZones().stream().anyMatch(zone -> "63".equals(zone.getZoneName()))) {
                            this.listener.onNextStep();
                        } else {
                            // Set before the task starts, so a quick second tap is ignored.
                            pending = true;
                            new OverlapCheckTask().execute();
                        }
                    } else {
                        // Summaries that cannot show coupon tariffs advance without any zone
                        // checks.
                        listener.onNextStep();
                    }
                }
            }
        });

        // ensure old views are removed
        binding.nonEmptyZonesLayout.removeAllViews();
        // Both layouts are emptied so a recreated view does not keep switches added earlier.
        binding.validZonesLayout.removeAllViews();

        // load arguments
        Bundle arguments = getArguments();
        // Missing arguments or a missing summary key shows the empty view.
        if ((arguments != null) && arguments.containsKey("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY")) {
            summary = arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY");
            // When true, the continue button is clicked in code after setup and runs the same
            // checks as a tap.
            boolean autoClick = arguments.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_AUTO_SUMMARY", false);

            // Requires both a summary and an attached listener.
            if ((summary != null) && (listener != null)) {
                if (summary.canShowCouponTariffs()) {
                    CouponTariff tariff = summary.getSelectedTariff();
                    binding.loadingView.setVisibility(View.GONE);

                    // Without a selected tariff, the empty view replaces the zone lists.
                    if (tariff == null) {
                        binding.tariffContent.setVisibility(View.GONE);
                        binding.zonesInfoView.setVisibility(View.GONE);
                        binding.emptyView.setVisibility(View.VISIBLE);
                        binding.cappingInfoView.setVisibility(View.GONE);
                    } else {
                        binding.tariffContent.setVisibility(View.VISIBLE);
                        binding.zonesInfoView.setVisibility(View.VISIBLE);

                        // zones to be processed
                        if (tariff.canShowZones()) {
                            // zones starts as the summary's saved selection so that createZoneView
                            // can restore checked states from it.
                            List<CouponZone> filteredZones = tariff.getZones();
                            ArrayList<String> zoneNames = new ArrayList<>();
                            ArrayList<CouponZone> selected = new ArrayList<>();
                            zones = summary.getSelectedZones();

                            if (zones == null) {
                                zones = new ArrayList<>();
                            }

                            // Drops duplicate names, keeping the first occurrence, before sorting.
                            for (CouponZone zone : filteredZones) {
                                if (!zoneNames.contains(zone.getZoneName())) {
                                    zoneNames.add(zone.getZoneName());
                                }
                            }

                            // The sorted names feed both filters, and their count sizes
                            // zoneSwitches below.
                            zoneNames = TicketUtils.sortZones(zoneNames);
                            List<String> nonEmpty = TicketUtils.filterNonEmptyZones(zoneNames);
                            List<String> valid = TicketUtils.filterValidZones(zoneNames);

                            // valid zone switches follow the non empty ones
                            int offset = nonEmpty.size();

                            // one switch per zone name
                            zoneSwitches = new SwitchCompat[zoneNames.size()];

                            // non empty coupons
                            if (!nonEmpty.isEmpty()) {
                                binding.nonEmptyZonesTitle.setVisibility(View.VISIBLE);
                                binding.nonEmptyZonesHint.setVisibility(View.VISIBLE);
                                binding.nonEmptyZonesLayout.setVisibility(View.VISIBLE);

                                // Each name is matched to the first CouponZone in the tariff with
                                // that name.
                                for (int i = 0; i < nonEmpty.size(); i++) {
                                    String zoneName = nonEmpty.get(i);
                                    CouponZone zone = null;
                                    for (CouponZone z : filteredZones) {
                                        if (zoneName.equals(z.getZoneName())) {
                                            zone = z;
                                            break;
                                        }
                                    }

                                    // A name with no matching zone creates no view and leaves its
                                    // switch slot null.
                                    if (zone != null) {
                                        RopidSwitchView zoneView = createZoneView(binding.nonEmptyZonesLayout.getContext(), tariff, zone, selected, i);
                                        binding.nonEmptyZonesLayout.addView(zoneView);
                                    }
                                }
                            } else {
                                binding.nonEmptyZonesTitle.setVisibility(View.GONE);
                                binding.nonEmptyZonesHint.setVisibility(View.GONE);
                                binding.nonEmptyZonesLayout.setVisibility(View.GONE);
                            }

                            // valid coupons
                            if (!valid.isEmpty()) {
                                binding.validZonesTitle.setVisibility(View.VISIBLE);
                                binding.validZonesHint.setVisibility(View.VISIBLE);
                                binding.validZonesLayout.setVisibility(View.VISIBLE);

                                for (int i = 0; i < valid.size(); i++) {
                                    String zoneName = valid.get(i);
                                    CouponZone zone = null;
                                    for (CouponZone z : filteredZones) {
                                        if (zoneName.equals(z.getZoneName())) {
                                            zone = z;
                                            break;
                                        }
                                    }

                                    if (zone != null) {
                                        // Adding the offset places valid-zone switches after the
                                        // non-empty ones in the shared zoneSwitches array.
                                        RopidSwitchView zoneView = createZoneView(binding.validZonesLayout.getContext(), tariff, zone, selected, offset + i);
                                        binding.validZonesLayout.addView(zoneView);
                                    }
                                }
                            } else {
                                binding.validZonesTitle.setVisibility(View.GONE);
                                binding.validZonesHint.setVisibility(View.GONE);
                                binding.validZonesLayout.setVisibility(View.GONE);
                            }

                            // The saved selection is replaced by only those zones that matched a
                            // switch, dropping saved zones this tariff lacks.
                            zones = selected;
                            // The capping info is shown only when the tariff has fewer than 14
                            // distinct zone names.
                            binding.cappingInfoView.setVisibility((zoneNames.size() < 14) ? View.VISIBLE : View.GONE);
                        } else {
                            binding.cappingInfoView.setVisibility(View.GONE);
                        }

                        // update continue button
                        updateContinueButton();
                    }
                } else {
                    binding.loadingView.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                }

                // Runs after setup even when the tariff is null or coupons cannot be shown.
                if (autoClick) {
                    binding.continueButton.performClick();
                }
            } else {
                // Reached when the summary or the listener is missing.
                binding.loadingView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            binding.loadingView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

}
