/*
 * Shows the ticket offer as a list. Each time the view is created, a background task reads the
 * products valid at the server time in the current language; when it completes, the fragment, if
 * still added, shows an empty state or filters the products, groups them by type, appends a
 * redeem-code button and passes them to the adapter. Starting a new task cancels the previous one.
 * The hosting context must implement TicketOfferActionListener.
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

public class TicketOfferFragment extends BaseRecyclerFragment {
    public TicketListAdapter adapter;
    public TicketOfferActionListener listener;
    public boolean loading;
    public ProductsLoadTask loadTask;
    public boolean visible = false;

    /**
     * Reads products off the main thread, then passes the result to showProducts on the main
     * thread.
     */
    public final class ProductsLoadTask extends AsyncTask<Void, Void, List<Product>> {
        @Override
        protected void onPreExecute() {
            TicketOfferFragment.this.loading = true;
        }

        @Override
        public final List<Product> doInBackground(Void... params) {
            // The write lock is held across the query and released on both return paths below.
            ProductsDatabase.lockWrite();
            ProductDao productDao = ProductsDatabase.getInstance(TicketOfferFragment.this.context).getTranslationDao();
            ServerClock serverClock = ServerClock.instance;
            if (serverClock != null) {
                Date now = serverClock.now();
                List<Product> validProducts = productDao.getValidProducts(AppState.instance.getLanguage(), now);
                ProductsDatabase.unlockWrite();
                return validProducts;
            }
            // Without an initialised ServerClock the problem is reported and null is returned,
            // which showProducts treats like an empty list.
            ErrorUtils.reportIllegalState("ServerTime not initialized. Call init(context) first.");
            ProductsDatabase.unlockWrite();
            return null;
        }

        @Override
        public final void onPostExecute(List<Product> list) {
            TicketOfferFragment.this.loading = false;
            // The result is dropped if the fragment is no longer added when loading ends.
            if (TicketOfferFragment.this.isAdded()) {
                TicketOfferFragment.this.showProducts(list);
            }
        }
    }

    @Override
    public final void loadContent() {
        TicketListAdapter ticketListAdapter = new TicketListAdapter(this.context, new ArrayList());
        this.adapter = ticketListAdapter;
        // Item actions come back to this fragment through ControllerCallback with code 4.
        ticketListAdapter.itemActionListener = new ControllerCallback(4, this);
        // Orientation 1 is vertical, not reversed.
        setupRecyclerView(new LinearLayoutManager(this.context, 1, false), this.adapter);
    }

    @Override
    public final Integer getBottomPaddingResId() {
        return Integer.valueOf(DimenIds.padding_big);
    }

    public final void showProducts(List<Product> list) {
        setRefreshEnabled(false);
        hideErrorView();
        // Null and empty results both show the empty state and clear the adapter, so earlier items
        // do not linger.
        if (list == null || list.isEmpty()) {
            showEmptyState(DrawableResources2.ic_no_tickets_error, StringIds.products_empty);
            this.adapter.clear();
            return;
        }
        // Products pass NonEmptyZoneFilter with argument 1 before grouping; the redeem-code button
        // is appended last even when filtering leaves no products.
        List filteredProducts = (List) list.stream().filter(new NonEmptyZoneFilter(1)).collect(Collectors.toList());
        ArrayList groupProductsByType = ProductTypeGrouper.groupProductsByType(this.context, filteredProducts);
        groupProductsByType.add(new TextButton(getString(StringIds.tickets_offer_redeem_code), new ActionClickListener3(3, this)));
        this.adapter.replaceItems(groupProductsByType, false);
        hideProgressView();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TicketOfferActionListener) {
            this.listener = (TicketOfferActionListener) context;
        } else {
            // A context without the interface is handed to Checks2.requireInterface with this
            // message.
            Checks2.requireInterface(context, " must implement TicketOfferActionListener");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProductsLoadTask productsLoadTask = this.loadTask;
        if (productsLoadTask != null) {
            // cancel(false) lets a running doInBackground finish, but AsyncTask then skips
            // onPostExecute for that task.
            productsLoadTask.cancel(false);
        }
        ProductsLoadTask newLoadTask = new ProductsLoadTask();
        this.loadTask = newLoadTask;
        newLoadTask.execute(new Void[0]);
    }

    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.visible = visible;
    }
}
