/*
 * Shows products in three sections: favorites, recommended and last purchased. The list loads when
 * the view is created, when the fragment becomes visible to the user, and on pull to refresh. A
 * ProductLoadTask queries, in the background, the products valid at the server clock's date in the
 * app language. Its onPostExecute, on the main thread, then builds header and product rows into
 * the adapter created in loadContent. Only the newest task is kept in loadTask, and starting a
 * load cancels the previous one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoriteProductsFragment extends BaseRecyclerFragment {

    /**
     * Set in onAttach from the host context.
     */
    public TicketOfferActionListener listener;

    public TicketListAdapter adapter;

    public ProductLoadTask loadTask;

    @Override
    public final void loadContent() {
        // The adapter starts with no items, and each finished load replaces its contents.
        adapter = new TicketListAdapter(context, new ArrayList<Product>());

        adapter.itemActionListener = new TicketCallbacks(this);

        setupRecyclerView(new LinearLayoutManager(context, RecyclerView.VERTICAL, false), adapter);
    }

    @Override
    public final Integer getBottomPaddingResId() {
        return DimenIds.padding_big;
    }

    @Override
    public final SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return this::loadProducts;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement TicketOfferActionListener; otherwise Checks2.requireInterface is
        // called with the context and this message.
        if (context instanceof TicketOfferActionListener) {
            listener = (TicketOfferActionListener) context;
        } else {
            Checks2.requireInterface(context, " must implement TicketOfferActionListener");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadProducts();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can arrive before the fragment has an activity, so loading waits
        // until it is attached.
        if (getActivity() != null && isVisibleToUser) {
            loadProducts();
        }
    }

    public final void loadProducts() {
        // cancel(false) does not interrupt a running query, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so only the newest load updates the list.
        if (loadTask != null) {
            loadTask.cancel(false);
        }

        loadTask = new ProductLoadTask();
        loadTask.execute(new Void[0]);
    }

    public final class ProductLoadTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] parameters) {
            // The lock is held for the whole query, and the finally block releases it on every
            // return path, including exceptions.
            ProductsDatabase.lockWrite();
            try {

            ProductsDatabase db = ProductsDatabase.getInstance(context);
            ProductDao productDao = db.getTranslationDao();

            ServerClock serverClock = ServerClock.instance;

            // Without a ServerClock instance there is no reference date, so the task returns null
            // and onPostExecute shows the empty state.
            if (serverClock != null) {
                Date date = serverClock.currentDate();
                List<Product> products = productDao.findValidProducts(AppState.instance.getLanguage(), date);

                return products;
            }

            Logger2.warn("ServerTime not initialized. Call init(context) first.");
            return null;
            } finally {
                ProductsDatabase.unlockWrite();
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            List<Product> products = (List<Product>) result;

            // The fragment may have been detached while the query ran, and getString and view
            // updates need it attached.
            if (!isAdded()) {
                return;
            }

            setRefreshEnabled(true);
            hideErrorView();

            if (products == null || products.isEmpty()) {
                showEmptyState(DrawableResources2.ic_no_tickets_favourite, StringRes.products_favorite_empty);

                adapter.clear();
                return;
            }

            List<Object> objects = new ArrayList<>();

            List<Product> favoriteProducts = new ArrayList<>();
            List<Product> recommendedProducts = new ArrayList<>();
            List<Product> lastPurchasedProducts = new ArrayList<>();

            TicketsManager ticketsManager = TicketsManager.instance;

            // Favorites keep the order of the query result.
            for (Product product : products) {
                if (ticketsManager.isFavorite(product.getId())) {
                    favoriteProducts.add(product);
                }
            }

            // Stored ids are walked in their stored order, and each id is matched to the first
            // valid product with that id. Ids with no currently valid product add nothing.
            List<Integer> lastTicketIds = AppPreferences.instance.getLastBoughtProducts();

            for (Integer ticketId : lastTicketIds) {
                for (Product product : products) {
                    if (ticketId == product.getId()) {
                        lastPurchasedProducts.add(product);
                        break;
                    }
                }
                // The check follows each id, so at most five last-purchased products are shown.
                if (lastPurchasedProducts.size() == 5) break;
            }

            if (favoriteProducts.size() > 0) {
                objects.add(new Header(getString(StringRes.products_section_favorite)));
                objects.addAll(favoriteProducts);

                // For each favorite, suggest the same ticket for the related passenger types
                for (Product product : favoriteProducts) {
                    List<String> productTypes = null;

                    // A null type becomes the empty string and matches no case, so such a favorite
                    // gets no recommendation. Example: a favorite of type "adult" looks for a
                    // candidate of type child or reduced with the same duration and zone count.
                    switch (product.getType() == null ? "" : product.getType()) {
                        case "student":
                        case "senior":
                        case "child":
                        case "reduced":
                            productTypes = new ArrayList<>();
                            productTypes.add("adult");
                            break;
                        case "adult":
                            productTypes = new ArrayList<>();
                            productTypes.add("child");
                            productTypes.add("reduced");
                            break;
                    }

                    Product recommendedProduct = null;

                    if (productTypes != null) {
                        for (Product recommended : products) {
                            if (recommended.getValidDuration() != product.getValidDuration()) continue;

                            // Candidate types are lower-cased before the comparison, but the
                            // favorite's own type is matched exactly as stored.
                            if (recommended.getType() == null) continue;

                            if (!productTypes.contains(recommended.getType().toLowerCase())) continue;

                            // Zone counts match when both are null or both are equal. Example: a
                            // favorite with 2 zones skips a candidate with null or 3 zones, and a
                            // favorite with null zones accepts only a candidate with null zones.
                            if ((recommended.getValidZoneCount() != null || product.getValidZoneCount() != null) &&
                                    (recommended.getValidZoneCount() == null || !recommended.getValidZoneCount()
                                            .equals(product.getValidZoneCount())))
                                continue;

                            // The first matching candidate in query order wins, so each favorite
                            // yields at most one recommendation.
                            recommendedProduct = recommended;
                            break;
                        }
                    }

                    // Products already shown as favorites or already recommended are skipped. A
                    // last-purchased product can still repeat one of these.
                    if (recommendedProduct != null && !favoriteProducts.contains(recommendedProduct) &&
                            !recommendedProducts.contains(recommendedProduct)) {

                        recommendedProducts.add(recommendedProduct);
                    }
                }
            }

            if (recommendedProducts.size() > 0) {
                objects.add(new Header(getString(StringRes.products_section_recommended)));
                objects.addAll(recommendedProducts);
            }

            if (lastPurchasedProducts.size() > 0) {
                objects.add(new Header(getString(StringRes.products_section_last_purchased)));
                objects.addAll(lastPurchasedProducts);
            }

            // This happens when valid products exist but none is a favorite and none was bought
            // last, since recommendations only come from favorites.
            if (objects.isEmpty()) {
                showEmptyState(DrawableResources2.ic_no_tickets_favourite, StringRes.products_favorite_empty);

                adapter.clear();
            } else {
                hideProgressView();

                adapter.replaceItems((List) objects, false);
            }
        }
    }
}
