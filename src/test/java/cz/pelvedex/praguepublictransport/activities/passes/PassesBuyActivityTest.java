/*
 * Walks a pass purchase end to end against AppRunner's stubs. It signs in, registers a bank card
 * identifier at the backend and approves that registration's payment. It then goes from the
 * tickets tab through account settings to the passes list, and triggers "buy a pass" on the first
 * identifier row. Next it steps through the validity, tariff, zone and summary fragments of the
 * buy activity, and finally pays on the gateway and returns through the order deep link. Every
 * await gets a lambda that returns null until the awaited fragment or state exists, and the
 * returned value is used as the found object. Each step therefore needs the previous step's
 * fragment attached.
 */
package cz.pelvedex.praguepublictransport.activities.passes;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;

import java.text.NumberFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.AccountBinding;
import unnamed.AccountSettingsFragment;
import unnamed.IdentifierActionListener;
import unnamed.ListPresenter;
import unnamed.MoreTab;
import unnamed.MyTicketsFragment;
import unnamed.PassesFragment;
import unnamed.R;
import unnamed.PassValiditySelectionFragment;
import unnamed.PassBuyTariffSelectionFragment;
import unnamed.PassBuySummaryFragment;
import unnamed.ZoneSelectionFragment;
import unnamed.ViewIds;

/** Signed in, the account's bank card in its identifiers, a pass bought for it from its row's menu. */
@RunWith(AppRunner.class)
public class PassesBuyActivityTest {

    @Test
    public void aPassIsBoughtForTheAccountsBankCard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the flow runs with notifications already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AppRunner.signIn();
        JsonObject card = new JsonObject();
        // The request body carries only a type property.
        card.addProperty("type", "bpk");
        // The response's gateway URL ends in the payment id; substring after the last '/' extracts
        // it, and a URL with no '/' would yield the whole string, because lastIndexOf returns -1.
        String registration = BackendApi.createRetrofit(app, null).create(BackendApi.IdentifiersApi.class).createIdentifier(card).execute().body().getGtwUrl();
        // Approving the registration payment first lets the card show up as an identifier row in
        // the passes list.
        AppRunner.stubs().payments().approve(registration.substring(registration.lastIndexOf('/') + 1));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createOpenTabIntent(app, ViewIds.navigation_tickets)).setup().get();
        // Selecting the profile item on the tickets fragment is what brings up the account
        // settings fragment awaited next.
        await(() -> MoreTab.fragment(main.getSupportFragmentManager(), MyTicketsFragment.class)).onOptionsItemSelected(new RoboMenuItem(ViewIds.nav_profile_or_log_in));
        ((AccountBinding) await(() -> MoreTab.fragment(main.getSupportFragmentManager(), AccountSettingsFragment.class)).binding).actionRow.performClick();
        PassesFragment passes = await(() -> MoreTab.fragment(main.getSupportFragmentManager(), PassesFragment.class));
        RecyclerView list = passes.binding.recyclerView;
        // Only attached child views are scanned, so the row must already be laid out; other holder
        // types are skipped, and null keeps the wait going.
        ListPresenter.IdentifierViewHolder row = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof ListPresenter.IdentifierViewHolder) {
                    return (ListPresenter.IdentifierViewHolder) list.getChildViewHolder(list.getChildAt(i));
                }
            }
            return null;
        });
        // signed in: the sign-in button stays hidden above the listed identifiers
        assertTrue(!passes.binding.addIdentifierButton.isShown());
        // the row's menu (its popup shows on a click), item "buy a pass"
        row.view.performClick();
        // The buy-pass item goes straight to a listener built from the row and its bound data,
        // bypassing the popup's own click handling.
        new IdentifierActionListener(row, row.data).onMenuItemClick(new RoboMenuItem(ViewIds.identifier_buy_pass));
        // The intent main just started, with the extras the menu action set, builds the buy
        // activity.
        ActivityController<PassesBuyActivity> controller = Robolectric.buildActivity(PassesBuyActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PassesBuyActivity buy = controller.get();
        // Waits for both the fragment and a non-empty tariff list; an attached fragment with no
        // tariffs yet keeps waiting.
        PassValiditySelectionFragment validity = await(() -> {
            PassValiditySelectionFragment f = MoreTab.fragment(buy.getSupportFragmentManager(), PassValiditySelectionFragment.class);
            return f != null && f.tariffAdapter.getItemCount() > 0 ? f : null;
        });
        validity.binding.buyButton.performClick();
        PassBuyTariffSelectionFragment tariff = await(() -> MoreTab.fragment(buy.getSupportFragmentManager(), PassBuyTariffSelectionFragment.class));
        // The ternary turns the boolean into the non-null/null form that await waits on.
        await(() -> tariff.mTariffAdapter.getItemCount() > 0 ? true : null);
        // its rows tell the tariffs apart (they all read "Dospělý")
        RecyclerView rows = tariff.binding.listTariffs;
        // Collecting names into a set exposes duplicates: three rows reading A, B, A give a set of
        // size 2 against 3 rows, and the assertion fails with the set as its message.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((android.widget.TextView) rows.getChildAt(i).findViewById(ViewIds.tv_selection_name)).getText().toString());
        }
        assertTrue(names.toString(), rows.getChildCount() > 1 && names.size() == rows.getChildCount());
        // the tariff step's Continue is on screen with the listed tariffs
        assertTrue(tariff.binding.btnErrorRetry.isShown());
        // In the tariff step this binding's btnErrorRetry is the Continue button.
        tariff.binding.btnErrorRetry.performClick();
        ZoneSelectionFragment zones = await(() -> MoreTab.fragment(buy.getSupportFragmentManager(), ZoneSelectionFragment.class));
        // The zones are only tappable once the loading view is no longer visible.
        await(() -> zones.binding.loadingView.getVisibility() != View.VISIBLE ? true : null);
        // Prague's switch sits in the Prague section; turning it on enables the continue button
        ((ViewGroup) zones.requireView().findViewById(ViewIds.ll_prague_zones)).getChildAt(0).findViewById(ViewIds.rl_checkbox).performClick();
        assertTrue(zones.pragueSwitch.isChecked() && zones.binding.continueButton.isEnabled());
        zones.binding.continueButton.performClick();
        PassBuySummaryFragment summary = await(() -> MoreTab.fragment(buy.getSupportFragmentManager(), PassBuySummaryFragment.class));
        await(() -> summary.price != null ? true : null);
        // Choosing only the Prague switch yields the zones value "P".
        assertEquals("P", summary.binding.valueZones.getText().toString());
        // the button that shows the price is the one that pays
        MoreTab.touch(MoreTab.waitForText(buy, app.getString(R.string.pass_buy_summary_btn, NumberFormat.getInstance().format(summary.price))));

        Intent gateway = await(() -> shadowOf(buy).getNextStartedActivity());
        // The order's payment is approved before the return, so the deep link finds it paid.
        AppRunner.stubs().payments().approve(gateway.getData().getLastPathSegment());
        // Delivering the mos-order link with the summary's order id as a new intent plays the
        // return from the browser.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://mos-order/" + summary.orderIdText)));
        Intent opened = await(() -> shadowOf(buy).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The main activity is opened with the id of the newly bought pass.
        assertNotNull(opened.getStringExtra(MainActivity.BUNDLE_NEW_PASS_ID));
    }
}
