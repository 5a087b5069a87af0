/*
 * Drives the search form's settings screens in one Robolectric test. It opens MainActivity on the
 * connections tab and long-presses three mode toggles. Each press is followed through the activity
 * it starts to the filter screen that activity starts, and those filters are then opened to check
 * their shown values. Next it opens the options screen directly and taps rows by their titles,
 * checking which filter each starts and what that filter shows, including the walk speed choice
 * and the metro switch. The open and filter helpers turn a recorded intent into a set-up activity
 * and flush the main looper.
 */
package cz.pelvedex.praguepublictransport.connections.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnBikeFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.RoutesOrderFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedMotorcyclesFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TaxiFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.WalkFilterActivity;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.MoreTab;
import unnamed.RopidSettingsBinding;
import unnamed.SearchFragment;

/** The search form's settings: a long press on a mode opens that mode's setting; the filter screens show their options. */
@RunWith(AppRunner.class)
public class AdvancedOptionsActivityTest {
    @Test
    public void longPressOpensTheModesSettingAndTheFiltersShowTheirOptions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bottomNavigation.setSelectedItemId(R.id.navigation_connections);
        // Idling lets the fragment transaction triggered by the tab switch finish, so the search
        // fragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class);
        View[] toggles = {search.binding.carToggle, search.binding.bikeToggle, search.binding.sharedMopedToggle};
        Class<?>[] settings = {OwnCarFilterActivity.class, OwnBikeFilterActivity.class, SharedMotorcyclesFilterActivity.class};
        // The intents each long press leads to are kept so that the car and bike filters can be
        // opened from them after the loop.
        Intent[] started = new Intent[toggles.length];
        for (int i = 0; i < toggles.length; i++) {
            toggles[i].performLongClick();
            // The long press starts an intermediate activity. It is opened here, and its own next
            // started intent is the mode's filter screen.
            Activity options = open(shadowOf(main).getNextStartedActivityForResult().intent);
            started[i] = shadowOf(options).getNextStartedActivityForResult().intent;
            // The arrays pair up by index, so toggle i must lead to settings[i]. Reordering one
            // array without the other fails this check.
            assertEquals(settings[i].getName(), started[i].getComponent().getClassName());
        }
        // the own car's longest parking in the filters' minutes: the default 60 min reads an hour
        OwnCarFilterActivity car = (OwnCarFilterActivity) open(started[0]);
        // The delta is zero, so the stored limit must be exactly 60 minutes. The next line expects
        // it shown as 1 followed by the hour abbreviation.
        assertEquals(60f, car.changedFilters.getParkingMaxDuration(), 0f);
        assertEquals("1 " + car.getString(R.string.hour_abbrev), car.binding.durationSetting.valueView.getText().toString());
        // the own bike's mode switch keeps its title (the distance hint is a text of its own)
        OwnBikeFilterActivity bike = (OwnBikeFilterActivity) open(started[1]);
        assertEquals(bike.getString(R.string.advanced_bike_own_title), bike.binding.switchFour.titleView.getText().toString());

        AdvancedOptionsActivity options = (AdvancedOptionsActivity) open(new Intent(main, AdvancedOptionsActivity.class));
        RopidSettingsBinding rows = (RopidSettingsBinding) options.binding;
        assertEquals(options.getString(R.string.advanced_walk), rows.walkSetting.titleView.getText().toString());
        // the walk speeds: titled rows that show a checkmark and no value; a tap on a title picks that speed
        WalkFilterActivity walk = (WalkFilterActivity) filter(options, rows.walkSetting);
        // addressSetting is the slow speed row, as its title check below shows; emailSetting is
        // used as the normal speed row.
        RopidEditableSettingView slow = walk.binding.addressSetting, normal = walk.binding.emailSetting;
        assertEquals(options.getString(R.string.advanced_speed_type_slower), slow.titleView.getText().toString());
        MoreTab.touch(slow.titleView);
        assertEquals("SLOW", walk.changedFilters.getWalkSpeedType());
        assertTrue(slow.checkmarkView.isShown());
        // Both checks sit in one assertion: after the tap, the slow row hides its value and the
        // normal row hides its checkmark, so only one speed reads as chosen.
        assertFalse(slow.valueView.isShown() || normal.checkmarkView.isShown());
        RoutesOrderFilterActivity routes = (RoutesOrderFilterActivity) filter(options, rows.routesOrderSetting);
        assertEquals(options.getString(R.string.advanced_route_order_by_departure_value), routes.binding.secondSettingView.titleView.getText().toString());
        TransferFilterActivity transfer = (TransferFilterActivity) filter(options, rows.transfersSetting);
        assertEquals(options.getString(R.string.advanced_transfer_count_0), transfer.binding.maxInterchanges0Setting.titleView.getText().toString());
        assertEquals(options.getString(R.string.advanced_transfer_type_slower_value), transfer.binding.transferTypeIntraPtSetting.titleView.getText().toString());
        TaxiFilterActivity taxi = (TaxiFilterActivity) filter(options, rows.taxiSetting);
        assertEquals(options.getString(R.string.advanced_taxi), taxi.binding.switchView.titleView.getText().toString());
        // each public transport switch under its own title: the mode, and metro, whose switch adds or removes metro (5)
        MHDFilterActivity transport = (MHDFilterActivity) filter(options, rows.publicTransportSetting);
        assertEquals(options.getString(R.string.advanced_mhd), transport.binding.switchSms.titleView.getText().toString());
        assertEquals(options.getString(R.string.advanced_metro), transport.binding.switchEmail.titleView.getText().toString());
        // a tap on the row's title turns its switch
        boolean metro = transport.binding.switchEmail.switchView.isChecked();
        MoreTab.touch(transport.binding.switchEmail.titleView);
        assertEquals(!metro, transport.binding.switchEmail.switchView.isChecked());
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is resolved from the intent's component name, so any started screen can be
        // built with that intent as its launch intent.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Idling runs main-looper tasks posted during setup before callers read the activity's
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a row of the settings where it is drawn and opens the filter screen it starts. */
    private static Activity filter(AdvancedOptionsActivity options, RopidEditableSettingView row) throws Exception {
        MoreTab.touch(row.titleView);
        // The row's tap is expected to start its filter screen for result; the intent recorded for
        // that start is opened here.
        return open(shadowOf(options).getNextStartedActivityForResult().intent);
    }
}
