/*
 * Two background tasks bring stored user data in line with the current local databases.
 * InitialFiltersTask reads every routing-settings row and derives default, minimum and maximum
 * values for each advanced route filter into the account's InitialAdvancedFilters. It then either
 * rebuilds the user's filters from those values and older preference keys or corrects the saved
 * filters against them, saves both, and broadcasts an update. HistoryCorrectionTask rewrites the
 * places in saved history and favorite trips using the stops database, saves the lists, records a
 * completion flag and broadcasts. Each task holds its database write locks for the whole run and
 * does nothing when its account argument is null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;
import cz.pelvedex.praguepublictransport.database.data.IptSettings;
import cz.pelvedex.praguepublictransport.database.data.Municipality;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.Stop;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Holds a static instance, a migrated flag and a task reference alongside the two nested AsyncTask
 * types; neither task reads these fields in the code here.
 */
public final class FilterMigrator {

    public static FilterMigrator instance;
    public boolean migrated;
    public InitialFiltersTask filtersTask;

    /**
     * Runs on the AsyncTask background thread. It uses only the first AppPreferences argument, and
     * all results are written back through that account.
     */
    public final class InitialFiltersTask extends AsyncTask<AppPreferences, Void, Void> {

        /**
         * Scans the list in order and returns the first row accepted by a NameMatchPredicate built
         * from key, or null when no row matches. The list must not be null, which is why the
         * caller checks settings first. Each lookup is a full linear pass, so each key is searched
         * for separately.
         */
        public static IptSettings findSetting(String key, List<IptSettings> settings) {
            return (IptSettings) settings.stream().filter(new NameMatchPredicate(key)).findFirst()
                    .orElse(null);
        }

        @Override
        public final Void doInBackground(AppPreferences... accounts) {
            // Extra arguments are ignored, and an empty array throws before anything is locked.
            AppPreferences account = accounts[0];
            if (account != null) {
                // Both write locks are taken here and released by the two unlock calls in the
                // finally at the end of this block.
                IptSettingsDatabase.lockForWrite();
                IptDatabase.lockForWrite();
                // Everything below runs while both locks are held, up to and including the
                // broadcast, so no other holder of these locks can change the settings or operator
                // tables mid-derivation.
                try {
                IptSettingsDatabase dbSettings = IptSettingsDatabase.getInstance(
                        CustomApplication.instance.getApplicationContext());
                IptDatabase db = IptDatabase.getInstance(
                        CustomApplication.instance.getApplicationContext());
                AdvancedFilters filters = account.getAdvancedFilters();
                InitialAdvancedFilters initialValues = account.getInitialAdvancedFilters();
                // When getAll returns null, the whole derivation block is skipped. initialValues
                // keeps its previously stored contents, but it is still re-saved and the filters
                // are still rebuilt or corrected from it below.
                List<IptSettings> settings = dbSettings.settingsDao().getAll();
                // This Gson serializes nulls and is used only to parse setting values; saving uses
                // the separate instance from AppPreferences.getGson().
                Gson gson = new GsonBuilder().serializeNulls().create();
                if (settings != null) {
                    // The flag is cleared only when settings rows exist, before any field is
                    // overwritten from them.
                    initialValues.setInitialValues(false);
                    IptSettings onlyLowFloor = findSetting("PT_LOW_FLOOR_ONLY", settings);
                    IptSettings onlyBarrierLess = findSetting("PT_STAIRS_FREE", settings);
                    IptSettings onlyStopsWithNoStairs =
                            findSetting("PT_BARRIER_FREE_STOPS_ONLY", settings);
                    IptSettings transferType = findSetting("PT_TRANSFER_SPEED_LEVEL", settings);
                    IptSettings maxInterchanges = findSetting("PT_TRANSFERS", settings);
                    IptSettings typeSetting = findSetting("PT_TYPE", settings);
                    // For PT_TYPE the value list feeds the initial means, minValue feeds the
                    // minimum means, and the secondary list feeds the maximum means; a missing row
                    // gives null for all three.
                    List<String> means =
                            IptMapUtils.getStringListSetting(gson, typeSetting, null);
                    // The explicit null check is needed because typeSetting.minValue is read
                    // directly here, whereas the IptMapUtils getters receive the possibly null row
                    // itself.
                    List<String> minMeans = (typeSetting == null) ? null :
                            IptMapUtils.parseStringList(gson, typeSetting.minValue, null);
                    List<String> maxMeans =
                            IptMapUtils.getSecondaryStringListSetting(gson, typeSetting, null);
                    // The two accessibility flags fall back to their stored initial values, but
                    // the stairs-free-stops flag falls back to false.
                    boolean lowFloor = IptMapUtils.getBooleanSetting(gson, onlyLowFloor,
                            initialValues.isInitialOnlyLowFloor());
                    boolean barrierLess = IptMapUtils.getBooleanSetting(gson, onlyBarrierLess,
                            initialValues.isInitialOnlyBarrierLess());
                    boolean onlyStopsNoStairs = IptMapUtils.getBooleanSetting(gson,
                            onlyStopsWithNoStairs, false);
                    // Only three combinations survive: neither flag set, low floor alone with
                    // no-stairs stops off, or both flags with no-stairs stops on. For example (low
                    // floor true, barrier-less true, no-stairs false) and (false, true, any) reset
                    // both to false, while (true, false, false) and (true, true, true) pass
                    // through unchanged.
                    if (!lowFloor && barrierLess || lowFloor && !barrierLess && onlyStopsNoStairs
                            || lowFloor && barrierLess && !onlyStopsNoStairs) {
                        lowFloor = false;
                        barrierLess = false;
                    }
                    initialValues.setInitialOnlyLowFloor(lowFloor);
                    initialValues.setInitialOnlyBarrierLess(barrierLess);
                    // The transfer type is replaced only when its row exists, and it is converted
                    // from the row's value field, not from defaultValue.
                    if (transferType != null) {
                        initialValues.setInitialTransferType(
                                AdvancedFilters.getTransferTypeFromIptValue(transferType.value));
                    }
                    // Starts from the stored default so that a missing row, an empty defaultValue
                    // or text that fails to parse as an int leaves the previous value. A
                    // defaultValue of "3" parses to 3.
                    int maxInterchangesInitial = initialValues.getInitialMaxInterchanges();
                    if ((maxInterchanges != null) && !TextUtils.isEmpty(maxInterchanges.defaultValue)) {
                        try {
                            maxInterchangesInitial = gson.fromJson(maxInterchanges.defaultValue, int.class);
                        } catch (JsonSyntaxException | NullPointerException ignored) {
                        }
                    }
                    initialValues.setInitialMaxInterchanges(maxInterchangesInitial);
                    int maxMaxInterchanges = initialValues.getMaxMaxInterchanges();
                    // Uses the same fallback scheme as the default count, but reads maxValue to
                    // set the upper limit of the interchanges range.
                    if ((maxInterchanges != null) && !TextUtils.isEmpty(maxInterchanges.maxValue)) {
                        try {
                            maxMaxInterchanges = gson.fromJson(maxInterchanges.maxValue, int.class);
                        } catch (JsonSyntaxException | NullPointerException ignored) {
                        }
                    }
                    initialValues.setMaxMaxInterchanges(maxMaxInterchanges);
                    if (means != null) {
                        initialValues.setInitialMeansOfTransport(
                                AdvancedFilters.getMeansOfTransportFromIptValue(means));
                    }
                    // Unlike the initial and maximum means, the minimum is set even when minMeans
                    // is null, so whatever the converter returns for null replaces the stored
                    // minimum on every run that has settings.
                    initialValues.setInitialMinMeansOfTransport(
                            AdvancedFilters.getMeansOfTransportFromIptValue(minMeans));
                    if (maxMeans != null) {
                        initialValues.setInitialMaxMeansOfTransport(
                                AdvancedFilters.getMeansOfTransportFromIptValue(maxMeans));
                    }
                    IptSettings transportModes = findSetting("TRANSPORT_MODES", settings);
                    IptSettings routeOrder = findSetting("ROUTE_SORT_BY", settings);
                    // All three mode lists fall back to empty lists rather than null, so the
                    // HashSet copies below never receive null; an absent TRANSPORT_MODES row
                    // therefore replaces the stored sets with empty ones.
                    List<String> modes =
                            IptMapUtils.getStringListSetting(gson, transportModes, new ArrayList<>());
                    List<String> minModes = new ArrayList<>();
                    if (transportModes != null) {
                        minModes = IptMapUtils.parseStringList(gson, transportModes.minValue, minModes);
                    }
                    List<String> maxModes =
                            IptMapUtils.getSecondaryStringListSetting(gson, transportModes, new ArrayList<>());
                    initialValues.setInitialTransportModes(new HashSet<>(modes));
                    initialValues.setInitialMinTransportModes(new HashSet<>(minModes));
                    initialValues.setInitialMaxTransportModes(new HashSet<>(maxModes));
                    // From here on, each setter is given its own current value as the fallback
                    // argument to the IptMapUtils getter. The primary getter feeds the initial
                    // value, the secondary getter the maximum and the tertiary getter the minimum.
                    initialValues.setInitialRoutesOrder(
                            IptMapUtils.getStringSetting(gson, routeOrder,
                                    initialValues.getInitialRoutesOrder()));
                    // Walking settings use one row for speed level and one for distance; the
                    // distance row supplies the initial, maximum and minimum limits.
                    IptSettings walkSpeedType = findSetting("WALK_SPEED_LEVEL", settings);
                    IptSettings walkMax = findSetting("MAX_WALK_DISTANCE", settings);
                    initialValues.setInitialWalkSpeedType(
                            IptMapUtils.getStringSetting(gson, walkSpeedType,
                                    initialValues.getInitialWalkSpeedType()));
                    initialValues.setInitialWalkMaxDistanceMeters(
                            IptMapUtils.getFloatSetting(gson, walkMax,
                                    initialValues.getInitialWalkMaxDistanceMeters()));
                    initialValues.setMaxWalkMaxDistanceMeters(
                            IptMapUtils.getSecondaryFloatSetting(gson, walkMax,
                                    initialValues.getMaxWalkMaxDistanceMeters()));
                    initialValues.setMinWalkMaxDistanceMeters(
                            IptMapUtils.getTertiaryFloatSetting(gson, walkMax,
                                    initialValues.getMinWalkMaxDistanceMeters()));
                    // Own-bike settings follow the same one-row-per-option pattern: speed, a
                    // distance row with three limits, and four booleans.
                    IptSettings bikeSpeedType = findSetting("BIKE_SPEED_LEVEL", settings);
                    IptSettings bikeMax = findSetting("MAX_BIKE_DISTANCE", settings);
                    IptSettings bikeSteepClimbs =
                            findSetting("BIKE_AVOID_STEEP_CLIMBS", settings);
                    IptSettings bikeStairs = findSetting("BIKE_AVOID_STAIRS", settings);
                    IptSettings bikeInPt = findSetting("BICYCLE_IN_PT", settings);
                    IptSettings bikeFindStand = findSetting("BICYCLE_PARK", settings);
                    initialValues.setInitialOwnBikeSpeedType(
                            IptMapUtils.getStringSetting(gson, bikeSpeedType,
                                    initialValues.getInitialOwnBikeSpeedType()));
                    initialValues.setInitialOwnBikeMaxDistanceMeters(
                            IptMapUtils.getFloatSetting(gson, bikeMax,
                                    initialValues.getInitialOwnBikeMaxDistanceMeters()));
                    initialValues.setMaxOwnBikeMaxDistanceMeters(
                            IptMapUtils.getSecondaryFloatSetting(gson, bikeMax,
                                    initialValues.getMaxOwnBikeMaxDistanceMeters()));
                    initialValues.setMinOwnBikeMaxDistanceMeters(
                            IptMapUtils.getTertiaryFloatSetting(gson, bikeMax,
                                    initialValues.getMinOwnBikeMaxDistanceMeters()));
                    initialValues.setInitialOwnBikeAvoidSteepClimbs(
                            IptMapUtils.getBooleanSetting(gson, bikeSteepClimbs,
                                    initialValues.isInitialOwnBikeAvoidSteepClimbs()));
                    initialValues.setInitialOwnBikeAvoidStairs(
                            IptMapUtils.getBooleanSetting(gson, bikeStairs,
                                    initialValues.isInitialOwnBikeAvoidStairs()));
                    initialValues.setInitialOwnBikeInPt(
                            IptMapUtils.getBooleanSetting(gson, bikeInPt,
                                    initialValues.isInitialOwnBikeInPt()));
                    initialValues.setInitialOwnBikeFindStand(
                            IptMapUtils.getBooleanSetting(gson, bikeFindStand,
                                    initialValues.isInitialOwnBikeFindStand()));
                    // For own-car consumption, fuel price and maximum distance, each row yields
                    // initial, maximum and minimum values; toll avoidance is a single boolean.
                    IptSettings carConsumption = findSetting("CAR_CONSUMPTION", settings);
                    IptSettings carFuelPrice = findSetting("CAR_FUEL_PRICE", settings);
                    IptSettings carAvoidToll = findSetting("CAR_AVOID_PAID_ROUTES", settings);
                    IptSettings carMax = findSetting("CAR_MAX_DISTANCE", settings);
                    initialValues.setInitialOwnCarFuelConsumption(
                            IptMapUtils.getFloatSetting(gson, carConsumption,
                                    initialValues.getInitialOwnCarFuelConsumption()));
                    initialValues.setMaxOwnCarFuelConsumption(
                            IptMapUtils.getSecondaryFloatSetting(gson, carConsumption,
                                    initialValues.getMaxOwnCarFuelConsumption()));
                    initialValues.setMinOwnCarFuelConsumption(
                            IptMapUtils.getTertiaryFloatSetting(gson, carConsumption,
                                    initialValues.getMinOwnCarFuelConsumption()));
                    initialValues.setInitialOwnCarFuelPrice(
                            IptMapUtils.getFloatSetting(gson, carFuelPrice,
                                    initialValues.getInitialOwnCarFuelPrice()));
                    initialValues.setMaxOwnCarFuelPrice(
                            IptMapUtils.getSecondaryFloatSetting(gson, carFuelPrice,
                                    initialValues.getMaxOwnCarFuelPrice()));
                    initialValues.setMinOwnCarFuelPrice(
                            IptMapUtils.getTertiaryFloatSetting(gson, carFuelPrice,
                                    initialValues.getMinOwnCarFuelPrice()));
                    initialValues.setInitialOwnCarAvoidPaidRoutes(
                            IptMapUtils.getBooleanSetting(gson, carAvoidToll,
                                    initialValues.isInitialOwnCarAvoidPaidRoutes()));
                    initialValues.setInitialOwnCarMaxDistance(
                            IptMapUtils.getFloatSetting(gson, carMax,
                                    initialValues.getInitialOwnCarMaxDistance()));
                    initialValues.setMaxOwnCarMaxDistance(
                            IptMapUtils.getSecondaryFloatSetting(gson, carMax,
                                    initialValues.getMaxOwnCarMaxDistance()));
                    initialValues.setMinOwnCarMaxDistance(
                            IptMapUtils.getTertiaryFloatSetting(gson, carMax,
                                    initialValues.getMinOwnCarMaxDistance()));
                    IptSettings onlyElectricSharedBikes =
                            findSetting("SHARED_BICYCLE_EL_ONLY", settings);
                    IptSettings sharedBikesSpeedType =
                            findSetting("SHARED_BICYCLE_SPEED_LEVEL", settings);
                    IptSettings sharedBikesNoSteepClimbs =
                            findSetting("SHARED_BICYCLE_AVOID_STEEP_CLIMBS", settings);
                    IptSettings sharedBikesProviders =
                            findSetting("OPERATORS_ALLOWED_SHARED_BIKE", settings);
                    // Returns every operator of this type stored in the IPT database. The result
                    // is streamed directly below, so it must not be null.
                    List<IptMobilityOperator> allSharedBikesProviders =
                            db.getDao().getOperators("SHARED_BIKE");
                    IptSettings sharedBikesMaxDistance =
                            findSetting("MAX_SHARED_BIKE_DISTANCE", settings);
                    initialValues.setInitialSharedBikesOnlyElectric(
                            IptMapUtils.getBooleanSetting(gson, onlyElectricSharedBikes,
                                    initialValues.isInitialSharedBikesOnlyElectric()));
                    initialValues.setInitialSharedBikesSpeedType(
                            IptMapUtils.getStringSetting(gson, sharedBikesSpeedType,
                                    initialValues.getInitialSharedBikesSpeedType()));
                    initialValues.setInitialSharedBikesAvoidSteepClimbs(
                            IptMapUtils.getBooleanSetting(gson, sharedBikesNoSteepClimbs,
                                    initialValues.isInitialSharedBikesAvoidSteepClimbs()));
                    // getExcludedIds receives the allowed list from the settings row (null when
                    // the row is absent), the full operator list mapped to Strings through
                    // FieldSelector(0), and the current exclusion set as fallback. The same
                    // three-argument pattern repeats for scooters, cars, mopeds and taxis.
                    initialValues.setInitialSharedBikesExcludedProviders(
                            IptMapUtils.getExcludedIds(IptMapUtils.getStringListSetting(gson,
                                    sharedBikesProviders, null),
                                    (List<String>) allSharedBikesProviders.stream()
                                            .map(new FieldSelector(0))
                                            .collect(Collectors.toList()),
                                    initialValues.getInitialSharedBikesExcludedProviders()));
                    initialValues.setInitialSharedBikesMaxDistance(
                            IptMapUtils.getFloatSetting(gson, sharedBikesMaxDistance,
                                    initialValues.getInitialSharedBikesMaxDistance()));
                    initialValues.setMaxSharedBikesMaxDistance(
                            IptMapUtils.getSecondaryFloatSetting(gson, sharedBikesMaxDistance,
                                    initialValues.getMaxSharedBikesMaxDistance()));
                    initialValues.setMinSharedBikesMaxDistance(
                            IptMapUtils.getTertiaryFloatSetting(gson, sharedBikesMaxDistance,
                                    initialValues.getMinSharedBikesMaxDistance()));
                    // Shared scooters carry only an electric-only flag, operator exclusions and a
                    // distance range; there is no speed or climb setting as there is for shared
                    // bikes.
                    IptSettings onlyElectricSharedScooters =
                            findSetting("SHARED_SCOOTER_EL_ONLY", settings);
                    IptSettings sharedScootersProviders =
                            findSetting("OPERATORS_ALLOWED_SHARED_SCOOTER", settings);
                    List<IptMobilityOperator> allSharedScootersProviders =
                            db.getDao().getOperators("SHARED_SCOOTER");
                    IptSettings sharedScootersMaxDistance =
                            findSetting("MAX_SHARED_SCOOTER_DISTANCE", settings);
                    initialValues.setInitialSharedScootersOnlyElectric(
                            IptMapUtils.getBooleanSetting(gson, onlyElectricSharedScooters,
                                    initialValues.isInitialSharedScootersOnlyElectric()));
                    initialValues.setInitialSharedScootersExcludedProviders(
                            IptMapUtils.getExcludedIds(IptMapUtils.getStringListSetting(gson,
                                    sharedScootersProviders, null),
                                    (List<String>) allSharedScootersProviders.stream()
                                            .map(new FieldSelector(0))
                                            .collect(Collectors.toList()),
                                    initialValues.getInitialSharedScootersExcludedProviders()));
                    initialValues.setInitialSharedScootersMaxDistance(
                            IptMapUtils.getFloatSetting(gson, sharedScootersMaxDistance,
                                    initialValues.getInitialSharedScootersMaxDistance()));
                    initialValues.setMaxSharedScootersMaxDistance(
                            IptMapUtils.getSecondaryFloatSetting(gson, sharedScootersMaxDistance,
                                    initialValues.getMaxSharedScootersMaxDistance()));
                    initialValues.setMinSharedScootersMaxDistance(
                            IptMapUtils.getTertiaryFloatSetting(gson, sharedScootersMaxDistance,
                                    initialValues.getMinSharedScootersMaxDistance()));
                    // Shared cars allow combustion and electric vehicles as two separate flags,
                    // followed by the same operator and distance handling as the other shared
                    // vehicle types.
                    IptSettings allowCombustibleSharedCars =
                            findSetting("SHARED_CAR_COMBUSTION_ALLOWED", settings);
                    IptSettings allowElectricSharedCars =
                            findSetting("SHARED_CAR_EL_ALLOWED", settings);
                    IptSettings sharedCarsProviders =
                            findSetting("OPERATORS_ALLOWED_SHARED_CAR", settings);
                    List<IptMobilityOperator> allSharedCarsProviders =
                            db.getDao().getOperators("SHARED_CAR");
                    IptSettings sharedCarsMaxDistance =
                            findSetting("MAX_SHARED_CAR_DISTANCE", settings);
                    initialValues.setInitialSharedCarsAllowCombustion(
                            IptMapUtils.getBooleanSetting(gson, allowCombustibleSharedCars,
                                    initialValues.isInitialSharedCarsAllowCombustion()));
                    initialValues.setInitialSharedCarsAllowElectric(
                            IptMapUtils.getBooleanSetting(gson, allowElectricSharedCars,
                                    initialValues.isInitialSharedCarsAllowElectric()));
                    initialValues.setInitialSharedCarsExcludedProviders(
                            IptMapUtils.getExcludedIds(IptMapUtils.getStringListSetting(gson,
                                            sharedCarsProviders, null),
                                    (List<String>) allSharedCarsProviders.stream()
                                            .map(new FieldSelector(0))
                                            .collect(Collectors.toList()),
                                    initialValues.getInitialSharedCarsExcludedProviders()));
                    initialValues.setInitialSharedCarsMaxDistance(
                            IptMapUtils.getFloatSetting(gson, sharedCarsMaxDistance,
                                    initialValues.getInitialSharedCarsMaxDistance()));
                    initialValues.setMaxSharedCarsMaxDistance(
                            IptMapUtils.getSecondaryFloatSetting(gson, sharedCarsMaxDistance,
                                    initialValues.getMaxSharedCarsMaxDistance()));
                    initialValues.setMinSharedCarsMaxDistance(
                            IptMapUtils.getTertiaryFloatSetting(gson, sharedCarsMaxDistance,
                                    initialValues.getMinSharedCarsMaxDistance()));
                    // The setting keys use the MOPED spelling while the InitialAdvancedFilters
                    // members use Motorcycles; both refer to the same operator type string
                    // SHARED_MOPED.
                    IptSettings allowCombustibleSharedMotorcycles =
                            findSetting("SHARED_MOTORBIKE_COMBUSTION_ALLOWED", settings);
                    IptSettings allowElectricSharedMotorcycles =
                            findSetting("SHARED_MOTORBIKE_EL_ALLOWED", settings);
                    IptSettings sharedMotorcyclesProviders =
                            findSetting("OPERATORS_ALLOWED_SHARED_MOPED", settings);
                    List<IptMobilityOperator> allSharedMotorcyclesProviders =
                            db.getDao().getOperators("SHARED_MOPED");
                    IptSettings sharedMotorcyclesMaxDistance =
                            findSetting("MAX_SHARED_MOPED_DISTANCE", settings);
                    initialValues.setInitialSharedMotorcyclesAllowCombustion(
                            IptMapUtils.getBooleanSetting(gson, allowCombustibleSharedMotorcycles,
                                    initialValues.isInitialSharedMotorcyclesAllowCombustion()));
                    initialValues.setInitialSharedMotorcyclesAllowElectric(
                            IptMapUtils.getBooleanSetting(gson, allowElectricSharedMotorcycles,
                                    initialValues.isInitialSharedMotorcyclesAllowElectric()));
                    initialValues.setInitialSharedMotorcyclesExcludedProviders(
                            IptMapUtils.getExcludedIds(IptMapUtils.getStringListSetting(gson,
                                            sharedMotorcyclesProviders, null),
                                    (List<String>) allSharedMotorcyclesProviders.stream()
                                            .map(new FieldSelector(0))
                                            .collect(Collectors.toList()),
                                    initialValues.getInitialSharedMotorcyclesExcludedProviders()));
                    initialValues.setInitialSharedMotorcyclesMaxDistance(
                            IptMapUtils.getFloatSetting(gson, sharedMotorcyclesMaxDistance,
                                    initialValues.getInitialSharedMotorcyclesMaxDistance()));
                    initialValues.setMaxSharedMotorcyclesMaxDistance(
                            IptMapUtils.getSecondaryFloatSetting(gson, sharedMotorcyclesMaxDistance,
                                    initialValues.getMaxSharedMotorcyclesMaxDistance()));
                    initialValues.setMinSharedMotorcyclesMaxDistance(
                            IptMapUtils.getTertiaryFloatSetting(gson, sharedMotorcyclesMaxDistance,
                                    initialValues.getMinSharedMotorcyclesMaxDistance()));
                    // Taxis have only operator exclusions, with no distance or vehicle flags.
                    IptSettings taxiProviders =
                            findSetting("OPERATORS_ALLOWED_TAXI", settings);
                    List<IptMobilityOperator> allTaxiProviders =
                            db.getDao().getOperators("TAXI");
                    initialValues.setInitialTaxiExcludedProviders(
                            IptMapUtils.getExcludedIds(IptMapUtils.getStringListSetting(gson,
                                            taxiProviders, null),
                                    (List<String>) allTaxiProviders.stream()
                                            .map(new FieldSelector(0))
                                            .collect(Collectors.toList()),
                                    initialValues.getInitialTaxiExcludedProviders()));
                    IptSettings parkingNeeded =
                            findSetting("CAR_PARKING_NEEDED", settings);
                    IptSettings parkingMaxPrice =
                            findSetting("PARKING_MAX_PRICE", settings);
                    IptSettings parkingMaxTime =
                            findSetting("PARKING_TIME", settings);
                    IptSettings parkingTypes =
                            findSetting("PARKING_TYPE_ALLOWED", settings);
                    IptSettings parkingZones =
                            findSetting("PARKING_ZONE_TYPE_ALLOWED", settings);
                    // Parking type lists may stay null, unlike the zone lists, so the assignments
                    // below check for null before building sets.
                    List<String> parkingTypesList =
                            IptMapUtils.getStringListSetting(gson, parkingTypes, null);
                    List<String> parkingTypesMinList = new ArrayList<>();
                    if (parkingTypes != null) {
                        parkingTypesMinList =
                                IptMapUtils.parseStringList(gson, parkingTypes.minValue, parkingTypesMinList);
                    }
                    List<String> parkingTypesMaxList =
                            IptMapUtils.getSecondaryStringListSetting(gson, parkingTypes, null);
                    // This list is read from the zones row's minValue and ends up as the minimum
                    // zone set.
                    List<String> parkingZonesList = new ArrayList<>();
                    if (parkingZones != null) {
                        parkingZonesList =
                                IptMapUtils.parseStringList(gson, parkingZones.minValue, parkingZonesList);
                    }
                    List<String> parkingZonesMaxList =
                            IptMapUtils.getSecondaryStringListSetting(gson, parkingZones, new ArrayList<>());
                    initialValues.setInitialParkingNeeded(IptMapUtils.getBooleanSetting(gson,
                            parkingNeeded, initialValues.isInitialParkingNeeded()));
                    // Price and duration each take initial, maximum and minimum values from a
                    // single row through the primary, secondary and tertiary getters.
                    initialValues.setInitialParkingMaxPrice(IptMapUtils.getFloatSetting(gson,
                            parkingMaxPrice, initialValues.getInitialParkingMaxPrice()));
                    initialValues.setMaxParkingMaxPrice(IptMapUtils.getSecondaryFloatSetting(gson,
                            parkingMaxPrice, initialValues.getMaxParkingMaxPrice()));
                    initialValues.setMinParkingMaxPrice(IptMapUtils.getTertiaryFloatSetting(gson,
                            parkingMaxPrice, initialValues.getMinParkingMaxPrice()));
                    initialValues.setInitialParkingMaxDuration(IptMapUtils.getFloatSetting(gson,
                            parkingMaxTime, initialValues.getInitialParkingMaxDuration()));
                    initialValues.setMaxParkingMaxDuration(IptMapUtils.getSecondaryFloatSetting(gson,
                            parkingMaxTime, initialValues.getMaxParkingMaxDuration()));
                    initialValues.setMinParkingMaxDuration(IptMapUtils.getTertiaryFloatSetting(gson,
                            parkingMaxTime, initialValues.getMinParkingMaxDuration()));
                    // The value list wins. When it is missing, the maximum list becomes the
                    // initial type set, and when both are null the stored initial types stay as
                    // they were.
                    if (parkingTypesList != null) {
                        initialValues.setInitialParkingTypes(new HashSet<>(parkingTypesList));
                    } else if (parkingTypesMaxList != null) {
                        initialValues.setInitialParkingTypes(new HashSet<>(parkingTypesMaxList));
                    }
                    initialValues.setInitialMinParkingTypes(new HashSet<>(parkingTypesMinList));
                    if (parkingTypesMaxList != null) {
                        initialValues.setInitialMaxParkingTypes(new HashSet<>(parkingTypesMaxList));
                    }
                    // Unlike operators, the full zone list comes from the row's own secondary list
                    // rather than from a DAO, so getExcludedIds compares the allowed zones against
                    // that maximum list.
                    initialValues.setInitialParkingExcludedZones(IptMapUtils.getExcludedIds(
                            IptMapUtils.getStringListSetting(gson, parkingZones, null),
                            parkingZonesMaxList, initialValues.getInitialParkingExcludedZones()));
                    initialValues.setInitialMinParkingZones(new HashSet<>(parkingZonesList));
                    if (parkingZonesMaxList != null) {
                        initialValues.setInitialMaxParkingZones(new HashSet<>(parkingZonesMaxList));
                    }
                    IptSettings dataProvidingModes =
                            findSetting("TRANSPORT_MODES_PUBLISH_DATA", settings);
                    IptSettings dataProvidingSharedBikes =
                            findSetting("OPERATORS_PUBLISH_DATA_SHARED_BIKE", settings);
                    IptSettings dataProvidingSharedScooters =
                            findSetting("OPERATORS_PUBLISH_DATA_SHARED_SCOOTER", settings);
                    IptSettings dataProvidingSharedCars =
                            findSetting("OPERATORS_PUBLISH_DATA_SHARED_CAR", settings);
                    IptSettings dataProvidingSharedMotorcycles =
                            findSetting("OPERATORS_PUBLISH_DATA_SHARED_MOPED", settings);
                    // Publish-data sets are taken only from the secondary lists of their rows and
                    // default to empty, so a missing row clears the stored set.
                    List<String> sharingTypesList =
                            IptMapUtils.getSecondaryStringListSetting(gson, dataProvidingModes,
                                    new ArrayList<>());
                    List<String> sharedBikesList =
                            IptMapUtils.getSecondaryStringListSetting(gson, dataProvidingSharedBikes,
                                    new ArrayList<>());
                    List<String> sharedScootersList =
                            IptMapUtils.getSecondaryStringListSetting(gson, dataProvidingSharedScooters,
                                    new ArrayList<>());
                    List<String> sharedCarsList =
                            IptMapUtils.getSecondaryStringListSetting(gson, dataProvidingSharedCars,
                                    new ArrayList<>());
                    List<String> sharedMotorcyclesList =
                            IptMapUtils.getSecondaryStringListSetting(gson, dataProvidingSharedMotorcycles,
                                    new ArrayList<>());
                    initialValues.setInitialTransportModesPublishData(new HashSet<>(sharingTypesList));
                    initialValues.setInitialOperatorsPublishDataSharedBike(new HashSet<>(sharedBikesList));
                    initialValues.setInitialOperatorsPublishDataSharedScooter(new HashSet<>(sharedScootersList));
                    initialValues.setInitialOperatorsPublishDataSharedCar(new HashSet<>(sharedCarsList));
                    initialValues.setInitialOperatorsPublishDataSharedMoped(new HashSet<>(sharedMotorcyclesList));
                }
                // True means the user's filters still hold initial values. In that case they are
                // rebuilt from the fresh initial values, and any older individual preference keys
                // override them, each falling back to the matching initial value.
                if (filters.isInitialValues()) {
                    filters = new AdvancedFilters(initialValues);
                    filters.setOnlyLowFloor(account.getBoolean2("onlyLowFloor",
                            initialValues.isInitialOnlyLowFloor()));
                    filters.setOnlyBarrierLess(account.getBoolean2("onlyBarrierLess",
                            initialValues.isInitialOnlyBarrierLess()));
                    filters.setTransferType(account.getInt2("transferType",
                            initialValues.getInitialTransferType()));
                    filters.setMaxInterchanges(account.getInt2("maxInterchanges",
                            initialValues.getInitialMaxInterchanges()));
                    HashSet<Integer> initialMeans = initialValues.getInitialMeansOfTransport();
                    // The cast requires getPreferences to return a PreferencesProvider; the raw
                    // JSON string is read because means of transport are stored as an integer
                    // array.
                    PreferencesProvider prefs = (PreferencesProvider) account.getPreferences();
                    String meansJson = prefs.getString("meansOfTransport", "[]");
                    Integer[] means = AppPreferences.getGson().fromJson(meansJson, Integer[].class);
                    // A stored "[1,3]" yields the set {1, 3}, while the default "[]" gives a
                    // zero-length array, so the initial means are used instead.
                    filters.setMeansOfTransport((means.length != 0) ? new HashSet<>(Arrays.asList(means)) : initialMeans);
                } else {
                    // Saved filters that the user has changed are kept, and only adjusted by
                    // correctByInitialValues against the newly derived values.
                    filters.correctByInitialValues(initialValues);
                }
                // The initial values are written before the filters are saved, and apply() updates
                // the in-memory preferences at once while the disk write happens asynchronously.
                String initialValuesJson = AppPreferences.getGson().toJson(initialValues);
                account.getEditor().putString("initial_advanced_filters", initialValuesJson).apply();
                account.saveAdvancedFilters(filters);
                Context context = CustomApplication.instance.getApplicationContext();
                if (context != null) {
                    // The broadcast is sent only after both saves, and setPackage limits delivery
                    // to receivers in the app's own package.
                    Intent intent = new Intent("cz.pelvedex.praguepublictransport.ACTION_INITIAL_FILTERS_UPDATE");
                    intent.setPackage("cz.pelvedex.praguepublictransport");
                    context.sendBroadcast(intent);
                }
                } finally {
                // The locks are released in the same order they were taken, even when derivation
                // or saving throws.
                IptSettingsDatabase.unlockForWrite();
                IptDatabase.unlockForWrite();
                }
            }
            // There is no result to report; success is observed through the saved preferences and
            // the broadcast.
            return null;
        }
    }

    /**
     * Runs on the AsyncTask background thread and uses only the first AppPreferences argument. It
     * rewrites places in both the history and favorite trip lists against the stops database.
     */
    public final class HistoryCorrectionTask extends AsyncTask<AppPreferences, Void, Void> {

        /**
         * Returns null and my-location places unchanged. A municipality whose coordinates match a
         * stored municipality gets that id set on the same object, and one with no match is
         * returned untouched. Any other place is either replaced by a new PlaceObject built from a
         * matching stop with coordinates, or kept and marked as an address. For example, with
         * cisId 0, a non-empty name and list id 5, the name lookup finds a location with cisId 12,
         * and the stop for 12 with lat and lon replaces the place.
         */
        public static PlaceObject correctPlace(StopsDatabase db, PlaceObject place) {
            if ((place == null) || place.isMyLocation()) {
                return place;
            }
            // Stays null unless a lookup below succeeds; only a stop with both coordinates is
            // used.
            Stop stop = null;
            if (place.isMunicipality()) {
                Municipality municipality = db.municipalityDao().findByLocation(place.getLat(),
                        place.getLng());
                if (municipality != null) {
                    place.setMunicipalityId(municipality.id);
                    return place;
                }
            } else {
                // First, try CIS
                if (place.getCisId() > 0) {
                    // The CIS lookup goes through zoneExceptionDao, the same DAO used for the
                    // fallback lookup further down.
                    stop = db.zoneExceptionDao().findByCisId(place.getCisId());
                }
                // Second, try name and list ID
                if (!TextUtils.isEmpty(place.getName()) && (place.getCrwsListId() > 0)) {
                    // Keep the CIS stop only if its name and list ID match
                    if ((stop == null)
                            || (!place.getName().equals(stop.name)
                            || (place.getCrwsListId() != stop.crwsListId))) {
                        // A mismatched CIS stop is discarded before the name lookup, so a failed
                        // name lookup leaves no stop at all rather than the mismatched one. When
                        // the name is empty or the list id is not positive, a CIS stop is kept
                        // without this check.
                        stop = null;
                        StopDao stopDataSource = db.stopDao();
                        LocationItem location = stopDataSource.findStopByNameAndId(
                                place.getCrwsListId(), place.getName());
                        // The name lookup only yields a location; the stop itself is fetched again
                        // by that location's CIS id, and a non-positive id ends the search.
                        if ((location != null) && (location.cisId > 0)) {
                            stop = db.zoneExceptionDao().findByCisId(location.cisId);
                        }
                    }
                }
                if ((stop != null) && (stop.lat != null) && (stop.lon != null)) {
                    return new PlaceObject(stop);
                }
                // A place for which no usable stop was found is marked as an address unless it is
                // already an OSM place or an address.
                if (!place.isMunicipality() && !place.isOsm() && !place.isAddress()) {
                    place.setIsAddress(true);
                }
            }
            return place;
        }

        /**
         * Mutates each HistoryObject in place, writing the corrected from, via and to back into
         * it. A null via is passed through as null. The list itself must not be null, and an empty
         * list does nothing.
         */
        public static void correctHistoryList(StopsDatabase db, ArrayList<HistoryObject> places) {
            for (HistoryObject trip : places) {
                trip.setFrom(correctPlace(db, trip.getFrom()));
                trip.setVia(correctPlace(db, trip.getVia()));
                trip.setTo(correctPlace(db, trip.getTo()));
            }
        }

        @Override
        public final Void doInBackground(AppPreferences... accounts) {
            // An empty array throws before the lock is taken; a null first element skips all work.
            AppPreferences account = accounts[0];
            if (account != null) {
                // Held across the whole correction and released in the finally after the
                // broadcast.
                StopsDatabase.lockWrite();
                try {
                StopsDatabase db = StopsDatabase.getInstance(
                        CustomApplication.instance.getApplicationContext());
                ArrayList<HistoryObject> history = account.getHistoryTrips();
                ArrayList<HistoryObject> favorites = account.getFavoriteTrips();
                // Both lists are corrected under one lock, and both are saved back before the flag
                // is written.
                correctHistoryList(db, history);
                correctHistoryList(db, favorites);
                account.setHistoryTrips(history);
                account.setFavoriteTrips(favorites);
                // The completion flag is written only after both lists are saved. If a lookup
                // throws, the flag stays unset while the finally block still releases the lock.
                account.getEditor().putBoolean("history_objects_for_ipt_corrected", true).apply();
                Context context = CustomApplication.instance.getApplicationContext();
                if (context != null) {
                    // This is a different action from the filter task's broadcast, and it is
                    // likewise delivered only within the app's own package.
                    Intent intent = new Intent("cz.pelvedex.praguepublictransport.ACTION_OLD_VERSION_DATA_CORRECTION");
                    intent.setPackage("cz.pelvedex.praguepublictransport");
                    context.sendBroadcast(intent);
                }
                } finally {
                // This releases the lock taken before the try, on both the normal and the
                // exceptional path.
                StopsDatabase.unlockWrite();
                }
            }
            // There is no result to report; completion is observed through the saved flag and the
            // broadcast.
            return null;
        }
    }
}
