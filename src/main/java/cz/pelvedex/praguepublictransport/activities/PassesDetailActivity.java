/*
 * Shows one or more passes as swipeable detail pages, starting on the pass given in the intent. A
 * boolean extra decides which task onCreate starts. PassRefreshTask reloads the passes of that
 * pass's identifier while holding the products write lock, and works out whether the identifier
 * belongs to this device. AllPassesLoadTask gathers the passes of every identifier. Both tasks
 * hand their list to showPasses on the main thread, which builds one PassDetailFragment per pass,
 * selects the chosen pass's page and sets the title and tab visibility.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.BindingInflater;
import unnamed.BaseActivity;
import unnamed.IdentifierHelper;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.MenuRes;
import unnamed.PageAdapter;
import unnamed.PassDaoBase;
import unnamed.PassDetailFragment;
import unnamed.PassesDetailInsetsListener;
import unnamed.PassesPageChangeListener;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.ActivityPassesDetailBinding;
import unnamed.TicketUtils;

public class PassesDetailActivity extends BaseActivity {

    /**
     * Page shown first when no loaded pass has the same id as the pass from the intent.
     */
    public static final int DEFAULT_INDEX = 0;

    public ActivityPassesDetailBinding binding;
    public PageAdapter adapter;
    /**
     * Pass from the intent; PassRefreshTask reloads its identifier, and its id picks the starting
     * page in showPasses.
     */
    public Pass pass;
    /**
     * Holds the latest list given to showPasses; each call clears it and refills it.
     */
    public final ArrayList<Pass> passes = new ArrayList<>();

    /**
     * The activity itself, used as the Context inside the inner task classes.
     */
    public PassesDetailActivity self;

    /**
     * The numbered title is used only for two or more pages, for example currentPage 2 with
     * pageCount 3; a single page gets the plain title. Does nothing until the binding and its
     * toolbar exist.
     */
    public final void updateTitle(int pageCount, int currentPage) {
        if(binding != null && binding.toolbar != null){
            if (pageCount > 1)
                binding.toolbar.setTitle(getString(StringRes.passes_detail_title_numbering, currentPage, pageCount));
            else binding.toolbar.setTitle(StringRes.passes_detail_title);
        }
    }

    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            View root = binding.getRoot();
            ViewCompat.setOnApplyWindowInsetsListener(root, new PassesDetailInsetsListener(this, root));
            ViewCompat.requestApplyInsets(root);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPassesDetailBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_passes_detail);
        self = this;
        applyWindowInsets();

        binding.toolbar.setTitle(getString(StringRes.passes_detail_title));
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        pass = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS");
        // A missing pass extra shows an error toast and asks the screen to close.
        if (pass == null) {
            Toast.makeText(self, StringRes.passes_detail_error, Toast.LENGTH_LONG).show();
            finish();
        }

        // The adapter starts with no pages; showPasses appends them once a task delivers its list.
        adapter = new PageAdapter(getSupportFragmentManager());

        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new PassesPageChangeListener(this));

        // Tabs stay hidden until showPasses knows there is more than one page.
        binding.tabLayout.setVisibility(View.GONE);

        if (getIntent().getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_SAME_IDENTIFIER", false)) {
            // refresh pass
            new PassRefreshTask().execute(pass);
        } else {
            // show all passes
            new AllPassesLoadTask().execute();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_empty, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Super is called, but the item is always reported as handled; the up button closes the
        // screen.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Runs on the main thread from the tasks' onPostExecute. A null or empty list shows an error
     * and finishes. Otherwise each pass becomes a PassDetailFragment whose arguments carry the
     * pass and the appIdentifier flag, and it is appended to the adapter's pages.
     */
    public final void showPasses(List<Pass> passes, boolean appIdentifier) {
        if (passes == null || passes.isEmpty()) {
            Toast.makeText(self, StringRes.passes_detail_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        PassesDetailActivity.this.passes.clear();
        PassesDetailActivity.this.passes.addAll(passes);

        int defaultIndex = DEFAULT_INDEX;
        for (Pass p : PassesDetailActivity.this.passes) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_PASS", p);
            bundle.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_APP_IDENTIFIER", appIdentifier);
            Fragment fragment = new PassDetailFragment();
            fragment.setArguments(bundle);
            adapter.pages.add(fragment);
            // Example: for passes with ids 5, 9 and 12 and a chosen pass with id 9, defaultIndex
            // becomes 1 and the title shows page 2 of 3. If several ids match, the last one wins.
            if (p.getId() == pass.getId()) { // if chosen one
                defaultIndex = adapter.pages.size() - 1;
            }
        }
        adapter.notifyDataSetChanged();

        // Passing false jumps straight to the chosen page without a scroll animation.
        binding.viewPager.setCurrentItem(defaultIndex, false);

        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        updateTitle(adapter.pages.size(), defaultIndex + 1);
        binding.tabLayout.setVisibility(adapter.pages.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads the passes of the chosen pass's identifier. The registered flag is set in
     * doInBackground and read in onPostExecute, where it becomes the appIdentifier argument of
     * showPasses.
     */
    public final class PassRefreshTask extends AsyncTask<Pass, Void, List<Pass>> {

        public boolean registered = false;

        @Override
        public final List<Pass> doInBackground(Pass... passes) {
            IdentifiersDatabase db = IdentifiersDatabase.getInstance(self);
            if (passes[0] != null) {
                // The products write lock taken here is released before each return in this
                // branch, including the early return when the clock is missing.
                ProductsDatabase.lockWrite();
                ProductsDatabase pdb = ProductsDatabase.getInstance(self);
                String deviceId = IdentifierHelper.getDeviceId(self);
                Account account = AppPreferences.instance.getAccount();
                List<Pass> passes1 = null;

                ServerClock serverClock = ServerClock.instance;
                if (serverClock != null) {
                    Date nowServerTime = serverClock.getCurrentTime();

                    Identifier identifier = db.identifierDao().getById(passes[0].getIdentifierId());
                    if (identifier != null) {
                        // A matching device id counts as registered only while validUntil lies
                        // after the server time. A null or past validUntil clears the stored
                        // device id instead. For example, validUntil one hour ahead gives
                        // registered true, while validUntil equal to now clears the id.
                        if (deviceId != null && deviceId.equals(identifier.getDeviceId())) {
                            // registered device
                            if (identifier.getValidUntil() == null || !identifier.getValidUntil().after(nowServerTime)) {
                                IdentifierHelper.clearDeviceId();
                            } else {
                                identifier.setRegistered(true);
                                registered = true;
                            }
                        }

                        PassDaoBase passDao = db.passDao();
                        int identifierId = identifier.getId();
                        ServerClock currentClock = ServerClock.instance;
                        if (currentClock == null) {
                            Logger.error("ServerTime not initialized. Call init(context) first.");
                            ProductsDatabase.unlockWrite();
                            return null;
                        }
                        // Passes are queried for the identifier at the current server time and
                        // sorted before profile data is applied to them.
                        passes1 = TicketUtils.sortPasses(passDao.getPassesByType(identifierId, currentClock.getCurrentTime()));

                        // Writes language, display name, validity and registration state onto each
                        // loaded pass.
                        IdentifierHelper.applyProfileToPasses(pdb, passes1, AppState.instance.getLanguage(), identifier.getNameWithType(self, account.getId()), identifier.getValidUntil(), identifier.isRegistered());
                    }
                } else {
                    Logger.error("ServerTime not initialized. Call init(context) first.");
                }
                ProductsDatabase.unlockWrite();
                return passes1;
            } else {
                return null;
            }
        }

        @Override
        public final void onPostExecute(List<Pass> passes) {
            // Skips the UI update if the activity is already closing.
            if (!isFinishing()) {
                showPasses(passes, registered);
            }
        }
    }

    /**
     * Loads the passes of every stored identifier in sorted identifier order; appIdentifier is
     * always false for this list.
     */
    public final class AllPassesLoadTask extends AsyncTask<Void, Void, List<Pass>> {

        @Override
        public final List<Pass> doInBackground(Void... voids) {
            final List<Identifier> appIdentifiers = IdentifierHelper.getSortedIdentifiers(self).getAllIdentifiers();
            final ArrayList<Pass> passes = new ArrayList<>();

            // collect the passes of all identifiers
            for (Identifier i : appIdentifiers) {
                // Identifiers with a null pass list are skipped rather than failing the whole
                // load.
                if (i.getPasses() != null) {
                    passes.addAll(i.getPasses());
                }
            }
            return passes;
        }

        @Override
        public final void onPostExecute(List<Pass> passes) {
            if (!isFinishing()) {
                showPasses(passes, false);
            }
        }
    }
}
