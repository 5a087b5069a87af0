/*
 * Recycler fragment that lists the ticket products on offer. Each time its view is created, it
 * cancels any earlier LoadProductsTask and starts a new one. That task reads valid products for
 * the current language and ServerClock time from ProductsDatabase while holding the database write
 * lock. The result reaches showProducts only if the fragment is still added. showProducts filters
 * the products, groups them by type and appends a redeem-code button, or shows an empty state when
 * nothing came back.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.TextButton;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PragueTicketOfferFragment extends BaseRecyclerFragment {
    public TicketListAdapter adapter;
    public TicketOfferActionListener listener;
    public boolean loading;
    public LoadProductsTask loadTask;
    public boolean userVisible = false;

    public PragueTicketOfferFragment() {}

    @Override
    public final Integer getBottomPaddingResId() {
        return DimenIds.padding_big;
    }

    @Override
    public final void loadContent() {
        this.adapter = new TicketListAdapter(this.context, new ArrayList<>());
        // Item actions are routed back to this fragment through a MultiCallbackHandler.
        this.adapter.itemActionListener = new MultiCallbackHandler(4, this);
        this.setupRecyclerView(new LinearLayoutManager(this.context, 1, false), this.adapter);
    }

    public final void showProducts(List<Product> products) {
        this.setRefreshEnabled(false);
        this.hideErrorView();
        // A null list, which the load task returns when ServerClock is not initialized, is handled
        // like an empty one.
        if (products != null && !products.isEmpty()) {
            List<Product> filteredList = (List<Product>) products.stream().filter(new ProductPredicate()).collect(Collectors.toList());
            ArrayList listItems = ProductTypeGrouper.groupProductsByType(context, filteredList);
            // The redeem-code button is appended after all grouped product items, so it is the
            // last row.
            listItems.add(new TextButton(this.getString(StringRes.tickets_offer_redeem_code), new MultiActionClickListener4(7, this)));
            this.adapter.replaceItems(listItems, false);
            this.hideProgressView();
        } else {
            this.showEmptyState(DrawableResources2.ic_no_tickets_error, StringRes.products_empty);
            this.adapter.clear();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement TicketOfferActionListener; otherwise
        // Checks2.reportMissingInterface is called and listener is not assigned.
        if (context instanceof TicketOfferActionListener) {
            this.listener = (TicketOfferActionListener)context;
        } else {
            Checks2.reportMissingInterface(context, " must implement TicketOfferActionListener");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.loadTask != null) {
            // cancel(false) lets a running doInBackground finish, but AsyncTask then skips
            // onPostExecute, so the stale result of the old task is never shown.
            this.loadTask.cancel(false);
        }

        this.loadTask = new LoadProductsTask();
        this.loadTask.execute();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    public final class LoadProductsTask extends AsyncTask<Void, Void, List<Product>> {
        @Override
        protected void onPreExecute() {
            // loading is set on the main thread before the background read starts, and it is
            // cleared in onPostExecute.
            PragueTicketOfferFragment.this.loading = true;
        }

        @Override
        public final List<Product> doInBackground(Void[] voids) {
            // The write lock is held for the whole query and released in finally, including on the
            // null-return path and if the query throws.
            ProductsDatabase.lockWrite();
            try {
            ProductDao db = ProductsDatabase.getInstance(PragueTicketOfferFragment.this.context).getTranslationDao();
            ServerClock clock = ServerClock.instance;
            if (clock != null) {
                Date snapshot = clock.getCurrentDate();
                AppState state = AppState.instance;
                // Validity is judged against ServerClock's current date, which is captured once
                // before the query.
                List<Product> products = db.getValidProducts(state.getLanguage(), snapshot);
                return products;
            } else {
                Logger2.logError("ServerTime not initialized. Call init(context) first.");
                return null;
            }
            } finally {
                ProductsDatabase.unlockWrite();
            }
        }

        @Override
        public final void onPostExecute(List<Product> products) {
            PragueTicketOfferFragment.this.loading = false;
            PragueTicketOfferFragment fragment = PragueTicketOfferFragment.this;
            // The fragment may have been detached while the query ran; in that case the result is
            // dropped.
            if (fragment.isAdded()) {
                fragment.showProducts(products);
            }

        }
    }
}
