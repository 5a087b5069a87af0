/*
 * Static helpers that turn routing data for a multimodal trip planner into map drawings, formatted
 * texts and small info views. The central method, buildSegmentMapMarkers, decodes a segment's
 * encoded geometry and adds stop, start, end and mode markers plus color-split polylines to a
 * GoogleMap. It returns the marker positions for camera framing, and smaller helpers here supply
 * its colors, icons and midpoint. Other groups read typed values from JSON-encoded settings rows,
 * post-process routing responses (resolving operators and parkings, merging in-vehicle route
 * changes, attaching compressed raw JSON), compare fare info from a JSON text with the info built
 * from the account, and open operator apps or log analytics events. The class keeps no state of
 * its own; buildProviderUrl caches a template on the DeviceInfo singleton.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import androidx.core.view.ViewCompat;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nex3z.flowlayout.FlowLayout;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPointEx;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.database.data.IptSettings;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.IptMapMarkers;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.PassZones;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.PolylinePoint;
import cz.pelvedex.praguepublictransport.models.SharedVehiclesFilter;
import cz.pelvedex.praguepublictransport.models.TariffCategory;
import cz.pelvedex.praguepublictransport.models.ipt.IptCarParking;
import cz.pelvedex.praguepublictransport.models.ipt.IptCustomerProfile;
import cz.pelvedex.praguepublictransport.models.ipt.IptDropOffDetails;
import cz.pelvedex.praguepublictransport.models.ipt.IptGtfsRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptGtfsTrip;
import cz.pelvedex.praguepublictransport.models.ipt.IptPathwaySegment;
import cz.pelvedex.praguepublictransport.models.ipt.IptPriceAndPayment;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalApps;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoutingResponse;
import cz.pelvedex.praguepublictransport.models.ipt.IptStop;
import cz.pelvedex.praguepublictransport.models.ipt.IptStopTimeInfo;
import cz.pelvedex.praguepublictransport.models.ipt.IptSystemInformation;
import cz.pelvedex.praguepublictransport.models.ipt.IptUserFareInfo;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicleDescriptor;
import cz.pelvedex.praguepublictransport.models.ipt.PtCoupon;
import cz.pelvedex.praguepublictransport.models.ipt.PtDetails;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsIcon;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerOptionsProperty;
import cz.pelvedex.praguepublictransport.models.mapMarker.MarkerShapeType;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.view.IptTransferView;
import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IptMapUtils {

    /**
     * Dimension resource that createRouteMarker reads as the stroke width of the route end marker
     * drawn by buildSegmentMapMarkers.
     */
    public static final int markerSideEndPaddingRes = R.dimen.marker_oval_side_padding_end;
    /**
     * Dimension resource that createRouteMarker reads as the stroke width of the route start
     * marker drawn by buildSegmentMapMarkers.
     */
    public static final int paddingTinyRes = R.dimen.padding_tiny;


    /**
     * Creates a text hint with the address, or with the coordinates if the address is not available.
     */
    public static SpannedString getAddressHintText(Context context, String address, double lat, double lon) {
        // A null or empty address falls back to the coordinates joined with ", " in medium font.
        // Otherwise the address in medium font and the integer 100 fill the hint resource string.
        // Either way the HTML is parsed by HtmlFormatter.fromHtml into styled text.
        String html;
        if (TextUtils.isEmpty(address)) {
            //approximate location when address unknown - show coordinates
            String locationText = HtmlFormatter.mediumFont(AppUtils.formatCoordinates(", ", lat, lon));
            html = locationText;
        } else {
            //Hint with address
            html = context.getString(R.string.ipt_route_detail_geocoding_address_hint,
                    HtmlFormatter.mediumFont(address), Integer.valueOf(100));
        }
        return HtmlFormatter.fromHtml(context, html);
    }

    /**
     * Creates a circle-shaped marker with icon at specified GPS coordinates using the app-themed drawable icon.
     *
     * @param context  The context used to access resources and apply the app theme.
     * @param iconRes  Resource ID of the icon drawable to display inside the circle.
     * @param lat      Latitude of the marker position.
     * @param lon      Longitude of the marker position.
     * @return         A MarkerOptions object ready to be added to the map.
     */
    public static MarkerOptions createCircleMarker(Context context, int iconRes, double lat, double lon) {
        // A fresh theme with AppTheme applied lets the vector icon resolve theme attributes even
        // when the given context carries another theme. VectorDrawableCompat.create may return
        // null, and the result is passed on as is.
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(R.style.AppTheme, true);
        VectorDrawableCompat markerDrawable = VectorDrawableCompat.create(context.getResources(), iconRes, theme);
        // The CIRCLE shape gets Integer.MIN_VALUE for both color arguments and 0 for the stroke
        // width. createRouteMarker instead passes a white fill, a blue stroke and a width derived
        // from a dimension.
        MarkerOptionsIcon markerIcon = new MarkerOptionsIcon(
                MarkerShapeType.CIRCLE,
                markerDrawable,
                null,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                0
        );
        MarkerOptionsProperty markerPropertiesWM = new MarkerOptionsProperty(markerIcon, new LatLng(lat, lon), null);
        // z-index 1 and the factor 1.2f go to MarkerOptionsFactory.create; createRouteMarker
        // passes its own values for both.
        return MarkerOptionsFactory.create(context, markerPropertiesWM, 1, 1.2f);
    }

    /**
     * Maps an OpenStreetMap tag key and value to one of a few icon drawables. The lookup has two
     * levels: the key picks a group, and the value must match one listed in that group. Unknown
     * keys, unlisted values and null or empty input fall through the breaks to the generic
     * location dot. Example: ("amenity", "pharmacy") gives osm_hospital, while ("amenity", "bank")
     * gives osm_location_dot.
     */
    public static int getOsmIconForTag(String tagKey, String tagValue) {
        if (!TextUtils.isEmpty(tagKey)) {
            switch (tagKey) {
                case "building":
                    // The isEmpty guard is needed because a switch on a null String throws
                    // NullPointerException; the same guard precedes each inner switch below.
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "house":
                            case "residential":
                            case "allotment_house":
                            case "school":
                            case "warehouse":
                            case "garage":
                            case "commercial":
                            case "detached":
                            case "apartments":
                            case "transportation":
                            case "barn":
                            case "farm_auxiliary":
                            case "cabin":
                            case "industrial":
                            case "yes":
                            case "civic":
                                return R.drawable.osm_house_building;
                            case "hospital":
                                return R.drawable.osm_hospital;
                            case "hotel":
                                return R.drawable.osm_bed;
                        }
                    }
                    break;
                case "place":
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "square":
                                return R.drawable.osm_road;
                            case "house":
                                return R.drawable.osm_house_building;
                        }
                    }
                    break;
                case "highway":    // road
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "bridleway":
                            case "cycleway":
                            case "footway":
                            case "living_street":
                            case "motorway_link":
                            case "motorway":
                            case "path":
                            case "pedestrian":
                            case "primary_link":
                            case "primary":
                            case "residential":
                            case "secondary_link":
                            case "secondary":
                            case "service":
                            case "steps":
                            case "tertiary_link":
                            case "tertiary":
                            case "track":
                            case "trunk_link":
                            case "trunk":
                            case "unclassified":
                                return R.drawable.osm_road;
                        }
                    }
                    break;
                case "tunnel":
                    // The tunnel, leisure and man_made keys accept one exact value each, tested
                    // with equals on the literal, so a null value simply fails the test and gets
                    // the default icon.
                    if ("yes".equals(tagValue)) {
                        return R.drawable.osm_road;
                    }
                    break;
                case "aeroway":
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "aerodrome":
                            case "heliport":
                            case "helipad":
                            case "airstrip":
                            case "hangar":
                            case "runway":
                            case "apron":
                            case "taxiway":
                            case "terminal":
                            case "navigationaid":
                            case "windsock":
                            case "stopway":
                            case "parking_position":
                                return R.drawable.osm_plane_departure;
                        }
                    }
                    break;
                case "amenity":   // building or icon exception
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "social_facility":
                            case "college":
                            case "community_centre":
                            case "fire_station":
                            case "university":
                            case "school":
                            case "post_office":
                            case "kindergarten":
                            case "townhall":
                            case "library":
                                return R.drawable.osm_house_building;
                            case "hospital":
                            case "doctors":
                            case "pharmacy":
                            case "clinic":
                                return R.drawable.osm_hospital;
                            case "fast_food":   // cafe, bar, restaurant
                            case "restaurant":
                            case "bar":
                            case "pub":
                            case "cafe":
                                return R.drawable.osm_beer_mug;
                            case "parking":
                                return R.drawable.osm_square_parking;
                        }
                    }
                    break;
                case "natural":   // map marker
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "stone":
                            case "cliff":
                            case "rock":
                            case "peak":
                            case "cave_entrance":
                            case "spring":
                            case "valley":
                            case "water":
                                return R.drawable.osm_map_location_dot;
                        }
                    }
                    break;
                case "leisure":
                    if ("nature_reserve".equals(tagValue)) {
                        return R.drawable.osm_map_location_dot;
                    }
                    break;
                case "historic":
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "wayside_shrine":
                            case "wayside_cross":
                            case "ruins":
                            case "castle":
                                return R.drawable.osm_map_location_dot;
                            case "house":
                                return R.drawable.osm_house_building;
                        }
                    }
                    break;
                case "man_made":
                    if ("tower".equals(tagValue)) {
                        return R.drawable.osm_house_building;
                    }
                    break;
                case "landuse":
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "allotments":
                            case "industrial":
                            case "residential":
                                return R.drawable.osm_house_building;
                        }
                    }
                    break;
                case "office":
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "insurance":
                            case "diplomatic":
                            case "government":
                                return R.drawable.osm_house_building;
                        }
                    }
                    break;
                case "tourism":
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "hostel":
                            case "apartment":
                            case "motel":
                            case "hotel":
                            case "guest_house":
                                return R.drawable.osm_bed;
                            case "alpine_hut":
                            case "viewpoint":
                            case "artwork":
                            case "attraction":
                            case "gallery":
                            case "wine_cellar":
                            case "information":
                            case "geopark":
                            case "chalet":
                            case "cottage":
                            case "board":
                            case "theme_park":
                            case "trail_riding_station":
                            case "wilderness_hut":
                            case "museum":
                            case "zoo":
                            case "quest":
                            case "aquarium":
                            case "amenity":
                            case "picnic_site":
                            case "lean-to":
                            case "cabin":
                            case "camp_pitch":
                            case "camp_site":
                            case "caravan_site":
                                return R.drawable.osm_map_location_dot;
                        }
                    }
                    break;
                case "shop":
                    if (!TextUtils.isEmpty(tagValue)) {
                        switch (tagValue) {
                            case "jewelry":
                            case "bakery":
                            case "beauty":
                            case "pet":
                            case "supermarket":
                            case "convenience":
                            case "yes":
                            case "doityourself":
                            case "alcohol":
                            case "sports":
                            case "florist":
                            case "computer":
                            case "furniture":
                            case "bicycle":
                            case "stationery":
                            case "car":
                            case "gift":
                            case "mall":
                            case "toys":
                            case "books":
                            case "kiosk":
                            case "shoes":
                            case "hardware":
                            case "garden_centre":
                            case "butcher":
                            case "newsagent":
                            case "clothes":
                            case "electronics":
                            case "confectionery":
                                return R.drawable.osm_store;
                        }
                    }
                    break;
            }
        }
        return R.drawable.osm_location_dot;
    }

    /**
     * Returns defValDef when the row is missing, when its jsonValue is null or empty, or when Gson
     * cannot read the value as a boolean. For the JSON literal null, Gson returns a null Boolean,
     * and unboxing it throws NullPointerException. That is why this exception is caught along with
     * JsonSyntaxException. Example: "true" gives true.
     */
    public static boolean getBooleanSetting(Gson gson, IptSettings iptSetting, boolean defValDef) {
        boolean defaultValue = defValDef;

        if (iptSetting == null) {
            return defaultValue;
        }

        String jsonSetting = iptSetting.jsonValue;
        if (!TextUtils.isEmpty(jsonSetting)) {
            try {
                defaultValue = gson.fromJson(jsonSetting, boolean.class);
            } catch (JsonSyntaxException | NullPointerException e) {
                //Not valid JSON or not valid boolean
            }
        }

        return defaultValue;
    }

    /**
     * Uses the same fallbacks as getBooleanSetting, and a JSON string such as "\"abc\"" yields
     * abc. The JSON literal null makes Gson return null without any exception, so in that case the
     * caller receives null rather than defVal.
     */
    public static String getStringSetting(Gson gson, IptSettings iptSetting, String defVal) {
        String defaultValue = defVal;

        if (iptSetting == null) {
            return defaultValue;
        }

        String jsonSetting = iptSetting.jsonValue;
        if (!TextUtils.isEmpty(jsonSetting)) {
            try {
                defaultValue = gson.fromJson(jsonSetting, String.class);
            } catch (JsonSyntaxException | NullPointerException e) {
                //Not valid JSON or not valid string
            }
        }

        return defaultValue;
    }

    /**
     * Parses a JSON array of strings, passes every element through SettingStringMapper and
     * collects the results into a new list. Empty or null input, malformed JSON and the literal
     * null all return defVal itself, not a copy. For the literal null, Arrays.stream of a null
     * array throws NullPointerException. Example: "[\"a\",\"b\"]" gives a two-element list of the
     * mapped values.
     */
    public static List<String> parseStringList(Gson gson, String jsonSetting, List<String> defVal) {
        List<String> defaultValue = defVal;

        if (!TextUtils.isEmpty(jsonSetting)) {
            try {
                defaultValue = Arrays.stream(gson.fromJson(jsonSetting, String[].class))
                        .map(new SettingStringMapper())
                        .collect(Collectors.toList());
            } catch (JsonSyntaxException | NullPointerException e) {
                //Not valid JSON or not valid string array
            }
        }

        return defaultValue;
    }

    /**
     * Reads the list from the primary jsonValue column of the row. A missing row or an unusable
     * value yields the same defVal object that was passed in.
     */
    public static List<String> getStringListSetting(Gson gson, IptSettings iptSetting, ArrayList<String> defVal) {
        List<String> defaultValue = defVal;

        if (iptSetting == null) {
            return defaultValue;
        }

        String jsonSetting = iptSetting.jsonValue;
        defaultValue = parseStringList(gson, jsonSetting, defVal);

        return defaultValue;
    }

    /**
     * Works like getStringListSetting but reads secondaryJsonValue. getMobilityOperators reads the
     * allowed operator ids from this column.
     */
    public static List<String> getSecondaryStringListSetting(Gson gson, IptSettings iptSetting, ArrayList<String> defVal) {
        List<String> defaultValue = defVal;

        if (iptSetting == null) {
            return defaultValue;
        }

        String jsonSetting = iptSetting.secondaryJsonValue;
        defaultValue = parseStringList(gson, jsonSetting, defVal);

        return defaultValue;
    }

    /**
     * Gson reads the text as a float, so "2.5" gives 2.5f. Empty input, malformed JSON, or the
     * JSON null (which fails on unboxing) return defVal.
     */
    public static float parseFloat(Gson gson, String jsonValue, float defVal) {
        float defaultValue = defVal;

        if (!TextUtils.isEmpty(jsonValue)) {
            try {
                defaultValue = gson.fromJson(jsonValue, float.class);
            } catch (JsonSyntaxException | NullPointerException e) {
                //Not valid JSON or not valid float
            }
        }

        return defaultValue;
    }

    public static float getFloatSetting(Gson gson, IptSettings iptSetting, float defVal) {
        float defaultValue = defVal;

        if (iptSetting == null) {
            return defaultValue;
        }

        String jsonValue = iptSetting.jsonValue;
        defaultValue = parseFloat(gson, jsonValue, defaultValue);

        return defaultValue;
    }

    /**
     * The three float getters differ only in which column of the same row they hand to parseFloat;
     * this one reads tertiaryJsonValue.
     */
    public static float getTertiaryFloatSetting(Gson gson, IptSettings iptSetting, float defVal) {
        float defaultValue = defVal;

        if (iptSetting == null) {
            return defaultValue;
        }

        String jsonValue = iptSetting.tertiaryJsonValue;
        defaultValue = parseFloat(gson, jsonValue, defaultValue);

        return defaultValue;
    }

    public static float getSecondaryFloatSetting(Gson gson, IptSettings iptSetting, float defVal) {
        float defaultValue = defVal;

        if (iptSetting == null) {
            return defaultValue;
        }

        String jsonValue = iptSetting.secondaryJsonValue;
        defaultValue = parseFloat(gson, jsonValue, defaultValue);

        return defaultValue;
    }


    /**
     * Picks the "navigate to" label by transport mode. Bikes, cars (including TAXI), scooters and
     * mopeds have their own strings, and any other mode, such as WALK or PT, gets the generic
     * start label. mode must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static String getNavigateToLabel(Context context, String mode) {
        switch (mode) {
            case "BICYCLE":
            case "SHARED_BIKE":
                return context.getString(R.string.ipt_route_detail_navigate_to_bike);
            case "CAR":
            case "SHARED_CAR":
            case "TAXI":
                return context.getString(R.string.ipt_route_detail_navigate_to_car);
            case "SHARED_SCOOTER":
                return context.getString(R.string.ipt_route_detail_navigate_to_scooter);
            case "SHARED_MOPED":
                return context.getString(R.string.ipt_route_detail_navigate_to_moped);
            default:
                return context.getString(R.string.ipt_route_detail_navigate_to_start);
        }
    }

    /**
     * Returns the provider URL with iptProvider put into every "{providerId}" placeholder of a
     * template. The template is cached in DeviceInfo.getInstance().templateUrl. On first use it is
     * chosen by comparing two StringTable entries and taking one of two others, and later calls
     * reuse the cached value without comparing again. iptProvider must not be null, because
     * String.replace rejects a null replacement.
     */
    public static String buildProviderUrl(String iptProvider) {
        DeviceInfo conn_device = DeviceInfo.getInstance();

        String iptTemplateUrl = conn_device.templateUrl;
        if (iptTemplateUrl == null) {
            if (StringTable.get(-7633583973176L).equals(StringTable.get(-7667943711544L))) {
                iptTemplateUrl = StringTable.get(-7702303449912L);
                conn_device.templateUrl = iptTemplateUrl;
            } else {
                iptTemplateUrl = StringTable.get(-8101735408440L);
                conn_device.templateUrl = iptTemplateUrl;
            }
        }
        return iptTemplateUrl.replace("{providerId}", iptProvider);
    }

    /**
     * Loads the operators for the mode from the database. When the account is ready or only
     * account features are wanted, each operator is marked enabled if its id appears in the
     * allowed-ids list of that mode's settings row. Modes without a settings key, such as BICYCLE,
     * get an empty allowed list, so every operator becomes disabled. With accountFeaturesOnly, the
     * list is then narrowed by OperatorFilter. A null or empty mode yields a new empty list
     * without touching the database.
     */
    public static List<IptMobilityOperator> getMobilityOperators(IptDatabase iptDatabase, IptSettingsDatabase iptSettingsDatabase, String transportMode, boolean isAccountReady, boolean accountFeaturesOnly) {
        if (!TextUtils.isEmpty(transportMode)) {
            List<IptMobilityOperator> operators = iptDatabase.getDao().getOperators(transportMode);

            if (isAccountReady || accountFeaturesOnly) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<String> allowedOperatorIds = new ArrayList<>();

                IptSettings iptSetting;
                switch (transportMode) {
                    case "SHARED_MOPED":
                        iptSetting = iptSettingsDatabase.settingsDao().getSetting("OPERATORS_ALLOWED_SHARED_MOPED");
                        break;
                    case "SHARED_BIKE":
                        iptSetting = iptSettingsDatabase.settingsDao().getSetting("OPERATORS_ALLOWED_SHARED_BIKE");
                        break;
                    case "SHARED_CAR":
                        iptSetting = iptSettingsDatabase.settingsDao().getSetting("OPERATORS_ALLOWED_SHARED_CAR");
                        break;
                    case "TAXI":
                        iptSetting = iptSettingsDatabase.settingsDao().getSetting("OPERATORS_ALLOWED_TAXI");
                        break;
                    case "SHARED_SCOOTER":
                        iptSetting = iptSettingsDatabase.settingsDao().getSetting("OPERATORS_ALLOWED_SHARED_SCOOTER");
                        break;
                    default:
                        iptSetting = null;
                        break;
                }

                if (iptSetting != null) {
                    allowedOperatorIds = IptMapUtils.getSecondaryStringListSetting(gson, iptSetting, new ArrayList<>());
                }

                // The flags are written onto the operator objects returned by the DAO, so the
                // returned list carries the same updated instances.
                for (IptMobilityOperator operator : operators) {
                    operator.isEnabled = allowedOperatorIds.contains(operator.id);
                }

                if (accountFeaturesOnly) {
                    operators = (List<IptMobilityOperator>) operators.stream().filter(new OperatorFilter()).collect(Collectors.toList());
                }
            }
            return operators;
        }

        return new ArrayList<>();
    }

    /**
     * Looks up a parking by identifier, valid at utcValidAt. If one is found, it attaches the
     * opening hours for that time, the full list from getParkingNamesSource as holidays, and the
     * price tariffs. Returns null for an empty id or an unknown parking.
     */
    public static Parking loadParking(ParkingDatabase dao, String parkingId, Date utcValidAt) {
        Parking parking = null;

        if (!TextUtils.isEmpty(parkingId)) {
            parking = dao.getParkingDao().findParkingByNameAt(parkingId, utcValidAt);

            if (parking != null) {
                List<ParkingOpeningHour> openingHours;
                List tariffs;
                List<String> holidays;

                parking.getCoordinates();

                // Populates the opening hours.
                openingHours = dao.getParkingOpeningHoursSource().getOpeningHours(parking.getId(), utcValidAt);

                // Populates the holidays.
                holidays = dao.getParkingNamesSource().getAll();

                // Populates the tariffs.
                tariffs = new ArrayList<>();

                // Without a tariff id, the tariffs stay the empty list created above, so
                // setPriceTariffs receives a list rather than null in that case.
                if (parking.getTariffId() != null) {
                    tariffs = dao.getParkingTariffDao().getPriceTariffs(parking.getTariffId().intValue(), utcValidAt);
                }

                parking.setOpeningHours(openingHours);
                parking.setPriceTariffs(tariffs);
                parking.setHolidays(holidays);
            }
        }
        return parking;
    }

    /**
     * Returns a color resource id for the drop-off car parking. Blue, orange and violet zones map
     * to their colors, and when the zone type is empty a PARK_AND_RIDE type gets the P+R color. A
     * set but unlisted zone type never reaches the PARK_AND_RIDE test and falls to the unknown
     * color. getDropOffIconRes differs here: it still checks the type in that case.
     */
    public static int getParkingZoneTitle(IptDropOffDetails dropOffDetails) {
        if (dropOffDetails != null && dropOffDetails.getCarParkingDetails() != null && dropOffDetails.getCarParkingDetails().getCarParking() != null) {
            if (!TextUtils.isEmpty(dropOffDetails.getCarParkingDetails().getCarParking().getZoneType())) {
                switch (dropOffDetails.getCarParkingDetails().getCarParking().getZoneType()) {
                    case "BLUE_ZONE":
                        return R.color.parking_zone_blue;
                    case "ORANGE_ZONE":
                        return R.color.parking_zone_orange;
                    case "VIOLET_ZONE":
                        return R.color.parking_zone_purple;
                }
            } else if ("PARK_AND_RIDE".equals(dropOffDetails.getCarParkingDetails().getCarParking().getType())) {
                return R.color.public_transport_p_plus_r;
            }
        }

        return R.color.parking_zone_unknown;
    }

    /**
     * Retrieve segment color
     * PT:      line color based on vehicle type, otherwise primary label color
     * WALK:    walk color
     * BICYCLE, CAR: dark grey
     * Not available: disabled color
     */
    public static int getSegmentColor(Context context, IptRouteSegment segment, boolean isAvailable) {
        // Both branches overwrite the initial -1. Available segments start from the primary label
        // color. A PT segment keeps that default when its route or vehicle is missing. Otherwise
        // it takes the line color from AppUtils.getLineColor, using the code from getPtVehicleType
        // and the route short name, or "" when that name is absent.
        int color = -1;

        if (isAvailable) {
            color = ContextCompat.getColor(context, R.color.label_light_primary);

            if ("WALK".equals(segment.getTransportMode())) {
                color = ContextCompat.getColor(context, R.color.walk_color);
            } else if ("BICYCLE".equals(segment.getTransportMode()) || "CAR".equals(segment.getTransportMode())) {
                color = ContextCompat.getColor(context, R.color.grey_3_dark);
            } else if ("PT".equals(segment.getTransportMode())) {
                if (segment.getRideDetails() != null && segment.getRideDetails().getPtDetails() != null &&
                        segment.getRideDetails().getPtDetails().getRoute() != null) {

                    String lineName = "";
                    if (segment.getRideDetails().getPtDetails().getRoute().getRouteShortName() != null) {
                        lineName = segment.getRideDetails().getPtDetails().getRoute().getRouteShortName();
                    }

                    if (segment.getRideDetails().getPtDetails().getRoute().getPtVehicle() != null) {
                        color = ContextCompat.getColor(context, AppUtils.getLineColor(getPtVehicleType(
                                segment.getRideDetails().getPtDetails().getRoute().getPtVehicle()),
                                lineName, false));
                    }
                }
            }
        } else {
            color = ContextCompat.getColor(context, R.color.disabled_dark);
        }

        return color;
    }

    public static PolygonOptions createPolygonOptions(List<LatLng> points, List<PatternItem> pattern, int color) {
        int strokeColor = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
        int fillColor = Color.argb(25, Color.red(color), Color.green(color), Color.blue(color));

        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(points);
        polygonOptions.strokeColor(strokeColor);
        polygonOptions.fillColor(fillColor);
        polygonOptions.strokeWidth(2);
        polygonOptions.strokePattern(pattern);
        polygonOptions.geodesic(false);

        return polygonOptions;
    }

    /**
     * Formats the price: exact, approximate or unknown.
     */
    public static String getPriceText(Context context, IptPriceAndPayment priceAndPayment, boolean showPriceTitle) {
        // Only UNKNOWN and EXACT are matched. Any other accuracy, null included, is shown as
        // approximate by wrapping the exact-price text in the "cca" hint string. A null
        // priceAndPayment gives "".
        String priceText = "";

        if (priceAndPayment != null) {
            if ("UNKNOWN".equals(priceAndPayment.getPriceAccuracy())) {
                priceText = context.getString(showPriceTitle ? R.string.ipt_route_detail_price_unknown : R.string.ipt_route_detail_price_unknown_without_title);
            } else if ("EXACT".equals(priceAndPayment.getPriceAccuracy())) {
                priceText = context.getString(R.string.ipt_route_detail_price_hint, Double.valueOf(priceAndPayment.getPriceInCzk()));
            } else {
                priceText = context.getString(R.string.ipt_route_detail_price_cca_hint,
                        context.getString(R.string.ipt_route_detail_price_hint, Double.valueOf(priceAndPayment.getPriceInCzk())));
            }
        }
        return priceText;
    }

    /**
     * Builds the label from the vehicle type text, the route short name and an alternative title;
     * unlisted or empty types leave the type text "". Examples: TRAIN with no short name and title
     * "R 5" gives the train text followed by " (R 5)". BUS with neither gives the bus text alone.
     * A non-train with only an alternative title gives just its type text, without the title.
     */
    public static String getTransportLabel(Context context, String ptVehicleType, String routeShortName, String alternativeTitle) {
        String routeType = "";

        if (!TextUtils.isEmpty(ptVehicleType)) {
            switch (ptVehicleType) {
                case "TRAIN":
                    routeType = context.getString(R.string.advanced_train);
                    break;
                case "BUS":
                    routeType = context.getString(R.string.advanced_bus);
                    break;
                case "FERRY":
                    routeType = context.getString(R.string.advanced_ferry);
                    break;
                case "METRO":
                    routeType = context.getString(R.string.advanced_metro);
                    break;
                case "TRAM":
                    routeType = context.getString(R.string.advanced_tram);
                    break;
                case "TROLLEYBUS":
                    routeType = context.getString(R.string.advanced_trolley);
                    break;
                case "FUNICULAR":
                    routeType = context.getString(R.string.advanced_cableway);
                    break;
            }
        }

        if (!TextUtils.isEmpty(routeShortName)) {
            if (TextUtils.isEmpty(alternativeTitle)) {
                // Without an alternative title the two parts go through StringFormat.join. With
                // one, they are concatenated directly, so an empty type text leaves a leading
                // space.
                return StringFormat.join(routeType, " ", routeShortName);
            } else {
                return routeType + " " + routeShortName + " (" + alternativeTitle + ")";
            }
        } else if ("TRAIN".equals(ptVehicleType) && !TextUtils.isEmpty(alternativeTitle)) {
            return routeType + " (" + alternativeTitle + ")";
        }

        return routeType.toString();
    }

    /**
     * Formats meters, switching to kilometers from 1000 m (e.g. 100 m, 2 km, 1.50 km).
     */
    public static String formatDistance(Context context, Double meters) {
        // Below 1000 the meters are rounded to whole numbers. Whole kilometers print without
        // decimals and other distances with two, e.g. 1234 gives "1.23 km". Formatting follows
        // Locale.getDefault(), so the decimal separator may be a comma. A null value gives "".
        if (meters != null) {
            if (meters < 1000) {
                return String.format(Locale.getDefault(), "%.0f %s", meters, context.getString(R.string.meter_abbrev));
            }
            if (meters % 1000 == 0.0) {
                return String.format(Locale.getDefault(), "%.0f %s", meters / 1000, context.getString(R.string.km_abbrev));
            }

            return String.format(Locale.getDefault(), "%.2f %s", meters / 1000, context.getString(R.string.km_abbrev));
        }

        return "";
    }

    /**
     * Retrieve route name or empty string.
     */
    public static String getRouteShortNameOrEmpty(IptGtfsRoute route) {
        // route must not be null; only its short name may be missing.
        if (route.getRouteShortName() != null) {
            return route.getRouteShortName();
        }

        return "";
    }

    /**
     * Joins the system name (optional), registration and color of the vehicle with " - ".
     */
    public static String getVehicleDescription(IptVehicle vehicle, boolean includeSystemName) {
        // Joins the present parts with " - ". Example: name "N", registration "1AB" and color
        // "red" give "N - 1AB - red". Without a registration the result is "N - red", and a null
        // vehicle gives "". The system name is left out when includeSystemName is false or the
        // name is empty.
        StringBuilder builder = new StringBuilder();
        if (vehicle != null) {
            IptSystemInformation systemInformation = vehicle.getSystemInformation();
            if (includeSystemName && systemInformation != null && !TextUtils.isEmpty(systemInformation.getName())) {
                builder.append(systemInformation.getName());
            }
            if (!TextUtils.isEmpty(vehicle.getVehicleRegistration())) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" - ");
                }
                builder.append(vehicle.getVehicleRegistration());
                if (!TextUtils.isEmpty(vehicle.getColor())) {
                    builder.append(" - ");
                    builder.append(vehicle.getColor());
                }
            } else if (!TextUtils.isEmpty(vehicle.getColor())) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" - ");
                }
                builder.append(vehicle.getColor());
            }
        }
        return builder.toString().trim();
    }

    /**
     * Translates the vehicle form factor into the shared-mode key that buildVehicleTitle uses for
     * its fallback name, so a vehicle without a make still gets a generic mode title. No system
     * information is passed, so the system name is never used here. Unlisted form factors pass
     * null and can yield "".
     */
    public static String getVehicleTitle(Context context, IptVehicle vehicle) {
        String transportMode;
        if (vehicle != null && vehicle.getVehicleType() != null
                && !TextUtils.isEmpty(vehicle.getVehicleType().getFormFactor())) {
            switch (vehicle.getVehicleType().getFormFactor()) {
                case "SCOOTER":
                    transportMode = "SHARED_SCOOTER";
                    break;
                case "CAR":
                    transportMode = "SHARED_CAR";
                    break;
                case "MOPED":
                    transportMode = "SHARED_MOPED";
                    break;
                case "BICYCLE":
                    transportMode = "SHARED_BIKE";
                    break;
                default:
                    transportMode = null;
                    break;
            }
        } else {
            transportMode = null;
        }
        return buildVehicleTitle(context, vehicle, null, transportMode);
    }

    /**
     * Builds the vehicle title from make and model, falls back to the system name and then to the transport mode name.
     */
    public static String buildVehicleTitle(Context context, IptVehicle vehicle, IptSystemInformation systemInformation, String transportMode) {
        // The make takes priority, giving either the make alone or "make model", and a model
        // without a make is ignored. Without a make, the system name is used. Only when the result
        // is still empty does transportMode choose a localized mode name, and unlisted modes then
        // return "". Example: make "X" with a null model gives "X" after trim.
        String systemName = null;
        String make;
        String model;
        if (vehicle != null) {
            make = vehicle.getMake();
            model = vehicle.getModel();
        } else {
            model = null;
            make = null;
        }
        if (systemInformation != null) {
            systemName = systemInformation.getName();
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(make)) {
            builder.append(make);
            builder.append(" ");
            if (!TextUtils.isEmpty(model)) {
                builder.append(model);
            }
        } else if (!TextUtils.isEmpty(systemName)) {
            builder.append(systemName);
        }
        String title = builder.toString().trim();
        if (!TextUtils.isEmpty(transportMode) && TextUtils.isEmpty(title)) {
            switch (transportMode) {
                case "SHARED_MOPED":
                    return context.getString(R.string.ipt_route_detail_transport_mode_shared_moped);
                case "SHARED_BIKE":
                    return context.getString(R.string.ipt_route_detail_transport_mode_shared_bike);
                case "SHARED_CAR":
                    return context.getString(R.string.ipt_route_detail_transport_mode_shared_car);
                case "TAXI":
                    return context.getString(R.string.ipt_route_detail_transport_mode_taxi);
                case "SHARED_SCOOTER":
                    return context.getString(R.string.ipt_route_detail_transport_mode_shared_scooter);
                default:
                    break;
            }
        }
        return title;
    }

    /**
     * Counts the operators of the shared vehicle modes which the filter leaves out.
     */
    public static int getExcludedOperatorCount(SharedVehiclesFilter filter, HashMap<String, List<IptMobilityOperator>> operatorsByMode) {
        // Sums, over the four shared modes, the operator totals and the counts the filter keeps,
        // then returns the difference. For a mode not selected in the filter, all its operators
        // count as excluded: five bike operators with bikes unselected add 5. With the mode
        // selected and no excluded providers, the kept count equals the total and adds 0. A null
        // filter or map gives 0.
        int total = 0;
        int included;
        if (filter != null && operatorsByMode != null) {
            HashSet<String> transportModes = filter.getTransportModes();
            int[] bikes = countOperators(transportModes, operatorsByMode, filter.getSharedBikesExcludedProviders(), "SHARED_BIKE");
            int[] scooters = countOperators(transportModes, operatorsByMode, filter.getSharedScootersExcludedProviders(), "SHARED_SCOOTER");
            int[] mopeds = countOperators(transportModes, operatorsByMode, filter.getSharedMotorcyclesExcludedProviders(), "SHARED_MOPED");
            int[] cars = countOperators(transportModes, operatorsByMode, filter.getSharedCarsExcludedProviders(), "SHARED_CAR");
            total = cars[0] + bikes[0] + scooters[0] + mopeds[0];
            included = cars[1] + bikes[1] + scooters[1] + mopeds[1];
        } else {
            included = 0;
        }
        return total - included;
    }

    /**
     * Creates a circle marker with a white-tinted icon, white fill and blue location stroke.
     */
    public static MarkerOptions createRouteMarker(Context context, int drawableRes, double latitude, double longitude, int markerPaddingRes, float zIndex) {
        // A fresh AppTheme theme resolves the vector's attributes. Calling mutate() before setTint
        // gives this drawable its own state, so the white tint does not reach other drawables
        // loaded from the same resource. The icon may still be null if the vector cannot be
        // created.
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(R.style.AppTheme, true);
        VectorDrawableCompat routeMarkerDrawable = VectorDrawableCompat.create(context.getResources(), drawableRes, theme);
        if (routeMarkerDrawable != null) {
            routeMarkerDrawable.mutate();
            routeMarkerDrawable.setTint(ContextCompat.getColor(context, R.color.colorAppWhite));
        }
        int fillColor = R.color.colorAppWhite;
        int strokeColor = R.color.blue_location;

        // getDimension converts the resource to pixels for the current display density, so the
        // stroke scales with the screen. The fill and stroke colors are passed as resource ids,
        // not resolved colors.
        float strokeWidth = context.getResources().getDimension(markerPaddingRes);

        MarkerOptionsIcon markerIcon = new MarkerOptionsIcon(
                MarkerShapeType.CIRCLE,
                routeMarkerDrawable,
                null,
                fillColor,
                strokeColor,
                strokeWidth
        );
        MarkerOptionsProperty markerPropertiesWM = new MarkerOptionsProperty(markerIcon, new LatLng(latitude, longitude), null);
        // buildSegmentMapMarkers passes 1.2f as zIndex for the start and 1.5f for the end, then
        // sets 1.0f on the returned options, so that value wins.
        return MarkerOptionsFactory.create(context, markerPropertiesWM, zIndex, 1.1f);
    }



    /**
     * Draws markers for the stops of a PT ride and adds them to markersDelegate; only stops in the
     * ridden range go to markersPosition for camera framing. With setDefaultZIndex true, every
     * stop except the boarding one is drawn, and stops outside indexBoarding to indexExit use
     * colorDisable. With false, only the indices from indexBoarding up to, but not including,
     * indexExit are drawn. Example: boarding 2, alighting 6, one hidden. True draws 0, 1 and 3 to
     * the end, coloring 3 to 6; false draws 3, 4 and 5.
     */
    public static void addStopMarkers(GoogleMap map, PtDetails ptDetails, StopMarkerFactory markerOptionProvider, ArrayList<Marker> markersDelegate, ArrayList<LatLng> markersPosition, int numberHiddenMarker, int color, int colorDisable, boolean visibleSegment, boolean setDefaultZIndex) {
        if (ptDetails.canShowStops()) {
            List<IptStopTimeInfo> stopTimes = ptDetails.getCorrectedStopTimes();

            int indexBoarding = ptDetails.getCorrectedOnStopIndex() + numberHiddenMarker;
            int indexExit = ptDetails.getCorrectedOffStopIndex();
            int i = 0;
            int exceptIndex = indexBoarding - numberHiddenMarker;

            int maxStops = stopTimes.size();
            if (!setDefaultZIndex) {

                //Puntiky se úplně nevykreslují
                i = indexBoarding;
                maxStops = indexExit;
                exceptIndex = -1;
            }

            for (int countStop = i; countStop < maxStops; countStop++) {
                if (exceptIndex != countStop) {
                    IptStopTimeInfo stopTime = stopTimes.get(countStop);
                    boolean isInRange = countStop >= indexBoarding && countStop <= indexExit;

                    int pointColor = isInRange ? color : colorDisable;

                    MarkerOptions markerOptions = markerOptionProvider.createStopMarker(
                            pointColor,
                            pointColor,
                            0);
                    // Every drawn stop needs a location. Marker z-index 1.0 matches the start and
                    // end markers and keeps stops above the route lines at 0.5.
                    markerOptions.position(new LatLng(stopTime.getStop().getLocation().getLatitude(), stopTime.getStop().getLocation().getLongitude()));
                    markerOptions.zIndex(1.0f);
                    markerOptions.title(stopTime.getStop().getGtfsStopName());
                    Marker markerDelegate = map.addMarker(markerOptions);
                    // Visibility is set on the live Marker returned by addMarker. Every marker is
                    // kept in markersDelegate, which the caller receives through IptMapMarkers.
                    markerDelegate.setVisible(visibleSegment);
                    markersDelegate.add(markerDelegate);
                    if (isInRange) {
                        markersPosition.add(markerDelegate.getPosition());
                    }
                }
            }
        }
    }

    /**
     * The first stop uses its departure and any other stop its arrival. In both cases the actual
     * time replaces the scheduled one only when the stop says the delay should be shown. A null
     * stop gives null.
     */
    public static Date getStopTime(IptStopTimeInfo stopTime, boolean isFirstStop) {
        Date departureTime = null;
        if (stopTime != null) {
            if (isFirstStop) {
                if (stopTime.showDepartureDelayed()) {
                    departureTime = stopTime.getActualDeparture();
                } else {
                    departureTime = stopTime.getScheduledDepartureForView();
                }
            } else {
                if (stopTime.showArrivalDelayed()) {
                    departureTime = stopTime.getActualArrival();
                } else {
                    departureTime = stopTime.getScheduledArrivalForView();
                }
            }
        }

        return departureTime;
    }

    /**
     * Adds start, end, stop and route type markers, the route polylines and the vehicle trajectory of the segment.
     *
     * @param map                            Markers and polylines will be added to this map.
     * @param canDisplayStopStartEnd         Whether the start marker uses the route start icon
     * @param canBeAvailable                 Whether the end marker uses the route end icon
     * @param visibleSegment                 Visibility of the start and stop markers
     * @param canDisplayDetailRoute          Whether the route type icon is shown in the middle of the route
     * @param canDisplayTrajectory           Whether the vehicle route trajectory and all stops are shown
     * @return Marker positions and markers added to the map.
     */
    public static IptMapMarkers buildSegmentMapMarkers(Context context, GoogleMap map, IptRouteSegment segment, StopMarkerFactory markerOptionProvider, List<PatternItem> patternItems,
                                                List<PatternItem> secondaryPatternItem, float width, boolean canDisplayStopStartEnd, boolean canBeAvailable,
                                                boolean visibleSegment, boolean canDisplayDetailRoute, boolean canDisplayTrajectory) {

        // Data for camera focus
        ArrayList<Marker> markersDelegate = new ArrayList<>();
        // markersPosition collects every coordinate the camera should fit, and markersDelegate
        // holds only the start, end and stop markers. The mode icon and the drop-off marker are
        // added to the map but not to markersDelegate. Only RIDE and DROPOFF segments draw
        // anything; other types return two empty lists.
        ArrayList<LatLng> markersPosition = new ArrayList<>();

        // A RIDE segment gets the route line split by color, start and end markers, PT stops, an
        // optional mode icon and an optional trajectory. The decoded points themselves also go to
        // markersPosition.
        if ("RIDE".equals(segment.getSegmentType())) {
            // Transport polyline
            List<LatLng> polyline = PolyUtil.decode(segment.getGeometry());
            // List contains points made from polyline and pattern
            List<PolylinePoint> polylineTram = new ArrayList<>();
            // Polyline parts split by color
            List<PolylineOptions> polylines = new ArrayList<>();
            // Vehicle route trajectory
            List<LatLng> polylineVisited = new ArrayList<>();

            // A null pattern gives a solid line; only WALK segments get the dashed patternItems.
            List<PatternItem> pattern = null;
            boolean isWalk = "WALK".equals(segment.getTransportMode());
            if (isWalk) {
                pattern = patternItems;
            }
            // Create standard shape
            PolylineOptions pOp = new PolylineOptions();

            // colorDisabled paints the vehicle trajectory and the stops outside the ridden range.
            int routeColor = getSegmentColor(context, segment, true);
            int colorDisabled = ContextCompat.getColor(context, R.color.route_traveled);

            // The names default to the segment endpoints and are replaced below by GTFS stop names
            // when stop times are available.
            String startStopName = segment.getStart().name;
            String endStopName = segment.getEnd().name;

            Marker startMarker = null;
            Marker endMarker = null;

            if (!polyline.isEmpty()) {
                markersPosition.addAll(polyline);
                // For PT, the start and end markers sit on the segment's start and end locations
                // rather than on the first and last polyline points used for other modes.
                if ("PT".equals(segment.getTransportMode())) {
                    LatLng boardingPoint = new LatLng(segment.getStart().getGeoLocation().getLatitude(), segment.getStart().getGeoLocation().getLongitude());
                    LatLng arrivalPoint = new LatLng(segment.getEnd().getGeoLocation().getLatitude(), segment.getEnd().getGeoLocation().getLongitude());

                    //Use stop names from the stop times if stops are defined, otherwise use segment names
                    if (segment.getRideDetails() != null && segment.getRideDetails().getPtDetails() != null) {
                        if (segment.getRideDetails().getPtDetails().canShowStops()) {
                            PtDetails ptDetails = segment.getRideDetails().getPtDetails();

                            // The stop names come from the corrected stop times at the corrected
                            // boarding and alighting indices, so both indices must be valid
                            // positions in that list.
                            startStopName = ptDetails.getCorrectedStopTimes().get(ptDetails.getCorrectedOnStopIndex()).getStop().getGtfsStopName();
                            endStopName = ptDetails.getCorrectedStopTimes().get(ptDetails.getCorrectedOffStopIndex()).getStop().getGtfsStopName();

                            // The trajectory is decoded only when canDisplayTrajectory is set and
                            // the string is not empty. Otherwise polylineVisited stays empty and
                            // no trajectory is drawn.
                            if (canDisplayTrajectory && !TextUtils.isEmpty(ptDetails.getRouteTrajectory())) {
                                polylineVisited = PolyUtil.decode(ptDetails.getRouteTrajectory());
                            }
                        }
                    }

                    //Display route change and ending location
                    if (segment.isPtRouteChange()) {

                        // Each change segment with showable stops extends the drawn polyline and
                        // the trajectory, and moves the end marker to its end location and
                        // alighting stop name. After the loop, the end marker therefore reflects
                        // the last such segment. Change segments without PT details or stops add
                        // nothing here.
                        for (IptRouteSegment changeSegment : segment.getRouteChangeSegments()) {
                            if (changeSegment.getRideDetails() != null && changeSegment.getRideDetails().getPtDetails() != null) {
                                if (changeSegment.getRideDetails().getPtDetails().canShowStops()) {
                                    PtDetails ptDetails = changeSegment.getRideDetails().getPtDetails();

                                    polyline.addAll(PolyUtil.decode(changeSegment.getGeometry()));
                                    if (canDisplayTrajectory && !TextUtils.isEmpty(ptDetails.getRouteTrajectory())) {
                                        polylineVisited.addAll(PolyUtil.decode(ptDetails.getRouteTrajectory()));
                                    }

                                    //Final destination
                                    arrivalPoint = new LatLng(changeSegment.getEnd().getGeoLocation().getLatitude(), changeSegment.getEnd().getGeoLocation().getLongitude());
                                    endStopName = ptDetails.getCorrectedStopTimes().get(changeSegment.getRideDetails().getPtDetails().getCorrectedOffStopIndex()).getStop().getGtfsStopName();
                                }
                            }
                        }
                    }

                    // Throughout this method the last argument is 1 for start markers and 2 for
                    // end markers; addStopMarkers passes 0 for intermediate stops.
                    MarkerOptions mos = markerOptionProvider.createStopMarker(
                            routeColor,
                            routeColor,
                            1);
                    mos.position(boardingPoint);
                    mos.title(startStopName);
                    mos.zIndex(1.0f);
                    startMarker = map.addMarker(mos);

                    final MarkerOptions moe = markerOptionProvider.createStopMarker(
                            routeColor,
                            routeColor,
                            2);
                    moe.position(arrivalPoint);
                    moe.title(endStopName);
                    moe.zIndex(1.0f);
                    endMarker = map.addMarker(moe);
                } else {
                    // For non-PT modes the ends come from the geometry: the first decoded point
                    // and the point returned by CryptoUtils.getFromEnd(polyline, 1).
                    LatLng boardingPoint = polyline.get(0);
                    LatLng finishPoint = (LatLng) CryptoUtils.getFromEnd(polyline, 1);

                    // Plain stop markers go on both ends when canDisplayStopStartEnd is false and
                    // either canBeAvailable is false or the mode is not WALK, BICYCLE or CAR.
                    // Otherwise each end is decided separately: the start uses ic_route_start when
                    // canDisplayStopStartEnd is set, and the end uses ic_route_end when
                    // canBeAvailable is set. Example: a WALK segment with flags false and true
                    // gets a plain start and an ic_route_end end; a SHARED_SCOOTER with the same
                    // flags gets two plain markers.
                    if (!canDisplayStopStartEnd && (!canBeAvailable || !("WALK".equals(segment.getTransportMode())
                            || "BICYCLE".equals(segment.getTransportMode())
                            || "CAR".equals(segment.getTransportMode())))) {

                        MarkerOptions mos = markerOptionProvider.createStopMarker(
                                routeColor,
                                routeColor,
                                1);
                        mos.position(boardingPoint);
                        mos.zIndex(1.0f);
                        mos.title(startStopName);
                        startMarker = map.addMarker(mos);
                        final MarkerOptions moe = markerOptionProvider.createStopMarker(
                                routeColor,
                                routeColor,
                                2);
                        moe.position(finishPoint);
                        moe.zIndex(1.0f);
                        moe.title(endStopName);
                        endMarker = map.addMarker(moe);
                    } else {
                        if (canDisplayStopStartEnd) {
                            MarkerOptions startMarkerOptions = createRouteMarker(context, R.drawable.ic_route_start,
                                    boardingPoint.latitude, boardingPoint.longitude,
                                    paddingTinyRes, 1.2f);
                            startMarkerOptions.zIndex(1.0f);
                            startMarkerOptions.title(startStopName);
                            startMarker = map.addMarker(startMarkerOptions);
                        } else {
                            MarkerOptions mos = markerOptionProvider.createStopMarker(
                                    routeColor,
                                    routeColor,
                                    1);
                            mos.position(boardingPoint);
                            mos.zIndex(1.0f);
                            mos.title(startStopName);
                            startMarker = map.addMarker(mos);
                        }

                        if (canBeAvailable) {
                            MarkerOptions endMarkerOptions = createRouteMarker(context, R.drawable.ic_route_end,
                                    finishPoint.latitude, finishPoint.longitude,
                                    markerSideEndPaddingRes, 1.5f);
                            endMarkerOptions.zIndex(1.0f);
                            endMarkerOptions.title(endStopName);
                            endMarker = map.addMarker(endMarkerOptions);
                        } else {
                            final MarkerOptions moe = markerOptionProvider.createStopMarker(
                                    routeColor,
                                    routeColor,
                                    2);
                            moe.position(finishPoint);
                            moe.zIndex(1.0f);
                            moe.title(endStopName);
                            endMarker = map.addMarker(moe);
                        }
                    }
                }
                // Only the start marker takes visibleSegment; the end marker keeps the visibility
                // it was added with. Every branch above assigns both markers, and both positions
                // are added to markersPosition on top of the polyline points.
                startMarker.setVisible(visibleSegment);
                endMarker.setTitle(endStopName);
                markersDelegate.add(startMarker);
                markersDelegate.add(endMarker);
                markersPosition.add(startMarker.getPosition());
                markersPosition.add(endMarker.getPosition());

                if ("PT".equals(segment.getTransportMode())) {
                    // The main ride passes 1 as numberHiddenMarker and each change segment passes
                    // 0. canDisplayTrajectory selects between the full stop list and only the
                    // ridden intermediate stops. Change segments are passed even when their stops
                    // cannot be shown, because addStopMarkers checks that itself.
                    addStopMarkers(map, segment.getRideDetails().getPtDetails(), markerOptionProvider, markersDelegate, markersPosition, 1, routeColor, colorDisabled, visibleSegment, canDisplayTrajectory);
                    //Add marker for route-change
                    if (segment.isPtRouteChange()) {
                        for (IptRouteSegment changeSegment : segment.getRouteChangeSegments()) {
                            if (changeSegment.getRideDetails() != null && changeSegment.getRideDetails().getPtDetails() != null) {
                                addStopMarkers(map, changeSegment.getRideDetails().getPtDetails(), markerOptionProvider, markersDelegate, markersPosition, 0, routeColor, colorDisabled, visibleSegment, canDisplayTrajectory);
                            }
                        }
                    }
                }

                if (canDisplayDetailRoute) {
                    // The mode icon is a circle marker at findMidpoint(polyline), which is not
                    // empty here. It is added to the map but not returned.
                    LatLng centerRoute = findMidpoint(polyline);

                    int iconMarker;
                    if (!TextUtils.isEmpty(segment.getTransportMode())) {

                        switch (segment.getTransportMode()) {
                            case "WALK":
                                iconMarker = R.drawable.web_pid_ikona_walk;
                                break;
                            case "BICYCLE":
                                //Bicycle
                                iconMarker = R.drawable.web_pid_ikona_bike;
                                break;
                            case "PT": {
                                //Show icon of vehicle which passes this segment
                                IptGtfsRoute route = segment.getRideDetails().getPtDetails().getRoute();
                                // A PT segment reaching this point must have ride details, PT
                                // details and a route, since they are read without null checks;
                                // the route supplies the line icon.
                                String lineName = getRouteShortNameOrEmpty(route);
                                iconMarker = AppUtils.getWebPidIcon(getPtVehicleType(route.getPtVehicle()), lineName, false);
                                break;
                            }
                            case "CAR":
                                iconMarker = R.drawable.web_pid_ikona_car;
                                break;
                            default:
                                // Other modes, such as shared vehicles or TAXI, take their icon
                                // from getModeIconRes.
                                iconMarker = getModeIconRes(segment.getTransportMode());
                                break;
                        }
                    } else {
                        iconMarker = getModeIconRes(segment.getTransportMode());
                    }

                    MarkerOptions abc = createCircleMarker(context, iconMarker, centerRoute.latitude, centerRoute.longitude);
                    map.addMarker(abc);
                }

                // Every point starts with the route color and the segment pattern. The pathway
                // ranges below then overwrite some points before the line is split by color.
                for (LatLng point : polyline) {
                    polylineTram.add(new PolylinePoint(point, routeColor, pattern));
                }

                // Pattern for the alternative route representation
                List<IptPathwaySegment> pathwaySegments = null;

                // The ranges come from the pathway segments for WALK, and from the walk-with-bike
                // segments for BICYCLE, SHARED_BIKE and SHARED_SCOOTER. Other modes skip
                // recoloring.
                if ("WALK".equals(segment.getTransportMode())
                        && segment.getPathwaySegments() != null
                        && !segment.getPathwaySegments().isEmpty()) {
                    pathwaySegments = segment.getPathwaySegments();
                } else if (("BICYCLE".equals(segment.getTransportMode())
                        || "SHARED_BIKE".equals(segment.getTransportMode())
                        || "SHARED_SCOOTER".equals(segment.getTransportMode()))
                        && segment.getWalkWithBikeSegments() != null
                        && !segment.getWalkWithBikeSegments().isEmpty()) {
                    pathwaySegments = segment.getWalkWithBikeSegments();
                }

                if (pathwaySegments != null && !pathwaySegments.isEmpty()) {
                    // A range includes its start index and excludes its end index, and indices
                    // past the last point are ignored. For example, a range 3 to 7 on a five-point
                    // line recolors points 3 and 4.
                    int maxColorIndex = polylineTram.size();
                    // Lowering alpha by one makes the pathway color unequal to routeColor, which
                    // is what the split loop tests, while it looks nearly the same. For non-WALK
                    // modes the recolored points also switch to secondaryPatternItem.
                    int walkAlphaColor = Color.argb((Color.alpha(routeColor) - 1), Color.red(routeColor), Color.green(routeColor), Color.blue(routeColor));
                    if ("WALK".equals(segment.getTransportMode())) {
                        walkAlphaColor = ContextCompat.getColor(context, R.color.walk_underground_color);
                    }

                    for (IptPathwaySegment pathwaySegment : pathwaySegments) {
                        for (int countColor = pathwaySegment.getStartIndex(); countColor < pathwaySegment.getEndIndex(); countColor++) {
                            if (countColor < maxColorIndex) {
                                polylineTram.get(countColor).color = walkAlphaColor;

                                //Only non-walk segments get the secondary pattern on their pathways
                                if (!"WALK".equals(segment.getTransportMode())) {
                                    polylineTram.get(countColor).pattern = secondaryPatternItem;
                                }
                            }
                        }
                    }
                }

                pOp.width(width);

                // The first polyline takes the first point's color and pattern; each later one
                // takes them from the point where the color changes.
                if (!polylineTram.isEmpty()) {
                    pOp.color(polylineTram.get(0).color);
                    pOp.pattern(polylineTram.get(0).pattern);
                }

                // A new polyline starts whenever the color changes. The point at the change is
                // added to the finished polyline as well as the new one, so consecutive pieces
                // share it and leave no gap. Example: colors A, A, B, B give the pieces p0-p1-p2
                // and p2-p3. Points that differ only in pattern do not start a new piece.
                for (int i = 0; i < polylineTram.size(); i++) {
                    PolylinePoint segmentTram = polylineTram.get(i);

                    if (i > 0 && segmentTram.color != polylineTram.get(i - 1).color) {
                        pOp.add(segmentTram.location);
                        polylines.add(pOp);
                        pOp = new PolylineOptions();
                        pOp.width(width);
                        pOp.color(segmentTram.color);
                        pOp.pattern(segmentTram.pattern);
                    }
                    pOp.add(segmentTram.location);
                }

                // The last open piece is added after the loop, so a line without color changes
                // becomes exactly one polyline.
                polylines.add(pOp);
                for (PolylineOptions po : polylines) {
                    // Route lines sit at z-index 0.5, above the trajectory at 0.1 and below the
                    // markers at 1.0.
                    po.zIndex(0.5f);
                    map.addPolyline(po);
                }

                // Display the vehicle route trajectory
                if (!polylineVisited.isEmpty()) {
                    // The trajectory is drawn in the traveled color as a single polyline, even
                    // when it was built from several change segments.
                    final PolylineOptions polylineVisitedOptions = new PolylineOptions();
                    polylineVisitedOptions.width(width);
                    polylineVisitedOptions.zIndex(0.1f);
                    polylineVisitedOptions.color(colorDisabled);

                    for (LatLng trajectory : polylineVisited) {
                        polylineVisitedOptions.add(trajectory);
                    }

                    map.addPolyline(polylineVisitedOptions);
                }
            }
        } else if ("DROPOFF".equals(segment.getSegmentType())) {
            // A DROPOFF segment draws the parking area and a mode icon at the segment start. The
            // area comes from the first available source: a polygonal car-parking geometry in the
            // drop-off details, then the parking loaded by resolveOperatorsAndParking, otherwise
            // the segment polyline in the zone color. Every drawn coordinate and the drop-off
            // point go to markersPosition.
            if (segment.getTransportMode() != null) {
                LatLng dropOffPoint = new LatLng(segment.getStart().getGeoLocation().getLatitude(), segment.getStart().getGeoLocation().getLongitude());

                if (segment.getDropOffDetails() != null && segment.getDropOffDetails().getCarParkingDetails() != null && segment.getDropOffDetails().getCarParkingDetails().getCarParking() != null &&
                        segment.getDropOffDetails().getCarParkingDetails().getCarParking().getGeometry() != null && segment.getDropOffDetails().getCarParkingDetails().getCarParking().getGeometry().isPolygonal()) {

                    int zonePolylineColorResId = getParkingZoneTitle(segment.getDropOffDetails());

                    // "Polygon" geometries give a list of rings. Any other polygonal type is read
                    // as a list of polygons, each with rings, and every ring is drawn as its own
                    // dashed polygon.
                    if ("Polygon".equals(segment.getDropOffDetails().getCarParkingDetails().getCarParking().getGeometry().getType2())) {
                        List<List<LatLng>> rings = segment.getDropOffDetails().getCarParkingDetails().getCarParking().getGeometry().getRings();

                        for (List<LatLng> ring : rings) {
                            // zonePolylineColorResId is a color resource id from
                            // getParkingZoneTitle. It goes to
                            // ParkingViewUtils.createPolygonOptions, not to this class's
                            // createPolygonOptions.
                            PolygonOptions po = ParkingViewUtils.createPolygonOptions(context, ring, ParkingViewUtils.getDashedPattern(context), zonePolylineColorResId);
                            markersPosition.addAll(ring);
                            map.addPolygon(po);
                        }
                    } else {
                        List<List<List<LatLng>>> rings = segment.getDropOffDetails().getCarParkingDetails().getCarParking().getGeometry().getMultiPolygons();

                        for (List<List<LatLng>> polygon : rings) {
                            for (List<LatLng> ring : polygon) {
                                PolygonOptions po = ParkingViewUtils.createPolygonOptions(context, ring, ParkingViewUtils.getDashedPattern(context), zonePolylineColorResId);
                                markersPosition.addAll(ring);
                                map.addPolygon(po);
                            }
                        }
                    }
                } else if (segment.getParking() != null && !TextUtils.isEmpty(segment.getParking().getGeometry())) {
                    for (List<LatLng> ring : segment.getParking().getCoordinates()) {
                        PolygonOptions po = ParkingViewUtils.createPolygonOptions(context, ring, ParkingViewUtils.getDashedPattern(context),
                                ParkingViewUtils.getZoneColorRes(segment.getParking().getParkingPolicy(), segment.getParking().getFilter()));
                        markersPosition.addAll(ring);
                        map.addPolygon(po);
                    }
                } else {
                    // Polyline of segment
                    List<LatLng> polyline = PolyUtil.decode(segment.getGeometry());

                    // Mould shape with properties
                    PolylineOptions po = new PolylineOptions();
                    po.width(width);
                    // The polyline fallback resolves the same zone color resource from
                    // getParkingZoneTitle to a color value.
                    po.color(ContextCompat.getColor(context, getParkingZoneTitle(segment.getDropOffDetails())));

                    for (LatLng location : polyline) {
                        po.add(location);
                        markersPosition.add(location);
                    }

                    map.addPolyline(po);
                }

                MarkerOptions dopOptions;
                // Scooter and bike drop-offs get fixed parking icons. Other modes, cars included,
                // get an icon from the zone or P+R type of the drop-off parking. A null mode never
                // reaches this switch because of the check above.
                switch (segment.getTransportMode()) {
                    case "SHARED_SCOOTER":
                        dopOptions = createCircleMarker(context, R.drawable.web_pid_ikona_parking_scooter, dropOffPoint.latitude, dropOffPoint.longitude);
                        break;
                    case "SHARED_BIKE":
                    case "BICYCLE":
                        dopOptions = createCircleMarker(context, R.drawable.web_pid_ikona_parking_bike, dropOffPoint.latitude, dropOffPoint.longitude);
                        break;
                    default:
                        //Use icon optimized for segment.dropoff details
                        int iconRes = getDropOffIconRes(segment.getDropOffDetails());
                        dopOptions = createCircleMarker(context, iconRes, dropOffPoint.latitude, dropOffPoint.longitude);
                }

                // The drop-off point is added for camera framing, but its marker, like the mode
                // icon, is not added to markersDelegate.
                markersPosition.add(dropOffPoint);
                map.addMarker(dopOptions);
            }
        }

        return new IptMapMarkers(markersPosition, markersDelegate);
    }

    /**
     * Builds the stop name text with its flags (low floor, on request, zone, platform).
     */
    public static SpannableString buildStopText(Context context, IptStopTimeInfo stopTime, ArrayList extraFlags, boolean bold,
                                                boolean medium, boolean isActive, boolean hidePlatform, boolean hideZone) {
        // Combines the stop name with flag infos. A low-floor flag goes in front when the stop has
        // wheelchair boarding. Trailing flags follow: on-request stops, the zone unless hideZone,
        // the platform unless hidePlatform, and finally extraFlags. bold takes precedence over
        // medium. For an inactive stop, each range colored green gets a disabled-color span laid
        // over it.
        IptStop stop = stopTime.getStop();
        // Leading flags, collected in an array of initial capacity 4
        Object[] leadingFlags = new Object[4];
        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> trailingFlags = new ImmutableList.Builder<>();
        int leadingCount;
        CrwsTrains.CrwsFixedCodeInfo lowFloorInfo;
        // Each created flag is checked for null before use, here and in the trailing flags below.
        if (stop.isGtfsWheelchairBoarding() && (lowFloorInfo = CrwsTrains.CrwsFixedCodeInfo.createLowFloor()) != null) {
            leadingFlags[0] = lowFloorInfo;
            leadingCount = 1;
        } else {
            leadingCount = 0;
        }
        if (stopTime.isOnRequestStop()) {
            CrwsTrains.CrwsFixedCodeInfo requestInfo = CrwsTrains.CrwsFixedCodeInfo.create("x", "", "na znamení", null);
            if (requestInfo != null) {
                trailingFlags.add(requestInfo);
            }
        }
        if (!hideZone && !TextUtils.isEmpty(stop.getGtfsZoneId())) {
            CrwsTrains.CrwsFixedCodeInfo zoneInfo = CrwsTrains.CrwsFixedCodeInfo.create(stop.getGtfsZoneId(), "", "tar. pásmo", null);
            if (zoneInfo != null) {
                trailingFlags.add(zoneInfo);
            }
        }
        if (!hidePlatform && !TextUtils.isEmpty(stop.getGtfsPlatformCode())) {
            CrwsTrains.CrwsFixedCodeInfo platformInfo = CrwsTrains.CrwsFixedCodeInfo.create(stop.getGtfsPlatformCode(), "",
                    "nástupiště", null);
            if (platformInfo != null) {
                trailingFlags.add(platformInfo);
            }
        }
        if (extraFlags != null) {
            trailingFlags.addAll(extraFlags);
        }
        String stopName = stop.getGtfsStopName();
        if (bold) {
            stopName = HtmlFormatter.bold(stopName);
        } else if (medium) {
            stopName = HtmlFormatter.mediumFont(stopName);
        }
        // Only the first leadingCount entries are copied, so the list holds zero or one element.
        // The unused null slots therefore never reach ImmutableList.copyOf, which rejects null
        // elements.
        SpannedString text = HtmlFormatter.combinedText(context, stopName, (ImmutableList) ImmutableList.copyOf(Arrays.copyOf(leadingFlags, leadingCount)),
                trailingFlags.build(), false, false, false);
        SpannableString result = new SpannableString(text);
        if (!isActive) {
            // Inactive stops show the green parts in the disabled color
            int greenColor = ContextCompat.getColor(context, R.color.colorGreen);
            int disabledColor = ContextCompat.getColor(context, R.color.disabled_light);
            // The spans are read from the new SpannableString copy, so the HtmlFormatter result
            // stays unchanged. Colors are compared as exact ints, so only spans equal to
            // R.color.colorGreen are covered.
            ForegroundColorSpan[] spans = result.getSpans(0, result.length(), ForegroundColorSpan.class);
            for (ForegroundColorSpan span : spans) {
                if (span.getForegroundColor() == greenColor) {
                    int spanStart = result.getSpanStart(span);
                    int spanEnd = result.getSpanEnd(span);
                    result.setSpan(new ForegroundColorSpan(disabledColor), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return result;
    }

    /**
     * Each segment length is stored under its start point in path order, and a repeated point
     * accumulates its lengths. midPointLen is a sum of halves and so equals half the total length.
     * The first start point whose running total reaches it is located by SameCoordinatePredicate,
     * and the average of that point and the next one is returned. Example: A-B 100 m, B-C 300 m.
     * Half is 200, the totals are 100 at A and 400 at B, so the result is the middle of B and C. A
     * single point is returned as is, and the list must not be empty.
     */
    public static LatLng findMidpoint(List<LatLng> points) {
        LinkedHashMap<LatLng, Float> distances = new LinkedHashMap<>();
        float len = 0;
        float midPointLen = 0f;

        for (int i = 1; i < points.size(); i++) {
            // Location.distanceTo gives meters on the WGS84 ellipsoid. The provider name "manual"
            // is only a label the Location constructor requires.
            Location pA = new Location("manual");
            Location pB = new Location("manual");

            pA.setLatitude(points.get(i - 1).latitude);
            pA.setLongitude(points.get(i - 1).longitude);

            pB.setLatitude(points.get(i).latitude);
            pB.setLongitude(points.get(i).longitude);

            float deltaLa = pA.distanceTo(pB);

            if (distances.containsKey(points.get(i - 1))) {
                distances.put(points.get(i - 1), distances.get(points.get(i - 1)) + deltaLa);
            } else {
                distances.put(points.get(i - 1), deltaLa);
            }
            midPointLen += deltaLa / 2.0f;
        }

        for (LatLng point : distances.keySet()) {
            len += distances.get(point);
            if (len >= midPointLen) {
                int index = IntStream.range(0, points.size())
                        .filter(new SameCoordinatePredicate(point, points)).findFirst().orElse(0);

                LatLng pointA, pointB;

                if (index < points.size()) {
                    pointA = point;
                    pointB = points.get(index + 1);
                } else if (index == points.size()) {
                    pointA = points.get(index - 1);
                    pointB = point;
                } else {
                    pointA = point;
                    pointB = null;
                }

                if (pointB != null) {
                    double lat = (pointA.latitude + pointB.latitude) / 2;
                    double lon = (pointA.longitude + pointB.longitude) / 2;

                    return new LatLng(lat, lon);
                } else {
                    return point;
                }

            }
        }

        return points.get(0);
    }

    /**
     * Wraps the Date in a Joda DateTime and passes it to PragueDateUtilsKt.toPragueTime. For a
     * null date, Joda uses the current instant.
     */
    public static DateTime toDateTime(Date date) {
        return PragueDateUtilsKt.toPragueTime(new DateTime(date));
    }

    /**
     * Enabled icons resolve their attributes with AppTheme and disabled ones with
     * IPTIconsDisabledTheme, so one vector resource can render in either look. The result may be
     * null, as VectorDrawableCompat.create can return null.
     */
    public static VectorDrawableCompat getThemedDrawable(Context context, int drawableRes, boolean enabled) {
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(enabled ? R.style.AppTheme : R.style.IPTIconsDisabledTheme, true);
        return VectorDrawableCompat.create(context.getResources(), drawableRes, theme);
    }

    /**
     * Returns the number of operators of the mode and the number of them that are selected by the filter.
     */
    public static int[] countOperators(HashSet<String> selectedModes, HashMap<String, List<IptMobilityOperator>> operatorsByMode,
                                       HashSet<String> excludedProviders, String transportMode) {
        // Returns {total, kept}. total is the number of operators listed for transportMode. kept
        // is 0 when the mode is not selected, equals the total when there are no excluded
        // providers, and otherwise counts the operator ids that pass ExcludedIdsFilter. A mode
        // missing from the map gives {0, 0}.
        int[] counts = {0, 0};
        List<IptMobilityOperator> operators = operatorsByMode.get(transportMode);
        if (operators != null) {
            counts[0] = operators.size();
            if (selectedModes != null && selectedModes.contains(transportMode)) {
                counts[1] = excludedProviders != null && !excludedProviders.isEmpty()
                        ? (int) operators.stream().map(new OperatorIdMapper(0))
                                .filter(new ExcludedIdsFilter(0, excludedProviders)).count()
                        : operators.size();
            }
        }
        return counts;
    }

    /**
     * A routeChangeStringRes of -1 means there is no route-change text, and a null name counts as
     * empty. An empty name with a route-change text yields only that text. In every other case the
     * name is set in medium font, and when a route-change text exists both fill the walk-stop
     * hint. Example: name "X" with -1 gives just "X" in medium font.
     */
    public static Spanned getWalkHint(int routeChangeStringRes, Context context, String stopName) {

        if (stopName == null) {
            stopName = "";
        }

        if (TextUtils.isEmpty(stopName) && routeChangeStringRes != -1) {

            String titleRouteChange = context.getString(routeChangeStringRes);

            return AppUtilsKt.fromHtmlCompat(titleRouteChange);
        } else {

            stopName = HtmlFormatter.mediumFont(stopName);
            String walkHint;
            if (routeChangeStringRes != -1) {
                String titleRouteChange = context.getString(routeChangeStringRes);
                walkHint = context.getString(R.string.ipt_route_detail_walk_stop_hint, stopName, titleRouteChange);
            } else {
                walkHint = stopName;
            }

            return AppUtilsKt.fromHtmlCompat(walkHint);
        }
    }

    /**
     * Zeroes the seconds and milliseconds with a Calendar in the default time zone, so
     * 10:15:42.123 becomes 10:15:00.000; the minutes and larger fields are kept. date must not be
     * null.
     */
    public static Date truncateSeconds(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Get icon resource.
     */
    public static int getModeIconRes(String modeIcon) {
        // Unlisted, null or empty modes, PT included, get the generic location dot. WALK, CAR and
        // BICYCLE map to different drawables here than the midpoint icons chosen in
        // buildSegmentMapMarkers.
        int iconRes = R.drawable.osm_location_dot;
        if (!TextUtils.isEmpty(modeIcon)) {

            switch (modeIcon) {
                case "TAXI":
                    iconRes = R.drawable.web_pid_ikona_taxi;
                    break;
                case "WALK":
                    iconRes = R.drawable.ic_searchconnections_byfoot;
                    break;
                case "CAR":
                    iconRes = R.drawable.ic_car_ipt;
                    break;
                case "BICYCLE":
                    iconRes = R.drawable.ic_bike;
                    break;
                case "SHARED_SCOOTER":
                    iconRes = R.drawable.web_pid_ikona_scooter;
                    break;
                case "SHARED_BIKE":
                    iconRes = R.drawable.web_pid_ikona_bike;
                    break;
                case "SHARED_CAR":
                    iconRes = R.drawable.web_pid_ikona_shared_cars;
                    break;
                case "SHARED_MOPED":
                    iconRes = R.drawable.web_pid_ikona_motorcycle;
                    break;
            }
        }
        return iconRes;
    }

    /**
     * Produces the Gson tree {"geoLocation":{"lat":latitude,"lon":longitude}}, with both values
     * stored as JSON numbers.
     */
    public static JsonObject buildGeoLocationJson(double latitude, double longitude) {
        com.google.gson.JsonObject rootJson = new com.google.gson.JsonObject();
        com.google.gson.JsonObject geoLocationJson = new com.google.gson.JsonObject();

        geoLocationJson.addProperty("lat", Double.valueOf(latitude));
        geoLocationJson.addProperty("lon", Double.valueOf(longitude));
        rootJson.add("geoLocation", geoLocationJson);

        return rootJson;
    }

    /**
     * Creates a text with trip details shown to user which might include:
     * <ul>
     *    <li>Vehicle type and line name</li>
     *    <li>Trip short name of trains</li>
     *    <li>Features like wheelchair access, bikes or air-conditioning</li>
     * </ul>
     *
     * @param ptRoute                        Route for which the details should be made, must be set
     * @param ptTrip                         Trip for which the details should be made, might be null
     * @param ptVehicleAlternateLineShortName Line short name, might be null
     * @param fullDetails                    Whether all trip details should be show
     */
    public static CharSequence buildTripDetails(Context context, IptGtfsRoute ptRoute, IptGtfsTrip ptTrip, String ptVehicleAlternateLineShortName, boolean fullDetails) {
        // When the trip has a vehicle descriptor, the descriptor supplies the wheelchair and
        // air-conditioning flags; otherwise the trip itself does. The bike flag comes from the
        // trip in both cases. The trip short name is used only for trains and becomes the
        // parenthesized alternative title in getTransportLabel, while
        // ptVehicleAlternateLineShortName serves as the route short name. With a null trip, no
        // flags are added and no alternative title is shown.
        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> flagInfos = new ImmutableList.Builder<>();
        String ptVehicleLineShortName = null;

        if (ptTrip != null) {
            ptVehicleLineShortName = "TRAIN".equals(ptRoute.getPtVehicle()) ? ptTrip.getTripShortName() : null;

            IptVehicleDescriptor vehicleDescriptor = ptTrip.getVehicle();


            if (vehicleDescriptor != null) {
                //Already computed wheelchair accessible
                if (vehicleDescriptor.isWheelchairAccessible()) {
                    CrwsTrains.CrwsFixedCodeInfo crwsFixedCodeInfo = CrwsTrains.CrwsFixedCodeInfo.createLowFloor();
                    if (crwsFixedCodeInfo != null) {
                        flagInfos.add(crwsFixedCodeInfo);
                    }
                }

                if (ptTrip.isBikesAllowed()) {
                    CrwsTrains.CrwsFixedCodeInfo bikeInfo = CrwsTrains.CrwsFixedCodeInfo.create("K", "L", "přeprava spoluzavazadel (do vyčerpání kapacity)", null);
                    if (bikeInfo != null) {
                        flagInfos.add(bikeInfo);
                    }
                }
                if (vehicleDescriptor.isAirConditioned()) {
                    CrwsTrains.CrwsFixedCodeInfo bikeInfo = CrwsTrains.CrwsFixedCodeInfo.create("", "Ĺ", "klimatizaceIPT", null);
                    if (bikeInfo != null) {
                        flagInfos.add(bikeInfo);
                    }
                }
            } else {
                //Not computed wheelchair
                if (ptTrip.isWheelchairAccessible()) {
                    CrwsTrains.CrwsFixedCodeInfo lowFloorInfo = CrwsTrains.CrwsFixedCodeInfo.createLowFloor();
                    if (lowFloorInfo != null) {
                        flagInfos.add(lowFloorInfo);
                    }
                }
                if (ptTrip.isBikesAllowed()) {
                    CrwsTrains.CrwsFixedCodeInfo bikeInfo = CrwsTrains.CrwsFixedCodeInfo.create("K", "L", "přeprava spoluzavazadel (do vyčerpání kapacity)", null);
                    if (bikeInfo != null) {
                        flagInfos.add(bikeInfo);
                    }
                }
                if (ptTrip.isAirConditioned()) {
                    CrwsTrains.CrwsFixedCodeInfo bikeInfo = CrwsTrains.CrwsFixedCodeInfo.create("", "Ĺ", "klimatizaceIPT", null);
                    if (bikeInfo != null) {
                        flagInfos.add(bikeInfo);
                    }
                }
            }
        }

        String lineTitle = getTransportLabel(context, ptRoute.getPtVehicle(),
                ptVehicleAlternateLineShortName, ptVehicleLineShortName);

        return HtmlFormatter.resultsText(context, lineTitle, flagInfos.build(), "", fullDetails, false);
    }

    /**
     * Creates the layout with hints how to order a vehicle of the operator (by app and/or by phone).
     */
    public static ParkingZoneInfoLayout createOrderInfoLayout(Context context, IptMobilityOperator operator, int iconColor) {
        // Returns one of three layouts, depending on what the operator offers. App and phone give
        // a clickable layout with both hints and an OperatorAppClickListener. An app alone gives a
        // plain text layout without a listener. A phone alone gives a clickable layout with an
        // OperatorPhoneClickListener. With neither, or with a null operator, the result is null,
        // so callers must check it.
        if (operator != null) {
            boolean noApp = TextUtils.isEmpty(operator.mobileAppUrl);
            String phone = operator.orderByPhone;
            if (!noApp) {
                boolean noPhone = TextUtils.isEmpty(phone);
                String name = operator.name;
                if (!noPhone) {
                    return createInfoLayout(context, R.drawable.ic_info_round_filled, iconColor,
                            AppUtilsKt.fromHtmlCompat(context.getString(R.string.shared_vehicle_order_info_hint,
                                    context.getString(R.string.shared_vehicle_order_by_app_hint, name) + " "
                                            + context.getString(R.string.shared_vehicle_order_or) + " "
                                            + context.getString(R.string.shared_vehicle_order_by_phone, operator.orderByPhone))), null, false, null,
                            new OperatorAppClickListener(1, context, operator));
                }
                return createTextInfoLayout(context, R.drawable.ic_info_round_filled, iconColor,
                        context.getString(R.string.shared_vehicle_order_info_hint,
                                context.getString(R.string.shared_vehicle_order_by_app_hint, name)), null);
            }
            if (!TextUtils.isEmpty(phone)) {
                return createInfoLayout(context, R.drawable.ic_info_round_filled, iconColor,
                        AppUtilsKt.fromHtmlCompat(context.getString(R.string.shared_vehicle_order_info_hint,
                                context.getString(R.string.shared_vehicle_order_by_phone, operator.orderByPhone))), null, false, null,
                        new OperatorPhoneClickListener(context, operator, 0));
            }
        }
        return null;
    }

    /**
     * Reads the flag from the stored account's settings; with no account or no settings, the
     * feature counts as enabled.
     */
    public static boolean isIptDisabled() {
        Account ac = AppPreferences.instance.getAccount();
        if (ac != null && ac.getSettings() != null) {
            return ac.getSettings().isDisableIpt();
        }
        return false;
    }

    /**
     * Builds the user fare info from the account settings or from the passes valid at the given time.
     */
    public static IptUserFareInfo buildUserFareInfo(Context context, Account ac, Date utcValidAt) {
        // Returns null unless ticket purchase is available. "manual" yields one customer profile,
        // one coupon and one zone entry, all taken from the stored settings and without validity
        // dates. "passes" yields the account's customer profiles plus one coupon and one zone
        // entry per pass valid at utcValidAt with non-empty zones. Any other offer type yields an
        // object with three empty lists. ac and its settings must not be null.
        if (AppUtils.isTicketPurchaseAvailable()) {
            ArrayList<IptCustomerProfile> customerProfiles = new ArrayList<>();
            ArrayList<PtCoupon> coupons = new ArrayList<>();
            ArrayList<PassZones> passages = new ArrayList<>();

            String ticketPurchaseOfferType = ac.getSettings().getTicketPurchaseOfferType();
            // Accounts without an email or not verified fall back from "passes" to "manual", so
            // they get the zones stored in the settings instead of their passes.
            if ((ac.getEmail() == null || !ac.isVerified()) && "passes".equals(ticketPurchaseOfferType)) {
                ticketPurchaseOfferType = "manual";
            }

            if ("manual".equals(ticketPurchaseOfferType)) {
                ArrayList<String> zones = TicketUtils.splitZones(ac.getSettings().getMyZones());

                customerProfiles.add(new IptCustomerProfile(ac.getSettings().getMyCustomerProfile(), null, null));
                coupons.add(new PtCoupon(
                        ac.getSettings().getMyCustomerProfile(),
                        zones,
                        null,
                        null)
                );
                PassZones passZones = new PassZones(0);
                passZones.zoneList = zones;
                passZones.validFrom = null;
                passZones.validTo = null;
                passages.add(passZones);
            } else if ("passes".equals(ticketPurchaseOfferType)) {
                IdentifiersDatabase database = IdentifiersDatabase.getInstance(context);

                if (ac.getCustomerProfiles() != null) {
                    for (TariffCategory profile : ac.getCustomerProfiles()) {
                        customerProfiles.add(new IptCustomerProfile(profile.getCp(), profile.getValidSince(), profile.getValidUntil()));
                    }
                }

                List<Pass> passesValidToday = database.passDao().getValidPasses(utcValidAt);

                if (passesValidToday != null && !passesValidToday.isEmpty()) {
                    String[] zones;

                    for (Pass pass : passesValidToday) {
                        if (!TextUtils.isEmpty(pass.getValidZones())) {
                            // The zone entry keeps the raw strings split at commas, whereas the
                            // coupon's zones come from TicketUtils.splitZones applied to the same
                            // text.
                            zones = pass.getValidZones().split(",");

                            Date validSince = pass.getValidSince();
                            Date validUntil = pass.getValidUntil();

                            PassZones passZones = new PassZones(0);
                            passZones.zoneList = Arrays.asList(zones);
                            passZones.validFrom = validSince;
                            passZones.validTo = validUntil;
                            passages.add(passZones);
                            coupons.add(new PtCoupon(
                                    pass.getCp(),
                                    TicketUtils.splitZones(pass.getValidZones()),
                                    pass.getValidSince(),
                                    pass.getValidUntil())
                            );
                        }
                    }
                }
            }

            return new IptUserFareInfo(
                    customerProfiles,
                    coupons,
                    passages
            );
        }
        return null;
    }

    /**
     * Whether the next segment is a route change within the same vehicle.
     */
    public static boolean isFollowedByRouteChange(List<IptRouteSegment> segments, int index) {
        // True only when the next segment exists, is a PICKUP without a transport mode and has the
        // transfer type ROUTE_CHANGE_WITHIN_VEHICLE. An index at the end of the list gives false
        // instead of going out of bounds.
        int nextIndex = index + 1;
        return nextIndex < segments.size() && "PICKUP".equals(segments.get(nextIndex).getSegmentType())
                && segments.get(nextIndex).getTransportMode() == null
                && "ROUTE_CHANGE_WITHIN_VEHICLE".equals(segments.get(nextIndex).getTransferType());
    }

    /**
     * Every info row built in this class goes through here, with the separator hidden. infoText
     * and infoVisible go to setInfoVisible together.
     */
    public static ParkingZoneInfoLayout createInfoLayout(Context context, int iconRes, int iconColor, Spanned title, Spanned value, boolean infoVisible,
                                                         String infoText, View.OnClickListener listener) {
        ParkingZoneInfoLayout layout = new ParkingZoneInfoLayout(context);
        layout.setImage(ContextCompat.getDrawable(context, iconRes));
        layout.setImageColor(iconColor);
        layout.setTitle(title);
        layout.setValue(value);
        layout.setSeparatorVisible(false);
        layout.setInfoVisible(infoText, infoVisible);
        layout.setOnLayoutClickListener(listener);
        return layout;
    }

    /**
     * A null segment gives false, so the method can be applied directly to list entries.
     */
    public static boolean isPtRide(IptRouteSegment routeSegment) {
        return routeSegment != null && "RIDE".equals(routeSegment.getSegmentType()) && "PT".equals(routeSegment.getTransportMode());
    }

    /**
     * A null title or value becomes an empty string and is shown as plain text, with no info
     * button and no listener.
     */
    public static ParkingZoneInfoLayout createTextInfoLayout(Context context, int iconRes, int iconColor, String title, String value) {
        return createInfoLayout(context, iconRes, iconColor, new SpannableString(title == null ? "" : title),
                new SpannableString(value == null ? "" : value), false, null, null);
    }

    /**
     * Compares the fare info from the response with the active one; true if both contain matching items.
     */
    public static boolean isFareInfoUnchanged(ArrayList newFareInfo, List activeFareInfo) {
        // The lists count as unchanged when both are empty, when the active list is null and the
        // new one empty, or when both have the same size and every active item has a match in the
        // new list. The first active element's type picks the matcher: FilterPredicate4 for
        // customer profiles, PtCouponPredicate for coupons. Any other element type counts as
        // changed. Example: active [A, B] and new [B, A] count as unchanged when A and B each find
        // a match. newFareInfo must not be null.
        if (activeFareInfo != null) {
            if (activeFareInfo.isEmpty() && newFareInfo.isEmpty()) {
                return true;
            }
            if (!activeFareInfo.isEmpty() && activeFareInfo.size() == newFareInfo.size()) {
                if (activeFareInfo.get(0) instanceof IptCustomerProfile) {
                    for (Object o : activeFareInfo) {
                        if (newFareInfo.stream().noneMatch(new FilterPredicate4(0, o))) {
                            return false;
                        }
                    }
                    return true;
                }
                if (activeFareInfo.get(0) instanceof PtCoupon) {
                    for (Object o : activeFareInfo) {
                        if (newFareInfo.stream().noneMatch(new PtCouponPredicate(o))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } else if (newFareInfo.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike createTextInfoLayout, the value is wrapped in medium font and parsed as HTML, so it
     * may carry markup.
     */
    public static ParkingZoneInfoLayout createHtmlInfoLayout(Context context, int iconRes, int iconColor, String title, String value) {
        String html = value == null ? "" : value;
        return createInfoLayout(context, iconRes, iconColor, new SpannableString(title == null ? "" : title),
                AppUtilsKt.fromHtmlCompat(HtmlFormatter.mediumFont(html)), false, null, null);
    }

    /**
     * Sends the id, type and zone type of the drop-off car parking, or three nulls when any link
     * in that chain is missing. The event name is passed through unchanged.
     */
    public static void logParkingEvent(IptRouteSegment segment, String event) {
        String id;
        String type;
        String zoneType;
        if (segment != null && segment.getDropOffDetails() != null && segment.getDropOffDetails().getCarParkingDetails() != null
                && segment.getDropOffDetails().getCarParkingDetails().getCarParking() != null) {
            IptCarParking parking = segment.getDropOffDetails().getCarParkingDetails().getCarParking();
            id = parking.getId();
            type = parking.getType();
            zoneType = parking.getZoneType();
        } else {
            id = null;
            zoneType = null;
            type = null;
        }
        AnalyticsLogger tracker = AnalyticsLogger.instance;
        tracker.logEvent(event, AnalyticsLogger.createParkingBundle(id, type, zoneType));
    }

    /**
     * The price is shown in medium font as HTML, and a null price shows as empty. infoVisible and
     * listener go unchanged to createInfoLayout.
     */
    public static ParkingZoneInfoLayout createPriceLayout(Context context, String price, int iconColor, boolean infoVisible, View.OnClickListener listener) {
        return createInfoLayout(context, R.drawable.ic_dollar_small_ropid, iconColor,
                new SpannableString(context.getString(R.string.shared_vehicles_map_price_title)),
                AppUtilsKt.fromHtmlCompat(HtmlFormatter.mediumFont(price == null ? "" : price)), infoVisible, null, listener);
    }

    /**
     * segment must not be null; the mode name is produced by AnalyticsLogger.sharedModeName.
     */
    public static void logSegmentEvent(IptRouteSegment segment, String event) {
        boolean hasDropOff = segment.getDropOffDetails() != null;
        String mode = AnalyticsLogger.sharedModeName(segment.getTransportMode());
        AnalyticsLogger.instance.logSegment(event, mode, hasDropOff);
    }

    /**
     * Attaches the request data and the raw JSON of each route to the routes of the response.
     */
    public static void attachRouteData(IptRoutingResponse response, JSONArray routesJson, PlaceObject origin, PlaceObject destination,
                                       Date departureDate, List<PassZones> passZones) {
        // Gives each planned route the request context and its raw JSON compressed with
        // StringCompressor. The JSON array is expected in the same order as the routes. When the
        // id at index i differs, the array is searched for the matching id, and a route without a
        // match gets no payload. Example: routes [A, B] with JSON [B, A] are matched through that
        // search. A JSONException, such as from a shorter array, is logged and leaves that route
        // without a payload while the loop goes on.
        if (response.getPlannedRoutes() != null) {
            for (int i = 0; i < response.getPlannedRoutes().size(); i++) {
                IptRoute route = response.getPlannedRoutes().get(i);
                route.originPlace = origin;
                route.destinationPlace = destination;
                route.passZones = passZones;
                route.dateTime = departureDate;
                if (routesJson != null) {
                    try {
                        if (!route.getId().equals(routesJson.getJSONObject(i).getString("id"))) {
                            // Different order, look the route up by its id
                            for (int j = 0; j < routesJson.length(); j++) {
                                if (route.getId().equals(routesJson.getJSONObject(j).getString("id"))) {
                                    String routeJson = routesJson.getString(j);
                                    if (!TextUtils.isEmpty(routeJson)) {
                                        route.compressedPayload = StringCompressor.compress(routeJson);
                                    }
                                    break;
                                }
                            }
                            // The continue skips the in-order branch below, so a route whose id
                            // did not match is never given the JSON at its own index.
                            continue;
                        }
                        // For an object element, getString returns its JSON text, and that text is
                        // what gets compressed.
                        String routeJson = routesJson.getString(i);
                        if (!TextUtils.isEmpty(routeJson)) {
                            route.compressedPayload = StringCompressor.compress(routeJson);
                        }
                    } catch (JSONException e) {
                        AppLogger.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Works like logSegmentEvent but also sends the detail; segment must not be null.
     */
    public static void logSegmentEventWithDetail(IptRouteSegment segment, String event, String detail) {
        boolean hasDropOff = segment.getDropOffDetails() != null;
        String mode = AnalyticsLogger.sharedModeName(segment.getTransportMode());
        AnalyticsLogger.instance.logSegmentDetail(event, mode, detail, hasDropOff);
    }

    /**
     * Clears the layout first, so repeated calls replace the views instead of adding to them.
     * PICKUP segments get no view. The last flag is true only for the final index of the whole
     * list, so when the list ends with a PICKUP, no view receives it.
     */
    public static void fillTransferViews(FlowLayout layout, List<IptRouteSegment> segments) {
        layout.removeAllViews();
        if (segments != null) {
            for (int i = 0; i < segments.size(); i++) {
                if (!"PICKUP".equals(segments.get(i).getSegmentType())) {
                    IptTransferView view = new IptTransferView(layout.getContext());
                    view.setData(segments.get(i), i + 1 == segments.size());
                    layout.addView(view);
                }
            }
        }
    }

    /**
     * Logs "third_party_open" with the origin, the shared mode name and the operator id. A null
     * operator logs nothing.
     */
    public static void logThirdPartyOpen(IptMobilityOperator operator, String origin) {
        if (operator != null) {
            String mode = AnalyticsLogger.sharedModeName(operator.transportModeName);
            AnalyticsLogger tracker = AnalyticsLogger.instance;
            String operatorId = operator.id;
            Bundle bundle = new Bundle();
            bundle.putString("origin", origin);
            bundle.putString("mode", mode);
            bundle.putString("operator", operatorId);
            tracker.logEvent("third_party_open", bundle);
        }
    }

    /**
     * Resolves the mobility operators and the drop-off parkings of the route segments from the databases.
     */
    public static void resolveOperatorsAndParking(IptRoutingResponse response, IptDatabase iptDatabase, ParkingDatabase parkingDatabase) {
        // Processes each segment in order. First the API operator is replaced by the database
        // operator with the same id, or wrapped in a new IptMobilityOperator when the id is empty
        // or unknown. Then a drop-off car parking is loaded by its source id at the segment's
        // start time. setParking receives null when no parking matches.
        if (response != null && response.getPlannedRoutes() != null) {
            for (IptRoute route : response.getPlannedRoutes()) {
                if (route.getSegments() != null) {
                    for (int i = 0; i < route.getSegments().size(); i++) {
                        IptRouteSegment segment = route.getSegments().get(i);
                        if (segment.getApiMobilityOperator() != null) {
                            String operatorId = segment.getApiMobilityOperator().getId();
                            IptMobilityOperator operator;
                            if (!TextUtils.isEmpty(operatorId)) {
                                operator = iptDatabase.getDao().getOperator(operatorId);
                            } else {
                                operator = null;
                            }
                            if (operator == null) {
                                operator = new IptMobilityOperator(segment.getApiMobilityOperator());
                            }
                            segment.setMobilityOperator(operator);
                        }
                        // This runs after the operator step for the same segment. A DROPOFF that
                        // follows a segment of the same mode therefore takes the previous
                        // segment's operator, already resolved in the earlier iteration, in place
                        // of its own. The check i != 0 keeps i - 1 in range.
                        if (i != 0 && "DROPOFF".equals(segment.getSegmentType()) && segment.getTransportMode() != null) {
                            String transportMode = segment.getTransportMode();
                            List<IptRouteSegment> segments = route.getSegments();
                            int previousIndex = i - 1;
                            if (transportMode.equals(segments.get(previousIndex).getTransportMode())) {
                                segment.setMobilityOperator(route.getSegments().get(previousIndex).getMobilityOperator());
                            }
                        }
                        if (segment.getDropOffDetails() != null && segment.getDropOffDetails().getCarParkingDetails() != null
                                && segment.getDropOffDetails().getCarParkingDetails().getCarParking() != null) {
                            segment.setParking(loadParking(parkingDatabase, segment.getDropOffDetails().getCarParkingDetails().getCarParking().getSourceId(),
                                    segment.getStartDateTimeForView()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges PT rides connected by route changes within the vehicle into the first ride of the chain.
     */
    public static void mergeRouteChangeSegments(IptRoute route) {
        // Collapses a chain of the form PT ride, route-change pickup, PT ride, and so on into the
        // first ride, which receives the later rides through addRouteChangeSegment. The pickups
        // between them are dropped. Example: [PT0, PICKUP1, PT2, PICKUP3, PT4, WALK5] becomes
        // [PT0, WALK5], with PT0 holding PT2 and PT4. If the segment after a route-change pickup
        // is not a PT ride, nothing is merged and the pickup is kept. The route's segment list is
        // replaced by a new list.
        if (route != null && route.getSegments() != null) {
            ArrayList<IptRouteSegment> segments = new ArrayList<>();
            int size = route.getSegments().size();
            for (int i = 0; i < size; i++) {
                IptRouteSegment segment = route.getSegments().get(i);
                if (isPtRide(segment) && isFollowedByRouteChange(route.getSegments(), i)) {
                    int lastMerged = i;
                    int next = i + 2;
                    while (next < size && isPtRide(route.getSegments().get(next))) {
                        segment.addRouteChangeSegment(route.getSegments().get(next));
                        lastMerged = next;
                        if (!isFollowedByRouteChange(route.getSegments(), next)) {
                            break;
                        }
                        next += 2;
                    }
                    // Jumping to the last merged index lets the loop's i++ continue right after
                    // it, skipping the merged rides and the pickups between them.
                    i = lastMerged;
                }
                segments.add(segment);
            }
            route.setSegments(segments);
        }
    }

    /**
     * Clears the layout and adds info rows for the vehicle's range and address; vehicle must not
     * be null.
     */
    public static void fillVehicleInfo(Context context, LinearLayout layout, IptVehicle vehicle) {
        layout.removeAllViews();
        int iconColor = ContextCompat.getColor(context, R.color.icon_neutral_secondary);
        if (!TextUtils.isEmpty(null)) {
            Context layoutContext = layout.getContext();
            layout.addView(createHtmlInfoLayout(layoutContext, R.drawable.ic_dollar_small_ropid, iconColor,
                    layoutContext.getString(R.string.shared_vehicles_map_price_title), null));
        }
        // A range row needs a known range and a propulsion type other than HUMAN. ELECTRIC gets
        // the electric icon and any other type the combustion one. The range is formatted by
        // formatDistance inside the circa hint.
        if (vehicle.getCurrentRangeMeters() != null && vehicle.getVehicleType() != null
                && !TextUtils.isEmpty(vehicle.getVehicleType().getPropulsionType())
                && !"HUMAN".equals(vehicle.getVehicleType().getPropulsionType())) {
            int rangeIcon = "ELECTRIC".equals(vehicle.getVehicleType().getPropulsionType())
                    ? R.drawable.ic_range_electric : R.drawable.ic_range_combustion;
            layout.addView(createTextInfoLayout(layout.getContext(), rangeIcon, iconColor, context.getString(R.string.shared_vehicles_map_range_title),
                    context.getString(R.string.shared_vehicles_map_circa_hint, formatDistance(context, vehicle.getCurrentRangeMeters()))));
        }
        // The address row needs both a geocoding timestamp and a geocoding name, and shows the
        // text from getGeocodingNameWithRange.
        if (vehicle.getGeocodingTimestamp() != null && !TextUtils.isEmpty(vehicle.getGeocodingName())) {
            Context layoutContext = layout.getContext();
            String address = vehicle.getGeocodingNameWithRange(layout.getContext()).toString();
            layout.addView(createTextInfoLayout(layoutContext, R.drawable.ic_map_filled, iconColor,
                    layoutContext.getString(R.string.shared_vehicles_map_address_title), address));
        }
        if (!TextUtils.isEmpty(null)) {
            Context layoutContext = layout.getContext();
            String showTariff = context.getString(R.string.parking_map_show_tariff_btn);
            VehicleTariffClickListener listener = new VehicleTariffClickListener(1, vehicle, context);
            layout.addView(createInfoLayout(layoutContext, R.drawable.ic_dollar_small_ropid, iconColor,
                    new SpannableString(layoutContext.getString(R.string.shared_vehicles_map_price_title)), null, true, showTariff,
                    listener));
        }
    }

    /**
     * Opens the operator app, its store page or its web, whichever can be opened first.
     */
    public static void openAppOrPlayStore(Context context, IptRentalApps rentalApps, DbIptMobilityOperator operator) {
        // Tries the app discovery link, then the store link, then the web URL, stopping at the
        // first one an activity accepts; a toast reports failure when none opens. Links from
        // rentalApps take priority, and the operator's stored links fill only empty values. The
        // web URL comes from the operator alone.
        String webUrl = null;
        String discoveryUrl;
        String storeUrl;
        if (rentalApps != null && rentalApps.getAndroidApp() != null) {
            discoveryUrl = rentalApps.getAndroidApp().getDiscoveryUri();
            storeUrl = rentalApps.getAndroidApp().getStoreUri();
        } else {
            storeUrl = null;
            discoveryUrl = null;
        }
        if (operator != null) {
            if (TextUtils.isEmpty(discoveryUrl)) {
                discoveryUrl = operator.androidDiscoveryUrl;
            }
            if (TextUtils.isEmpty(storeUrl)) {
                storeUrl = operator.androidAppUrl;
            }
            webUrl = operator.webUrl;
        }
        Object[] args = {discoveryUrl, storeUrl, webUrl};
        AppLogger.tree.debug("openAppOrPlayStore: discoveryUrl %s\n storeUrl %s\n webUrl %s", args);
        if (!openUrl(context, discoveryUrl) && !openUrl(context, storeUrl) && !openUrl(context, webUrl)) {
            Toast.makeText(context, context.getString(R.string.err_unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    public static int getDropOffIconRes(IptDropOffDetails dropOffDetails) {
        if (dropOffDetails != null) {
            if (dropOffDetails.getCarParkingDetails() != null && dropOffDetails.getCarParkingDetails().getCarParking() != null
                    && !TextUtils.isEmpty(dropOffDetails.getCarParkingDetails().getCarParking().getZoneType())) {
                switch (dropOffDetails.getCarParkingDetails().getCarParking().getZoneType()) {
                    case "ORANGE_ZONE":
                        return R.drawable.ic_parking_vis;
                    case "BLUE_ZONE":
                        return R.drawable.ic_parking_res;
                    case "VIOLET_ZONE":
                        return R.drawable.ic_parking_mix;
                    default:
                        break;
                }
            }
            if (dropOffDetails.getCarParkingDetails() != null && dropOffDetails.getCarParkingDetails().getCarParking() != null
                    && "PARK_AND_RIDE".equals(dropOffDetails.getCarParkingDetails().getCarParking().getType())) {
                return R.drawable.ic_parking_p_plus_r;
            }
        }
        return R.drawable.ic_parking_unknown;
    }

    /**
     * Returns true once an activity has started for a non-empty URL. NO_HISTORY keeps the opened
     * activity out of the back stack, and NEW_DOCUMENT opens it as its own task in recents. When
     * no handler exists, the ActivityNotFoundException is logged and false is returned, which lets
     * openAppOrPlayStore try its next link.
     */
    public static boolean openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                AppLogger.logException(e);
                return false;
            }
        }
        return false;
    }

    /**
     * Converts the vehicle type name into the int code that AppUtils.getLineColor and
     * AppUtils.getWebPidIcon take. An unlisted or empty type gives -1.
     */
    public static int getPtVehicleType(String ptVehicleType) {
        if (!TextUtils.isEmpty(ptVehicleType)) {
            switch (ptVehicleType) {
                case "TRAIN":
                    return 1;
                case "BUS":
                    return 2;
                case "FERRY":
                    return 6;
                case "METRO":
                    return 5;
                case "TRAM":
                    return 3;
                case "TROLLEYBUS":
                    return 4;
                case "FUNICULAR":
                    return 9;
            }
        }

        return -1;
    }

    /**
     * Only the background selector changes; the button's enabled state is left as it is.
     */
    public static void setButtonStyle(Context context, Button view, boolean isEnabled) {
        if (isEnabled) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.button_green_selector));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.button_disabled_light_selector));
        }
    }

    /**
     * A null delay gives "", and zero gives the on-time text in green. Any other value, negative
     * included, replaces the "^d^" placeholder of the expected-delay text and is shown in red; 3,
     * for example, puts "3" there. Inactive rows use the disabled color instead. highlight bolds
     * the text before the color is applied. The result is an HTML string, not yet parsed.
     */
    public static String getDelayText(Context context, Integer delayMinutes, boolean highlight, boolean isActive) {
        if (delayMinutes == null) {
            return "";
        }
        String delayText;
        int color;
        if (delayMinutes.intValue() == 0) {
            delayText = context.getString(R.string.delay_current_on_time);
            color = ContextCompat.getColor(context, R.color.green_light);
        } else {
            delayText = context.getString(R.string.delay_expected).replace("^d^", String.valueOf(delayMinutes));
            color = ContextCompat.getColor(context, R.color.red_light);
        }
        String text = highlight ? HtmlFormatter.bold(delayText) : delayText;
        return HtmlFormatter.fontColor(!isActive ? ContextCompat.getColor(context, R.color.disabled_light) : color, text);
    }

    /**
     * Colors the text, the icon tint and the background together from isStopsAvailable: red tones
     * when true, disabled grey tones when false. The drawable is wrapped and mutated before
     * tinting, so other drawables from the same resource keep their color.
     */
    public static void updateStatusViews(Context context, LinearLayout view, ImageView info, TextView text, int src, boolean isStopsAvailable) {
        text.setTextColor(ContextCompat.getColor(context, isStopsAvailable ? R.color.red_light : R.color.disabled_light));

        int color = isStopsAvailable ? R.color.red_light : R.color.disabled_light;
        Drawable closeButtonDrawable = null;
        if (context != null) {
            closeButtonDrawable = ContextCompat.getDrawable(context, src);
            if (closeButtonDrawable != null) {
                closeButtonDrawable = DrawableCompat.wrap(closeButtonDrawable);
                DrawableCompat.setTint(closeButtonDrawable.mutate(), ContextCompat.getColor(context, color));
            }
        }
        info.setImageDrawable(closeButtonDrawable);
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, isStopsAvailable ? R.color.red_light_10_transparent : R.color.grey_6_light)));
    }

    /**
     * Calculates duration between two datetimes.
     */
    public static Long getDurationSeconds(Date startTime, Date endTime) {
        // Integer division truncates toward zero, so 90 500 ms gives 90, and an end 1 500 ms
        // before the start gives -1. A null start or end gives null.
        Long duration = null;
        if (startTime != null && endTime != null) {
            duration = (endTime.getTime() - startTime.getTime()) / 1000;
        }

        return duration;
    }

    /**
     * Uses the same tinting steps as updateStatusViews, with R.color.litacka_primary when
     * available and the dark disabled color otherwise; the background is not touched.
     */
    public static void updateTextAndIcon(Context context, TextView text, ImageView icon, int src, boolean available) {
        text.setTextColor(ContextCompat.getColor(context, available ? R.color.litacka_primary : R.color.disabled_dark));

        int color = available ? R.color.litacka_primary : R.color.disabled_dark;
        Drawable closeButtonDrawable = null;
        if (context != null) {
            closeButtonDrawable = ContextCompat.getDrawable(context, src);
            if (closeButtonDrawable != null) {
                closeButtonDrawable = DrawableCompat.wrap(closeButtonDrawable);
                DrawableCompat.setTint(closeButtonDrawable.mutate(), ContextCompat.getColor(context, color));
            }
        }
        icon.setImageDrawable(closeButtonDrawable);

    }

    /**
     * Formats the duration in whole minutes, or returns the default text for less than a minute.
     */
    public static String formatDuration(Context context, String defaultText, long seconds) {
        // The seconds are cut to whole minutes before formatting: 119 s gives 1 minute, which is
        // passed on as 60 s. Anything under 60 s, zero or negative gives defaultText.
        String duration = defaultText;
        long minutes = seconds / 60;

        if (minutes > 0) {
            duration = TimeFormatter.formatDurationMinutes(context, minutes * 60);
        }

        return duration;
    }

    /**
     * Decides whether the fare info in the given JSON text differs from the one the account yields
     * now. Comparison happens only when modesSettings.ptSettings exists. A userFareInfo present on
     * one side but not the other counts as changed, as do differing profile or coupon lists.
     * Unparsable JSON counts as changed, while empty text or missing ptSettings counts as
     * unchanged. ServerClock must be initialized, otherwise IllegalStateException is thrown.
     */
    public static boolean isFareInfoChanged(Context context, Account ac, String responseStr) {
        JSONArray customerProfiles;
        JSONArray coupons;
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                JSONObject responseJson = new JSONObject(responseStr);
                ArrayList<IptCustomerProfile> newCustomerProfiles = new ArrayList<>();
                ArrayList<PtCoupon> newCoupons = new ArrayList<>();

                ServerClock serverClock = ServerClock.instance;
                if (serverClock == null) {
                    throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
                }
                Date utcNow = serverClock.now();
                if (responseJson.has("departure")) {
                    utcNow = PragueDateUtilsKt.parseDateNow(responseJson.getString("departure"), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                }
                JSONObject userFareInfo = null;
                boolean isPreferenceLoaded = false;
                if (responseJson.has("modesSettings")) {
                    JSONObject modesSettings = responseJson.getJSONObject("modesSettings");
                    if (modesSettings.has("ptSettings")) {
                        // IptUserFareInfo
                        JSONObject ptSettings = modesSettings.getJSONObject("ptSettings");
                        if (ptSettings.has("userFareInfo")) {
                            userFareInfo = ptSettings.getJSONObject("userFareInfo");
                        }
                        isPreferenceLoaded = true;
                    }
                }

                if (isPreferenceLoaded) {
                    if (userFareInfo != null) {
                        if (userFareInfo.has("customerProfiles")) {
                            customerProfiles = userFareInfo.getJSONArray("customerProfiles");
                            for (int i = 0; i < customerProfiles.length(); i++) {
                                newCustomerProfiles.add(IptCustomerProfile.fromJson(customerProfiles.getJSONObject(i)));
                            }
                        }
                        if (userFareInfo.has("coupons")) {
                            coupons = userFareInfo.getJSONArray("coupons");
                            for (int i = 0; i < coupons.length(); i++) {
                                newCoupons.add(PtCoupon.fromJson(coupons.getJSONObject(i)));
                            }
                        }
                    }

                    // The current info is built at the comparison time, so when a "departure" is
                    // present, passes are filtered by validity at that departure rather than at
                    // the server's present time.
                    IptUserFareInfo currentFareInfo = buildUserFareInfo(context, ac, utcNow);
                    boolean isCurrentFareInfoNull = currentFareInfo == null;
                    if ((userFareInfo == null && !isCurrentFareInfoNull)
                            || (userFareInfo != null && isCurrentFareInfoNull)
                            || (!isCurrentFareInfoNull
                            && (!isFareInfoUnchanged(newCustomerProfiles, currentFareInfo.getCustomerProfiles())
                            || !isFareInfoUnchanged(newCoupons, currentFareInfo.getCoupons())))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                AppLogger.logException(e);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the ids of the second list missing in the first one, or the default set if a list is null.
     */
    public static HashSet<String> getExcludedIds(List<String> selectedIds, List<String> allIds, HashSet<String> defaultIds) {
        // Example: all [a, b, c] with selected [b] give {a, c}. When either list is null,
        // defaultIds is returned as the same object. Otherwise a new set is built and the argument
        // is not modified.
        if (selectedIds != null && allIds != null) {
            defaultIds = new HashSet<>();
            for (String id : allIds) {
                if (!selectedIds.contains(id)) {
                    defaultIds.add(id);
                }
            }
        }
        return defaultIds;
    }

    /**
     * Returns the coordinates to search from: the route start before departure, a recent user location,
     * otherwise the segment start.
     */
    public static double[] getSearchLocation(Context context, Location location, IptRoute route, IptRouteSegment segment) {
        // Returns {latitude, longitude}. Before the route's start time, the route start is used.
        // After it, the given location, or the app's last known one, is used if
        // LocationChecks.isRecent accepts it with the limits 60000L and 200.0F. Otherwise a toast
        // reports an invalid location and the segment start is used. When ServerClock is not
        // initialized, an error is reported and null is returned.
        ServerClock serverClock = ServerClock.instance;
        if (serverClock != null) {
            Date now = serverClock.now();
            double[] coordinates = {0.0, 0.0};
            if (route.getStartLocation().getDateTime().after(now)) {
                coordinates[0] = route.getStartLocation().getGeoLocation().getLatitude();
                coordinates[1] = route.getStartLocation().getGeoLocation().getLongitude();
                return coordinates;
            }
            if (location == null) {
                location = AppState.instance.location;
            }
            if (location != null && LocationChecks.isRecent(LocPointEx.fromLocation(location), 60000L, 200.0F)) {
                coordinates[0] = location.getLatitude();
                coordinates[1] = location.getLongitude();
                return coordinates;
            }
            Toast.makeText(context, context.getString(R.string.ipt_route_detail_find_alternative_parking_invalid_location),
                    Toast.LENGTH_SHORT).show();
            coordinates[0] = segment.getStart().getGeoLocation().getLatitude();
            coordinates[1] = segment.getStart().getGeoLocation().getLongitude();
            return coordinates;
        }
        ErrorReporter.log("ServerTime not initialized. Call init(context) first.");
        return null;
    }

    /**
     * A freeSpaces of Integer.MAX_VALUE counts as no number. With capacity 50: free null gives the
     * unknown text plus the out-of text for 50. Free 12 gives "12" with that out-of part. Free 50
     * or more gives the free count without it, and free MAX_VALUE gives just "50". Without a
     * positive capacity, a positive free count is shown alone, and anything else gives the unknown
     * text. withTitle wraps the text in the spaces hint before HTML parsing.
     */
    public static Spanned getParkingSpacesText(Context context, Integer capacity, Integer freeSpaces, boolean withTitle, boolean isEnabled) {
        String text;
        if (capacity != null && capacity.intValue() > 0) {
            if (freeSpaces == null) {
                text = TextJoiner.concat(context.getString(R.string.ipt_route_detail_parking_spaces_unknown),
                        context.getString(R.string.ipt_route_detail_parking_spaces_out_of, capacity));
            } else if (freeSpaces.intValue() != Integer.MAX_VALUE) {
                if (capacity.intValue() > freeSpaces.intValue()) {
                    text = context.getString(isEnabled ? R.string.ipt_route_detail_parking_spaces_values
                                    : R.string.ipt_route_detail_parking_spaces_values_disabled, String.valueOf(freeSpaces),
                            context.getString(R.string.ipt_route_detail_parking_spaces_out_of, capacity));
                } else {
                    text = context.getString(isEnabled ? R.string.ipt_route_detail_parking_spaces_values
                            : R.string.ipt_route_detail_parking_spaces_values_disabled, String.valueOf(freeSpaces), "");
                }
            } else {
                text = String.valueOf(capacity);
            }
        } else if (freeSpaces != null && freeSpaces.intValue() != Integer.MAX_VALUE && freeSpaces.intValue() > 0) {
            text = context.getString(isEnabled ? R.string.ipt_route_detail_parking_spaces_values
                    : R.string.ipt_route_detail_parking_spaces_values_disabled, String.valueOf(freeSpaces), "");
        } else {
            text = context.getString(R.string.ipt_route_detail_parking_spaces_unknown);
        }
        if (withTitle) {
            return AppUtilsKt.fromHtmlCompat(context.getString(R.string.ipt_route_detail_parking_spaces_hint, text));
        }
        return AppUtilsKt.fromHtmlCompat(text);
    }
}
