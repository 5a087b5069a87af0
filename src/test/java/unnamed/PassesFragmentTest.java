package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static cz.pelvedex.praguepublictransport.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;


import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Identifier;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Job 16 on the passes screen (tickets tab, account, passes), signed in. */
@RunWith(AppRunner.class)
public class PassesFragmentTest {
    /** The identifier's row on the passes list, or null when it shows none. */
    private static ListPresenter.IdentifierViewHolder row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ListPresenter.IdentifierViewHolder) {
                return (ListPresenter.IdentifierViewHolder) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        return null;
    }

    private static Identifier shown(RecyclerView list) {
        return row(list) == null ? null : row(list).data;
    }

    private static void signIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Account account = Account.getDefault();
        account.setEmail("test@example.com");
        account.setPassword("Test1234");
        AppPreferences.instance.saveAccount(account);
        AppPreferences.instance.mergeAccount(BackendApi.createLoginRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.AccountApi.class).getAccount().execute().body());
    }

    /** The tickets tab, its menu's account item, the account's passes row. */
    private static ActivityController<MainActivity> openPasses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createOpenTabIntent(RuntimeEnvironment.getApplication(), ViewIds.navigation_tickets)).setup();
        MainActivity main = controller.get();
        waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), MyTicketsFragment.class)).onOptionsItemSelected(new RoboMenuItem(ViewIds.nav_profile_or_log_in));
        ((AccountBinding) waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), AccountSettingsFragment.class)).binding).actionRow.performClick();
        waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), PassesFragment.class));
        return controller;
    }

    /** Job 16: the FAB's "bank card" option opens the card's registration gateway; paid, the card returns to the passes list. */
    @Test
    public void aBankCardAddedFromTheFabMenuJoinsTheIdentifiers() throws Exception {
        signIn();
        ActivityController<MainActivity> controller = openPasses();
        MainActivity main = controller.get();
        // the passes screen turns the FAB into "add" (1; the account screen before it had "edit profile")
        waitUntil(() -> main.currentTab == 1 && main.binding.fab.isShown());
        main.binding.fab.performClick();
        waitUntil(() -> main.binding.lastDepartureButton.isShown());
        main.binding.lastDepartureButton.performClick();
        // the fragment opens the gateway with the application's context
        Intent gateway = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        String registration = gateway.getData().getLastPathSegment();
        AppRunner.stubs().payments().approve(registration);

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://identifier-registration/" + registration)));
        // the return opens the account's passes on the More tab, which checks the registration and lists the card
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PassesFragment && f.isVisible()
                && shown(((PassesFragment) f).binding.recyclerView) != null && "bpk".equals(shown(((PassesFragment) f).binding.recyclerView).getType())));
    }
}
