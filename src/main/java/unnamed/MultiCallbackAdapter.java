/*
 * One adapter serves several listener interfaces, and each method casts target to the type it
 * expects: SearchFragment for onEnd, AccessibilityFragment for onStationAction,
 * AdvancedOptionsActivity for onActivityResult, RefreshableFragment for onRefresh, BindingHolder
 * for setChecked and MHDFilterActivity for onCheckedChanged. An instance works only for the
 * callbacks that match its target; any other call throws ClassCastException. The methods share no
 * state besides target.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityStation;

import java.util.ArrayList;
import java.util.List;

public final class MultiCallbackAdapter implements ActivityResultCallback, BaseAdvancedFiltersActivity.CheckedChangeCallback, SwipeRefreshLayout.OnRefreshListener, Listener.CheckListener, AnimationEndCallback {

    public final Object target;

    public MultiCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void onEnd() {
        SearchFragment searchFragment = (SearchFragment) this.target;
        // Swaps from and via: the old via is held in a local first so it survives setViaPlace and
        // can then become the from place.
        PlaceObject placeObject = searchFragment.viaPlace;
        searchFragment.setViaPlace(searchFragment.fromPlace, searchFragment.activeColor, 17.0f);
        searchFragment.setFromPlace(placeObject, searchFragment.activeColor, 17.0f);
    }

    public void onStationAction(AccessibilityStation station, int action) {
        AccessibilityFragment fragment = (AccessibilityFragment) this.target;
        // Action 0 toggles the station in the favorites by id, then rebuilds the shown list from
        // the adapter's current items.
        if (action == 0) {
            AccessibilityFavorites.getInstance().toggle(station.getId());
            List<ListItem> list = fragment.adapter.items;
            ArrayList arrayList = new ArrayList();
            String string = fragment.getString(StringRes.accessibility_favorite_title);
            // Once a header other than the favorites header appears, every following station is collected
            boolean collecting = false;
            // Example: items [Header favorites, A, Header other, B, C] give [B, C]; A, under the
            // favorites header, is left out.
            for (ListItem listItem : list) {
                if (listItem instanceof Header) {
                    if (!((Header) listItem).getTitle().equals(string)) {
                        collecting = true;
                    }
                } else if ((listItem instanceof AccessibilityStation) && collecting) {
                    arrayList.add((AccessibilityStation) listItem);
                }
            }
            fragment.showStations(arrayList);
            return;
        }
        // Actions other than 0 and 1 are ignored.
        if (action != 1) {
            return;
        }
        // Copying into a fresh ArrayList copes with a null equipment list and gives
        // putParcelableArrayList the ArrayList it needs.
        ArrayList equipmentList = new ArrayList();
        if (station.getEquipment() != null) {
            equipmentList.addAll(station.getEquipment());
        }
        // No equipment shows an alert instead of opening the station screen.
        if (equipmentList.isEmpty()) {
            ((BaseActivity) fragment.getActivity()).showAlertDialog(fragment.getString(StringRes.accessibility_no_elevators_title), fragment.getString(StringRes.accessibility_no_elevators_message), -1);
            return;
        }
        String name = station.getName();
        // Title and equipment travel as fragment arguments, attached before the fragment is
        // opened.
        Bundle bundle = new Bundle();
        bundle.putString("cz.pelvedex.praguepublictransport.BUNDLE_TITLE", name);
        bundle.putParcelableArrayList("cz.pelvedex.praguepublictransport.BUNDLE_EQUIPMENTS", equipmentList);
        AccessibilityStationFragment stationFragment = new AccessibilityStationFragment();
        stationFragment.setArguments(bundle);
        fragment.openFragment(stationFragment);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int defaultValue = AdvancedOptionsActivity.DEFAULT_VALUE;
        // A result without an Intent leaves the current filters as they are.
        if (activityResult.getData() == null) {
            return;
        }
        // The returned filters replace currentFilters outright, and the form is rebound with them
        // and the current isIptDisabled() value.
        advancedOptionsActivity.currentFilters = (AdvancedFilters) activityResult.getData().getParcelableExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS");
        advancedOptionsActivity.bindFilterValues(advancedOptionsActivity.currentFilters, IptMapUtils.isIptDisabled());
    }

    @Override
    public void onRefresh() {
        ((RefreshableFragment) this.target).refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        BindingHolder bindingHolder = (BindingHolder) this.target;
        // Adds or removes kiss_and_ride in the parking filter according to checked.
        bindingHolder.toggleParkingType(bindingHolder.parkingFilter, "kiss_and_ride", checked);
    }

    @Override // cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity.CheckedChangeCallback
    public void onCheckedChanged(boolean checked) {
        MHDFilterActivity mHDFilterActivity = (MHDFilterActivity) this.target;
        int defaultMode = MHDFilterActivity.DEFAULT_MODE;
        // Turning the option on, or off while the notifications switch is off, stores checked as
        // given. Turning it off while notifications are on is overridden instead: switchAutoRenew
        // is checked and onlyLowFloor stays true.
        if (checked || !mHDFilterActivity.binding.switchNotifications.switchView.isChecked()) {
            mHDFilterActivity.changedFilters.setOnlyLowFloor(checked);
        } else {
            mHDFilterActivity.binding.switchAutoRenew.setChecked(true);
            mHDFilterActivity.changedFilters.setOnlyLowFloor(true);
        }
        // After either branch, switch enablement follows the notifications switch.
        mHDFilterActivity.updateSwitchesEnabled(mHDFilterActivity.binding.switchNotifications.switchView.isChecked());
    }
}
