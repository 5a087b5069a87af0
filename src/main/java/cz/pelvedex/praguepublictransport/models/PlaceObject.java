/*
 * Holds one place the user can pick, built by a separate constructor from a stop, stand,
 * municipality, geocoder address, bare coordinates, search feature, parking object, point of sale
 * or vehicle. No kind tag is stored; instead the id getters turn zero or negative ids into -1, and
 * the is... checks test those ids or a non-empty uuid. getName and getSubTitle build display text
 * from whichever fields the chosen constructor filled, and getSubTitle caches its result.
 * createCrwsJson and createIptJson turn the place into request payloads, choosing between a stop
 * name, coordinates and stop ids. save writes the fields and the ParcelReader constructor reads
 * them back in the same order, so the two must change together.
 */
package cz.pelvedex.praguepublictransport.models;

import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase.ApiParcelable;
import cz.pelvedex.praguepublictransport.database.data.Municipality;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchFeature;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.IptMapUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.ParkingViewUtils;
import unnamed.PointOfSaleTranslator;
import unnamed.PrimitiveDataInput;
import unnamed.BaseParcelWriter;
import unnamed.PrimitiveWriter;
import unnamed.StringFormat;
import unnamed.StringRes;

public class PlaceObject extends ApiParcelable {

    /**
     * Empty placeholder with coordinates 0,0, stopId 0 and crwsListId 0. getStopId therefore
     * reports -1, every is... check returns false and getName returns an empty string.
     */
    public static final PlaceObject DEFAULT = new PlaceObject("", "", 0, 0, 0, "", null, 0, 0, null);

    /**
     * Stored name, which may be empty or null. In that case getName falls back to the
     * search-feature fields or to the coordinates.
     */
    private String name;
    private String lines;
    private int type;
    /**
     * getName treats the coordinates as absent when either one is exactly 0. Constructors that
     * never set them, such as the ParkingMachine one, leave both at 0.
     */
    private double lat, lng;
    private boolean isMyLocation;
    private boolean isHomePlace;
    private boolean isWorkPlace;
    private boolean isCustomPlace = false;
    private String customPlaceName;
    private String chosenZones;
    private String mainLineName;
    /**
     * Sent as listId in CRWS requests and compared by equals, equalsSimple and hashCode. The
     * municipality constructor sets 1, the search-feature constructor sets 10 or 8, and it stays 0
     * where no constructor assigns it.
     */
    private int crwsListId;
    private long stopId;
    private int cisId;
    /**
     * The constructors for other kinds set -1, and a field left at 0 is also reported as -1, so
     * only a positive value makes isMunicipality true.
     */
    private long municipalityId;
    private String municipalityDistrict;
    private String municipality;
    private String municipalityIconType;
    private long osmId;
    private String osmKey;
    private String osmValue;
    private String iptFeatureType;
    private String iptFeatureLocality;
    private String iptFeatureCity;
    private String iptFeatureHouseNumber;
    private String iptFeatureStreet;
    private String iptFeatureDistrict;
    private String iptFeatureCounty;
    /**
     * Lazy cache for getSubTitle, where null means not yet computed. The IptVehicle constructor
     * fills it up front, so the derivation is skipped for vehicles. The copy constructor and the
     * parcel code both carry it over.
     */
    private String subTitle = null;
    /**
     * Set only through the setters. getNameForCRWSConnections uses them in place of lat/lng only
     * when isFilledByNearestStop is true and both are above 0.
     */
    private double nearestStopLat, nearestStopLng;
    private boolean isFromHistory = false;
    private boolean isFromNearby = false;
    private boolean isAddress = false;
    /**
     * When the list is non-empty and the caller does not ignore stands, createCrwsJson sends one
     * entry per stand instead of one for the place. It is not parcelled, so it is null after a
     * round trip, and copies share the same list.
     */
    private List<Stand> municipalityStands;
    private boolean isFilledByNearestStop = false;
    /**
     * Makes both request builders use coordinates. createCrwsJson sends getLocName of lat/lng, and
     * createIptJson ignores gtfsStopIds.
     */
    private boolean sendAsLatLon = false;
    /**
     * Stop ids sent by createIptJson, or null when the source had none. The Stop and Stand
     * constructors share this list with their source object.
     */
    private ArrayList<String> gtfsStopIds;
    /**
     * A non-empty value is what makes isParking true. The DbParking constructor fills it from the
     * source.
     */
    private String parkingUuid;
    private String parkingCode;
    private String parkingPolicy;
    private String parkingFilter;
    /**
     * Localised labels that are built only for non-zone parkings. getSubTitle joins them as
     * "policy, type".
     */
    private String parkingPolicyName;
    private String parkingTypeName;
    private String parkingPrimarySource;
    private String parkingBikeUuid = null;
    private String parkingBikeType;
    private String parkingMachineUuid = null;
    private String parkingMachineType;
    private String parkingMachinePrimarySource;
    /**
     * -1 means there is no tower, and isParkingTower and equalsSimpleByIds rely on this default.
     * Only the ParkingTower constructor and the setter replace it.
     */
    @SuppressWarnings({"FieldCanBeLocal", "RedundantSuppression"})
    private int parkingTowerId = -1;
    /**
     * isPointOfSale compares against -1 only. Unlike the other ids it is not normalised, so a
     * value of 0 would count as a point of sale.
     */
    private long pointOfSaleId = -1;
    private String pointOfSaleType;
    private String pointOfSaleRemoteId;
    private String pointOfSaleTypeTranslation;
    private String sharedVehicleId;
    /**
     * Stays -1 when no icon resource was resolved, including for all non-vehicle places.
     */
    private int sharedVehicleIconResId = -1;
    private String sharedVehicleItemType;
    private String sharedVehicleProvider;

    /**
     * Rebuilds instances from parcel data. The input is cast to ParcelReader, so any other
     * PrimitiveDataInput implementation makes fromReader throw ClassCastException.
     */
    public static final ParcelCreator<PlaceObject> CREATOR = new ParcelCreator<PlaceObject>() {
        @Override
        public PlaceObject fromReader(PrimitiveDataInput source) {
            return new PlaceObject((ParcelReader) source);
        }

        @Override
        public PlaceObject[] newArray(int size) {
            return new PlaceObject[size];
        }
    };

    /**
     * Takes the name, ids, zone and main line from the stop. Municipality and OSM ids are set to
     * -1, so isMunicipality and isOsm stay false, while isCrwsStop holds when the stop's cisId is
     * positive.
     */
    public PlaceObject(Stop it) {
        name = it.name;
        // Line names are stored already sorted by AppUtils.sortLineNames. getSubTitle shows them
        // for stops.
        lines = AppUtils.sortLineNames(it.lines);
        lat = it.lat;
        lng = it.lon;
        stopId = it.id;
        crwsListId = it.crwsListId;
        cisId = it.cisId;
        chosenZones = it.zone;
        mainLineName = it.mainLineName;
        type = it.type;
        // Parses gtfsIds once and stores the list back on the Stop, so the Stop and this object
        // share one list instance.
        if (it.lineNumbers == null && !TextUtils.isEmpty(it.gtfsIds)) {
            it.lineNumbers = AppUtils.parseList(it.gtfsIds);
        }
        gtfsStopIds = it.lineNumbers;

        isMyLocation = false;
        isHomePlace = false;
        isWorkPlace = false;
        isCustomPlace = false;
        municipalityId = -1;
        osmId = -1;
    }

    /**
     * Uses the stop name and ids held by the stand together with the stand's own coordinates, and
     * leaves zones empty. It applies the same lazy gtfsIds parsing as the Stop constructor,
     * writing the parsed list back onto the stand.
     */
    public PlaceObject(Stand it) {
        name = it.stopName;
        lines = AppUtils.sortLineNames(null);
        lat = it.latitude;
        lng = it.longitude;
        stopId = it.stopId;
        cisId = it.stopCisId;
        crwsListId = it.stopListId;
        type = it.type;
        chosenZones = "";
        mainLineName = it.mainLineName;
        if (it.lineNumbers == null && !TextUtils.isEmpty(it.gtfsIds)) {
            it.lineNumbers = AppUtils.parseList(it.gtfsIds);
        }
        gtfsStopIds = it.lineNumbers;

        isMyLocation = false;
        isHomePlace = false;
        isWorkPlace = false;
        isCustomPlace = false;
        municipalityId = -1;
        osmId = -1;
    }

    /**
     * Sets fields explicitly. cisId is never assigned here, so it stays 0, getCisId reports -1 and
     * isCrwsStop is false. DEFAULT is built through this constructor.
     */
    public PlaceObject(String name, String lines, int type, double lat, double lng, String chosenZones, String mainLineName, int crwsListId, long stopId, ArrayList<String> gtfsStopIds) {
        this.name = name;
        this.lines = lines;
        this.type = type;
        this.lat = lat;
        this.lng = lng;
        this.chosenZones = chosenZones;
        this.mainLineName = mainLineName;
        this.crwsListId = crwsListId;
        this.stopId = stopId;

        isMyLocation = false;
        isHomePlace = false;
        isWorkPlace = false;
        isCustomPlace = false;
        municipalityId = -1;
        osmId = -1;

        this.gtfsStopIds = gtfsStopIds;
    }

    /**
     * Like the previous constructor but also takes the my-location, home and work flags.
     * isCustomPlace keeps its false initializer and cisId stays 0.
     */
    public PlaceObject(String name, String lines, int type, double lat, double lng, boolean isMyLocation, boolean isHomePlace, boolean isWorkPlace, String chosenZones, String mainLineName, int crwsListId, long stopId, ArrayList<String> gtfsStopIds) {
        this.name = name;
        this.lines = lines;
        this.type = type;
        this.lat = lat;
        this.lng = lng;
        this.chosenZones = chosenZones;
        this.mainLineName = mainLineName;
        this.crwsListId = crwsListId;
        this.stopId = stopId;
        this.isMyLocation = isMyLocation;
        this.isHomePlace = isHomePlace;
        this.isWorkPlace = isWorkPlace;
        municipalityId = -1;
        osmId = -1;

        this.gtfsStopIds = gtfsStopIds;
    }

    /**
     * The municipality id becomes municipalityId, and region and district feed getSubTitle. The
     * url field is kept as the icon type. crwsListId is fixed at 1 and the stop and CIS ids at -1,
     * so getNameForCRWSConnections and findNearestStop treat the place as a set of coordinates.
     */
    public PlaceObject(Municipality it) {
        municipalityId = it.id;
        name = it.name;
        municipalityDistrict = it.district;
        municipality = it.region;
        municipalityIconType = it.url;
        lat = it.latitude;
        lng = it.longitude;
        crwsListId = 1;
        cisId = -1;
        stopId = -1;
        osmId = -1;
        gtfsStopIds = null;
    }

    /**
     * Geocoder result. isAddress is set, so CRWS requests send coordinates instead of the name,
     * and findNearestStop returns true.
     */
    public PlaceObject(Address it) {
        // The name is thoroughfare plus house number when both exist, or the thoroughfare alone
        // without a number. Otherwise it is the coordinates with six decimals. For example,
        // thoroughfare "Main" with sub-thoroughfare "5" gives "Main 5". Locale.ENGLISH keeps the
        // decimal separator a dot.
        name = !TextUtils.isEmpty(it.getThoroughfare()) ?
                (TextUtils.isEmpty(it.getSubThoroughfare()) ?
                        it.getThoroughfare() :
                        (it.getThoroughfare() + " " + it.getSubThoroughfare()))
                : String.format(Locale.ENGLISH, "%f, %f", it.getLatitude(), it.getLongitude());
        lat = it.getLatitude();
        lng = it.getLongitude();

        isAddress = true;
        municipalityId = (-1);
        cisId = (-1);
        stopId = (-1);
        osmId = (-1);
        gtfsStopIds = (null);
    }

    /**
     * Builds a point from raw coordinates and marks it as an address. An empty or null name is
     * replaced by AppUtils.formatCoordinates with a ", " separator, which is the same text
     * getLatLngString returns.
     */
    public PlaceObject(String name, double lat, double lng) {
        this.name = TextUtils.isEmpty(name)
                ? AppUtils.formatCoordinates(", ", lat, lng)
                : name;
        this.lat = lat;
        this.lng = lng;

        isAddress = true;
        municipalityId = (-1);
        cisId = (-1);
        stopId = (-1);
        osmId = (-1);
        gtfsStopIds = (null);
    }

    /**
     * A positive OSM id makes isOsm true. getName and getSubTitle then build their text from the
     * feature's city, street, district, house number and county.
     */
    public PlaceObject(IptSearchFeature it) {
        osmId = it.getProperties().getOsmId();
        osmKey = it.getProperties().getOsmKey();
        osmValue = it.getProperties().getOsmValue();
        name = it.getProperties().getName();
        lat = it.getGeometry().getLat();
        lng = it.getGeometry().getLon();
        iptFeatureType = it.getProperties().getType();
        iptFeatureLocality = it.getProperties().getLocality();
        iptFeatureCity = it.getProperties().getCity();
        iptFeatureHouseNumber = it.getProperties().getHouseNumber();
        iptFeatureStreet = it.getProperties().getStreet();
        iptFeatureDistrict = it.getProperties().getDistrict();
        iptFeatureCounty = it.getProperties().getCounty();

        // Features of type "street" get list id 10 and all others get 8. createCrwsJson sends this
        // value as listId, and equals compares it.
        if ("street".equals(iptFeatureType)) {
            crwsListId = 10;
        } else {
            crwsListId = 8;
        }

        cisId = -1;
        stopId = -1;
        municipalityId = -1;
        gtfsStopIds = null;
    }

    /**
     * The cast selects the DbParking overload instead of calling this constructor again.
     */
    public PlaceObject(Context context, Parking it) {
        this(context, (DbParking) it);
    }

    /**
     * The local variable name holds the zone's address part and is separate from the field
     * this.name, which receives the final text.
     */
    public PlaceObject(Context context, DbParking it) {
        String name = null;

        // A favorite name overrides every other naming rule.
        if (!TextUtils.isEmpty(it.getFavoriteName())) {
            this.name = it.getFavoriteName();
        } else {
            if (it.isZone()) {
                // For zones, an area above 86000 uses the address region. A null or smaller area
                // uses the street address, so an area of 90000 gives the region and 500 gives the
                // street.
                if (it.getArea() != null && !(it.getArea() <= 86000)) {
                    name = it.getAddressRegion();
                } else {
                    name = it.getStreetAddress();
                }
            }

            // The code and the address part are joined, so code "P1" with address "R" gives "P1 -
            // R". Without a code the address alone is used. Without either, which is the case for
            // any non-zone parking lacking a name, the generic parking title is used.
            if (!TextUtils.isEmpty(it.getName())) {
                this.name = it.getName();
                if (!TextUtils.isEmpty(name)) {
                    this.name += " - " + name;
                }
            } else if (!TextUtils.isEmpty(name)) {
                this.name = name;
            } else {
                this.name = context.getString(StringRes.ipt_route_detail_parking_title);
            }
        }

        lat = it.getLat();
        lng = it.getLon();

        parkingUuid = it.getUuid();
        // The parking's own name is kept as parkingCode even when a favorite name is displayed.
        // equalsSimpleByIds compares it.
        parkingCode = it.getName();
        parkingPolicy = it.getParkingPolicy();
        parkingFilter = it.getFilter();
        parkingPrimarySource = it.getPrimarySource();

        // Only non-zone parkings get the policy and type labels. getSubTitle uses them whenever
        // parkingPolicy is not "zone".
        if (!it.isZone()) {
            parkingPolicyName = ParkingViewUtils.getAdvancedParkingType(context, parkingPolicy);
            parkingTypeName = ParkingViewUtils.getParkingTypeLabel(context, it.getParkingType());
        }
    }

    /**
     * typeCode becomes the tower id that isParkingTower tests against -1. The other ids stay 0 and
     * therefore read as absent.
     */
    public PlaceObject(ParkingTower it) {
        name = it.name;
        lat = it.latitude;
        lng = it.longitude;
        parkingTowerId = it.typeCode;
    }

    /**
     * The code, or a generic title, becomes the name. bikeId as a string is never empty, so
     * isParkingBike is true. imageUrl is stored as parkingBikeType, which getSubTitle matches
     * against "BIKE_BOX" and "BIKE_PARKING_WITH_ROOF".
     */
    public PlaceObject(Context context, ParkingBike it) {
        if (!TextUtils.isEmpty(it.code)) {
            name = it.code;
        } else {
            name = context.getString(StringRes.parking_bike_title);
        }

        lat = it.lat;
        lng = it.lon;
        parkingBikeUuid = String.valueOf(it.bikeId);
        parkingBikeType = it.imageUrl;
    }

    /**
     * The name is the info-box title for type "info_box" and the payment-machine title otherwise.
     * No coordinates are copied, so lat and lng remain 0.
     */
    public PlaceObject(Context context, ParkingMachine it) {
        if ("info_box".equals(it.getType())) {
            name = context.getString(StringRes.parking_machine_info_box_title);
        } else {
            name = context.getString(StringRes.parking_machine_payment_machine_title);
        }
        parkingMachineUuid = it.getUuid();
        parkingMachineType = it.getType();
        parkingMachinePrimarySource = it.getPrimarySource();
    }

    /**
     * The id drives isPointOfSale. The translation is computed from the address text only when
     * that text is non-empty, and stays null otherwise.
     */
    public PlaceObject(PointOfSale it) {
        name = it.name;
        lat = it.lat;
        lng = it.lon;
        pointOfSaleId = it.id;
        pointOfSaleType = it.type;
        pointOfSaleRemoteId = it.remoteId;

        if (!TextUtils.isEmpty(it.address)) {
            pointOfSaleTypeTranslation = PointOfSaleTranslator.translate(it.address);
        }
    }

    /**
     * Title and description come from IptMapUtils. Because subTitle is preset, getSubTitle returns
     * this description without deriving one.
     */
    public PlaceObject(Context context, IptVehicle it) {
        name = IptMapUtils.getVehicleTitle(context, it);
        subTitle = IptMapUtils.getVehicleDescription(it, true);
        lat = it.getLat();
        lng = it.getLon();
        sharedVehicleId = it.getVehicleId();
        // Without a mobility operator the icon id stays -1.
        sharedVehicleIconResId = it.getMobilityOperator() != null
                ? IptMapUtils.getModeIconRes(it.getMobilityOperator().transportModeName)
                : -1;
        // The form factor is preferred. A missing vehicle type or an empty form factor falls back
        // to the vehicle type id.
        if (it.getVehicleType() != null && !TextUtils.isEmpty(it.getVehicleType().getFormFactor())) {
            sharedVehicleItemType = it.getVehicleType().getFormFactor();
        } else {
            sharedVehicleItemType = it.getVehicleTypeId();
        }
        sharedVehicleProvider = it.getProviderId();
    }

    /**
     * Leaves every field at its Java default or initializer. The ids are 0 and are reported as -1,
     * while pointOfSaleId, parkingTowerId and the icon id are -1.
     */
    public PlaceObject() {}

    /**
     * Produces the marker "#loc: " followed by AppUtils.formatCoordinates with a space separator.
     * getTextForCrws later removes the '#'.
     */
    private String getLocName(double lat, double lng) {
        return "#loc: ".concat(AppUtils.formatCoordinates(" ", lat, lng));
    }

    /**
     * Removes every '#' from names that start with "#loc:", so "#loc: <lat> <lng>" becomes "loc:
     * <lat> <lng>". Other names pass through unchanged.
     */
    public String getTextForCrws(String crwsName) {
        return crwsName.startsWith("#loc:")
                ? crwsName.replace("#", "")
                : crwsName;
    }

    /**
     * Builds a JSON array of {name, listId} objects for CRWS requests, with listId written as a
     * string. sendAsLatLon takes priority over stands. ignoreStands, or a null or empty stand
     * list, gives a single entry; otherwise each stand becomes its own entry.
     */
    public JSONArray createCrwsJson(boolean ignoreStands) {
        JSONArray ret = new JSONArray();
        try {
            if (sendAsLatLon) {
                JSONObject obj = new JSONObject();
                obj.put("name", getTextForCrws(getLocName(lat, lng)));
                obj.put("listId", String.valueOf(getCrwsListId()));
                ret.put(obj);
            } else if (ignoreStands || municipalityStands == null || municipalityStands.isEmpty()) {
                JSONObject obj = new JSONObject();
                // getNameForCRWSConnections chooses between nearest-stop coordinates, the place's
                // own coordinates and the display name.
                obj.put("name", getTextForCrws(getNameForCRWSConnections()));
                obj.put("listId", String.valueOf(getCrwsListId()));
                ret.put(obj);
            } else {
                for (Stand stand : municipalityStands) {
                    JSONObject obj = new JSONObject();

                    String name;
                    // A stand without a stop name is sent by its coordinates. Each stand carries
                    // its own list id rather than the place's.
                    if (!TextUtils.isEmpty(stand.stopName)) {
                        name = stand.stopName;
                    } else {
                        name = getLocName(stand.latitude, stand.longitude);
                    }

                    obj.put("name", getTextForCrws(name));
                    // Each stand supplies its own list id, the same value the Stand constructor
                    // stores in crwsListId.
                    obj.put("listId", String.valueOf(stand.stopListId));
                    ret.put(obj);
                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged. Entries added before the error remain, and the partial,
            // possibly empty, array is returned.
            AppLogger.logException(e);
        }
        return ret;
    }

    /**
     * Returns a "stopIds" array when stop ids exist and sendAsLatLon is off. Otherwise it returns
     * the geolocation object from IptMapUtils for lat/lng, which replaces the empty object instead
     * of being added to it.
     */
    public JsonObject createIptJson() {
        JsonObject ret = new JsonObject();

        JsonArray stopIds = new JsonArray();

        // A null list and an empty list both lead to the geolocation branch.
        if (gtfsStopIds != null && !gtfsStopIds.isEmpty() && !sendAsLatLon) {
            for (String stopId : gtfsStopIds) {
                stopIds.add(stopId);
            }
            ret.add("stopIds", stopIds);
        } else {
            ret = IptMapUtils.buildGeoLocationJson(lat, lng);
        }

        return ret;
    }

    /**
     * Resolves the display name in order: the stored name; for OSM features, street, district or
     * city with an optional house number; otherwise the coordinates when both are non-zero; else
     * an empty string.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (isOsm()) {
            // Without a city nothing from the feature is used, not even a street, so an OSM place
            // with street "S" but no city gets "". With city "C", no street or district and house
            // number "5", the result is "C 5".
            if (!TextUtils.isEmpty(iptFeatureCity)) {
                if (!TextUtils.isEmpty(iptFeatureHouseNumber)) {
                    if (!TextUtils.isEmpty(iptFeatureStreet)) {
                        return StringFormat.concat(iptFeatureStreet, " ", iptFeatureHouseNumber);
                    } else if (!TextUtils.isEmpty(iptFeatureDistrict)) {
                        return StringFormat.concat(iptFeatureDistrict, " ", iptFeatureHouseNumber);
                    } else {
                        return StringFormat.concat(iptFeatureCity, " ", iptFeatureHouseNumber);
                    }
                } else {
                    if (!TextUtils.isEmpty(iptFeatureStreet)) {
                        return iptFeatureStreet;
                    } else if (!TextUtils.isEmpty(iptFeatureDistrict)) {
                        return iptFeatureDistrict;
                    }
                    return iptFeatureCity;
                }
            }
            return "";
        } else if (lat != 0 && lng != 0) {
            // Both values must be non-zero, so a point whose latitude or longitude is exactly 0
            // gets an empty name.
            return getLatLngString();
        } else {
            return "";
        }
    }

    /**
     * Turns an empty display name into null for callers that test for absence.
     */
    public String getNullableName() {
        String name = getName();
        return TextUtils.isEmpty(name) ? null : name;
    }

    /**
     * Kinds are tested in the order stop, municipality, OSM, parking, bike parking, and the first
     * match decides. The result is cached. If no branch assigns it, the field stays null and the
     * next call tries again. Once set, later changes to the source fields do not alter it.
     */
    public String getSubTitle(Context context) {
        if (subTitle == null) {
            if (getStopId() != -1) {
                // Stops show their sorted line list, or an empty string when there are none.
                subTitle = TextUtils.isEmpty(lines) ? "" : lines;
            } else if (isMunicipality()) {
                // Region and district are joined as "R, D". When both are empty nothing is cached.
                if (!TextUtils.isEmpty(municipality)) {
                    if (!TextUtils.isEmpty(municipalityDistrict)) {
                        subTitle = StringFormat.concat(municipality, ", ", municipalityDistrict);
                    } else {
                        subTitle = municipality;
                    }
                } else if (!TextUtils.isEmpty(municipalityDistrict)) {
                    subTitle = municipalityDistrict;
                }
            } else if (isOsm()) {
                // The street part is added only when the place has its own name, because otherwise
                // getName already shows it. For example, a name with street "S", house "3", city
                // "C" and county "K" gives "S 3, C, K".
                StringBuilder sb = new StringBuilder();

                if (!TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(iptFeatureHouseNumber)) {
                        if (!TextUtils.isEmpty(iptFeatureStreet)) {
                            sb.append(iptFeatureStreet);
                        } else if (!TextUtils.isEmpty(iptFeatureDistrict)) {
                            sb.append(iptFeatureDistrict);
                        } else {
                            sb.append(iptFeatureCity);
                        }
                        sb.append(" ");
                        sb.append(iptFeatureHouseNumber);
                        sb.append(", ");
                    } else {
                        if (!TextUtils.isEmpty(iptFeatureStreet)) {
                            sb.append(iptFeatureStreet);
                            sb.append(", ");
                        } else if (!TextUtils.isEmpty(iptFeatureDistrict)) {
                            sb.append(iptFeatureDistrict);
                            sb.append(", ");
                        }
                    }
                }

                if (!TextUtils.isEmpty(iptFeatureCity)) {
                    sb.append(iptFeatureCity);
                    sb.append(", ");
                }

                if (!TextUtils.isEmpty(iptFeatureCounty)) {
                    sb.append(iptFeatureCounty);
                    sb.append(", ");
                }

                // drop the trailing ", "
                if (sb.length() > 0) {
                    subTitle = sb.substring(0, sb.length() - 2);
                } else {
                    subTitle = "";
                }
            } else if (isParking()) {
                // Zone colours map to category titles. Any other filter leaves subTitle null.
                if ("zone".equals(parkingPolicy)) {
                    if ("blue".equals(parkingFilter)) {
                        subTitle = context.getString(StringRes.parking_map_filter_category_res_title);
                    } else if ("orange".equals(parkingFilter)) {
                        subTitle = context.getString(StringRes.parking_map_filter_category_vis_title);
                    } else if ("violet".equals(parkingFilter)) {
                        subTitle = context.getString(StringRes.parking_map_filter_category_mix_title);
                    }
                } else if (!TextUtils.isEmpty(parkingPolicyName)) {
                    // Otherwise the result is "policy, type", or the policy alone, or the type
                    // label, which may be null.
                    if (TextUtils.isEmpty(parkingTypeName)) {
                        subTitle = parkingPolicyName;
                    } else {
                        subTitle = new StringBuilder(parkingPolicyName).append(", ").append(parkingTypeName).toString();
                    }
                } else {
                    subTitle = parkingTypeName;
                }
            } else if (isParkingBike()) {
                // Any bike type other than the two named ones is shown as a stand.
                if ("BIKE_BOX".equals(parkingBikeType)) {
                    subTitle = context.getString(StringRes.parking_bike_box_title);
                } else if ("BIKE_PARKING_WITH_ROOF".equals(parkingBikeType)) {
                    subTitle = context.getString(StringRes.parking_bike_parking_with_roof_title);
                } else {
                    subTitle = context.getString(StringRes.parking_bike_stand_title);
                }
            }
        }

        return subTitle;
    }

    /**
     * A stored name starting with "#loc:" is shown as the my-location text. The accuracy is
     * rounded to whole metres unless it is -1, so 12.6 gives " (±13 m)". All other names go
     * through getName.
     */
    public String getFullName(Context context, float accuracy) {
        if (!TextUtils.isEmpty(name) && name.startsWith("#loc:")) {
            return context.getString(StringRes.my_location) + (accuracy != -1 ? (" (±" + Math.round(accuracy) + " m)") : "");
        } else {
            return getName();
        }
    }

    public String getLatLngString() {
        return AppUtils.formatCoordinates(", ", lat, lng);
    }

    /**
     * Zero and negative ids both mean there is no stop and are reported as -1. getSubTitle,
     * getNameForCRWSConnections and findNearestStop rely on this single sentinel.
     */
    public long getStopId() {
        return stopId > 0 ? stopId : -1;
    }

    public String getLines() {
        return lines;
    }

    public String getMainLineName() {
        return mainLineName;
    }

    public int getType() {
        return type;
    }

    /**
     * Coordinates are returned as "#loc: ..." strings, which createCrwsJson passes through
     * getTextForCrws. The nearest-stop branch requires both values to be above 0, and only then
     * takes precedence over the place's own kind.
     */
    public String getNameForCRWSConnections() {
        if (isFilledByNearestStop && nearestStopLat > 0 && nearestStopLng > 0) {
            return getLocName(nearestStopLat, nearestStopLng);
        } else if (getStopId() == -1 && (isOsm() || isMunicipality() || isAddress)) {
            return getLocName(lat, lng);
        } else {
            return getName();
        }
    }

    /**
     * True for the user's location and for the non-stop kinds that getNameForCRWSConnections sends
     * as coordinates.
     */
    public boolean findNearestStop() {
        return isMyLocation || (getStopId() == -1 && (isOsm() || isMunicipality() || isAddress));
    }

    public int getCrwsListId() {
        return crwsListId;
    }

    public String getChosenZones() {
        return chosenZones;
    }

    public boolean isHomePlace() {
        return isHomePlace;
    }

    public boolean isWorkPlace() {
        return isWorkPlace;
    }

    public boolean isCustomPlace() {
        return isCustomPlace;
    }

    /**
     * Normalised like getStopId, so both the 0 left by constructors that never set the field and
     * -1 read as absent.
     */
    public long getMunicipalityId() {
        return municipalityId > 0 ? municipalityId : -1;
    }

    public String getMunicipalityDistrict() {
        return municipalityDistrict;
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getMunicipalityIconType() {
        return municipalityIconType;
    }

    /**
     * Same normalisation: only a positive OSM id counts, which is all that isOsm checks.
     */
    public long getOsmId() {
        return osmId > 0 ? osmId : -1;
    }

    public String getOsmKey() {
        return osmKey;
    }

    public String getOsmValue() {
        return osmValue;
    }

    public String getIptFeatureType() {
        return iptFeatureType;
    }

    public String getIptFeatureLocality() {
        return iptFeatureLocality;
    }

    public String getIptFeatureCity() {
        return iptFeatureCity;
    }

    public String getIptFeatureHouseNumber() {
        return iptFeatureHouseNumber;
    }

    public String getIptFeatureStreet() {
        return iptFeatureStreet;
    }

    /**
     * OSM status follows from the id alone, so setting a positive osmId through setOsmId turns any
     * place into an OSM place.
     */
    public boolean isOsm() {
        return (getOsmId() != -1);
    }

    /**
     * A positive CIS id is the requirement isCrwsStop and equalsSimpleByIds build on.
     */
    public int getCisId() {
        return cisId > 0 ? cisId : -1;
    }

    public boolean isFromHistory() {
        return isFromHistory;
    }

    @SuppressWarnings("unused")
    public void setFromHistory(boolean fromHistory) {
        isFromHistory = fromHistory;
    }

    public boolean isFromNearby() {
        return isFromNearby;
    }

    public void setFromNearby(boolean fromNearby) {
        isFromNearby = fromNearby;
    }

    public boolean isFilledByNearestStop() {
        return isFilledByNearestStop;
    }

    public void setFilledByNearestStop(boolean filledByNearestStop) {
        isFilledByNearestStop = filledByNearestStop;
    }

    public boolean isMyLocation() {
        return isMyLocation;
    }

    /**
     * Municipality status likewise depends only on a positive municipalityId.
     */
    public boolean isMunicipality() {
        return (getMunicipalityId() != -1);
    }

    public boolean isAddress() {
        return isAddress;
    }

    public void setIsAddress(boolean address) {
        isAddress = address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getNearestStopLat() {
        return nearestStopLat;
    }

    public double getNearestStopLng() {
        return nearestStopLng;
    }

    public ArrayList<String> getGtfsStopIds() {
        return gtfsStopIds;
    }

    public String getParkingUuid() {
        return parkingUuid;
    }

    public String getParkingPolicy() {
        return parkingPolicy;
    }

    public String getParkingFilter() {
        return parkingFilter;
    }

    public String getParkingCode() {
        return parkingCode;
    }

    public String getParkingPrimarySource() {
        return parkingPrimarySource;
    }

    public String getParkingBikeUuid() {
        return parkingBikeUuid;
    }

    public String getParkingBikeType() {
        return parkingBikeType;
    }

    public String getParkingMachineUuid() {
        return parkingMachineUuid;
    }

    public String getParkingMachineType() {
        return parkingMachineType;
    }

    public String getParkingMachinePrimarySource() {
        return parkingMachinePrimarySource;
    }

    public int getParkingTowerId() {
        return parkingTowerId;
    }

    public String getPointOfSaleType() {
        return pointOfSaleType;
    }

    public long getPointOfSaleId() {
        return pointOfSaleId;
    }

    public String getPointOfSaleRemoteId() {
        return pointOfSaleRemoteId;
    }

    public String getPointOfSaleTypeTranslation() {
        return pointOfSaleTypeTranslation;
    }

    public String getSharedVehicleId() {
        return sharedVehicleId;
    }

    public int getSharedVehicleIconResId() {
        return sharedVehicleIconResId;
    }

    public String getSharedVehicleProvider() {
        return sharedVehicleProvider;
    }

    public String getSharedVehicleItemType() {
        return sharedVehicleItemType;
    }

    /**
     * isParkingBike, isParkingMachine and isSharedVehicle follow the same non-empty-string
     * pattern, each with its own id field.
     */
    public boolean isParking() {
        return !TextUtils.isEmpty(parkingUuid);
    }

    public boolean isParkingBike() {
        return !TextUtils.isEmpty(parkingBikeUuid);
    }

    @SuppressWarnings("unused")
    public boolean isParkingMachine() {
        return !TextUtils.isEmpty(parkingMachineUuid);
    }

    @SuppressWarnings("unused")
    public boolean isParkingTower() {
        return parkingTowerId != -1;
    }

    /**
     * Tested against the raw field, with -1 as the only absent value.
     */
    public boolean isPointOfSale() {
        return pointOfSaleId != -1;
    }

    public boolean isSharedVehicle() {
        return !TextUtils.isEmpty(sharedVehicleId);
    }

    /**
     * Requires a positive CIS id and excludes the user's location, addresses, municipalities and
     * OSM places. stopId is not consulted.
     */
    public boolean isCrwsStop() {
        return !isMyLocation && !isAddress && getCisId() != -1 && !isMunicipality() && !isOsm();
    }

    /**
     * Delegates to getName, so an unnamed place without coordinates prints as an empty string.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Compares the name, mainLineName, crwsListId and isFilledByNearestStop of two {@link PlaceObject}s and returns true if they are same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaceObject that = (PlaceObject) o;

        // Coordinates and ids take no part, so two distinct places sharing a name, main line, list
        // id and nearest-stop flag are equal. crwsListId and the flag are boxed and compared by
        // value.
        return Objects.equals(name, that.name)
                && Objects.equals(mainLineName, that.mainLineName)
                && Integer.valueOf(crwsListId).equals(that.crwsListId)
                && Boolean.valueOf(isFilledByNearestStop).equals(that.isFilledByNearestStop);
    }

    /**
     * Looser than equals: places that differ only in mainLineName or the nearest-stop flag match
     * here.
     */
    public boolean equalsSimple(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        PlaceObject that = (PlaceObject) other;

        return Objects.equals(name, that.name)
                && Integer.valueOf(crwsListId).equals(that.crwsListId);
    }

    /**
     * Compares only the normalised ids of every kind, not names or stop ids. Places with no ids at
     * all, such as two Address places at different coordinates, compare equal because every id is
     * -1 or null.
     */
    public boolean equalsSimpleByIds(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        PlaceObject that = (PlaceObject) other;

        return Integer.valueOf(getCisId()).equals(that.getCisId())
                && Long.valueOf(getMunicipalityId()).equals(that.getMunicipalityId())
                && Long.valueOf(getOsmId()).equals(that.getOsmId())
                && Objects.equals(getParkingCode(), that.getParkingCode())
                && Objects.equals(getParkingUuid(), that.getParkingUuid())
                && Objects.equals(getParkingBikeUuid(), that.getParkingBikeUuid())
                && Objects.equals(getParkingMachineUuid(), that.getParkingMachineUuid())
                && Integer.valueOf(getParkingTowerId()).equals(that.getParkingTowerId())
                && Long.valueOf(getPointOfSaleId()).equals(that.getPointOfSaleId())
                && Objects.equals(getSharedVehicleId(), that.getSharedVehicleId());
    }


    /**
     * Hashes a subset of the fields that equals compares, leaving out isFilledByNearestStop, so
     * equal objects still get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, mainLineName, crwsListId);
    }

    public void setMyLocation(boolean myLocation) {
        isMyLocation = myLocation;
    }

    public void setHomePlace(boolean homePlace) {
        isHomePlace = homePlace;
    }

    public void setWorkPlace(boolean workPlace) {
        isWorkPlace = workPlace;
    }

    public void setCustomPlace(boolean customPlace) {
        isCustomPlace = customPlace;
    }

    public String getCustomPlaceName() {
        return customPlaceName;
    }

    public void setCustomPlaceName(String customPlaceName) {
        this.customPlaceName = customPlaceName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setNearestStopLat(double nearestStopLat) {
        this.nearestStopLat = nearestStopLat;
    }

    public void setNearestStopLng(double nearestStopLng) {
        this.nearestStopLng = nearestStopLng;
    }

    @SuppressWarnings("unused")
    public void setParkingTowerId(int parkingTowerId) {
        this.parkingTowerId = parkingTowerId;
    }

    @SuppressWarnings("unused")
    public void setLines(String lines) {
        this.lines = lines;
    }

    @SuppressWarnings("unused")
    public void setType(int type) {
        this.type = type;
    }

    @SuppressWarnings("unused")
    public void setMainLineName(String mainLineName) {
        this.mainLineName = mainLineName;
    }

    @SuppressWarnings("unused")
    public void setCrwsListId(int crwsListId) {
        this.crwsListId = crwsListId;
    }

    @SuppressWarnings("unused")
    public void setStopId(long stopId) {
        this.stopId = stopId;
    }

    @SuppressWarnings("unused")
    public void setCisId(int cisId) {
        this.cisId = cisId;
    }

    @SuppressWarnings("unused")
    public void setChosenZones(String chosenZones) {
        this.chosenZones = chosenZones;
    }

    @SuppressWarnings("unused")
    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    @SuppressWarnings("unused")
    public void setMunicipalityIconType(String municipalityIconType) {
        this.municipalityIconType = municipalityIconType;
    }

    @SuppressWarnings("unused")
    public void setMunicipalityId(long municipalityId) {
        this.municipalityId = municipalityId;
    }

    @SuppressWarnings("unused")
    public void setOsmKey(String osmKey) {
        this.osmKey = osmKey;
    }

    @SuppressWarnings("unused")
    public void setOsmValue(String osmValue) {
        this.osmValue = osmValue;
    }

    @SuppressWarnings("unused")
    public void setMunicipalityDistrict(String municipalityDistrict) {
        this.municipalityDistrict = municipalityDistrict;
    }

    @SuppressWarnings("unused")
    public void setOsmId(long osmId) {
        this.osmId = osmId;
    }

    @SuppressWarnings("unused")
    public void setIptFeatureType(String iptFeatureType) {
        this.iptFeatureType = iptFeatureType;
    }

    @SuppressWarnings("unused")
    public void setIptFeatureLocality(String iptFeatureLocality) {
        this.iptFeatureLocality = iptFeatureLocality;
    }

    @SuppressWarnings("unused")
    public void setIptFeatureCity(String iptFeatureCity) {
        this.iptFeatureCity = iptFeatureCity;
    }

    @SuppressWarnings("unused")
    public void setIptFeatureHouseNumber(String iptFeatureHouseNumber) {
        this.iptFeatureHouseNumber = iptFeatureHouseNumber;
    }

    @SuppressWarnings("unused")
    public void setIptFeatureStreet(String iptFeatureStreet) {
        this.iptFeatureStreet = iptFeatureStreet;
    }

    @SuppressWarnings("unused")
    public void setMunicipalityStands(List<Stand> municipalityStands) {
        this.municipalityStands = municipalityStands;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendAsLatLon(boolean sendAsLatLon) {
        this.sendAsLatLon = sendAsLatLon;
    }

    @SuppressWarnings("unused")
    public void setGtfsStopIds(ArrayList<String> gtfsStopIds) {
        this.gtfsStopIds = gtfsStopIds;
    }

    public void setParkingUuid(String parkingUuid) {
        this.parkingUuid = parkingUuid;
    }

    public void setParkingPolicy(String parkingPolicy) {
        this.parkingPolicy = parkingPolicy;
    }

    public void setParkingFilter(String parkingFilter) {
        this.parkingFilter = parkingFilter;
    }

    public void setParkingPrimarySource(String parkingPrimarySource) {
        this.parkingPrimarySource = parkingPrimarySource;
    }

    public void setParkingBikeUuid(String parkingBikeUuid) {
        this.parkingBikeUuid = parkingBikeUuid;
    }

    public void setParkingBikeType(String parkingBikeType) {
        this.parkingBikeType = parkingBikeType;
    }

    public void setParkingMachineUuid(String parkingMachineUuid) {
        this.parkingMachineUuid = parkingMachineUuid;
    }

    public void setParkingMachineType(String parkingMachineType) {
        this.parkingMachineType = parkingMachineType;
    }

    public void setParkingMachinePrimarySource(String parkingMachinePrimarySource) {
        this.parkingMachinePrimarySource = parkingMachinePrimarySource;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public void setPointOfSaleType(String pointOfSaleType) {
        this.pointOfSaleType = pointOfSaleType;
    }

    public void setPointOfSaleId(long pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public void setPointOfSaleRemoteId(String pointOfSaleRemoteId) {
        this.pointOfSaleRemoteId = pointOfSaleRemoteId;
    }

    public void setPointOfSaleTypeTranslation(String pointOfSaleTypeTranslation) {
        this.pointOfSaleTypeTranslation = pointOfSaleTypeTranslation;
    }

    public void setSharedVehicleId(String sharedVehicleId) {
        this.sharedVehicleId = sharedVehicleId;
    }

    public void setSharedVehicleIconResId(int sharedVehicleIconResId) {
        this.sharedVehicleIconResId = sharedVehicleIconResId;
    }

    public void setSharedVehicleProvider(String sharedVehicleProvider) {
        this.sharedVehicleProvider = sharedVehicleProvider;
    }

    public void setSharedVehicleItemType(String sharedVehicleItemType) {
        this.sharedVehicleItemType = sharedVehicleItemType;
    }

    /**
     * Null-tolerant wrapper around the copy constructor.
     */
    public static PlaceObject createCopyOrNull(PlaceObject it) {
        return it == null ? null : new PlaceObject(it);
    }

    /**
     * Copies fields one by one. Strings and primitives are copied directly, but the gtfsStopIds
     * and municipalityStands lists are shared by reference with the source. The cached subTitle is
     * carried over too, so the copy does not recompute it.
     */
    public PlaceObject(PlaceObject it) {
        name = it.name;
        lines = it.lines;
        type = it.type;
        lat = it.lat;
        lng = it.lng;
        isMyLocation = it.isMyLocation;
        isHomePlace = it.isHomePlace;
        isWorkPlace = it.isWorkPlace;
        isCustomPlace = it.isCustomPlace;
        customPlaceName = it.customPlaceName;
        chosenZones = it.chosenZones;
        mainLineName = it.mainLineName;
        crwsListId = it.crwsListId;
        stopId = it.stopId;
        cisId = it.cisId;
        municipalityId = it.municipalityId;
        municipalityDistrict = it.municipalityDistrict;
        municipality = it.municipality;
        municipalityIconType = it.municipalityIconType;
        osmId = it.osmId;
        osmKey = it.osmKey;
        osmValue = it.osmValue;
        iptFeatureType = it.iptFeatureType;
        iptFeatureLocality = it.iptFeatureLocality;
        iptFeatureCity = it.iptFeatureCity;
        iptFeatureHouseNumber = it.iptFeatureHouseNumber;
        iptFeatureStreet = it.iptFeatureStreet;
        iptFeatureDistrict = it.iptFeatureDistrict;
        iptFeatureCounty = it.iptFeatureCounty;
        subTitle = it.subTitle;
        nearestStopLat = it.nearestStopLat;
        nearestStopLng = it.nearestStopLng;
        isFromHistory = it.isFromHistory;
        isFromNearby = it.isFromNearby;
        isAddress = it.isAddress;
        isFilledByNearestStop = it.isFilledByNearestStop;
        sendAsLatLon = it.sendAsLatLon;
        gtfsStopIds = it.gtfsStopIds;
        municipalityStands = it.municipalityStands;
        parkingUuid = it.parkingUuid;
        parkingCode = it.parkingCode;
        parkingPolicy = it.parkingPolicy;
        parkingFilter = it.parkingFilter;
        parkingPolicyName = it.parkingPolicyName;
        parkingTypeName = it.parkingTypeName;
        parkingPrimarySource = it.parkingPrimarySource;
        parkingBikeUuid = it.parkingBikeUuid;
        parkingBikeType = it.parkingBikeType;
        parkingMachineUuid = it.parkingMachineUuid;
        parkingMachineType = it.parkingMachineType;
        parkingMachinePrimarySource = it.parkingMachinePrimarySource;
        parkingTowerId = it.parkingTowerId;
        pointOfSaleId = it.pointOfSaleId;
        pointOfSaleType = it.pointOfSaleType;
        pointOfSaleRemoteId = it.pointOfSaleRemoteId;
        pointOfSaleTypeTranslation = it.pointOfSaleTypeTranslation;
        sharedVehicleId = it.sharedVehicleId;
        sharedVehicleIconResId = it.sharedVehicleIconResId;
        sharedVehicleItemType = it.sharedVehicleItemType;
        sharedVehicleProvider = it.sharedVehicleProvider;
    }

    /**
     * Reads fields in exactly the order save writes them, so adding, removing or reordering a
     * field on one side shifts every later read. municipalityStands is not read and stays null.
     */
    public PlaceObject(ParcelReader source) {
        ParcelReader it = source;
        name = it.readString();
        lines = it.readString();
        type = it.readInt();
        lat = it.readDouble();
        lng = it.readDouble();
        isMyLocation = it.readBoolean();
        isHomePlace = it.readBoolean();
        isWorkPlace = it.readBoolean();
        isCustomPlace = it.readBoolean();
        customPlaceName = it.readString();
        chosenZones = it.readString();
        // mainLineName is the only field read with the nullable string reader, matching
        // writeNullableString in save.
        mainLineName = it.readNullableString();
        crwsListId = it.readInt();
        stopId = it.readLong();
        cisId = it.readInt();
        municipalityId = it.readLong();
        municipalityDistrict = it.readString();
        municipality = it.readString();
        municipalityIconType = it.readString();
        osmId = it.readLong();
        osmKey = it.readString();
        osmValue = it.readString();
        iptFeatureType = it.readString();
        iptFeatureLocality = it.readString();
        iptFeatureCity = it.readString();
        iptFeatureHouseNumber = it.readString();
        iptFeatureStreet = it.readString();
        iptFeatureDistrict = it.readString();
        iptFeatureCounty = it.readString();
        subTitle = it.readString();
        nearestStopLat = it.readDouble();
        nearestStopLng = it.readDouble();
        isFromHistory = it.readBoolean();
        isFromNearby = it.readBoolean();
        isAddress = it.readBoolean();
        isFilledByNearestStop = it.readBoolean();
        sendAsLatLon = it.readBoolean();

        ImmutableList<String> gtfsStopIds = null;
        // The flag written before the list tells whether a list follows. When it is false the
        // field ends up null.
        if (it.readBoolean()) {
            gtfsStopIds = it.readStringList();
        }
        if (gtfsStopIds != null) {
            // The reader yields an ImmutableList; copying it into an ArrayList keeps the field's
            // declared type and lets callers modify it.
            this.gtfsStopIds = new ArrayList<>(gtfsStopIds);
        } else {
            this.gtfsStopIds = null;
        }
        parkingUuid = it.readString();
        parkingCode = it.readString();
        parkingPolicy = it.readString();
        parkingFilter = it.readString();
        parkingPolicyName = it.readString();
        parkingTypeName = it.readString();
        parkingPrimarySource = it.readString();
        parkingBikeUuid = it.readString();
        parkingBikeType = it.readString();
        parkingMachineUuid = it.readString();
        parkingMachineType = it.readString();
        parkingMachinePrimarySource = it.readString();
        parkingTowerId = it.readInt();
        pointOfSaleId = it.readLong();
        pointOfSaleType = it.readString();
        pointOfSaleRemoteId = it.readString();
        pointOfSaleTypeTranslation = it.readString();
        sharedVehicleId = it.readString();
        sharedVehicleIconResId = it.readInt();
        sharedVehicleItemType = it.readString();
        sharedVehicleProvider = it.readString();
    }

    /**
     * Reports no special contents flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field except municipalityStands, in the order the ParcelReader constructor
     * reads them. The writer is cast to BaseParcelWriter, so any other PrimitiveWriter
     * implementation throws ClassCastException. flags is not used.
     */
    @Override
    public void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter dest = (BaseParcelWriter) writer;
        dest.writeString(name);
        dest.writeString(lines);
        // write(int) carries the int fields type, crwsListId, cisId, parkingTowerId and
        // sharedVehicleIconResId, which the reader reads with readInt.
        dest.write(type);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeBoolean(isMyLocation);
        dest.writeBoolean(isHomePlace);
        dest.writeBoolean(isWorkPlace);
        dest.writeBoolean(isCustomPlace);
        dest.writeString(customPlaceName);
        dest.writeString(chosenZones);
        dest.writeNullableString(mainLineName);
        dest.write(crwsListId);
        dest.writeLong(stopId);
        dest.write(cisId);
        dest.writeLong(municipalityId);
        dest.writeString(municipalityDistrict);
        dest.writeString(municipality);
        dest.writeString(municipalityIconType);
        dest.writeLong(osmId);
        dest.writeString(osmKey);
        dest.writeString(osmValue);
        dest.writeString(iptFeatureType);
        dest.writeString(iptFeatureLocality);
        dest.writeString(iptFeatureCity);
        dest.writeString(iptFeatureHouseNumber);
        dest.writeString(iptFeatureStreet);
        dest.writeString(iptFeatureDistrict);
        dest.writeString(iptFeatureCounty);
        dest.writeString(subTitle);
        dest.writeDouble(nearestStopLat);
        dest.writeDouble(nearestStopLng);
        dest.writeBoolean(isFromHistory);
        dest.writeBoolean(isFromNearby);
        dest.writeBoolean(isAddress);
        dest.writeBoolean(isFilledByNearestStop);
        dest.writeBoolean(sendAsLatLon);
        Collection<String> gtfsStopIds = this.gtfsStopIds;
        // presence flag, then size and items
        if (dest.writeBoolean(gtfsStopIds != null)) {
            dest.write(gtfsStopIds.size());
            for (String item : gtfsStopIds) {
                dest.writeString(item);
            }
        }
        dest.writeString(parkingUuid);
        dest.writeString(parkingCode);
        dest.writeString(parkingPolicy);
        dest.writeString(parkingFilter);
        dest.writeString(parkingPolicyName);
        dest.writeString(parkingTypeName);
        dest.writeString(parkingPrimarySource);
        dest.writeString(parkingBikeUuid);
        dest.writeString(parkingBikeType);
        dest.writeString(parkingMachineUuid);
        dest.writeString(parkingMachineType);
        dest.writeString(parkingMachinePrimarySource);
        // parkingTowerId keeps its -1 sentinel through the round trip, so isParkingTower gives the
        // same answer after unparcelling.
        dest.write(parkingTowerId);
        dest.writeLong(pointOfSaleId);
        dest.writeString(pointOfSaleType);
        dest.writeString(pointOfSaleRemoteId);
        dest.writeString(pointOfSaleTypeTranslation);
        dest.writeString(sharedVehicleId);
        dest.write(sharedVehicleIconResId);
        dest.writeString(sharedVehicleItemType);
        dest.writeString(sharedVehicleProvider);
    }
}
