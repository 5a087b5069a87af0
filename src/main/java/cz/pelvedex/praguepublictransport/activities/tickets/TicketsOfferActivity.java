/*
 * Hosts the ticket offer screen: favourites, Prague and region product tabs in a view pager below
 * a toolbar and a header. onCreate inflates the binding, registers the window-insets listener,
 * reuses the fragments the fragment manager already holds or creates new ones, and opens the tab
 * saved under "last_opened_tickets_offer_tab" (default index 1). onBuyProduct opens the purchase
 * screen and closes this one when the finish-on-purchase extra was set. onSecondaryAction reloads
 * or redraws each tab that is attached and idle. Back on a task-root instance goes to the main
 * screen's tickets view instead of leaving the app.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.Product;

import java.util.WeakHashMap;

import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.FavoriteProductsFragment;
import unnamed.HeaderBinding;
import unnamed.IntentHelper;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.OfferTabPageListener;
import unnamed.StringRes;
import unnamed.TabPagerAdapter;
import unnamed.TabbedPagerBinding;
import unnamed.TicketOfferActionListener;
import unnamed.TicketOfferFragment;
import unnamed.PragueTicketOfferFragment;
import unnamed.ViewIds;
import unnamed.TicketsOfferInsetsApplier;

public class TicketsOfferActivity
extends BaseActivity
implements TicketOfferActionListener
{
    public static final int NO_FLAG = 0x0;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task, clearing the activities
     * above it instead of stacking a second copy.
     */
    public static Intent createIntent(Context context, boolean finishOnPurchase)
    {
        return new Intent(context, TicketsOfferActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_FINISH_ON_PURCHASE_OPEN", finishOnPurchase)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public TicketsOfferActivity activity;
    public FavoriteProductsFragment favouritesFragment;
    public PragueTicketOfferFragment pragueFragment;
    public TicketOfferFragment regionFragment;
    /**
     * Read from the launch intent in onCreate; false when the extra is absent.
     */
    public boolean finishOnPurchase;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // binding must be set before applyWindowInsets, which does nothing while it is null.
        binding = (TabbedPagerBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_tickets_offer);
        applyWindowInsets();
        activity = this;

        binding.toolbar.setTitle(StringRes.tickets_offer_title);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        finishOnPurchase = getIntent().getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_FINISH_ON_PURCHASE_OPEN", false);

        HeaderBinding header = binding.header;
        observeWorkers(header.headerRoot, header.headerContainer, header.headerBackground,
                header.headerTitle, header.headerSubtitle, header.headerDetail, header.headerIcon, header.headerIndicator);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Fragments the manager restored (after a rotation) are reused, since the pager adapter
        // shows those; new ones are made only when none exist.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
        {
            if (fragment instanceof FavoriteProductsFragment) favouritesFragment = (FavoriteProductsFragment) fragment;
            else if (fragment instanceof PragueTicketOfferFragment) pragueFragment = (PragueTicketOfferFragment) fragment;
            else if (fragment instanceof TicketOfferFragment) regionFragment = (TicketOfferFragment) fragment;
        }
        if (favouritesFragment == null) favouritesFragment = new FavoriteProductsFragment();
        if (pragueFragment == null) pragueFragment = new PragueTicketOfferFragment();
        if (regionFragment == null) regionFragment = new TicketOfferFragment();
        // Tab order sets the indices: 0 favourites, 1 Prague, 2 region, so the default saved tab
        // of 1 opens Prague.
        adapter.addFragment(favouritesFragment, getString(StringRes.tickets_offer_favourites));
        adapter.addFragment(pragueFragment, getString(StringRes.tickets_offer_prague));
        adapter.addFragment(regionFragment, getString(StringRes.tickets_offer_region));
        binding.viewPager.setAdapter(adapter);
        // With a limit of 2, all three pages stay alive, so switching tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new OfferTabPageListener());

        int lastOpenedTab = AppPreferences.instance.getInt2("last_opened_tickets_offer_tab", 1);
        // false jumps to the saved tab without a scroll animation.
        binding.viewPager.setCurrentItem(lastOpenedTab, false);
    }

    @Override
    public final void onBuyProduct(Product product)
    {
        startActivity(TicketsBuyActivity.createProductIntent(activity, product));
        if (finishOnPurchase)
            finish();
    }

    @Override
    public final void onBackPressed()
    {
        // As task root, back would leave the app, so the main screen's tickets view is opened and
        // this activity finishes.
        if (isTaskRoot())
        {
            startActivity(MainActivity.createTicketsIntent(this, null, false));
            finish();
        }
        else getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(MenuRes.menu_tickets_offer, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The home arrow goes through onBackPressed, so the task-root rule applies to it too; the
        // other items open the URL from the matching string resource.
        if (id == android.R.id.home)
            onBackPressed();
        else if (id == ViewIds.nav_tickets_in_prague)
            IntentHelper.openUrl(activity, getString(StringRes.tickets_offer_in_prague_link));
        else if (id == ViewIds.nav_tickets_in_region)
            IntentHelper.openUrl(activity, getString(StringRes.tickets_offer_in_region_link));
        else if (id == ViewIds.nav_tickets_zones)
            IntentHelper.openUrl(activity, getString(StringRes.tickets_offer_zones_link));
        // super runs for every item, and its result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSecondaryAction()
    {
        // Only tabs whose host field is set are touched; the favourites tab reloads
        // unconditionally.
        if (favouritesFragment != null && favouritesFragment.host != null)
            favouritesFragment.loadProducts();
        // A tab that is already loading is skipped. An empty or missing adapter starts a fresh
        // load task after cancelling the old one without interrupting it; otherwise the existing
        // rows are only redrawn.
        if (pragueFragment != null && !pragueFragment.loading && pragueFragment.host != null)
        {
            if (pragueFragment.adapter == null || pragueFragment.adapter.getItemCount() == 0)
            {
                if (pragueFragment.loadTask != null) pragueFragment.loadTask.cancel(false);
                (pragueFragment.loadTask = pragueFragment.new LoadProductsTask()).execute();
            }
            else pragueFragment.adapter.notifyDataSetChanged();
        }
        // Same rule as the Prague tab, using the region fragment's own task class.
        if (regionFragment != null && !regionFragment.loading && regionFragment.host != null)
        {
            if (regionFragment.adapter == null || regionFragment.adapter.getItemCount() == 0)
            {
                if (regionFragment.loadTask != null) regionFragment.loadTask.cancel(false);
                (regionFragment.loadTask = regionFragment.new ProductsLoadTask()).execute();
            }
            else regionFragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Null until onCreate inflates the layout.
     */
    public TabbedPagerBinding binding;

    @Override
    public final void applyWindowInsets()
    {
        if (binding != null && binding.getRoot() != null)
        {
            View root = binding.getRoot();
            AppBarLayout appBarLayout = binding.appBar;
            Toolbar toolbar = binding.toolbar;
            View tabLayout = binding.tabLayout;
            ViewPager viewPager = binding.viewPager;
            // Current paddings are read once and handed to the applier, with zero for a missing
            // view. Note the argument order: top first for the app bar and toolbar, but left first
            // for the tab layout and pager.
            int appBarLeft = appBarLayout != null ? appBarLayout.getPaddingLeft() : 0;
            int appBarTop = appBarLayout != null ? appBarLayout.getPaddingTop() : 0;
            int appBarRight = appBarLayout != null ? appBarLayout.getPaddingRight() : 0;
            int appBarBottom = appBarLayout != null ? appBarLayout.getPaddingBottom() : 0;
            int toolbarLeft = toolbar != null ? toolbar.getPaddingLeft() : 0;
            int toolbarTop = toolbar != null ? toolbar.getPaddingTop() : 0;
            int toolbarRight = toolbar != null ? toolbar.getPaddingRight() : 0;
            int toolbarBottom = toolbar != null ? toolbar.getPaddingBottom() : 0;
            int tabLeft = tabLayout != null ? tabLayout.getPaddingLeft() : 0;
            int tabTop = tabLayout != null ? tabLayout.getPaddingTop() : 0;
            int tabRight = tabLayout != null ? tabLayout.getPaddingRight() : 0;
            int tabBottom = tabLayout != null ? tabLayout.getPaddingBottom() : 0;
            int pagerLeft = viewPager != null ? viewPager.getPaddingLeft() : 0;
            int pagerTop = viewPager != null ? viewPager.getPaddingTop() : 0;
            int pagerRight = viewPager != null ? viewPager.getPaddingRight() : 0;
            int pagerBottom = viewPager != null ? viewPager.getPaddingBottom() : 0;
            TicketsOfferInsetsApplier insetsApplier = new TicketsOfferInsetsApplier(this,
                    appBarLayout, appBarTop, appBarLeft, appBarRight, appBarBottom,
                    toolbar, toolbarTop, toolbarLeft, toolbarRight, toolbarBottom,
                    tabLayout, tabLeft, tabTop, tabRight, tabBottom,
                    viewPager, pagerLeft, pagerTop, pagerRight, pagerBottom);
            ViewCompat.setOnApplyWindowInsetsListener(root, insetsApplier);
            // Requests a fresh dispatch so the new listener runs even if insets were already
            // delivered.
            ViewCompat.requestApplyInsets(root);
        }
    }
}
