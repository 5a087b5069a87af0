/*
 * Turns app actions such as navigation, route favourites, ticket and parking purchases, data
 * updates and settings changes into Firebase Analytics events, each built as a Bundle of string,
 * boolean, int or float parameters. Every event-building method funnels into logEvent(String,
 * Bundle), which adds an account_id parameter and sends the event only when that value can be made
 * from the stored account. accountIdHash and lastAccountId carry that value between calls, so the
 * digest is recomputed only when the account changes. Static helpers turn places, payment choices,
 * travel modes, transport type codes and zone lists into parameter values, and two more pass
 * messages and exceptions to Crashlytics.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.io.BaseEncoding;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class AnalyticsLogger {
    /**
     * Read through getInstance; no code in this class assigns it, so callers get whatever another
     * part of the app stores here, or null before that.
     */
    public static AnalyticsLogger instance;
    public final FirebaseAnalytics analytics;
    /**
     * Base64 SHA-1 digest put into every sent event as account_id; while it is null or empty,
     * events are dropped.
     */
    public String accountIdHash;
    /**
     * The account id that accountIdHash was made from; compared on each event to detect an account
     * switch.
     */
    public Long lastAccountId;

    /**
     * The analytics client is fetched once per logger from the application context; logEvent still
     * checks it for null before sending.
     */
    public AnalyticsLogger(CustomApplication application) {
        this.analytics = FirebaseAnalytics.getInstance(application);
    }

    public static AnalyticsLogger getInstance() {
        return instance;
    }

    public void logNavigateOpen(String origin, String transportMode, boolean isParkingAvailable) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        bundle.putString("mode", transportMode);
        bundle.putBoolean("parking", isParkingAvailable);
        this.logEvent("navigate_open", bundle);
    }

    /**
     * Uses the same keys as navigate_open and adds the direction text under its own key.
     */
    public void logNavigateTo(String origin, String transportMode, String text, boolean isParkingAvailable) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        bundle.putString("mode", transportMode);
        bundle.putBoolean("parking", isParkingAvailable);
        bundle.putString("direction", text);
        this.logEvent("navigate_to", bundle);
    }

    public void logRouteSettingsChange(String origin) {
        this.logEventWithType("route_settings_change", origin);
    }

    /**
     * Parameters and keys differ: transportMode is stored under "from" and routeOrigin under
     * "via".
     */
    public void logRouteAddFavorites(String origin, String transportMode, String routeOrigin, String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        bundle.putString("from", transportMode);
        bundle.putString("via", routeOrigin);
        bundle.putString("", destination);
        this.logEvent("route_add_favorites", bundle);
    }

    /**
     * Mirrors logRouteAddFavorites key for key, so add and remove events carry the same
     * parameters.
     */
    public void logRouteRemoveFavorites(String origin, String transportMode, String routeOrigin, String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        bundle.putString("from", transportMode);
        bundle.putString("via", routeOrigin);
        bundle.putString("", destination);
        this.logEvent("route_remove_favorites", bundle);
    }

    public void logSegmentDetail(String origin, String transportMode, String operator, boolean isParkingAvailable) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        bundle.putString("mode", transportMode);
        bundle.putBoolean("parking", isParkingAvailable);
        bundle.putString("operator", operator);
        this.logEvent("segment_detail", bundle);
    }

    /**
     * Each argument goes under a key unlike its name: type under "map", operator under
     * "item_type", item under "item_id", oDistrictCode under "provider".
     */
    public void logItemMapOpen(String type, String operator, String item, String oDistrictCode) {
        Bundle bundle = new Bundle();
        bundle.putString("map", type);
        bundle.putString("item_type", operator);
        bundle.putString("item_id", item);
        bundle.putString("provider", oDistrictCode);
        this.logEvent("item_map_open", bundle);
    }

    /**
     * value is stored under "from" and type under "origin".
     */
    public void logDepartureSearch(String value, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("from", value);
        bundle.putString("origin", type);
        this.logEvent("departure_search", bundle);
    }

    /**
     * productId is sent as a string, e.g. 42 becomes "42", the same form logProductEvent and
     * logTicketActivate use.
     */
    public void logTicketBuyOpen(int productId, String type, boolean isAlternative) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", type);
        bundle.putString("product_id", String.valueOf(productId));
        bundle.putBoolean("alternative", isAlternative);
        this.logEvent("ticket_buy_open", bundle);
    }

    /**
     * Starts from the three parking keys of createParkingBundle, then type, origin and sidesString
     * go under origin, payment_type and url in that order.
     */
    public void logParkingBuyOpen(String type, String origin, String sidesString, String idPrefix, String value, String zone) {
        Bundle bundle = createParkingBundle(idPrefix, value, zone);
        bundle.putString("origin", type);
        bundle.putString("payment_type", origin);
        bundle.putString("url", sidesString);
        this.logEvent("parking_buy_open", bundle);
    }

    /**
     * activation_type takes operator and start_of_validity takes originalId; zones must not be
     * null, since putZones calls isEmpty on it.
     */
    public void logTicketActivate(String origin, int productId, String operator, String originalId, ArrayList zones) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        bundle.putString("product_id", String.valueOf(productId));
        bundle.putString("activation_type", operator);
        bundle.putString("start_of_validity", originalId);
        putZones(bundle, zones);
        this.logEvent("ticket_activate", bundle);
    }

    /**
     * A missing age or size is sent as the string "null" instead of being left out, so the key is
     * always present but its type varies: ageInDays 3 gives int 3, ageInDays null gives string
     * "null".
     */
    public void logDataSourceUpdate(boolean success, Integer ageInDays, Float fileSizeKB) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "parking");
        bundle.putBoolean("success", success);
        if(ageInDays != null) {
            bundle.putInt("days_since_update", ageInDays);
        } else {
            bundle.putString("days_since_update", "null");
        }
        if(fileSizeKB != null) {
            bundle.putFloat("transferred_kb", fileSizeKB);
        } else {
            bundle.putString("transferred_kb", "null");
        }
        this.logEvent("data_source_update_auto", bundle);
    }

    public void logTabChange(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("tab_type", type);
        this.logEvent("tab_change", bundle);
    }

    public void logSettingsChanged(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("value", value);
        this.logEvent("settings_changed", bundle);
    }

    /**
     * These generic senders take the event name from the caller and attach one parameter each:
     * item_id here, then map, type, type with origin, origin, or product_id in those below.
     */
    public void logItemEvent(String eventName, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemName);
        this.logEvent(eventName, bundle);
    }

    public void logMapEvent(String eventName, String eventId) {
        Bundle bundle = new Bundle();
        bundle.putString("map", eventId);
        this.logEvent(eventName, bundle);
    }

    public void logEventWithType(String eventName, String eventId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", eventId);
        this.logEvent(eventName, bundle);
    }

    public void logEventWithTypeAndOrigin(String eventName, String eventId, String eventType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", eventId);
        bundle.putString("origin", eventType);
        this.logEvent(eventName, bundle);
    }

    public void logOriginEvent(String eventName, String eventId) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", eventId);
        this.logEvent(eventName, bundle);
    }

    public void logProductEvent(int productId, String eventId) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", String.valueOf(productId));
        this.logEvent(eventId, bundle);
    }

    /**
     * Same as logEventWithType: the second argument is sent under "type".
     */
    public void logEvent(String eventName, String type) {
        this.logEventWithType(eventName, type);
    }

    /**
     * Sends the event with no parameters except the account_id that logEvent(String, Bundle) adds.
     */
    public void logEvent(String eventName) {
        this.logEvent(eventName, new Bundle());
    }

    public void logAdvancedFiltersDialog(String action) {
        this.logEventWithType("advanced_filters_dialog", action);
    }

    /**
     * item is sent under "type" and origin under "origin" of a menu_click event.
     */
    public void logMenuEvent(String item, String origin) {
        this.logEventWithTypeAndOrigin("menu_click", item, origin);
    }

    public void logTariffShown(String type, String zone) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("zone", zone);
        this.logEvent("tariff_shown", bundle);
    }

    public void trackNavigationType(String type) {
        this.logEventWithType("navigation_type", type);
    }

    public void logSegment(String origin, String transportMode, boolean isParkingAvailable) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        bundle.putString("mode", transportMode);
        bundle.putBoolean("parking", isParkingAvailable);
        this.logEvent("segment", bundle);
    }

    /**
     * Same shape as logMenuEvent: id under "type", name under "origin".
     */
    public void logSettingOpen(String id, String name) {
        this.logEventWithTypeAndOrigin("setting_open", id, name);
    }

    /** A screen's action, with the screen it was taken on and the one that led there. */
    public void logActionEvent(String screenName, String source, String label, String parentScreenName, String actionName, String actionCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("source", source);
        bundle.putString("label", label);
        bundle.putString("parent_screen_name", parentScreenName);
        bundle.putString("action", actionName);
        bundle.putString("category", actionCategory);
        this.logEvent("screen_action", bundle);
    }

    public void trackPlaceSelected(String type) {
        this.logEventWithType("place_selected", type);
    }

    /** A type's name as the events carry it, as transportTypeName gives it. */
    public static String formatType(String type) {
        // Null maps to an empty string; anything else is lowercased, e.g. "TRAM" becomes "tram".
        return type == null ? "" : type.toLowerCase();
    }

    /**
     * Keys don't follow the parameter names: location goes under parking_type and price under
     * parking_zone. The caller receives the bundle and adds further keys to it.
     */
    public static Bundle createParkingBundle(String parkingId, String location, String price) {
        Bundle bundle = new Bundle();
        bundle.putString("parking_id", parkingId);
        bundle.putString("parking_type", location);
        bundle.putString("parking_zone", price);
        return bundle;
    }

    /**
     * A null place gives null. For a non-null place the checks run in order, so the my-location
     * flag wins over home and home over work; any other place returns its getName() value.
     */
    public static String placeName(PlaceObject p) {
        String name = null;
        boolean my = p != null && p.isMyLocation();
        if (p != null) {
            name = p.getName();
            if (my) return "moje poloha";
            if (p.isHomePlace()) return "";
            if (p.isWorkPlace()) return "práce";
        }
        return name;
    }

    /**
     * Unlike placeName, my-location is decided from the arguments, not the place: both coordinates
     * must be non-zero and placePrefix must start with myLocationPrefix, so lat 50.08 with lng 0
     * never counts. A null place returns null even when those hold. With both coordinates non-zero
     * and placePrefix non-null, a null myLocationPrefix makes startsWith throw.
     */
    public static String placeNameWithLocation(PlaceObject place, double lat, double lng, String placePrefix, String myLocationPrefix) {
        boolean isMyLocation = lat != 0 && lng != 0 && placePrefix != null && placePrefix.startsWith(myLocationPrefix);
        if (place != null) {
            String placeName = place.getName();
            if (isMyLocation) {
                return "moje poloha";
            }
            if (place.isHomePlace()) {
                return "";
            }
            if (place.isWorkPlace()) {
                return "práce";
            }
            return placeName;
        }
        return null;
    }

    /**
     * A non-empty list is sorted by TicketUtils.sortZones and joined with commas inside brackets,
     * e.g. a sorted result of P then 0 gives "[P,0]". An empty list still puts the zones key, with
     * a null value; a null list throws NullPointerException.
     */
    public static void putZones(Bundle bundle, ArrayList zones) {
        if (!zones.isEmpty()) {
            bundle.putString("zones", "[" + TextUtils.join(",", TicketUtils.sortZones(zones)) + "]");
        } else {
            bundle.putString("zones", null);
        }
    }

    /**
     * Checks run in order: "googlepay" gives google_pay; "csob" gives saved_card only with a
     * non-null card; everything else, including "csob" without a card or a null method, gives
     * new_card.
     */
    public static String paymentMethodName(String paymentMethod, PaymentCard selectedPaymentCard) {
        if ("googlepay".equals(paymentMethod)) {
            return "google_pay";
        } else if ("csob".equals(paymentMethod) && selectedPaymentCard != null) {
            return "saved_card";
        }
        return "new_card";
    }

    /**
     * Matching is exact and case-sensitive, so lowercase input or null ends at the final return
     * like any unlisted mode.
     */
    public static String sharedModeName(String sharedMode) {
        if (sharedMode != null) {
            switch (sharedMode) {
                case "WALK":
                    return "walk";
                case "CAR":
                    return "";
                case "BICYCLE":
                    return "bicycle";
                case "PT":
                    return "";
                case "TAXI":
                    return "taxi";
                case "SHARED_MOPED":
                    return "shared_moped";
                case "SHARED_SCOOTER":
                    return "shared_scooter";
                case "SHARED_CAR":
                    return "shared_car";
                case "SHARED_BIKE":
                    return "shared_bike";
            }
        }
        return "";
    }

    /**
     * Codes 1 to 6 and 9 have names; 7, 8 and every other code reach the default. Case labels, not
     * their position, choose the branch, so 9 still gives "funicular" though it follows default.
     * The name is lowercased at the end, e.g. 5 gives "METRO", then "metro".
     */
    public static String transportTypeName(int type) {
        String name;
        switch (type) {
            case 1:
                name = "TRAIN";
                break;
            case 2:
                name = "BUS";
                break;
            case 3:
                name = "TRAM";
                break;
            case 4:
                name = "TROLLEYBUS";
                break;
            case 5:
                name = "METRO";
                break;
            case 6:
                name = "FERRY";
                break;
            case 7:
            case 8:
            default:
                name = "";
                break;
            case 9:
                name = "FUNICULAR";
                break;
        }
        return name.toLowerCase();
    }

    /**
     * Every event passes through here. The account is read from AppPreferences on each call; with
     * no account or a null id, the cached id and hash are cleared, which leaves the hash empty so
     * the event is not sent.
     */
    public void logEvent(String eventName, Bundle bundle) {
        Account cuser = AppPreferences.instance.getAccount();
        if (cuser != null) {
            if (cuser.getId() == null) {
                this.accountIdHash = null;
                this.lastAccountId = null;
            } else if (!cuser.getId().equals(this.lastAccountId) || TextUtils.isEmpty(this.accountIdHash)) {
                try {
                    // Hash the account id together with the device id
                    MessageDigest digest = MessageDigest.getInstance("SHA-1");
                    digest.reset();
                    BaseEncoding enc = BaseEncoding.base64();
                    DeviceInfo deviceInfo = DeviceInfo.getInstance();
                    String deviceId = deviceInfo.deviceId;
                    // When DeviceInfo has no device id, a fallback is decoded and written back, so
                    // later hashes in this process use the same value.
                    if (deviceId == null) {
                        deviceId = EncodedStrings.decode(-1062284010296L);
                        deviceInfo.deviceId = deviceId;
                    }
                    // The digest covers the id's string form followed by the device id, as UTF-8
                    // bytes; SHA-1 yields 20 bytes, which base64 turns into 28 characters.
                    this.accountIdHash = enc.encode(digest.digest((cuser.getId() + deviceId).getBytes(StandardCharsets.UTF_8)));
                    this.lastAccountId = cuser.getId();
                } catch (NoSuchAlgorithmException e) {
                    AppLogger.error(e);
                    this.accountIdHash = null;
                    this.lastAccountId = null;
                }
            }
        } else {
            this.accountIdHash = null;
            this.lastAccountId = null;
        }
        AppLogger.tree.debug("AccountId %d: %s", this.lastAccountId, this.accountIdHash);
        String hash = this.accountIdHash;
        AppLogger.tree.debug("", eventName, bundle);
        // Sent only with a client and a non-empty hash; account_id is written into the caller's
        // own bundle before sending.
        if (this.analytics != null && !TextUtils.isEmpty(hash)) {
            bundle.putString("account_id", hash);
            this.analytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Both Crashlytics helpers go straight to its singleton and add no checks of their own.
     */
    public static void logCrashlyticsMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void recordException2(Throwable ex) {
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    /**
     * Checks home, then work, then custom; a null place or one that is none of these gives null,
     * unlike placeName, which falls back to the name.
     */
    public static String placeType(PlaceObject from) {
        if (from != null) {
            if (from.isHomePlace()) {
                return "home";
            } else if (from.isWorkPlace()) {
                return "work";
            } else if (from.isCustomPlace()) {
                return "custom_place";
            }
        }
        return null;
    }
}
