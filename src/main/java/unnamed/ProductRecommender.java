/*
 * Recommends the cheapest public transport ticket for a planned journey, plus a list of
 * alternatives, and does the work off the main thread. requestRecommendations fills a
 * RecommendationTask with the journey's stations, validity window and route points, starts it, and
 * keeps it in the singleton's task list until onPostExecute or onCancelled removes it. In the
 * background, doInBackground resolves the zones the account already holds and its customer
 * profile, and tags each route point with a zone from the stops database. buildConnections then
 * branches over every possible zone of each point and records, per branch, a product for the whole
 * journey and one for the part outside the held zones. The cheapest branch is chosen and
 * getAlternativeProducts adds other offers, while findProduct does the per-type database search;
 * database reads sit between lockWrite and unlockWrite calls on ProductsDatabase or StopsDatabase.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsFixedCodeInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsStationInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsTrainRouteInfo;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;
import cz.pelvedex.praguepublictransport.models.ConnectionProducts;
import cz.pelvedex.praguepublictransport.models.CustomerProfile;
import cz.pelvedex.praguepublictransport.models.PartialMatchStation;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.StopZoneException;
import cz.pelvedex.praguepublictransport.models.TariffCategory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * Singleton that starts recommendation tasks and keeps a reference to each one still running in
 * tasks.
 */
public final class ProductRecommender {

    /**
     * Set by getInstance; each task's onPostExecute and onCancelled read it to drop themselves
     * from the task list.
     */
    public static ProductRecommender instance;

    /**
     * Tasks started and not yet finished or cancelled; each task removes itself on completion, so
     * the list holds a strong reference only while a task runs.
     */
    public ArrayList<RecommendationTask> tasks;

    /**
     * Returns the existing instance, or on the first call builds one and gives it an empty task
     * list before publishing it, so callers never see tasks as null.
     */
    public static ProductRecommender getInstance() {
        if (instance != null) {
            return instance;
        }

        ProductRecommender pr = new ProductRecommender();
        pr.tasks = new ArrayList<>();

        instance = pr;
        return instance;
    }

    /**
     * Starts a background task for one journey or, when the preference check returns true, answers
     * at once with null recommendations and the same code. duration is the minimum validity the
     * ticket must cover, compared against Product.getValidDuration in findProduct; code is echoed
     * back so the caller can match answers to requests.
     */
    public final void requestRecommendations(Context context, float duration, String from, String to, int code, DateTime validFrom, DateTime validTo, ArrayList<CrwsTrainRouteInfo> routes, RecommendationCallback callback) {
        if (!AppPreferences.instance.isAppNotInstalledFromOfficialSource()) {
            RecommendationTask task = new RecommendationTask();
            // Only a weak reference is kept, so a task that outlives its screen does not keep that
            // context alive; doInBackground gives up with null if it has been collected.
            task.contextRef = new WeakReference<>(context);
            task.minDuration = duration;
            task.fromStation = from;
            task.toStation = to;
            task.requestId = code;
            task.validFrom = validFrom;
            task.validTo = validTo;
            task.routes = routes;
            task.callback = callback;
            task.connections = new ArrayList<>();
            // execute runs doInBackground on AsyncTask's executor; the task is added to tasks
            // right after, while the removal happens later in onPostExecute or onCancelled.
            task.execute();

            tasks.add(task);
        } else {
            // On this path the callback runs synchronously, before requestRecommendations returns,
            // instead of later on the task's completion.
            callback.onRecommendationsReady(null, code);
        }
    }

    /**
     * Receives the result through onPostExecute; recommendedProducts is null when the preference
     * check fails, when the context was collected, or when a validity bound is missing.
     */
    public interface RecommendationCallback {

        void onRecommendationsReady(RecommendedProducts recommendedProducts, int requestId);

    }

    /**
     * Computes the recommendation for one request. All inputs are public fields that
     * requestRecommendations sets before execute. routes, connections and pidZones are then read
     * and written by the task's methods during doInBackground.
     */
    public static final class RecommendationTask extends AsyncTask<Void, Void, RecommendedProducts> {

        public WeakReference<Context> contextRef;
        public int requestId;
        /**
         * Minimum validity the whole-journey ticket must have, in the same unit as
         * Product.getValidDuration.
         */
        public float minDuration;
        public String fromStation;
        public String toStation;
        public DateTime validFrom;
        public DateTime validTo;
        /**
         * Route points in travel order; doInBackground sets each point's station cachedLabel
         * before buildConnections reads the points.
         */
        public ArrayList<CrwsTrainRouteInfo> routes;
        /**
         * Ordered list of all tariff zones valid at validFrom, loaded once by loadPidZones;
         * buildConnections uses positions in this list to find the zones lying between two zones.
         */
        public ArrayList<String> pidZones;
        /**
         * Filled by buildConnections with one entry per complete zone branch; doInBackground picks
         * the best entry afterwards.
         */
        public ArrayList<ConnectionProducts> connections;
        /**
         * Called from onPostExecute with the result; a null callback means the result is dropped.
         */
        public RecommendationCallback callback;

        /**
         * Returns the ticket types to search, in priority order: the Prague type when every zone
         * is P, 0 or B, the regional type when P is absent, then the pass type and the general
         * type, skipping empty ones. Without a profile or zones the only type is adult. Example:
         * zones "p,1" become P and 1, so the Prague-only check fails and P is present; only
         * passType and ticketTypeAll are added.
         */
        public static LinkedHashSet<String> getTicketTypes(CustomerProfile profile, String zones) {
            LinkedHashSet<String> types = new LinkedHashSet<>();
            if (profile != null && zones != null && !zones.isEmpty()) {
                String upperZones = zones.toUpperCase();
                String passType = profile.getPassType();
                String ticketTypePrague = profile.getTicketTypePrague();
                String ticketTypeRegion = profile.getTicketTypeRegion();
                String ticketTypeAll = profile.getTicketTypeAll();
                HashSet<String> zoneSet = new HashSet<>(Arrays.asList(upperZones.split(",")));
                // Prague-only journeys stay within the P, 0 and B zones
                boolean pragueOnly = new HashSet<>(Arrays.asList("P", "0", "B")).containsAll(zoneSet);
                boolean includesPrague = zoneSet.contains("P");
                if (pragueOnly && !TextUtils.isEmpty(ticketTypePrague)) {
                    types.add(ticketTypePrague);
                }
                if (!includesPrague && !TextUtils.isEmpty(ticketTypeRegion)) {
                    types.add(ticketTypeRegion);
                }
                if (!TextUtils.isEmpty(passType)) {
                    types.add(passType);
                }
                if (!TextUtils.isEmpty(ticketTypeAll)) {
                    types.add(ticketTypeAll);
                }
                types.remove(null);
                types.remove("");
                return types;
            }
            // Fallback for a missing profile or an empty zone string, so the returned set is never
            // empty on this path.
            types.add("adult");
            return types;
        }

        /**
         * Searches each ticket type for the cheapest product that lasts at least duration, covers
         * the zones and passes the train, cable car, zone count, district and station filters. Any
         * non-adult match wins over an adult one, whatever the prices. The chosen product is
         * tagged with zones, from and to. Returns null when nothing matches or when the server
         * clock is not set up.
         */
        public static Product findProduct(Context context, LinkedHashSet<String> types, String zones, String from, String to, int zoneCount, float duration,
                boolean includesTrain, ArrayList<String> stationNames, HashSet<String> districts) {
            // The write lock is held across the whole search, and every exit path releases it,
            // including the early return when the clock is missing.
            ProductsDatabase.lockWrite();
            ProductsDatabase database = ProductsDatabase.getInstance(context);
            HashSet<String> productTypes;
            if (types.isEmpty()) {
                productTypes = new HashSet<>();
                productTypes.add("adult");
            } else {
                productTypes = types;
            }
            AppLogger.INSTANCE.debug("getProduct - types: %s, zones: %s, duration: %.0f, includesTrain: %b", productTypes, zones, duration, includesTrain);

            // The adult type is tried last
            ArrayList<String> orderedTypes = new ArrayList<>(productTypes);
            // remove returns true only if adult was present, so adult moves to the end of the
            // search order. With equal prices the earlier type wins, because only a strictly lower
            // price replaces the current pick.
            if (orderedTypes.remove("adult")) {
                orderedTypes.add("adult");
            }

            Product product = null;
            Product adultProduct = null;
            for (String type : orderedTypes) {
                ProductDao dao = database.getTranslationDao();
                ServerClock clock = ServerClock.instance;
                if (clock == null) {
                    AppLogger.reportError("ServerTime not initialized. Call init(context) first.");
                    ProductsDatabase.unlockWrite();
                    return null;
                }
                Date date = clock.now();
                // Duration is truncated to an int for the query, e.g. 44.9 becomes 44; the exact
                // float is checked again against getValidDuration below.
                for (Product candidate : dao.getProductsForType((int) duration, type, AppState.instance.getLanguage(), date)) {
                    // A candidate is skipped if it excludes trains on a train journey, is a cable
                    // car ticket, lasts less than duration, allows fewer zones than zoneCount,
                    // fails ProductTypeGrouper.containsAllCsvItems for the requested zones against
                    // its valid zones, or does not have a price of at least 0.
                    if (includesTrain && candidate.excludesTrains() || TicketUtils.isCableCarProduct(candidate)
                            || !(candidate.getValidDuration() >= duration)
                            || candidate.getValidZoneCount() != null && candidate.getValidZoneCount().intValue() < zoneCount
                            || candidate.getValidZones() != null && !ProductTypeGrouper.containsAllCsvItems(zones, candidate.getValidZones())
                            || !(candidate.getPrice() >= 0.0)) {
                        continue;
                    }

                    // excludesDistricts is a comma list with optional spaces around the commas;
                    // sharing even one district with the journey's districts rules the candidate
                    // out.
                    String excludesDistricts = candidate.getExcludesDistricts();
                    if (!TextUtils.isEmpty(excludesDistricts) && !districts.isEmpty()
                            && !Collections.disjoint(districts, Arrays.asList(excludesDistricts.split("\\s*,\\s*")))) {
                        continue;
                    }

                    // getExcludesStations is a regular expression; a match found in any station
                    // name of the journey drops the candidate. An invalid pattern throws from
                    // compile, is logged, and drops only that candidate instead of ending the
                    // search.
                    try {
                        if (!TextUtils.isEmpty(candidate.getExcludesStations())) {
                            Pattern regex = Pattern.compile(candidate.getExcludesStations());
                            int matchIndex = -1;
                            int index = 0;
                            for (String name : stationNames) {
                                if (regex.matcher(name).find()) {
                                    matchIndex = index;
                                    break;
                                }
                                index++;
                            }
                            if (matchIndex != -1) {
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                        continue;
                    }

                    // Adult matches are tracked separately so they are used only as a fallback
                    // when no other type yields a product.
                    if ("adult".equals(type)) {
                        if (adultProduct == null || candidate.getPrice() < adultProduct.getPrice()) {
                            adultProduct = candidate;
                        }
                    } else if (product == null || candidate.getPrice() < product.getPrice()) {
                        product = candidate;
                    }
                }
            }

            if (product == null) {
                product = adultProduct;
            }
            ProductsDatabase.unlockWrite();

            // The product returned by the DAO is changed in place with the requested zones and the
            // start and end names.
            if (product != null) {
                product.setChosenZones(zones);
                product.setFrom(from);
                product.setTo(to);
                AppLogger.INSTANCE.debug("getProduct - selected: %s (type: %s, price: %s, duration: %s)", product.getName(), product.getType(), product.getPrice(), product.getValidDuration());
            } else {
                AppLogger.INSTANCE.debug("getProduct - no product found");
            }
            return product;
        }

        /**
         * Returns whether zone is in zonesCsv, except that the answer is false when the profile
         * excludes this zone for trains and either sortKey is 1 or sortKey is 0 and order is 1.
         * Example: sortKey 0, order 1 and a zone the profile excludes for trains gives false even
         * if the user holds that zone.
         */
        public static boolean isZoneAllowed(CustomerProfile profile, String zonesCsv, String zone, int sortKey, int order) {
            return ((sortKey == 1 || (order == 1 && sortKey == 0)) && (profile != null && profile.isTrainZoneExcluded(zone))) ? false : ProductTypeGrouper.csvContains(zonesCsv, zone);
        }

        /**
         * Runs on the background thread. It resolves held zones and the profile, labels route
         * points with zones, builds branches, then picks the best branch and its alternatives.
         * Returns null when the context is gone or a validity bound is missing.
         */
        @Override
        public final RecommendedProducts doInBackground(Void... p) {
            ArrayList<ConnectionProducts> connections = this.connections;
            DateTime validTo = this.validTo;
            DateTime validFrom = this.validFrom;
            if (contextRef.get() == null || validFrom == null || validTo == null) {
                return null;
            }
            Context context = contextRef.get();

            Account account = AppPreferences.instance.getAccount();

            ArrayList<Product> alternatives = new ArrayList<>();
            ProductsDatabase.lockWrite();
            ProductsDatabase database = ProductsDatabase.getInstance(context);
            // These defaults go into the result when no branch is chosen; stops and
            // remainingMinutes are likewise replaced by the chosen branch's values.
            DateTime originalTime = new DateTime(validFrom);
            DateTime pathTime = new DateTime(validFrom);
            ArrayList<String> stops = new ArrayList<>();
            ArrayList<String> originalStops = new ArrayList<>();
            float remainingMinutes = this.minDuration;

            String zones = null;
            CustomerProfile profile = null;

            // Without an account or settings, zones stay empty and profile stays null, so every
            // zone counts as unpaid and getTicketTypes falls back to adult.
            if (account != null && account.getSettings() != null) {
                AccountSettings accountSettings = account.getSettings();

                Date dateFrom = validFrom.toDate();
                Date dateTo = validTo.toDate();

                String type = accountSettings.getTicketPurchaseOfferType();
                // Pass-based offers need an account with an email that is verified; otherwise the
                // manual zones and profile are used.
                if ((account.getEmail() == null || !account.isVerified()) && type.equals("passes")) type = "manual";

                int cp;
                // cp is the customer profile id: taken from the settings for manual, resolved from
                // the account and the validity window for passes, and 1 for any other offer type.
                switch (type) {
                    case "manual":
                        zones = accountSettings.getMyZones();
                        cp = accountSettings.getMyCustomerProfile();
                        break;

                    case "passes":
                        // Zones of every pass valid across the window are joined into one comma
                        // list; the check below turns a "-" result into an empty list.
                        List<Pass> passes = IdentifiersDatabase.getInstance(context).passDao().getPassesValidBetween(validFrom.toDate(), dateTo);
                        if (passes != null && !passes.isEmpty()) {
                            ArrayList<String> passZones = new ArrayList<>();
                            for (Pass pass : passes) passZones.add(pass.getValidZones());
                            zones = TicketUtils.joinOrDash(",", passZones);
                        }
                        cp = IdentifierHelper.resolveCustomerProfileCp(account, dateFrom, dateTo);
                        break;

                    default:
                        cp = 1;
                        break;
                }

                // The profile lookup uses the products database while the write lock taken above
                // is held.
                profile = database.getProductDao().getProfileById(cp);
                // Both null and the "-" marker mean the user holds no zones.
                if (zones == null || zones.equals("-")) zones = "";
                if (profile != null) {
                    // Shrinks the profile's list of zones excluded for trains. First it removes
                    // zones returned by filterProfiles for the account's customer categories that
                    // are valid over the whole window and listed in getCpIncludingTrainsZones.
                    // Then it removes the zones the user already holds. The profile object is
                    // changed in place, and isZoneAllowed reads the result later.
                    if (profile.getExcludesTrainsZones() != null) {
                        if (profile.getCpIncludingTrainsZones() != null) {
                            ArrayList<Integer> cps = new ArrayList<>();
                            for (TariffCategory cat : account.getCustomerProfiles()) {
                                // A category counts only if its start is at or before the window
                                // start and its end is strictly after the window end; a category
                                // with a missing bound is ignored.
                                if (cat.getValidSince() != null && cat.getValidSince().getTime() <= dateFrom.getTime()
                                        && cat.getValidUntil() != null && cat.getValidUntil().after(dateTo)) {
                                    if (profile.getCpIncludingTrainsZones().contains(String.valueOf(cat.getCp())))
                                        cps.add(cat.getCp());
                                }
                            }

                            if (!cps.isEmpty()) {
                                List<String> categoriesCanBuySelectedTrainZones = database.getProductDao().filterProfiles(cps);
                                if (categoriesCanBuySelectedTrainZones != null) {
                                    ArrayList<String> train = TicketUtils.splitZones(profile.getExcludesTrainsZones());
                                    for (String cp2 : categoriesCanBuySelectedTrainZones) {
                                        // Each returned string is a comma list of zones that no
                                        // longer count as excluded.
                                        train.removeAll(Arrays.asList(cp2.split(",")));
                                    }

                                    profile.setExcludesTrainsZones(TicketUtils.joinOrDash(",", train));
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(zones)) {
                            ArrayList<String> train = TicketUtils.splitZones(profile.getExcludesTrainsZones());
                            train.removeAll(TicketUtils.splitZones(zones));
                            profile.setExcludesTrainsZones(TicketUtils.joinOrDash(",", train));
                        }
                    }

                    // The profile's prepaid zones count as held: they replace an empty list or are
                    // appended after a comma.
                    if (!TextUtils.isEmpty(profile.getPrepaidZones())) {
                        if (TextUtils.isEmpty(zones) || zones.equals("-")) {
                            zones = profile.getPrepaidZones();
                        } else {
                            StringBuilder sb = CompatUtils.appendToNewBuilder(zones, ",");
                            sb.append(profile.getPrepaidZones());
                            zones = sb.toString();
                        }
                    }
                }
            }

            // Released before the stops database is locked, so in this method the two locks are
            // never held together.
            ProductsDatabase.unlockWrite();

            if (zones == null || zones.equals("-")) {
                zones = "";
            }

            AppLogger.INSTANCE.debug("User zones: %s\n\nExcluded train zones: %s", zones, profile != null && profile.getExcludesTrainsZones() != null ? profile.getExcludesTrainsZones() : "");

            StopsDatabase.lockWrite();
            StopsDatabase sd = StopsDatabase.getInstance(context);
            // All stop zone exceptions are loaded once and passed unchanged through every
            // recursion level of buildConnections.
            List<StopZoneException> exceptions = sd.municipalityDao().getAll();

            for (CrwsTrainRouteInfo i : routes) {
                CrwsStationInfo station = i.station;
                String zone;
                // Points with sortKey 1 get their zone by station key; other points get it by stop
                // code, the key divided by 10000 with integer division, e.g. 123450007 gives
                // 12345.
                if (i.sortKey == 1) {
                    zone = sd.zoneExceptionDao().getZoneForStation(station.key);
                } else {
                    long code = station.key / 10000L;
                    zone = sd.zoneExceptionDao().getZoneForStop(code);
                }

                // cachedLabel is passed into every PartialMatchStation built from this point,
                // where it is read back as the note that feeds the district set.
                station.cachedLabel = zone;
            }

            StopsDatabase.unlockWrite();

            // Starts the recursion at the first route point with an empty branch; it fills
            // connections before returning.
            this.buildConnections(context, profile, new ArrayList<>(), zones, 0, exceptions);

            // bestProductPrice ranks the partial products and bestPrice the whole-journey ones. A
            // branch that needs no product of the kind being ranked counts as price 0.
            double bestPrice = Double.MAX_VALUE;
            double bestProductPrice = Double.MAX_VALUE;
            ConnectionProducts cp = null;

            // The first branch with pricedByTariff set and no product counts as free. Because
            // findProduct drops negative prices, no later branch can replace it.
            for (ConnectionProducts c : connections) {
                if (c.pricedByTariff && c.product == null) {
                    if (bestProductPrice > 0) {
                        cp = c;
                        bestProductPrice = 0;
                    }

                    continue;
                }
                if (c.product != null && c.product.getPrice() < bestProductPrice) {
                    bestProductPrice = c.product.getPrice();
                    cp = c;
                }
            }

            // Whole-journey products are compared only when no branch had a partial choice. Here a
            // branch with no whole-journey product but with zones recorded in originalStops counts
            // as free.
            if (cp == null) {
                for (ConnectionProducts c : connections) {
                    if (c.originalProduct == null && (c.originalStops != null && !c.originalStops.isEmpty())) {
                        if (bestPrice > 0) {
                            cp = c;
                            bestPrice = 0;
                        }

                        continue;
                    }
                    if (c.originalProduct != null && c.originalProduct.getPrice() < bestPrice) {
                        bestPrice = c.originalProduct.getPrice();
                        cp = c;
                    }
                }
            }

            boolean trainConnection;
            Product product;
            if (cp != null) {
                // vp is the chosen branch's whole-journey product, and product is its partial one.
                Product vp = cp.originalProduct;
                product = cp.product;
                originalTime = cp.originalTime;
                pathTime = cp.time;
                trainConnection = cp.pricedByTariff;
                stops = cp.stops;
                originalStops = cp.originalStops;
                remainingMinutes = cp.price;

                if (vp != null) {
                    // The whole-journey product is listed as an alternative when there is no
                    // partial product, when the ids differ, or when both need zone activation and
                    // their chosen zones differ. Example: same id, both activation-based, zones
                    // "1,2" against "2" means it is listed.
                    if (product == null || product.getId() != vp.getId() || product.isZoneActivationRequired()
                            && vp.isZoneActivationRequired() && product.getChosenZones() != null
                            && !product.getChosenZones().equals(vp.getChosenZones())) {
                        alternatives.add(vp);
                    }

                    // cp.cancelled holds the branch's includesTrain flag and is passed as
                    // includesTrain; originalStops supplies the zone list.
                    ArrayList<Product> found = getAlternativeProducts(context, vp, profile, cp.cancelled, originalStops);
                    if (found != null) {
                        alternatives.addAll(found);
                    }
                } else {
                    ArrayList<Product> found = getAlternativeProducts(context, null, profile, cp.cancelled, originalStops);
                    if (found != null) {
                        alternatives.addAll(found);
                    }
                }

                if (product != null) {
                    alternatives.removeIf(new ServiceAlertOrProductPredicate(product, 1));
                }
            } else {
                trainConnection = false;
                product = null;
            }

            return new RecommendedProducts(product, alternatives, pathTime, originalTime, stops, originalStops, remainingMinutes, this.minDuration, trainConnection);
        }

        /**
         * Walks the route points from position, extends the branch p with a run of consecutive
         * points that share one zone, then recurses at the first point outside that zone. A point
         * with several possible zones starts one branch per zone, so branches multiply with each
         * such point. A branch that reaches the last point is completed with exception zones and
         * in-between zones, priced for the whole journey and for the unpaid part, and appended to
         * connections.
         */
        public final void buildConnections(Context context, CustomerProfile profile, ArrayList<PartialMatchStation> p, String userZones, int position, List<StopZoneException> exceptions) {
            ArrayList<CrwsTrainRouteInfo> routes = this.routes;
            if (routes == null || position >= routes.size()) {
                return;
            }

            CrwsTrainRouteInfo first = routes.get(position);

            // getRouteZones returns a single zone when the user holds one of the point's zones, so
            // held zones never fork the search.
            for (String zone : getRouteZones(context, first, userZones)) {
                ArrayList<PartialMatchStation> stations = new ArrayList<>(p);
                CrwsStationInfo firstStation = first.station;
                PartialMatchStation previous;
                int previousOrder;
                // The order of the branch's last point lets isZoneAllowed treat a sortKey 0 point
                // that follows an order 1 point like a train point.
                if (!p.isEmpty() && (previous = (PartialMatchStation) p.get(p.size() - 1)) != null) {
                    previousOrder = previous.order;
                } else {
                    previousOrder = -1;
                }
                boolean req = isZoneAllowed(profile, userZones, zone, first.sortKey, previousOrder);
                stations.add(new PartialMatchStation(zone, firstStation.name, first.departure, first.arrival, req, first.sortKey, firstStation.key, firstStation.cachedLabel));

                // Following route points that lie in the same zone belong to this branch
                int sortKey = position + 1;
                // Continues while each next point can be in the current zone; sortKey ends at the
                // first point that cannot, or at routes.size().
                while (sortKey < routes.size()) {
                    CrwsTrainRouteInfo current = routes.get(sortKey);
                    if (!getRouteZones(context, current, userZones).contains(zone)) {
                        break;
                    }

                    CrwsStationInfo currentStation = current.station;
                    PartialMatchStation previous2;
                    int previousOrder2;
                    // The preceding order is read from p, the branch as it stood before this run,
                    // not from points added in this loop.
                    if (!p.isEmpty() && (previous2 = (PartialMatchStation) p.get(p.size() - 1)) != null) {
                        previousOrder2 = previous2.order;
                    } else {
                        previousOrder2 = -1;
                    }
                    boolean req2 = isZoneAllowed(profile, userZones, zone, current.sortKey, previousOrder2);
                    stations.add(new PartialMatchStation(zone, currentStation.name, current.departure, current.arrival, req2, current.sortKey, currentStation.key, currentStation.cachedLabel));

                    sortKey++;
                }

                // All points were used, so this branch is complete; otherwise the else branch
                // recurses from sortKey with the points collected so far.
                if (sortKey >= routes.size()) {
                    // For each exception whose startZone and endZone equal the duration field of
                    // two neighbouring points, its reason is split on commas and each zone is
                    // inserted between those points with the earlier point's order. The break uses
                    // only the first matching pair per exception.
                    if (exceptions != null && !exceptions.isEmpty() && stations.size() > 1) {
                        for (StopZoneException e : exceptions) {
                            for (int i = 0; i < stations.size() - 1; i++) {
                                PartialMatchStation pms = stations.get(i);
                                int order = pms.order;
                                if (e.startZone == pms.duration && e.endZone == stations.get(i + 1).duration) {
                                    List<String> list;
                                    if (e.reason != null) {
                                        if (e.reason.contains(",")) {
                                            list = Arrays.asList(e.reason.split(","));
                                        } else {
                                            list = Collections.singletonList(e.reason);
                                        }
                                    } else {
                                        list = new ArrayList<>();
                                    }

                                    for (String zone2 : list) {
                                        if (!TextUtils.isEmpty(zone2)) {
                                            PartialMatchStation pms2 = new PartialMatchStation(zone2, isZoneAllowed(profile, userZones, zone2, order, order), order);
                                            stations.add(i + 1, pms2);
                                            // Moving i past each insert keeps the reason zones in
                                            // their listed order, since each one goes right after
                                            // the previous one.
                                            i++;
                                        }
                                    }

                                    break;
                                }
                            }
                        }
                    }

                    // Insert the PID zones that lie between two non-adjacent zones
                    for (int i = 1; i < stations.size(); i++) {
                        String zone3 = stations.get(i).stationId;

                        PartialMatchStation pms2 = stations.get(i - 1);
                        if (pms2 == null) {
                            continue;
                        }
                        int sortKey2 = pms2.order;
                        String zone2 = pms2.stationId;

                        if (zone2.equals(zone3)) {
                            continue;
                        }

                        // loadPidZones returns at once once the list is filled, so calling it
                        // inside the loop only loads the list the first time.
                        loadPidZones(context);
                        List<String> zonesBetween = null;
                        if (!TextUtils.isEmpty(zone2) && !TextUtils.isEmpty(zone3) && pidZones != null) {
                            int zoneTo = pidZones.indexOf(zone2);
                            int zoneFrom = pidZones.indexOf(zone3);

                            // Zones more than one place apart in pidZones get the zones between
                            // them inserted before the current point, reversed when moving down
                            // the list. Example: pidZones [0,1,2,3], previous 3, current 0 gives
                            // subList(1,3) = [1,2], reversed to [2,1].
                            if (zoneTo > -1 && zoneFrom > -1 && Math.abs(zoneTo - zoneFrom) > 1) {
                                if (zoneTo < zoneFrom) {
                                    zonesBetween = pidZones.subList(zoneTo + 1, zoneFrom);
                                } else {
                                    zonesBetween = com.google.common.collect.Lists.reverse(pidZones.subList(zoneFrom + 1, zoneTo));
                                }
                            }
                        }

                        if (zonesBetween != null) {
                            int k = i;
                            for (String zone2x : zonesBetween) {
                                if (!TextUtils.isEmpty(zone2x)) {
                                    // Inserted zones take the order of the point before them, both
                                    // as their sortKey and as the preceding order for
                                    // isZoneAllowed.
                                    PartialMatchStation pms2x = new PartialMatchStation(zone2x, isZoneAllowed(profile, userZones, zone2x, sortKey2, sortKey2), sortKey2);
                                    stations.add(k, pms2x);
                                    k++;
                                }
                            }
                        }
                    }

                    ConnectionProducts connectionProducts = new ConnectionProducts();

                    // allRequestedZones collects every zone of the branch, allRequiredZones the
                    // zones whose points have isRequested false, srzs the non-empty notes used as
                    // districts, and stations1 the named points tested by the station exclusion
                    // regex.
                    HashSet<String> allRequestedZones = new HashSet<>();
                    HashSet<String> allRequiredZones = new HashSet<>();
                    HashSet<String> srzs = new HashSet<>();
                    ArrayList<String> stations1 = new ArrayList<>();
                    int indexOfFirstRequired = -1;
                    int indexOfLastRequired = -1;
                    boolean includesTrain = false;

                    for (int i = 0; i < stations.size(); i++) {
                        PartialMatchStation station = stations.get(i);
                        String stationId = station.stationId;
                        String srz = station.note;
                        String stationName = station.stationName;

                        allRequestedZones.add(stationId);
                        if (!TextUtils.isEmpty(stationName)) {
                            stations1.add(stationName);
                        }
                        if (station.order == 1) {
                            includesTrain = true;
                        }
                        if (!TextUtils.isEmpty(srz)) {
                            srzs.add(srz);
                        }

                        // isRequested is false when isZoneAllowed found the zone outside the held
                        // zones or excluded for trains, so the zone must be paid for.
                        if (!station.isRequested) {
                            allRequiredZones.add(station.stationId);

                            // For the first unpaid point, the start moves back to the point before
                            // it unless that point has order 0 or the unpaid point is the first
                            // one.
                            if (indexOfFirstRequired == -1) {
                                if (i > 0 && !stations.get(i).isRequested) {
                                    indexOfFirstRequired = i - 1;

                                    if (stations.get(indexOfFirstRequired).order == 0) {
                                        indexOfFirstRequired = i;
                                    }
                                } else {
                                    indexOfFirstRequired = i;
                                }
                            }

                            indexOfLastRequired = i;
                        }
                    }

                    // The point after the last unpaid zone is included when it is held and has a
                    // departure or arrival time.
                    if (indexOfLastRequired >= 0 && indexOfLastRequired < stations.size() - 1) {
                        PartialMatchStation next = stations.get(indexOfLastRequired + 1);
                        if (next.isRequested && (next.departureTime != null || next.arrivalTime != null)) {
                            indexOfLastRequired += 1;
                        }
                    }

                    String wholeConnectionZones = TicketUtils.formatZonesForDisplay(TicketUtils.joinOrDash(",", new ArrayList<>(allRequestedZones)));
                    String requiredZones = TicketUtils.formatZonesForDisplay(TicketUtils.joinOrDash(",", new ArrayList<>(allRequiredZones)));

                    // A branch with no zones at all, or with no unpaid zone, gets no whole-journey
                    // product; doInBackground's second pass then counts it as free if
                    // originalStops is not empty.
                    if (wholeConnectionZones.equals("-")) {
                        ArrayList<String> originalStops = new ArrayList<>(allRequestedZones);
                        connectionProducts.originalProduct = null;
                        connectionProducts.originalTime = null;
                        connectionProducts.originalStops = originalStops;
                        connectionProducts.cancelled = includesTrain;
                    } else if (allRequiredZones.isEmpty()) {
                        AppLogger.INSTANCE.debug("Whole connection: all zones owned, no product needed");
                        ArrayList<String> originalStops = new ArrayList<>(allRequestedZones);
                        connectionProducts.originalProduct = null;
                        connectionProducts.originalTime = null;
                        connectionProducts.originalStops = originalStops;
                        connectionProducts.cancelled = includesTrain;
                    } else {
                        if (indexOfFirstRequired >= 0 && indexOfLastRequired >= 0) {
                            PartialMatchStation startStation = stations.get(indexOfFirstRequired);
                            DateTime start = startStation.arrivalTime;
                            if (start == null) {
                                start = startStation.departureTime;
                            }
                            PartialMatchStation endStation = stations.get(indexOfLastRequired);
                            DateTime end = endStation.departureTime;
                            if (end == null) {
                                end = endStation.arrivalTime;
                            }
                            if (start != null && end != null) {
                                Minutes.minutesBetween(start, end).getMinutes();
                            }
                        }

                        if (indexOfFirstRequired >= 0 && indexOfLastRequired >= 0) {
                            while (indexOfFirstRequired <= indexOfLastRequired && stations.get(indexOfFirstRequired).order != 1) {
                                indexOfFirstRequired++;
                            }
                        }

                        // The whole journey is priced with the request's minDuration, its from and
                        // to stations, and all the branch's zones, not only the unpaid ones.
                        LinkedHashSet<String> types = getTicketTypes(profile, wholeConnectionZones);
                        AppLogger.INSTANCE.debug("Whole connection (full journey) - allZones: %s, duration: %.0f min, includesTrain: %b, productTypes: %s",
                                wholeConnectionZones, this.minDuration, includesTrain, types);
                        Product chosen = findProduct(context, types, wholeConnectionZones, fromStation, toStation, TicketUtils.countZones(wholeConnectionZones), this.minDuration, includesTrain, stations1, srzs);

                        ArrayList<String> originalStops = new ArrayList<>(allRequestedZones);
                        connectionProducts.originalProduct = chosen;
                        connectionProducts.originalTime = validFrom;
                        connectionProducts.originalStops = originalStops;
                        connectionProducts.cancelled = includesTrain;
                    }

                    // Partial connection: only the part of the journey outside the owned zones
                    HashSet<String> requestedZones = new HashSet<>();
                    // The partial ticket below covers only the unpaid part of the branch, timed
                    // from its own start and end points.
                    HashSet<String> srzs2 = new HashSet<>();
                    ArrayList<PartialMatchStation> temp = new ArrayList<>();
                    ArrayList<String> stations2 = new ArrayList<>();
                    // lastRequired defaults to the final point and is narrowed below.
                    int lastRequired = stations.size() - 1;

                    // Builds temp from stations. Unpaid points are copied. A run of held points is
                    // copied with the unpaid point after it, but when the run returns to the zone
                    // it left, only that following point is copied. A held run that reaches the
                    // end is copied in full. Example: zones 1 unpaid, P, P, 1 unpaid give temp [1,
                    // 1].
                    for (int k = 0; k < stations.size(); k++) {
                        PartialMatchStation station = stations.get(k);

                        if (!station.isRequested) {
                            temp.add(station);
                            continue;
                        }

                        PartialMatchStation before = k > 0 ? stations.get(k - 1) : station;

                        int end = k + 1;
                        int lastOwned = k;
                        while (end < stations.size() && stations.get(end).isRequested) {
                            lastOwned = end;
                            end++;
                        }

                        if (end >= stations.size()) {
                            end = lastOwned;
                        } else if (before.stationId.equals(stations.get(end).stationId)) {
                            // A run of owned zones that returns to the zone it left is skipped
                            k = end;
                        }

                        temp.addAll(stations.subList(k, end + 1));
                        k = end;
                    }

                    // When nothing was dropped, temp becomes the original list and lastRequired
                    // keeps the final index; otherwise lastRequired is temp's last index.
                    if (temp.size() != stations.size()) {
                        lastRequired = temp.size() - 1;
                    } else {
                        temp = stations;
                    }

                    // Finds firstRequired, the first unpaid point, and startIndex, where timing
                    // starts: the nearest earlier point that is not partial and has a time, or the
                    // unpaid point itself when there is none or that point has order 0. The scan
                    // stops at the first unpaid point that is not partial.
                    int firstRequired = -1;
                    int startIndex = -1;
                    for (int k = 0; k < temp.size(); k++) {
                        PartialMatchStation station = temp.get(k);

                        if (!station.isRequested) {
                            if (firstRequired < 0) {
                                firstRequired = k;
                            }
                            startIndex = k - 1;

                            while (startIndex >= 0 && (temp.get(startIndex).isPartial || (temp.get(startIndex).departureTime == null && temp.get(startIndex).arrivalTime == null))) {
                                startIndex--;
                            }
                            if (startIndex < 0 || temp.get(startIndex).order == 0) {
                                startIndex = k;
                            }

                            if (!station.isPartial) {
                                break;
                            }
                        }
                    }

                    // endIndex is the first point after the last unpaid one that is not partial
                    // and has a time, or the last unpaid point when no such point follows.
                    int endIndex = -1;
                    if (startIndex != -1) {
                        int last = temp.size() - 1;
                        while (last >= startIndex && temp.get(last).isRequested) {
                            last--;
                        }

                        if (last >= startIndex) {
                            endIndex = last + 1;
                            while (endIndex < temp.size() && (temp.get(endIndex).isPartial || (temp.get(endIndex).departureTime == null && temp.get(endIndex).arrivalTime == null))) {
                                endIndex++;
                            }

                            if (endIndex >= temp.size()) {
                                endIndex = last;
                            }

                            lastRequired = last;
                        }

                        if (startIndex > endIndex) {
                            // A start past the end leaves the branch with no partial product, an
                            // empty zone list and 0 minutes.
                            connectionProducts.setProductDetails(null, null, new ArrayList<>(), 0.0F, false);
                        } else {
                            if (firstRequired < 0) {
                                firstRequired = 0;
                            }

                            // requestedZones spans firstRequired to lastRequired, held points
                            // included, and only decides whether any zone is present. The product
                            // search uses neededZoneSet, the unpaid zones alone.
                            for (int k = firstRequired; k <= lastRequired; k++) {
                                requestedZones.add(temp.get(k).stationId);
                            }

                            String allZones = TicketUtils.formatZonesForDisplay(TicketUtils.joinOrDash(",", new ArrayList<>(requestedZones)));
                            if (allZones.equals("-")) {
                                connectionProducts.setProductDetails(null, null, new ArrayList<>(), 0.0F, false);
                            } else {
                                HashSet<String> neededZoneSet = new HashSet<>();
                                for (int k = firstRequired; k <= lastRequired; k++) {
                                    PartialMatchStation station = temp.get(k);
                                    if (!station.isRequested) {
                                        neededZoneSet.add(station.stationId);
                                    }
                                }

                                String neededZones = TicketUtils.formatZonesForDisplay(TicketUtils.joinOrDash(",", new ArrayList<>(neededZoneSet)));
                                boolean trainConnection = false;
                                // The train flag and station names come from the timed span
                                // startIndex to endIndex; districts come only from its unpaid
                                // points.
                                for (int k = startIndex; k <= endIndex; k++) {
                                    PartialMatchStation station = temp.get(k);
                                    String srz = station.note;
                                    String stationName = station.stationName;
                                    if (station.order == 1) {
                                        trainConnection = true;
                                    }
                                    if (!TextUtils.isEmpty(stationName)) {
                                        stations2.add(stationName);
                                    }
                                    if (!station.isRequested && !TextUtils.isEmpty(srz)) {
                                        srzs2.add(srz);
                                    }
                                }

                                // Ticket types follow the unpaid zones, not the whole journey's
                                // zones.
                                LinkedHashSet<String> types = getTicketTypes(profile, neededZones);
                                PartialMatchStation startStation = temp.get(startIndex);
                                DateTime start = startStation.arrivalTime;
                                if (start == null) {
                                    start = startStation.departureTime;
                                }
                                PartialMatchStation endStation = temp.get(endIndex);
                                DateTime end = endStation.departureTime;
                                if (end == null) {
                                    end = endStation.arrivalTime;
                                }

                                // The partial ticket must last from arrival at the start point to
                                // departure from the end point, each falling back to the other
                                // time when missing. Example: 10:05 to 10:47 needs 42 minutes.
                                // Without both times no partial product is set.
                                if (start != null && end != null) {
                                    float minutes = Minutes.minutesBetween(start, end).getMinutes();
                                    AppLogger.INSTANCE.debug("Partial connection - allZones: %s, neededZones: %s, minutes: %.0f, productTypes: %s, trainConnection: %b",
                                            allZones, neededZones, minutes, types, trainConnection);
                                    Product chosen = findProduct(context, types, neededZones, startStation.stationName,
                                            endStation.stationName, TicketUtils.countZones(neededZones), minutes, trainConnection, stations2, srzs2);
                                    connectionProducts.setProductDetails(chosen, start, new ArrayList<>(neededZoneSet), minutes, chosen != null);
                                } else {
                                    connectionProducts.setProductDetails(null, null, new ArrayList<>(), 0.0F, false);
                                }
                            }
                        }
                    } else {
                        // No unpaid point remains, so the branch needs no partial ticket; it is
                        // flagged true, which doInBackground treats as price 0.
                        AppLogger.INSTANCE.debug("Partial connection: all zones owned");
                        connectionProducts.setProductDetails(null, null, new ArrayList<>(), 0.0F, true);
                    }

                    connections.add(connectionProducts);
                } else {
                    // Recurses from the first point outside the zone, passing this branch's points
                    // as the new prefix.
                    buildConnections(context, profile, stations, userZones, sortKey, exceptions);
                }
            }
        }

        /**
         * Lists other products to offer. Given a reference product, it returns products of the
         * same duration, the same zone count and the same Prague-only kind, without
         * train-excluding or cable car ones, sorted by price and then by the first type from
         * getTicketTypes. Without one, it takes the cheapest matching product for each ticket type
         * plus adult and sorts them with ProductComparator by type order. Returns null when the
         * server clock is not set up.
         */
        public final ArrayList<Product> getAlternativeProducts(Context context, Product product, CustomerProfile profile, boolean includesTrain, ArrayList<String> zones) {
            String to = toStation;
            String from = fromStation;
            ArrayList<Product> alternative = new ArrayList<>();

            ProductsDatabase.lockWrite();
            ProductsDatabase database = ProductsDatabase.getInstance(context);

            String zoneList;
            // zones is joined with plain commas; a null or empty list gives an empty string.
            if (zones != null && !zones.isEmpty()) {
                zoneList = TextUtils.join(",", zones);
            } else {
                zoneList = "";
            }

            String preferredType = null;
            if (product != null) {
                ProductDao dao = database.getTranslationDao();
                ServerClock clock = ServerClock.instance;
                if (clock == null) {
                    AppLogger.reportError("ServerTime not initialized. Call init(context) first.");
                    ProductsDatabase.unlockWrite();
                    return null;
                }
                Date date = clock.now();
                List<Product> products = dao.getProductsWithDuration(product.getValidDuration(), AppState.instance.getLanguage(), date);

                // A missing zone count compares as 0 on both sides.
                int zoneCount = product.getValidZoneCount() == null ? 0 : product.getValidZoneCount().intValue();
                boolean isPidZone = TicketUtils.isPragueOnlyProduct(product);

                if (products != null && !products.isEmpty()) {
                    for (Product p : products) {
                        if (p == null || p.getId() == product.getId() || (includesTrain && p.excludesTrains()) || TicketUtils.isCableCarProduct(p)
                                || (p.getValidZoneCount() == null ? 0 : p.getValidZoneCount().intValue()) != zoneCount
                                || TicketUtils.isPragueOnlyProduct(p) != isPidZone
                                || (p.getValidZones() != null && !ProductTypeGrouper.containsAllCsvItems(zoneList, p.getValidZones()))) {
                            continue;
                        }

                        // Products from the query are changed in place with the request's zones
                        // and with the reference product's stations, or the task's stations when
                        // those are null.
                        p.setChosenZones(zoneList);
                        p.setFrom(product.getFrom() != null ? product.getFrom() : from);
                        p.setTo(product.getTo() != null ? product.getTo() : to);
                        alternative.add(p);
                    }
                }

                // List.sort is stable, so items that the preferred-type comparator treats as equal
                // keep this price order.
                alternative.sort(new PriceComparator());

                if (profile != null) {
                    for (String type : getTicketTypes(profile, zoneList)) {
                        if (!TextUtils.isEmpty(type)) {
                            preferredType = type;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(preferredType)) {
                        alternative.sort(new PreferredTypeComparator(preferredType));
                    }
                }
            } else {
                int zoneCount = TicketUtils.countZones(zoneList);
                Set<String> pragueZones = new HashSet<>(Arrays.asList("P", "0", "B"));

                HashSet<String> zoneSet = new HashSet<>();
                if (!TextUtils.isEmpty(zoneList)) {
                    zoneSet.addAll(Arrays.asList(zoneList.split("\\s*,\\s*")));
                }

                // An empty zone list is not Prague-only, so in that case only products that are
                // not Prague-only qualify.
                boolean pragueOnly = !zoneSet.isEmpty() && pragueZones.containsAll(zoneSet);

                LinkedHashSet<String> types = new LinkedHashSet<>(getTicketTypes(profile, zoneList));
                // adult is appended last unless getTicketTypes already returned it, as it does
                // without a profile or zones.
                types.add("adult");

                // Cheapest matching product for each type
                HashMap<String, Product> cheapest = new HashMap<>();
                for (String type : types) {
                    if (TextUtils.isEmpty(type)) {
                        continue;
                    }

                    ProductDao dao = database.getTranslationDao();
                    ServerClock clock = ServerClock.instance;
                    if (clock == null) {
                        AppLogger.reportError("ServerTime not initialized. Call init(context) first.");
                        ProductsDatabase.unlockWrite();
                        return null;
                    }
                    Date date = clock.now();
                    List<Product> products = dao.getValidProductsOfType(date, type, AppState.instance.getLanguage());
                    if (products != null && !products.isEmpty()) {
                        for (Product candidate : products) {
                            if (candidate == null || (includesTrain && candidate.excludesTrains()) || TicketUtils.isCableCarProduct(candidate)) {
                                continue;
                            }

                            // Keeps products that last at least minDuration and whose Prague-only
                            // kind matches the journey's, then checks zone count and valid zones
                            // the same way findProduct does.
                            if (!(candidate.getValidDuration() < minDuration) && (!pragueOnly || TicketUtils.isPragueOnlyProduct(candidate))
                                    && (pragueOnly || !TicketUtils.isPragueOnlyProduct(candidate))) {
                                boolean coversZoneCount = !(candidate.getValidZoneCount() != null && candidate.getValidZoneCount().intValue() < zoneCount);
                                boolean coversZones = !(candidate.getValidZones() != null && !ProductTypeGrouper.containsAllCsvItems(zoneList, candidate.getValidZones()));
                                if (coversZoneCount && coversZones) {
                                    Product current = cheapest.get(type);
                                    if (current == null || candidate.getPrice() < current.getPrice()) {
                                        cheapest.put(type, candidate);
                                    }
                                }
                            }
                        }
                    }
                }

                // Walks types in insertion order, adding each type's cheapest product before the
                // final sort.
                for (String type : types) {
                    Product chosen = cheapest.get(type);
                    if (chosen == null) {
                        continue;
                    }

                    chosen.setChosenZones(zoneList);
                    chosen.setFrom(from);
                    chosen.setTo(to);
                    alternative.add(chosen);
                }

                alternative.sort(new ProductComparator(new ArrayList<>(types)));
            }

            ProductsDatabase.unlockWrite();

            return alternative;
        }

        /**
         * Returns the zones a route point can be in: the comma list of its first tariff-zone fixed
         * code, or P when it has none, keeping only zones listed in pidZones. If the user holds
         * one of them, only that zone is returned. Example: codes "1,2" with held zones "2" give
         * [2]; with no held zone, [1,2].
         */
        public final ArrayList<String> getRouteZones(Context context, CrwsTrainRouteInfo route, String userZones) {
            String specialCode = "P";
            String[] freeZones = new String[]{specialCode};
            if (route != null && route.fixedCodes != null && !route.fixedCodes.isEmpty()) {
                for (CrwsFixedCodeInfo i : route.fixedCodes) {
                    if (i.isTariffZone()) {
                        freeZones = i.text.split(",");
                        break;
                    }
                }
            }

            ArrayList<String> result = new ArrayList<>();
            // Held zones are split on commas with surrounding spaces removed, while the point's
            // own codes are split on bare commas.
            List<String> zones = Arrays.asList(userZones.split("\\s*,\\s*"));
            for (String free : freeZones) {
                loadPidZones(context);

                if (!TextUtils.isEmpty(free) && pidZones.contains(free)) {
                    // A zone the user owns is preferred over all others
                    if (zones.contains(free)) {
                        result.clear();
                        result.add(free);
                        return result;
                    }

                    result.add(free);
                }
            }

            return result;
        }

        /**
         * Loads the zone list once per task and returns early when it is already non-empty, so an
         * empty result is loaded again on the next call. It collects every comma-split zone string
         * valid at validFrom, then removes invalid zones and normalizes the rest through
         * TicketUtils.
         */
        public final void loadPidZones(Context context) {
            if (pidZones != null && !pidZones.isEmpty()) {
                return;
            }

            ProductsDatabase.lockWrite();
            List<String> zoneLists = ProductsDatabase.getInstance(context).getTranslationDao().getZoneStrings(validFrom.toDate());
            ArrayList<String> pidZones2 = new ArrayList<>();
            for (String v : zoneLists) {
                if (!TextUtils.isEmpty(v)) {
                    Collections.addAll(pidZones2, v.split(","));
                }
            }
            this.pidZones = TicketUtils.normalizeZones(TicketUtils.removeInvalidZones(pidZones2));
            AppLogger.INSTANCE.debug("Pid zones: %s", this.pidZones);

            ProductsDatabase.unlockWrite();
        }

        /**
         * Runs on the main thread: it removes the task from the shared list, then delivers the
         * result with the request id.
         */
        @Override
        public final void onPostExecute(RecommendedProducts products) {
            super.onPostExecute(products);
            if (instance != null && instance.tasks != null) {
                instance.tasks.remove(this);
            }
            RecommendationCallback callback = this.callback;
            if (callback != null) {
                callback.onRecommendationsReady(products, requestId);
            }
        }

        /**
         * A cancelled task is removed from the shared list, but its callback is never called.
         */
        @Override
        public final void onCancelled(RecommendedProducts products) {
            super.onCancelled(products);
            if (instance != null && instance.tasks != null) {
                instance.tasks.remove(this);
            }
        }

    }
}
