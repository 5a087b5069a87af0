package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static cz.pelvedex.praguepublictransport.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.PassesDetailActivity;
import cz.pelvedex.praguepublictransport.activities.passes.MovePassActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.AddItemToOrder;
import cz.pelvedex.praguepublictransport.models.AddItemToOrderResult;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

/** The identifiers and their passes, and adding a bank card, on the passes screen (tickets tab, account, passes), signed in. */
@RunWith(AppRunner.class)
public class PassesFragmentTest {
    private static List<Identifier> onBackend() throws Exception {
        return BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.IdentifiersApi.class)
                .getIdentifiers(null).execute().body();
    }

    /** Scrolls the passes list to its first item that matches; its row, or null while none is laid out. */
    private static RecyclerView.ViewHolder find(RecyclerView list, Predicate<ListItem> item) {
        ListPresenter adapter = (ListPresenter) list.getAdapter();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            if (item.test(adapter.getItem(p))) {
                list.scrollToPosition(p);
                return list.findViewHolderForAdapterPosition(p);
            }
        }
        return null;
    }

    /** The row of the identifier with this id on the passes list, or null when it shows none. */
    private static ListPresenter.IdentifierViewHolder row(RecyclerView list, int id) {
        RecyclerView.ViewHolder holder = find(list, i -> i instanceof Identifier && ((Identifier) i).getId() == id);
        return holder instanceof ListPresenter.IdentifierViewHolder ? (ListPresenter.IdentifierViewHolder) holder : null;
    }

    private static Identifier shown(RecyclerView list, int id) {
        return row(list, id) == null ? null : row(list, id).data;
    }

    /** The row of the pass with this id on the passes list, or null when it shows none. */
    private static ListPresenter.PassViewHolder passRow(RecyclerView list, int id) {
        RecyclerView.ViewHolder holder = find(list, i -> i instanceof Pass && ((Pass) i).getId() == id);
        return holder instanceof ListPresenter.PassViewHolder ? (ListPresenter.PassViewHolder) holder : null;
    }

    /** A bank card registered on the backend and paid; its id. */
    private static int paidCard() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("type", "bpk");
        List<Integer> before = ids();
        String registration = BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.IdentifiersApi.class).createIdentifier(card).execute().body().getGtwUrl();
        AppRunner.stubs().payments().approve(registration.substring(registration.lastIndexOf('/') + 1));
        return added(before);
    }

    /** The account's identifier ids: the shared test account may hold other tests' cards, so a card is found by its id. */
    private static List<Integer> ids() throws Exception {
        return onBackend().stream().map(Identifier::getId).collect(Collectors.toList());
    }

    /** The id of the one identifier the backend lists beyond these. */
    private static int added(List<Integer> before) throws Exception {
        return onBackend().stream().filter(i -> !before.contains(i.getId())).findFirst().get().getId();
    }

    private static Identifier onBackend(int id) throws Exception {
        return onBackend().stream().filter(i -> i.getId() == id).findFirst().orElse(null);
    }

    /** The list's "show all" row (below other identifiers), or null. */
    private static View showAllRow(RecyclerView list) {
        RecyclerView.ViewHolder holder = find(list, i -> i.getViewType() == 10);
        return holder == null ? null : holder.itemView;
    }

    /** Taps the identifier's row (its menu pops up), then the menu's item with this id, and answers the dialog it opens. */
    private static AlertDialog choose(MainActivity main, RecyclerView list, int id, int itemId, Class<?> dialog) throws Exception {
        waitFor(() -> row(list, id)).view.performClick();
        ListView menu = MoreTab.first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) MoreTab.fragment(main.getSupportFragmentManager(), dialog)).getDialog();
    }

    private static void signIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AppRunner.signIn();
    }

    /** The tickets tab, its menu's account item, the account's passes row. */
    private static ActivityController<MainActivity> openPasses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createOpenTabIntent(RuntimeEnvironment.getApplication(), ViewIds.navigation_tickets)).setup();
        MainActivity main = controller.get();
        // the "+" starts hidden: only the passes page (and the profile's edit) shows it
        assertFalse(main.binding.fab.isShown());
        waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), MyTicketsFragment.class)).onOptionsItemSelected(new RoboMenuItem(ViewIds.nav_profile_or_log_in));
        ((AccountBinding) waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), AccountSettingsFragment.class)).binding).actionRow.performClick();
        waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), PassesFragment.class));
        return controller;
    }

    /** The FAB's "bank card" option opens the card's registration gateway; paid, the card returns to the passes list. */
    @Test
    public void aBankCardAddedFromTheFabMenuJoinsTheIdentifiers() throws Exception {
        signIn();
        List<Integer> before = ids();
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
        int id = added(before);

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://identifier-registration/" + registration)));
        // the return opens the account's passes on the More tab, which checks the registration and lists the card
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PassesFragment && f.isVisible()
                && shown(((PassesFragment) f).binding.recyclerView, id) != null && "bpk".equals(shown(((PassesFragment) f).binding.recyclerView, id).getType())));
    }

    /** Signed in, the account's bank card is renamed, personalised, blocked and deleted from its row's menu on the passes screen. */
    @Test
    public void theCardIsRenamedPersonalisedBlockedAndDeletedFromItsMenu() throws Exception {
        signIn();
        // personalising asks for a profile photo fit for registration
        BackendApi.createLoginRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.AccountApi.class)
                .editAccountPhoto(okhttp3.RequestBody.create(new byte[] {1}, okhttp3.MediaType.get("image/jpeg"))).execute();
        AppRunner.signIn();
        int id = paidCard();
        ActivityController<MainActivity> controller = openPasses();
        MainActivity main = controller.get();
        RecyclerView list = MoreTab.fragment(main.getSupportFragmentManager(), PassesFragment.class).binding.recyclerView;

        AlertDialog rename = choose(main, list, id, ViewIds.identifier_rename, RenameIdentifierDialog.class);
        MoreTab.first(rename.getWindow().getDecorView(), EditText.class).setText("Moje karta");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shown(list, id) != null && "Moje karta".equals(shown(list, id).getName()));
        assertEquals("Moje karta", onBackend(id).getName());

        choose(main, list, id, ViewIds.identifier_personalize, MessageDialogFragment.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shown(list, id) != null && shown(list, id).isPersonalized());
        assertTrue(onBackend(id).isPersonalized());

        choose(main, list, id, ViewIds.identifier_un_block, MessageDialogFragment.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // a blocked card without passes is archived behind "show all" (the empty screen's, or the list's row below other cards), which lists it
        PassesFragment passes = MoreTab.fragment(main.getSupportFragmentManager(), PassesFragment.class);
        waitUntil(() -> shown(list, id) == null && (passes.binding.archivedItem.getRoot().isShown() || showAllRow(list) != null));
        (passes.binding.archivedItem.getRoot().isShown() ? passes.binding.archivedItem.textView : showAllRow(list)).performClick();
        waitUntil(() -> shown(list, id) != null && "blocked".equals(shown(list, id).getCancelReason()));
        assertEquals("blocked", onBackend(id).getCancelReason());

        choose(main, list, id, ViewIds.identifier_delete, MessageDialogFragment.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shown(list, id) == null);
        assertNull(onBackend(id));
    }

    /** A pass that names no zones shows "All" under its title on its detail page. */
    @Test
    public void aPassWithoutZonesShowsAllZonesOnItsDetail() throws Exception {
        long day = 86400000L, now = System.currentTimeMillis();
        Pass pass = new Pass(7, 111, "adult", 30f, new Date(now - day), new Date(now + 29 * day), null, false, true, "PID", false, 1, null);
        PassesDetailActivity detail = Robolectric.buildActivity(PassesDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PassesDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS", pass)).setup().get();
        detail.showPasses(List.of(pass), false);
        PassDetailFragment page = (PassDetailFragment) detail.adapter.pages.get(0);
        waitUntil(() -> page.binding != null);
        assertEquals("All", page.binding.subtitleView.getText().toString());
    }

    /** A pass whose validity has no dates yet opens its detail page, which stays up once resumed (it crashed there). */
    @Test
    public void aPassWithoutDatesShowsItsDetail() throws Exception {
        Pass pass = new Pass(8, 111, "adult", 30f, null, null, "P", false, true, "PID", false, 1, null);
        PassesDetailActivity detail = Robolectric.buildActivity(PassesDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PassesDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS", pass)).setup().get();
        detail.showPasses(List.of(pass), false);
        PassDetailFragment page = (PassDetailFragment) detail.adapter.pages.get(0);
        waitUntil(() -> page.binding != null && page.isResumed());
        assertEquals(View.VISIBLE, page.binding.contentLayout.getVisibility());
    }

    /**
     * A pass on a card shows its detail (its type) from its row, and its row's menu moves it to another card.
     * Native graphics: the row's type label is measured, the detail's page dots drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPassShowsItsDetailAndMovesToAnotherCard() throws Exception {
        signIn();
        int from = paidCard();
        // a second card: the card's passes are transferable, and the move screen offers them the unpersonalised identifiers
        int to = paidCard();
        // monthly Prague passes (tariff 11, adult) bought on the card from the e-shop, their payments approved; the detail pages through the two
        BackendApi.PassesApi eshop = BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.PassesApi.class);
        AddItemToOrderResult item = null;
        for (int i = 0; i < 2; i++) {
            item = eshop.addItemToOrder(new AddItemToOrder(from, 111, null, 550f, null, null, false)).execute().body();
            String payment = eshop.payOrder(item.getOrderId(), new JsonObject()).execute().body().getPaymentUrl();
            AppRunner.stubs().payments().approve(payment.substring(payment.lastIndexOf('/') + 1));
        }
        int passId = item.getCouponId();
        ActivityController<MainActivity> controller = openPasses();
        MainActivity main = controller.get();
        RecyclerView list = MoreTab.fragment(main.getSupportFragmentManager(), PassesFragment.class).binding.recyclerView;

        // its type, "Transferable", in one line (it broke mid-word)
        assertEquals(1, waitFor(() -> passRow(list, passId)).typeText.getLineCount());
        // the pass's row opens the detail, on the page of this pass
        waitFor(() -> passRow(list, passId)).view.performClick();
        AppState.instance.setLanguage("uk");
        PassesDetailActivity detail = Robolectric.buildActivity(PassesDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PassDetailFragment page = waitFor(() -> detail.adapter.pages.isEmpty() ? null
                : (PassDetailFragment) detail.adapter.pages.get(detail.binding.viewPager.getCurrentItem()));
        waitUntil(() -> page.binding != null);
        assertEquals(passId, page.pass.getId());
        assertEquals("Platební karta (Mastercard)", page.binding.titleView.getText().toString());
        assertEquals("P", page.binding.subtitleView.getText().toString());
        // its type, the adult profile in the app's language, Ukrainian (it read "-", then English)
        assertEquals("Дорослий", page.binding.statusView.getText().toString());
        // the pass's card above them, its duration column's label under the value (the card was hidden)
        TextView duration = page.getView().findViewById(ViewIds.tv_pass_duration_bottom);
        assertTrue(duration.isShown());
        assertEquals("місяць", duration.getText().toString());
        // the page dots: each tab a dot in its middle, the selected one in the primary colour (a blank strip of tabs before)
        TabLayout dots = detail.binding.tabLayout;
        waitUntil(dots::isShown);
        Bitmap drawn = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(drawn));
        for (int i = 0; i < dots.getTabCount(); i++) {
            View tab = dots.getTabAt(i).view;
            assertEquals(main.getColor(i == dots.getSelectedTabPosition() ? R.color.colorPrimary : R.color.disabled_light),
                    drawn.getPixel(((View) tab.getParent()).getLeft() + (tab.getLeft() + tab.getRight()) / 2, dots.getHeight() / 2));
        }

        AppState.instance.setLanguage("en");
        // the row's menu: move; the move screen lists the other card, which is chosen
        waitFor(() -> passRow(list, passId)).actionIcon.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ViewIds.pass_move));
        ShadowActivity.IntentForResult move = shadowOf(main).getNextStartedActivityForResult();
        MovePassActivity mover = Robolectric.buildActivity(MovePassActivity.class, move.intent).setup().get();
        IdentifierSelectionFragment selection = MoreTab.fragment(mover.getSupportFragmentManager(), IdentifierSelectionFragment.class);
        RecyclerView cards = selection.binding.recycler;
        waitUntil(() -> selection.identifiers != null);
        int target = selection.identifiers.stream().map(Identifier::getId).collect(Collectors.toList()).indexOf(to);
        cards.scrollToPosition(target);
        IdentifierAdapter.IdentifierViewHolder choice = (IdentifierAdapter.IdentifierViewHolder) waitFor(() -> cards.findViewHolderForAdapterPosition(target));
        choice.itemView.performClick();
        selection.binding.actionButton.performClick();
        assertTrue(mover.isFinishing());
        shadowOf(main).receiveResult(move.intent, shadowOf(mover).getResultCode(), shadowOf(mover).getResultIntent());

        // the backend moves it: a dialog says so, and the list shows it under the other card
        AlertDialog moved = (AlertDialog) waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), MessageDialogFragment.class)).getDialog();
        assertEquals(main.getString(StringRes.passes_moved_dialog_msg), ((TextView) moved.findViewById(android.R.id.message)).getText().toString());
        waitUntil(() -> passRow(list, passId) != null && passRow(list, passId).data.getIdentifierId() == to);
        assertTrue(onBackend(to).getPasses().stream().anyMatch(p -> p.getId() == passId));
    }
}
