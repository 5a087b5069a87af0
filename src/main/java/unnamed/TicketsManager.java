/*
 * Holds ticket-related state in a static instance and runs the database and network work around it
 * in AsyncTasks. Purchases flow through rememberPurchaseIndex, which maps an order id to a product
 * id, and then markProductBought, which moves that product to the front of the stored last-bought
 * list. Favorites are kept as string ids in preferences and cached in favoriteProductIds.
 * stopBackgroundWork clears the local tables, cancels the identifier sync and the time-keys work,
 * and clears alarms. Other tasks load a product, sync identifiers after login, or load a ticket
 * and choose how to start activation.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.work.WorkManager;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.IdentifiersResponse;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;
import cz.pelvedex.praguepublictransport.workers.TimeKeysExpirationWorker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

import retrofit2.Retrofit;

public final class TicketsManager {
    public static TicketsManager instance;
    public IdentifiersDatabase identifiersDatabase;
    /**
     * Set by PaymentStatusCallback after a completed purchase and reset to -1 by
     * resetPurchaseIndices.
     */
    public int pendingIndex;
    public int pendingProductId;
    public TicketsDatabase ticketsDatabase;
    /**
     * Product ids as strings, matching the favorite_products preference set; null until
     * toggleFavorite loads it.
     */
    public Set<String> favoriteProductIds;
    public SaveIdentifiersTask identifiersTask;
    public boolean refreshRequested;
    /**
     * Keyed by order id with the product id as value; it is null whenever it holds no entries.
     */
    public LongSparseArray<Integer> lastBoughtIndices;
    /**
     * Keyed by a long id; only non-empty origin strings are stored.
     */
    public LongSparseArray<String> productOrigins;

    public final class ClearIdentifiersTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void[] voidArr) {
            TicketsManager ticketsManager = TicketsManager.this;
            // Deletes all identifiers and all passes off the main thread.
            ticketsManager.identifiersDatabase.identifierDao().deleteAll();
            ticketsManager.identifiersDatabase.passDao().clearAll();
            return null;
        }
    }

    public final class ClearTicketDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void[] voidArr) {
            // Calls deleteAllPaymentCards on the ticket DAO.
            TicketsManager.this.ticketsDatabase.getTicketDao().deleteAllPaymentCards();
            return null;
        }
    }

    public final class ClearTicketsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void[] voidArr) {
            // Calls clearAll on the payment card DAO.
            TicketsManager.this.ticketsDatabase.getPaymentCardDao().clearAll();
            return null;
        }
    }

    /**
     * Static, so it needs only the context, id and listener assigned by loadProduct.
     */
    public static final class LoadProductTask extends AsyncTask<Void, Void, Product> {
        public Context context;
        public int productId;
        public ProductListener productListener;

        @Override
        public final Product doInBackground(Void[] voidArr) {
            // The write lock is released on both return paths below.
            ProductsDatabase.lockWrite();
            ProductDao translationDao = ProductsDatabase.getInstance(this.context).getTranslationDao();
            int i = this.productId;
            AppState localeSettings = AppState.instance;
            String localeCode = localeSettings.getLanguage();
            ServerClock serverClock = ServerClock.instance;
            // Without a ServerClock no lookup runs, and the listener receives null.
            if (serverClock != null) {
                Product product = translationDao.findProduct(i, localeCode, serverClock.getCurrentTime());
                ProductsDatabase.unlockWrite();
                return product;
            }
            Logger2.warn("ServerTime not initialized. Call init(context) first.");
            ProductsDatabase.unlockWrite();
            return null;
        }

        @Override
        public final void onPostExecute(Product product) {
            super.onPostExecute(product);
            ProductListener productListener = this.productListener;
            // The listener is optional; without one the result is dropped.
            if (productListener != null) {
                productListener.onProductLoaded(product);
            }
        }
    }

    public interface ProductListener {
        void onProductLoaded(Product product);
    }

    public final class SaveIdentifiersTask extends AsyncTask<IdentifiersResponse, Void, Boolean> {
        public ViewAndLocationListener activityRef;

        @Override
        public final Boolean doInBackground(IdentifiersResponse[] identifiersResponseArr) {
            AppLogger.instance.d("saveIdentifiers running", new Object[0]);
            // Only the first response passed to execute is synced.
            return IdentifierHelper.syncIdentifiers(CustomApplication.instance.getApplicationContext(), identifiersResponseArr[0]);
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            ViewAndLocationListener viewAndLocationListener = this.activityRef;
            if (viewAndLocationListener != null) {
                // The referenced target must be a LoginActivity.
                LoginActivity loginActivity = (LoginActivity) viewAndLocationListener.target;
                if (!loginActivity.isFinishing()) {
                    // The login state is read before the profile request and handed to
                    // UserProfileCallback.
                    boolean loggedIn = AppPreferences.instance.isLoggedIn();
                    loginActivity.binding.refreshLayout.setRefreshing(true);
                    loginActivity.setButtonsEnabled(false);
                    ParkingApi.ensureInitialized();
                    Retrofit retrofit = ParkingApi.getRetrofitWithToken(loginActivity, false);
                    retrofit.create(ParkingApi.ProfileApi.class).getUser().enqueue(new UserProfileCallback(loginActivity, retrofit, loggedIn));
                }
            }
            // The time-keys worker is scheduled only when the sync reports true, whether or not a
            // login activity was notified.
            if (bool) {
                IdentifierHelper.scheduleTimeKeysWorker();
            }
        }
    }

    public final class LoadTicketTask extends AsyncTask<Void, Void, Ticket> {
        public final int ticketId;
        public final RecommendationActivationParams params;

        public LoadTicketTask(int i, RecommendationActivationParams params) {
            this.ticketId = i;
            this.params = params;
        }

        @Override
        public final Ticket doInBackground(Void[] voidArr) {
            // Loads the ticket by id from the payment card DAO off the main thread.
            return TicketsManager.this.ticketsDatabase.getPaymentCardDao().getById(this.ticketId);
        }

        @Override
        public final void onPostExecute(Ticket ticket) {
            TicketsRecommendationActivity activity = this.params.activity;
            Product product = this.params.product;
            DateTime dateTime = this.params.activationTime;
            boolean z = this.params.allowActivation;
            if (activity.isFinishing()) {
                return;
            }
            if (ticket != null) {
                ticket.setProduct(product);
                // A result of 0 opens the activation dialog with true, 1 opens it with false, and
                // any other value opens the buy screen.
                int compareToServerTime = TicketUtils.compareToServerTime(dateTime);
                if (compareToServerTime != 0) {
                    if (compareToServerTime != 1) {
                        activity.startActivity(TicketsBuyActivity.createActivationIntent(activity, product, dateTime, activity.origin, z));
                        return;
                    } else {
                        activity.showActivationDialog(ticket, dateTime, z, false);
                        return;
                    }
                }
                activity.showActivationDialog(ticket, dateTime, z, true);
                return;
            }
            // With no stored ticket, activation goes through the buy screen.
            activity.startActivity(TicketsBuyActivity.createActivationIntent(activity, product, dateTime, activity.origin, z));
        }
    }

    public static void loadProduct(Context context, int i, ProductListener productListener) {
        LoadProductTask loadProductTask = new LoadProductTask();
        loadProductTask.context = context;
        loadProductTask.productId = i;
        loadProductTask.productListener = productListener;
        // Runs the lookup in the background and reports to the listener on the main thread.
        loadProductTask.execute(new Void[0]);
    }

    public final void rememberPurchaseIndex(int i, long j) {
        if (this.lastBoughtIndices == null) {
            this.lastBoughtIndices = new LongSparseArray<>();
        }
        // A repeated order id overwrites the earlier entry; rememberPurchaseIndex(12, 900) stores
        // 900 -> 12.
        this.lastBoughtIndices.put(j, Integer.valueOf(i));
    }

    public final boolean isFavorite(int i) {
        // Returns false for a null or empty cache; ids are compared as strings.
        return (this.favoriteProductIds == null || this.favoriteProductIds.isEmpty() || !this.favoriteProductIds.contains(String.valueOf(i))) ? false : true;
    }

    public final void stopBackgroundWork() {
        new ClearTicketsTask().execute(new Void[0]);
        SaveIdentifiersTask saveIdentifiersTask = this.identifiersTask;
        if (saveIdentifiersTask != null) {
            // Interrupts a running identifier sync so it does not write after the clear tasks
            // start.
            saveIdentifiersTask.cancel(true);
        }
        new ClearIdentifiersTask().execute(new Void[0]);
        new ClearTicketDataTask().execute(new Void[0]);
        AppPreferences appPreferences = AppPreferences.instance;
        appPreferences.getEditor().putBoolean("should_use_payment_card", true);
        appPreferences.getEditor().commit();
        AppLogger.instance.d("Stop TimeKeysWorker", new Object[0]);
        // Cancels the unique time-keys work by name; WorkManager does nothing when no work has
        // that name.
        WorkManager.getInstance(CustomApplication.instance.getApplicationContext()).cancelUniqueWork("cz.pelvedex.praguepublictransport.TimeKeysWorker");
        TimeKeysExpirationWorker.registerTimeCallback();
        TicketAlarmScheduler.getInstance().clearAll();
    }

    public final void resetPurchaseIndices() {
        // Both values are reset to -1.
        this.pendingProductId = -1;
        this.pendingIndex = -1;
    }

    public final void rememberOrigin(long j, String str) {
        if (this.productOrigins == null) {
            // The map is created even when the origin is empty.
            this.productOrigins = new LongSparseArray<>();
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Empty or null origins are ignored, and a repeated id overwrites the earlier origin.
        this.productOrigins.put(j, str);
    }

    public final void markProductBought(long j) {
        if (this.lastBoughtIndices != null) {
            // Orders not recorded by rememberPurchaseIndex change nothing.
            Integer num = this.lastBoughtIndices.get(j);
            if (num != null) {
                AppPreferences appPreferences = AppPreferences.instance;
                List<Integer> arrayList = appPreferences.getLastBoughtProducts();
                // Because num is an Integer, remove(Object) deletes the value rather than the
                // index: [5, 12, 7] with 12 becomes [5, 7] and then [12, 5, 7].
                arrayList.remove(num);
                arrayList.add(0, num);
                appPreferences.getEditor().putString("last_bought_products", AppPreferences.getGson().toJson(arrayList)).apply();
                this.lastBoughtIndices.remove(j);
                // An emptied map goes back to null, and rememberPurchaseIndex recreates it.
                if (this.lastBoughtIndices.size() == 0) {
                    this.lastBoughtIndices = null;
                }
            }
        }
    }

    public final void toggleFavorite(int i, String str) {
        if (!TextUtils.isEmpty(str)) {
            // The analytics event is chosen from the state before the toggle and is skipped when
            // the origin is empty.
            if (isFavorite(i)) {
                AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
                Bundle bundle = new Bundle();
                bundle.putString("origin", str);
                bundle.putString("product_id", String.valueOf(i));
                analyticsLogger.logEvent("ticket_remove_favorites", bundle);
            } else {
                AnalyticsLogger analyticsLogger2 = AnalyticsLogger.instance;
                Bundle bundle2 = new Bundle();
                bundle2.putString("origin", str);
                bundle2.putString("product_id", String.valueOf(i));
                analyticsLogger2.logEvent("ticket_add_favorites", bundle2);
            }
        }
        AppPreferences appPreferences = AppPreferences.instance;
        SharedPreferences preferences = appPreferences.getPreferences();
        // Copies the stored set before changing it instead of editing the set that
        // SharedPreferences returned.
        Set<String> emptySet = new HashSet<>(preferences.getStringSet("favorite_products", new HashSet<>()));
        if (emptySet.contains(String.valueOf(i))) {
            emptySet.remove(String.valueOf(i));
        } else {
            emptySet.add(String.valueOf(i));
        }
        appPreferences.getEditor().putStringSet("favorite_products", emptySet);
        appPreferences.getEditor().apply();
        // Reloads the cache from preferences so isFavorite sees the stored set.
        this.favoriteProductIds = AppPreferences.instance.getPreferences().getStringSet("favorite_products", new HashSet<>());
    }
}
