/*
 * Holds a user's route-search preferences for each travel mode and turns them into the JSON body
 * of a route-planning request. The modes covered are public transport vehicles, walking, own bike
 * and car, shared vehicles, taxi and parking. Values start from an InitialAdvancedFilters defaults
 * object, or are copied from another instance or restored from a Parcel. correctByInitialValues
 * then pulls them back inside that object's minimum and maximum bounds before createIptJson reads
 * them. createIptJson adds a settings block only for modes present in transportModes, so that set
 * gates most of the output. filtersChanged and isActive compare instances field by field to tell
 * whether the user has moved away from the defaults, and parceling depends on writeToParcel and
 * the Parcel constructor keeping one fixed field order.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.ipt.IptSearchParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Mutable and unsynchronized; most set fields may be null until a lazy getter or
 * correctByInitialValues fills them, and every getter hands out the stored set itself, so a caller
 * that mutates a returned set changes this object.
 */
public class AdvancedFilters implements Parcelable {
    /**
     * Negative codes stored in transferType; getTransferSpeed and getTransferTypeFromIptValue
     * translate them to and from the SLOW, QUICK and MEDIUM strings, with NORMAL as the fallback
     * in both directions.
     */
    public static final int TRANSFER_TYPE_NORMAL = -1;
    public static final int TRANSFER_TYPE_FASTER = -2;
    public static final int TRANSFER_TYPE_SLOWER = -3;

    /**
     * Stored in maxInterchanges to mean no cap; getPtMaxInterchanges turns it into null, and
     * createIptJson then sends the largest cap the initial filters allow. It shares the value -1
     * with TRANSFER_TYPE_NORMAL, but the two live in different fields.
     */
    public static final int MAX_INTERCHANGES_UNLIMITED = -1;

    /**
     * getTransferSpeed emits these strings as ptSettings.transferSpeed, and
     * getTransferTypeFromIptValue reads them back; anything other than SLOW or QUICK, MEDIUM
     * included, becomes TRANSFER_TYPE_NORMAL.
     */
    public static final String SPEED_SLOW = "SLOW";
    public static final String SPEED_QUICK = "QUICK";
    public static final String SPEED_MEDIUM = "MEDIUM";

    /**
     * Concrete caps for maxInterchanges; createIptJson sends any of them unchanged, 0 included,
     * because only -1 is treated as unlimited.
     */
    public static final int MAX_INTERCHANGES_0 = 0;
    public static final int MAX_INTERCHANGES_1 = 1;
    public static final int MAX_INTERCHANGES_2 = 2;
    public static final int MAX_INTERCHANGES_3 = 3;
    public static final int MAX_INTERCHANGES_4 = 4;

    public static final String ORDER_BY_RECOMMENDED = "RECOMMENDED";
    public static final String ORDER_BY_PRICE = "PRICE";

    public static final String ORDER_BY_DEPARTURE_TIME = "DEPARTURE_TIME";
    public static final String ORDER_BY_ARRIVAL_TIME = "ARRIVAL_TIME";
    public static final String ORDER_BY_ROUTE_TIME = "TRAVEL_TIME";

    public static final String ORDER_BY_ROUTE_LENGTH = "DISTANCE";

    /**
     * Mode names held in transportModes. Apart from WALK, each one decides in createIptJson
     * whether its settings object is added; walkSettings is written whatever the set contains.
     */
    public static final String TRANSPORT_MODE_PT = "PT";
    public static final String TRANSPORT_MODE_WALK = "WALK";
    public static final String TRANSPORT_MODE_BICYCLE = "BICYCLE";
    public static final String TRANSPORT_MODE_CAR = "CAR";
    public static final String TRANSPORT_MODE_SHARED_BIKE = "SHARED_BIKE";
    public static final String TRANSPORT_MODE_SHARED_SCOOTER = "SHARED_SCOOTER";
    public static final String TRANSPORT_MODE_SHARED_MOPED = "SHARED_MOPED";
    public static final String TRANSPORT_MODE_SHARED_CAR = "SHARED_CAR";
    public static final String TRANSPORT_MODE_TAXI = "TAXI";

    /**
     * Vehicle names sent as allowedPtVehicles. getPtVehicles and getMeansOfTransportFromIptValue
     * pair each name with one integer code in meansOfTransport, for example METRO with 5 and FERRY
     * with 6, so the two methods must keep the same pairs.
     */
    public static final String PT_VEHICLE_METRO = "METRO";
    public static final String PT_VEHICLE_TRAM = "TRAM";
    public static final String PT_VEHICLE_BUS = "BUS";
    public static final String PT_VEHICLE_TROLLEYBUS = "TROLLEYBUS";
    public static final String PT_VEHICLE_TRAIN = "TRAIN";
    public static final String PT_VEHICLE_FUNICULAR = "FUNICULAR";
    public static final String PT_VEHICLE_FERRY = "FERRY";

    public static final String PARKING_TYPE_ON_STREET = "ON_STREET";
    public static final String PARKING_TYPE_OFF_STREET = "OFF_STREET";
    public static final String PARKING_TYPE_PARK_SHARING = "PARK_SHARING";
    public static final String PARKING_TYPE_P_PLUS_R = "PARK_AND_RIDE";
    public static final String PARKING_TYPE_COMMERCIAL = "COMMERCIAL_PARKING";
    public static final String PARKING_TYPE_ZTP = "ZTP";
    public static final String PARKING_TYPE_OTHER = "OTHER";

    /**
     * getAllowedParkingZones only ever yields the first three of these, so NO_ZONE reaches the
     * request only when the initial filters list it among both the minimum and the maximum zones.
     */
    public static final String PARKING_ZONE_TYPE_VISITORS = "ORANGE_ZONE";
    public static final String PARKING_ZONE_TYPE_RESIDENTIAL = "BLUE_ZONE";
    public static final String PARKING_ZONE_TYPE_MIXED = "VIOLET_ZONE";
    public static final String PARKING_ZONE_TYPE_NO_ZONE = "NO_ZONE";

    /**
     * createFromParcel hands the parcel to the Parcel constructor, which must read fields in
     * exactly the order writeToParcel wrote them.
     */
    public static final Creator<AdvancedFilters> CREATOR = new Creator<AdvancedFilters>() {
        @Override
        public AdvancedFilters createFromParcel(Parcel in) {
            return new AdvancedFilters(in);
        }

        @Override
        public AdvancedFilters[] newArray(int size) {
            return new AdvancedFilters[size];
        }
    };

    /**
     * Taken from the initial filters and carried through parcels, but filtersChanged does not
     * compare it, so it never makes a filter count as changed.
     */
    private boolean initialValues;

    /**
     * Holds TRANSPORT_MODE_ names. getTransportModes and correctByInitialValues replace a null
     * here with an empty set.
     */
    private HashSet<String> transportModes;
    /**
     * Holds one of the TRANSFER_TYPE_ codes; getTransferSpeed sends any other value as MEDIUM.
     */
    private int transferType;
    /**
     * Holds either MAX_INTERCHANGES_UNLIMITED or a cap that createIptJson sends as
     * maxPtInterchanges.
     */
    private int maxInterchanges;
    private String routesOrder;

    private String walkSpeedType;
    /**
     * Sent as a float in walkSettings, while createIptJson truncates the other distance limits to
     * int.
     */
    private float walkMaxDistanceMeters;
    private boolean onlyBarrierLess;
    private boolean onlyLowFloor;
    /**
     * Integer vehicle codes that getPtVehicles turns into names. Unlike the other set getters,
     * getMeansOfTransport does not replace null, so getPtVehicles and filtersChanged need this set
     * non-null.
     */
    private HashSet<Integer> meansOfTransport;

    private String ownBikeSpeedType;
    private float ownBikeMaxDistanceMeters;
    private boolean ownBikeAllowUphills;
    private boolean ownBikeAvoidStairs = false;
    private boolean ownBikeInPt;
    private boolean ownBikeFindStand;

    private boolean ownCarAllowPaidRoutes;
    private float ownCarMaxDistance;
    /**
     * Together with ownCarFuelPrice this feeds getOwnCarPricePerKm; correctByInitialValues clamps
     * both to the initial bounds.
     */
    private float ownCarFuelConsumption;
    private float ownCarFuelPrice;

    private String sharedBikesSpeedType;
    private float sharedBikesMaxDistance;
    private boolean sharedBikesAllowUphills;
    private boolean sharedBikesOnlyElectric;
    /**
     * Operator ids to leave out. getProviderIdsJson keeps every operator whose id is not in the
     * set, and a null set excludes nothing.
     */
    private HashSet<String> sharedBikesExcludedProviders;

    private float sharedScootersMaxDistance;
    private boolean sharedScootersOnlyElectric;
    private HashSet<String> sharedScootersExcludedProviders;

    private float sharedMotorcyclesMaxDistance;
    private boolean sharedMotorcyclesAllowCombustion;
    private boolean sharedMotorcyclesAllowElectric;
    private HashSet<String> sharedMotorcyclesExcludedProviders;

    private float sharedCarsMaxDistance;
    private boolean sharedCarsAllowCombustion;
    private boolean sharedCarsAllowElectric;
    private HashSet<String> sharedCarsExcludedProviders;

    private HashSet<String> taxiExcludedProviders;

    /**
     * Sent as parkCar. The parking fields below go into carSettings whenever CAR is selected,
     * whatever this flag says.
     */
    private boolean findParking;
    private float parkingMaxPrice;
    private float parkingMaxDuration;
    private HashSet<String> parkingTypes;
    /**
     * Zone names that getAllowedParkingZones removes from its list. That method reads this field
     * directly, so it needs the set non-null.
     */
    private HashSet<String> parkingExcludedZones;

    /**
     * Restores fields in the exact order writeToParcel writes them. Reordering, adding or removing
     * a field on one side only shifts every later read and scrambles the object. Sets come back
     * through Java serialization, so the unchecked casts rely on the writer having stored HashSet
     * instances.
     */
    public AdvancedFilters(Parcel in) {
        transportModes = (HashSet<String>) in.readSerializable();
        transferType = in.readInt();
        maxInterchanges = in.readInt();
        routesOrder = in.readString();
        walkSpeedType = in.readString();
        walkMaxDistanceMeters = in.readFloat();
        // Each boolean travels as one byte; any non-zero byte reads as true.
        onlyBarrierLess = in.readByte() != 0;
        onlyLowFloor = in.readByte() != 0;
        meansOfTransport = (HashSet<Integer>) in.readSerializable();
        ownBikeFindStand = in.readByte() != 0;
        ownBikeInPt = in.readByte() != 0;
        ownBikeSpeedType = in.readString();
        ownBikeAllowUphills = in.readByte() != 0;
        ownBikeAvoidStairs = in.readByte() != 0;
        ownBikeMaxDistanceMeters = in.readFloat();
        ownCarFuelConsumption = in.readFloat();
        ownCarFuelPrice = in.readFloat();
        ownCarAllowPaidRoutes = in.readByte() != 0;
        ownCarMaxDistance = in.readFloat();
        sharedBikesOnlyElectric = in.readByte() != 0;
        sharedBikesSpeedType = in.readString();
        sharedBikesAllowUphills = in.readByte() != 0;
        sharedBikesExcludedProviders = (HashSet<String>) in.readSerializable();
        sharedBikesMaxDistance = in.readFloat();
        sharedScootersOnlyElectric = in.readByte() != 0;
        sharedScootersExcludedProviders = (HashSet<String>) in.readSerializable();
        sharedScootersMaxDistance = in.readFloat();
        sharedCarsAllowCombustion = in.readByte() != 0;
        sharedCarsAllowElectric = in.readByte() != 0;
        sharedCarsExcludedProviders = (HashSet<String>) in.readSerializable();
        sharedCarsMaxDistance = in.readFloat();
        sharedMotorcyclesAllowCombustion = in.readByte() != 0;
        sharedMotorcyclesAllowElectric = in.readByte() != 0;
        sharedMotorcyclesExcludedProviders = (HashSet<String>) in.readSerializable();
        sharedMotorcyclesMaxDistance = in.readFloat();
        taxiExcludedProviders = (HashSet<String>) in.readSerializable();
        findParking = in.readByte() != 0;
        parkingMaxPrice = in.readFloat();
        parkingMaxDuration = in.readFloat();
        parkingTypes = (HashSet<String>) in.readSerializable();
        parkingExcludedZones = (HashSet<String>) in.readSerializable();
        // Read last because writeToParcel writes it last.
        initialValues = in.readByte() != 0;
    }

    /**
     * Copies the scalar fields and takes the very same set objects from the source, not copies, so
     * changing a set through either instance changes it in both. Because it reads through the
     * getters, the lazily created sets such as transportModes and parkingTypes are never null in
     * the copy, but meansOfTransport still can be.
     */
    public AdvancedFilters(AdvancedFilters filters) {
        initialValues = filters.isInitialValues();

        transportModes = filters.getTransportModes();
        transferType = filters.getTransferType();
        maxInterchanges = filters.getMaxInterchanges();
        routesOrder = filters.getRoutesOrder();

        walkSpeedType = filters.getWalkSpeedType();
        walkMaxDistanceMeters = filters.getWalkMaxDistanceMeters();
        onlyBarrierLess = filters.isOnlyBarrierLess();
        onlyLowFloor = filters.isOnlyLowFloor();
        meansOfTransport = filters.getMeansOfTransport();

        ownBikeFindStand = filters.isOwnBikeFindStand();
        ownBikeInPt = filters.isOwnBikeInPt();
        ownBikeSpeedType = filters.getOwnBikeSpeedType();
        ownBikeAllowUphills = filters.isOwnBikeAllowUphills();
        ownBikeAvoidStairs = filters.isOwnBikeAvoidStairs();
        ownBikeMaxDistanceMeters = filters.getOwnBikeMaxDistanceMeters();

        ownCarFuelConsumption = filters.getOwnCarFuelConsumption();
        ownCarFuelPrice = filters.getOwnCarFuelPrice();
        ownCarAllowPaidRoutes = filters.isOwnCarAllowPaidRoutes();
        ownCarMaxDistance = filters.getOwnCarMaxDistance();

        sharedBikesOnlyElectric = filters.isSharedBikesOnlyElectric();
        sharedBikesSpeedType = filters.getSharedBikesSpeedType();
        sharedBikesAllowUphills = filters.isSharedBikesAllowUphills();
        sharedBikesExcludedProviders = filters.getSharedBikesExcludedProviders();
        sharedBikesMaxDistance = filters.getSharedBikesMaxDistance();

        sharedScootersOnlyElectric = filters.isSharedScootersOnlyElectric();
        sharedScootersExcludedProviders = filters.getSharedScootersExcludedProviders();
        sharedScootersMaxDistance = filters.getSharedScootersMaxDistance();

        sharedCarsAllowCombustion = filters.isSharedCarsAllowCombustion();
        sharedCarsAllowElectric = filters.isSharedCarsAllowElectric();
        sharedCarsExcludedProviders = filters.getSharedCarsExcludedProviders();
        sharedCarsMaxDistance = filters.getSharedCarsMaxDistance();

        sharedMotorcyclesAllowCombustion = filters.isSharedMotorcyclesAllowCombustion();
        sharedMotorcyclesAllowElectric = filters.isSharedMotorcyclesAllowElectric();
        sharedMotorcyclesExcludedProviders = filters.getSharedMotorcyclesExcludedProviders();
        sharedMotorcyclesMaxDistance = filters.getSharedMotorcyclesMaxDistance();

        taxiExcludedProviders = filters.getTaxiExcludedProviders();

        findParking = filters.isFindParking();
        parkingMaxPrice = filters.getParkingMaxPrice();
        parkingMaxDuration = filters.getParkingMaxDuration();
        parkingTypes = filters.getParkingTypes();
        parkingExcludedZones = filters.getParkingExcludedZones();
    }

    /**
     * Seeds every field from the defaults reported by the initial filters; isActive builds its
     * comparison baseline this way.
     */
    public AdvancedFilters(InitialAdvancedFilters initialFilters) {
        initialValues = initialFilters.isInitialValues();

        transportModes = initialFilters.getInitialTransportModes();
        transferType = initialFilters.getInitialTransferType();
        maxInterchanges = initialFilters.getInitialMaxInterchanges();
        routesOrder = initialFilters.getInitialRoutesOrder();

        walkSpeedType = initialFilters.getInitialWalkSpeedType();
        walkMaxDistanceMeters = initialFilters.getInitialWalkMaxDistanceMeters();
        onlyBarrierLess = initialFilters.isInitialOnlyBarrierLess();
        onlyLowFloor = initialFilters.isInitialOnlyLowFloor();
        meansOfTransport = initialFilters.getInitialMeansOfTransport();

        ownBikeFindStand = initialFilters.isInitialOwnBikeFindStand();
        ownBikeInPt = initialFilters.isInitialOwnBikeInPt();
        ownBikeSpeedType = initialFilters.getInitialOwnBikeSpeedType();
        ownBikeAllowUphills = initialFilters.isInitialOwnBikeAvoidSteepClimbs();
        ownBikeAvoidStairs = initialFilters.isInitialOwnBikeAvoidStairs();
        ownBikeMaxDistanceMeters = initialFilters.getInitialOwnBikeMaxDistanceMeters();

        ownCarFuelConsumption = initialFilters.getInitialOwnCarFuelConsumption();
        ownCarFuelPrice = initialFilters.getInitialOwnCarFuelPrice();
        ownCarAllowPaidRoutes = initialFilters.isInitialOwnCarAvoidPaidRoutes();
        ownCarMaxDistance = initialFilters.getInitialOwnCarMaxDistance();

        sharedBikesOnlyElectric = initialFilters.isInitialSharedBikesOnlyElectric();
        sharedBikesSpeedType = initialFilters.getInitialSharedBikesSpeedType();
        sharedBikesAllowUphills = initialFilters.isInitialSharedBikesAvoidSteepClimbs();
        sharedBikesExcludedProviders = initialFilters.getInitialSharedBikesExcludedProviders();
        sharedBikesMaxDistance = initialFilters.getInitialSharedBikesMaxDistance();

        sharedScootersOnlyElectric = initialFilters.isInitialSharedScootersOnlyElectric();
        sharedScootersExcludedProviders = initialFilters.getInitialSharedScootersExcludedProviders();
        sharedScootersMaxDistance = initialFilters.getInitialSharedScootersMaxDistance();

        sharedCarsAllowCombustion = initialFilters.isInitialSharedCarsAllowCombustion();
        sharedCarsAllowElectric = initialFilters.isInitialSharedCarsAllowElectric();
        sharedCarsExcludedProviders = initialFilters.getInitialSharedCarsExcludedProviders();
        sharedCarsMaxDistance = initialFilters.getInitialSharedCarsMaxDistance();

        sharedMotorcyclesAllowCombustion = initialFilters.isInitialSharedMotorcyclesAllowCombustion();
        sharedMotorcyclesAllowElectric = initialFilters.isInitialSharedMotorcyclesAllowElectric();
        sharedMotorcyclesExcludedProviders = initialFilters.getInitialSharedMotorcyclesExcludedProviders();
        sharedMotorcyclesMaxDistance = initialFilters.getInitialSharedMotorcyclesMaxDistance();

        taxiExcludedProviders = initialFilters.getInitialTaxiExcludedProviders();

        findParking = initialFilters.isInitialParkingNeeded();
        parkingMaxPrice = initialFilters.getInitialParkingMaxPrice();
        parkingMaxDuration = initialFilters.getInitialParkingMaxDuration();
        parkingTypes = initialFilters.getInitialParkingTypes();
        parkingExcludedZones = initialFilters.getInitialParkingExcludedZones();
    }

    // Removes from originalSet every element that restrictedSet does not contain.
    private void correctHashSet(HashSet<?> originalSet, HashSet<?> restrictedSet) {
        // If either set is null, originalSet is left untouched, so a missing bound means no
        // restriction.
        if (originalSet == null || restrictedSet == null)
            return;

        // Removal goes through the iterator because calling originalSet.remove inside a for-each
        // loop would throw ConcurrentModificationException.
        Iterator<?> iterator = originalSet.iterator();

        while (iterator.hasNext()) {
            Object o = iterator.next();

            if (!restrictedSet.contains(o)) {
                iterator.remove();
            }
        }
    }

    /**
     * Pulls the current values back inside the bounds of initialFilters. Sets gain the minimum
     * members and lose anything outside the maximum set, and each numeric limit is clamped to its
     * minimum and maximum. transferType, maxInterchanges, routesOrder, the speed strings, the
     * boolean flags, parkingExcludedZones and the excluded-provider sets are left as they are.
     */
    public void correctByInitialValues(InitialAdvancedFilters initialFilters) {
        initialValues = initialFilters.isInitialValues();

        // Modes to drop are collected first and removed afterwards, because removing from
        // transportModes inside the for-each loop would throw ConcurrentModificationException.
        List<String> disabledModes = new ArrayList<>();

        if (transportModes == null) {
            transportModes = new HashSet<>();
        }

        for (String mode : transportModes) {
            if (!initialFilters.getInitialMaxTransportModes().contains(mode)) {
                disabledModes.add(mode);
            }
        }

        // Removal against the maximum set runs before the minimum modes are added, so a minimum
        // mode always ends up selected even if the maximum set lacks it. Example: modes {PT, TAXI}
        // with max {PT, WALK} and min {WALK} become {PT, WALK}.
        transportModes.removeAll(disabledModes);
        transportModes.addAll(initialFilters.getInitialMinTransportModes());

        if (meansOfTransport == null) {
            meansOfTransport = new HashSet<>();
        }

        // The order here is the reverse of the mode handling: minimum codes are added first and
        // then everything outside the maximum set is removed, so a minimum code missing from the
        // maximum set is dropped. Example: codes {1, 5} with min {3} and max {3, 5} become {3, 5}.
        // A null maximum set skips the removal.
        meansOfTransport.addAll(initialFilters.getInitialMinMeansOfTransport());
        correctHashSet(meansOfTransport, initialFilters.getInitialMaxMeansOfTransport());

        // Every numeric limit below is clamped the same way: a value below the minimum becomes the
        // minimum, otherwise a value above the maximum becomes the maximum. Example: with bounds
        // 100 and 2000, 5000 becomes 2000, 50 becomes 100, and 800 stays 800.
        if (walkMaxDistanceMeters < initialFilters.getMinWalkMaxDistanceMeters()) {
            walkMaxDistanceMeters = initialFilters.getMinWalkMaxDistanceMeters();
        } else if (walkMaxDistanceMeters > initialFilters.getMaxWalkMaxDistanceMeters()) {
            walkMaxDistanceMeters = initialFilters.getMaxWalkMaxDistanceMeters();
        }

        if (ownBikeMaxDistanceMeters < initialFilters.getMinOwnBikeMaxDistanceMeters()) {
            ownBikeMaxDistanceMeters = initialFilters.getMinOwnBikeMaxDistanceMeters();
        } else if (ownBikeMaxDistanceMeters > initialFilters.getMaxOwnBikeMaxDistanceMeters()) {
            ownBikeMaxDistanceMeters = initialFilters.getMaxOwnBikeMaxDistanceMeters();
        }

        if (ownCarFuelConsumption < initialFilters.getMinOwnCarFuelConsumption()) {
            ownCarFuelConsumption = initialFilters.getMinOwnCarFuelConsumption();
        } else if (ownCarFuelConsumption > initialFilters.getMaxOwnCarFuelConsumption()) {
            ownCarFuelConsumption = initialFilters.getMaxOwnCarFuelConsumption();
        }

        if (ownCarFuelPrice < initialFilters.getMinOwnCarFuelPrice()) {
            ownCarFuelPrice = initialFilters.getMinOwnCarFuelPrice();
        } else if (ownCarFuelPrice > initialFilters.getMaxOwnCarFuelPrice()) {
            ownCarFuelPrice = initialFilters.getMaxOwnCarFuelPrice();
        }

        if (ownCarMaxDistance < initialFilters.getMinOwnCarMaxDistance()) {
            ownCarMaxDistance = initialFilters.getMinOwnCarMaxDistance();
        } else if (ownCarMaxDistance > initialFilters.getMaxOwnCarMaxDistance()) {
            ownCarMaxDistance = initialFilters.getMaxOwnCarMaxDistance();
        }

        if (parkingMaxPrice < initialFilters.getMinParkingMaxPrice()) {
            parkingMaxPrice = initialFilters.getMinParkingMaxPrice();
        } else if (parkingMaxPrice > initialFilters.getMaxParkingMaxPrice()) {
            parkingMaxPrice = initialFilters.getMaxParkingMaxPrice();
        }

        if (parkingMaxDuration < initialFilters.getMinParkingMaxDuration()) {
            parkingMaxDuration = initialFilters.getMinParkingMaxDuration();
        } else if (parkingMaxDuration > initialFilters.getMaxParkingMaxDuration()) {
            parkingMaxDuration = initialFilters.getMaxParkingMaxDuration();
        }

        if (sharedBikesMaxDistance < initialFilters.getMinSharedBikesMaxDistance()) {
            sharedBikesMaxDistance = initialFilters.getMinSharedBikesMaxDistance();
        } else if (sharedBikesMaxDistance > initialFilters.getMaxSharedBikesMaxDistance()) {
            sharedBikesMaxDistance = initialFilters.getMaxSharedBikesMaxDistance();
        }

        if (sharedScootersMaxDistance < initialFilters.getMinSharedScootersMaxDistance()) {
            sharedScootersMaxDistance = initialFilters.getMinSharedScootersMaxDistance();
        } else if (sharedScootersMaxDistance > initialFilters.getMaxSharedScootersMaxDistance()) {
            sharedScootersMaxDistance = initialFilters.getMaxSharedScootersMaxDistance();
        }

        if (sharedCarsMaxDistance < initialFilters.getMinSharedCarsMaxDistance()) {
            sharedCarsMaxDistance = initialFilters.getMinSharedCarsMaxDistance();
        } else if (sharedCarsMaxDistance > initialFilters.getMaxSharedCarsMaxDistance()) {
            sharedCarsMaxDistance = initialFilters.getMaxSharedCarsMaxDistance();
        }

        if (sharedMotorcyclesMaxDistance < initialFilters.getMinSharedMotorcyclesMaxDistance()) {
            sharedMotorcyclesMaxDistance = initialFilters.getMinSharedMotorcyclesMaxDistance();
        } else if (sharedMotorcyclesMaxDistance > initialFilters.getMaxSharedMotorcyclesMaxDistance()) {
            sharedMotorcyclesMaxDistance = initialFilters.getMaxSharedMotorcyclesMaxDistance();
        }

        // Uses the same add-then-restrict order as meansOfTransport; createIptJson repeats this
        // filtering when it builds carParkingTypes.
        if (parkingTypes == null) {
            parkingTypes = new HashSet<>();
        }
        parkingTypes.addAll(initialFilters.getInitialMinParkingTypes());
        correctHashSet(parkingTypes, initialFilters.getInitialMaxParkingTypes());
    }

    /**
     * Builds the request body from the current values. allowedTransportModes and walkSettings are
     * always added, and one settings object is added per selected mode. transportModes is iterated
     * directly, so it must be non-null, and so must the fields a selected mode reads, such as
     * meansOfTransport for PT or parkingTypes for CAR. restrictedMode names the one mode whose
     * providers get returnBestOnlyRoute false; a null or unmatched value leaves it true in every
     * provider block.
     */
    public JsonObject createIptJson(IptSearchParams params, InitialAdvancedFilters initialFilters, String restrictedMode) {
        JsonObject json = new JsonObject();

        JsonArray allowedTransportModes = new JsonArray();

        JsonArray allowedPtVehicles = new JsonArray();

        JsonObject walkSettings = new JsonObject();
        JsonObject bicycleSettings = new JsonObject();
        JsonObject carSettings = new JsonObject();
        JsonObject sharedBicycleSettings = new JsonObject();
        JsonObject sharedMotorcycleSettings = new JsonObject();
        JsonObject sharedScooterSettings = new JsonObject();
        JsonObject sharedCarSettings = new JsonObject();
        JsonObject taxiSettings = new JsonObject();
        JsonObject ptSettings = new JsonObject();

        // Operator lists that fill each providerSettings block with allowed ids below.
        Providers providers = params.providers;

        for (String mode : transportModes) {
            allowedTransportModes.add(mode);
        }

        json.add("allowedTransportModes", allowedTransportModes);

        if (transportModes.contains(TRANSPORT_MODE_PT)) {
            Integer ptMaxInterchanges = getPtMaxInterchanges();
            ArrayList<String> ptVehicles = getPtVehicles();

            for (String vehicleName : ptVehicles) {
                allowedPtVehicles.add(vehicleName);
            }

            // userFareInfo is added only when the search parameters carry one.
            if (params.userFareInfo != null) {
                ptSettings.add("userFareInfo", params.userFareInfo.toJson());
            }

            // An unlimited cap comes back from getPtMaxInterchanges as null and is replaced with
            // the largest cap the initial filters allow, so the request always carries a number.
            // Example: maxInterchanges 2 sends 2, while -1 sends getMaxMaxInterchanges().
            if (ptMaxInterchanges == null) {
                ptMaxInterchanges = initialFilters.getMaxMaxInterchanges();
            }
            ptSettings.add("allowedPtVehicles", allowedPtVehicles);
            ptSettings.addProperty("maxPtInterchanges", ptMaxInterchanges);
            // The single onlyBarrierLess flag drives both stairsFreeWalkSegments and
            // barrierFreeStopsOnly.
            ptSettings.addProperty("stairsFreeWalkSegments", onlyBarrierLess);
            ptSettings.addProperty("barrierFreeStopsOnly", onlyBarrierLess);
            ptSettings.addProperty("lowFloorTripsOnly", onlyLowFloor);
            ptSettings.addProperty("transferSpeed", getTransferSpeed());

            json.add("ptSettings", ptSettings);
        }

        // Walking settings are written whatever modes are selected.
        walkSettings.addProperty("walkSpeed", walkSpeedType);
        walkSettings.addProperty("maxDistanceMeters", walkMaxDistanceMeters);
        json.add("walkSettings", walkSettings);

        if (transportModes.contains(TRANSPORT_MODE_BICYCLE)) {
            bicycleSettings.addProperty("bicycleSpeed", ownBikeSpeedType);
            // The cast truncates toward zero, so 2500.9 is sent as 2500.
            bicycleSettings.addProperty("maxDistanceMeters", (int) ownBikeMaxDistanceMeters);
            bicycleSettings.addProperty("avoidSteepClimbs", ownBikeAllowUphills);
            bicycleSettings.addProperty("avoidStairs", ownBikeAvoidStairs);
            bicycleSettings.addProperty("parkBicycle", ownBikeFindStand);
            bicycleSettings.addProperty("bicycleInPt", ownBikeInPt);
            json.add("bicycleSettings", bicycleSettings);
        }

        if (transportModes.contains(TRANSPORT_MODE_CAR)) {
            JsonArray parkingZoneTypes = new JsonArray();
            JsonArray carParkingTypes = new JsonArray();
            // getAllowedParkingZones returns a fresh list, so appending minimum zones to it below
            // leaves parkingExcludedZones and the rest of this object unchanged.
            List<String> limitedParkingZones = getAllowedParkingZones();

            carSettings.addProperty("maxDistanceMeters", (int) ownCarMaxDistance);
            // Computed on each call from the current fuel price and consumption, so clamping those
            // two first also bounds this value.
            carSettings.addProperty("pricePerKmInCzk", getOwnCarPricePerKm());
            carSettings.addProperty("useTollFreeRoads", ownCarAllowPaidRoutes);
            carSettings.addProperty("parkCar", findParking);

            // Missing minimum zones are appended, then only zones in the maximum set are kept, in
            // list order. Example: excluded {BLUE_ZONE} gives [VIOLET_ZONE, ORANGE_ZONE]; min
            // [BLUE_ZONE] makes [VIOLET_ZONE, ORANGE_ZONE, BLUE_ZONE]; max {BLUE_ZONE,
            // VIOLET_ZONE} then sends [VIOLET_ZONE, BLUE_ZONE].
            for (String zoneType : initialFilters.getInitialMinParkingZones()) {
                if (!limitedParkingZones.contains(zoneType)) {
                    limitedParkingZones.add(zoneType);
                }
            }

            for (String zoneType : limitedParkingZones) {
                if (initialFilters.getInitialMaxParkingZones().contains(zoneType)) {
                    parkingZoneTypes.add(zoneType);
                }
            }

            carSettings.add("parkingZoneTypes", parkingZoneTypes);

            // Unlike the zone list, this adds the minimum types to the stored parkingTypes field
            // itself. They stay in this object after the call and show up in later filtersChanged
            // comparisons and parcels.
            parkingTypes.addAll(initialFilters.getInitialMinParkingTypes());

            // Types outside the maximum set are left out of the request but stay in parkingTypes.
            for (String parkingType : parkingTypes) {
                if (initialFilters.getInitialMaxParkingTypes().contains(parkingType)) {
                    carParkingTypes.add(parkingType);
                }
            }

            carSettings.add("carParkingTypes", carParkingTypes);
            // Price and duration are truncated to whole numbers, so 59.9 is sent as 59.
            carSettings.addProperty("maxParkingPriceCzkPerHour", (int) parkingMaxPrice);
            carSettings.addProperty("expectedParkingTimeMinutes", (int) parkingMaxDuration);

            json.add("carSettings", carSettings);
        }

        if (transportModes.contains(TRANSPORT_MODE_SHARED_BIKE)) {
            sharedBicycleSettings.addProperty("sharedBikeSpeed", sharedBikesSpeedType);
            sharedBicycleSettings.addProperty("avoidSteepClimbs", sharedBikesAllowUphills);
            sharedBicycleSettings.addProperty("onlyElectric", sharedBikesOnlyElectric);

            // getProviderIdsJson drops the excluded ids, and getProviderJson sets
            // returnBestOnlyRoute to false only when restrictedMode is this mode. The scooter,
            // moped, car and taxi blocks below repeat this pattern, each with its own operator
            // list and excluded set.
            JsonObject sharedBicycleProviders = getProviderJson(getProviderIdsJson(providers.carOperators, sharedBikesExcludedProviders), !TRANSPORT_MODE_SHARED_BIKE.equals(restrictedMode));
            sharedBicycleSettings.add("providerSettings", sharedBicycleProviders);
            sharedBicycleSettings.addProperty("maxDistanceMeters", (int) sharedBikesMaxDistance);

            json.add("sharedBikeSettings", sharedBicycleSettings);
        }

        if (transportModes.contains(TRANSPORT_MODE_SHARED_SCOOTER)) {
            sharedMotorcycleSettings.addProperty("onlyElectric", sharedScootersOnlyElectric);

            JsonObject scooterProviders = getProviderJson(getProviderIdsJson(providers.bikeOperators, sharedScootersExcludedProviders), !TRANSPORT_MODE_SHARED_SCOOTER.equals(restrictedMode));
            sharedMotorcycleSettings.add("providerSettings", scooterProviders);
            sharedMotorcycleSettings.addProperty("maxDistanceMeters", (int) sharedScootersMaxDistance);

            json.add("sharedScooterSettings", sharedMotorcycleSettings);
        }

        if (transportModes.contains(TRANSPORT_MODE_SHARED_MOPED)) {
            sharedScooterSettings.addProperty("allowCombustion", sharedMotorcyclesAllowCombustion);
            sharedScooterSettings.addProperty("allowElectric", sharedMotorcyclesAllowElectric);

            JsonObject scooterProviders = getProviderJson(getProviderIdsJson(providers.scooterOperators, sharedMotorcyclesExcludedProviders), !TRANSPORT_MODE_SHARED_MOPED.equals(restrictedMode));
            sharedScooterSettings.add("providerSettings", scooterProviders);
            sharedScooterSettings.addProperty("maxDistanceMeters", (int) sharedMotorcyclesMaxDistance);

            json.add("sharedMopedSettings", sharedScooterSettings);
        }

        if (transportModes.contains(TRANSPORT_MODE_SHARED_CAR)) {
            sharedCarSettings.addProperty("allowCombustion", sharedCarsAllowCombustion);
            sharedCarSettings.addProperty("allowElectric", sharedCarsAllowElectric);

            JsonObject carProviders = getProviderJson(getProviderIdsJson(providers.mopedOperators, sharedCarsExcludedProviders), !TRANSPORT_MODE_SHARED_CAR.equals(restrictedMode));
            sharedCarSettings.add("providerSettings", carProviders);
            sharedCarSettings.addProperty("maxDistanceMeters", (int) sharedCarsMaxDistance);

            json.add("sharedCarSettings", sharedCarSettings);
        }

        // The taxi block carries only provider settings and is sent under onDemandSettings.
        if (transportModes.contains(TRANSPORT_MODE_TAXI)) {
            JsonObject taxiProviders = getProviderJson(getProviderIdsJson(providers.taxiOperators, taxiExcludedProviders), !TRANSPORT_MODE_TAXI.equals(restrictedMode));

            taxiSettings.add("providerSettings", taxiProviders);
            json.add("onDemandSettings", taxiSettings);
        }

        return json;
    }

    /**
     * Wraps the provider ids and the returnBestOnlyRoute flag into the object that createIptJson
     * stores as providerSettings.
     */
    private JsonObject getProviderJson(JsonArray providerIds, boolean bestOnlyRoute) {
        JsonObject json = new JsonObject();

        json.add("providerIds", providerIds);
        json.addProperty("returnBestOnlyRoute", bestOnlyRoute);

        return json;
    }

    // Ids of all operators that are not in the excluded set.
    private JsonArray getProviderIdsJson(List<IptMobilityOperator> operators, HashSet<String> excludedProviders) {
        JsonArray providerIds = new JsonArray();

        // A null operator list yields an empty array, and a null excluded set keeps every id.
        // Example: operators with ids a, b and c and excluded {b} give [a, c]. A repeated id in
        // the list is added each time it appears.
        if (operators == null) {
            operators = new ArrayList<>();
        }

        if (excludedProviders == null) {
            excludedProviders = new HashSet<>();
        }

        for (IptMobilityOperator operator : operators) {
            if (!excludedProviders.contains(operator.id)) {
                providerIds.add(operator.id);
            }
        }

        return providerIds;
    }

    /**
     * SLOW maps to TRANSFER_TYPE_SLOWER and QUICK to TRANSFER_TYPE_FASTER; null, MEDIUM and any
     * other string map to TRANSFER_TYPE_NORMAL. A round trip through getTransferSpeed therefore
     * returns the same code for each of the three codes.
     */
    public static int getTransferTypeFromIptValue(String value) {
        if (SPEED_SLOW.equals(value)) {
            return AdvancedFilters.TRANSFER_TYPE_SLOWER;
        } else if (SPEED_QUICK.equals(value)) {
            return AdvancedFilters.TRANSFER_TYPE_FASTER;
        } else {
            return AdvancedFilters.TRANSFER_TYPE_NORMAL;
        }
    }

    /**
     * Reverses getPtVehicles: each recognised vehicle name adds its integer code, and unknown
     * names are ignored. Example: [TRAM, BUS, UNKNOWN] gives {3, 2}. A null list yields an empty
     * set rather than null.
     */
    public static HashSet<Integer> getMeansOfTransportFromIptValue(List<String> meansTypes) {
        HashSet<Integer> meansOfTransport = new HashSet<>();

        if (meansTypes == null)
            return meansOfTransport;

        if (meansTypes.contains(PT_VEHICLE_METRO))
            meansOfTransport.add(5);
        if (meansTypes.contains(PT_VEHICLE_TRAM))
            meansOfTransport.add(3);
        if (meansTypes.contains(PT_VEHICLE_BUS))
            meansOfTransport.add(2);
        if (meansTypes.contains(PT_VEHICLE_TROLLEYBUS))
            meansOfTransport.add(4);
        if (meansTypes.contains(PT_VEHICLE_TRAIN))
            meansOfTransport.add(1);
        if (meansTypes.contains(PT_VEHICLE_FUNICULAR))
            meansOfTransport.add(9);
        if (meansTypes.contains(PT_VEHICLE_FERRY))
            meansOfTransport.add(6);

        return meansOfTransport;
    }

    /**
     * Returns true as soon as any compared field differs. Sets count as equal when their sizes
     * match and this set contains all of the other's members, which for sets means full equality.
     * Floats are compared exactly, so 1.0 and 1.0000001 differ. The string fields call equals on
     * this object's values, and meansOfTransport has no null replacement, so these must be
     * non-null; the other set getters turn null into an empty set on both sides.
     */
    public boolean filtersChanged(AdvancedFilters filters) {
        return (getTransportModes().size() != filters.getTransportModes().size() || !transportModes.containsAll(filters.getTransportModes())
                || transferType != filters.getTransferType() || maxInterchanges != filters.getMaxInterchanges() || !routesOrder.equals(filters.getRoutesOrder())
                || !walkSpeedType.equals(filters.getWalkSpeedType()) || walkMaxDistanceMeters != filters.getWalkMaxDistanceMeters() || onlyBarrierLess != filters.isOnlyBarrierLess()
                || onlyLowFloor != filters.isOnlyLowFloor()
                || ownBikeFindStand != filters.isOwnBikeFindStand()
                || ownBikeInPt != filters.isOwnBikeInPt()
                || !ownBikeSpeedType.equals(filters.getOwnBikeSpeedType())
                || ownBikeAllowUphills != filters.isOwnBikeAllowUphills()
                || ownBikeAvoidStairs != filters.isOwnBikeAvoidStairs()
                || ownBikeMaxDistanceMeters != filters.getOwnBikeMaxDistanceMeters()
                || ownCarFuelConsumption != filters.getOwnCarFuelConsumption()
                || ownCarFuelPrice != filters.getOwnCarFuelPrice()
                || ownCarAllowPaidRoutes != filters.isOwnCarAllowPaidRoutes()
                || ownCarMaxDistance != filters.getOwnCarMaxDistance()
                || sharedBikesOnlyElectric != filters.isSharedBikesOnlyElectric()
                || !sharedBikesSpeedType.equals(filters.getSharedBikesSpeedType())
                || sharedBikesAllowUphills != filters.isSharedBikesAllowUphills()
                || sharedBikesMaxDistance != filters.getSharedBikesMaxDistance()
                || sharedScootersOnlyElectric != filters.isSharedScootersOnlyElectric()
                || sharedScootersMaxDistance != filters.getSharedScootersMaxDistance()
                || sharedCarsAllowCombustion != filters.isSharedCarsAllowCombustion()
                || sharedCarsAllowElectric != filters.isSharedCarsAllowElectric()
                || sharedCarsMaxDistance != filters.getSharedCarsMaxDistance()
                || sharedMotorcyclesAllowCombustion != filters.isSharedMotorcyclesAllowCombustion()
                || sharedMotorcyclesAllowElectric != filters.isSharedMotorcyclesAllowElectric()
                || sharedMotorcyclesMaxDistance != filters.getSharedMotorcyclesMaxDistance()
                || findParking != filters.isFindParking()
                || parkingMaxPrice != filters.getParkingMaxPrice()
                || parkingMaxDuration != filters.getParkingMaxDuration()
                || getMeansOfTransport().size() != filters.getMeansOfTransport().size()
                || !meansOfTransport.containsAll(filters.getMeansOfTransport())
                || getParkingTypes().size() != filters.getParkingTypes().size()
                || !parkingTypes.containsAll(filters.getParkingTypes())
                || getParkingExcludedZones().size() != filters.getParkingExcludedZones().size()
                || !parkingExcludedZones.containsAll(filters.getParkingExcludedZones())
                || getSharedBikesExcludedProviders().size() != filters.getSharedBikesExcludedProviders().size()
                || !sharedBikesExcludedProviders.containsAll(filters.getSharedBikesExcludedProviders())
                || getSharedScootersExcludedProviders().size() != filters.getSharedScootersExcludedProviders().size()
                || !sharedScootersExcludedProviders.containsAll(filters.getSharedScootersExcludedProviders())
                || getSharedCarsExcludedProviders().size() != filters.getSharedCarsExcludedProviders().size()
                || !sharedCarsExcludedProviders.containsAll(filters.getSharedCarsExcludedProviders())
                || getSharedMotorcyclesExcludedProviders().size() != filters.getSharedMotorcyclesExcludedProviders().size()
                || !sharedMotorcyclesExcludedProviders.containsAll(filters.getSharedMotorcyclesExcludedProviders())
                || getTaxiExcludedProviders().size() != filters.getTaxiExcludedProviders().size()
                || !taxiExcludedProviders.containsAll(filters.getTaxiExcludedProviders())
        );
    }

    /**
     * Builds the default filters from initialFilters and gives them this object's own
     * transportModes set, so the mode selection never counts. It then reports whether anything
     * else differs from the defaults. Example: selecting extra modes alone returns false, while a
     * walk limit of 1500 against a default of 1000 returns true.
     */
    public boolean isActive(InitialAdvancedFilters initialFilters) {
        AdvancedFilters currentFilters = new AdvancedFilters(initialFilters);
        currentFilters.setTransportModes(getTransportModes());

        return filtersChanged(currentFilters);
    }

    public float getWalkMaxDistanceMeters() {
        return walkMaxDistanceMeters;
    }

    public String getWalkSpeedType() {
        return walkSpeedType;
    }

    /**
     * Any transferType other than the slower and faster codes, TRANSFER_TYPE_NORMAL and unexpected
     * values included, is sent as MEDIUM.
     */
    public String getTransferSpeed() {
        if (transferType == AdvancedFilters.TRANSFER_TYPE_SLOWER) {
            return SPEED_SLOW;
        } else if (transferType == AdvancedFilters.TRANSFER_TYPE_FASTER) {
            return SPEED_QUICK;
        } else {
            return SPEED_MEDIUM;
        }
    }

    public int getTransferType() {
        return transferType;
    }

    /**
     * Names come out in a fixed order (METRO, TRAM, BUS, TROLLEYBUS, TRAIN, FUNICULAR, FERRY),
     * whatever the set's own order, and codes without a pairing are ignored. Example: {1, 3, 7}
     * gives [TRAM, TRAIN]. The code pairs must match getMeansOfTransportFromIptValue.
     */
    public ArrayList<String> getPtVehicles() {
        ArrayList<String> ptVehicles = new ArrayList<>();

        if (meansOfTransport.contains(5)) {
            ptVehicles.add(PT_VEHICLE_METRO);
        }

        if (meansOfTransport.contains(3)) {
            ptVehicles.add(PT_VEHICLE_TRAM);
        }

        if (meansOfTransport.contains(2)) {
            ptVehicles.add(PT_VEHICLE_BUS);
        }

        if (meansOfTransport.contains(4)) {
            ptVehicles.add(PT_VEHICLE_TROLLEYBUS);
        }

        if (meansOfTransport.contains(1)) {
            ptVehicles.add(PT_VEHICLE_TRAIN);
        }

        if (meansOfTransport.contains(9)) {
            ptVehicles.add(PT_VEHICLE_FUNICULAR);
        }

        if (meansOfTransport.contains(6)) {
            ptVehicles.add(PT_VEHICLE_FERRY);
        }

        return ptVehicles;
    }

    /**
     * Returns null for the unlimited code so callers can tell no cap from a real one; 0 comes back
     * as 0, and other negative values pass through unchanged.
     */
    public Integer getPtMaxInterchanges() {
        if (maxInterchanges == AdvancedFilters.MAX_INTERCHANGES_UNLIMITED)
            return null;

        return maxInterchanges;
    }

    public boolean isOnlyBarrierLess() {
        return onlyBarrierLess;
    }

    public boolean isOnlyLowFloor() {
        return onlyLowFloor;
    }

    public boolean isOwnBikeAvoidStairs() {
        return ownBikeAvoidStairs;
    }

    public boolean isOwnBikeAllowUphills() {
        return ownBikeAllowUphills;
    }

    public boolean isOwnBikeInPt() {
        return ownBikeInPt;
    }

    public boolean isOwnBikeFindStand() {
        return ownBikeFindStand;
    }

    public String getOwnBikeSpeedType() {
        return ownBikeSpeedType;
    }

    public float getOwnBikeMaxDistanceMeters() {
        return ownBikeMaxDistanceMeters;
    }

    public boolean isOwnCarAllowPaidRoutes() {
        return ownCarAllowPaidRoutes;
    }

    /**
     * Starts from BLUE_ZONE, VIOLET_ZONE and ORANGE_ZONE, in that order, and drops each one named
     * in parkingExcludedZones; NO_ZONE is never produced here. Each call builds a new list, so
     * callers may add to it.
     */
    public List<String> getAllowedParkingZones() {
        List<String> parkingZones = new ArrayList<>();

        if (!parkingExcludedZones.contains(PARKING_ZONE_TYPE_RESIDENTIAL)) {
            parkingZones.add(PARKING_ZONE_TYPE_RESIDENTIAL);
        }

        if (!parkingExcludedZones.contains(PARKING_ZONE_TYPE_MIXED)) {
            parkingZones.add(PARKING_ZONE_TYPE_MIXED);
        }

        if (!parkingExcludedZones.contains(PARKING_ZONE_TYPE_VISITORS)) {
            parkingZones.add(PARKING_ZONE_TYPE_VISITORS);
        }

        return parkingZones;
    }

    public float getOwnCarMaxDistance() {
        return ownCarMaxDistance;
    }

    public float getOwnCarFuelConsumption() {
        return ownCarFuelConsumption;
    }

    public float getOwnCarFuelPrice() {
        return ownCarFuelPrice;
    }

    /**
     * Multiplies fuel price by consumption per 100 km and divides by 100 to get a price per km.
     * Example: price 40 and consumption 6.5 give 40 times 6.5 divided by 100, which is 2.6.
     */
    public float getOwnCarPricePerKm() {
        return (ownCarFuelPrice * ownCarFuelConsumption) / 100f;
    }

    public boolean isFindParking() {
        return findParking;
    }

    public float getParkingMaxPrice() {
        return parkingMaxPrice;
    }

    public float getParkingMaxDuration() {
        return parkingMaxDuration;
    }

    public String getSharedBikesSpeedType() {
        return sharedBikesSpeedType;
    }

    public boolean isSharedBikesAllowUphills() {
        return sharedBikesAllowUphills;
    }

    public boolean isSharedBikesOnlyElectric() {
        return sharedBikesOnlyElectric;
    }

    public float getSharedBikesMaxDistance() {
        return sharedBikesMaxDistance;
    }

    public boolean isSharedScootersOnlyElectric() {
        return sharedScootersOnlyElectric;
    }

    public float getSharedScootersMaxDistance() {
        return sharedScootersMaxDistance;
    }

    public boolean isSharedMotorcyclesAllowCombustion() {
        return sharedMotorcyclesAllowCombustion;
    }

    public boolean isSharedMotorcyclesAllowElectric() {
        return sharedMotorcyclesAllowElectric;
    }

    public float getSharedMotorcyclesMaxDistance() {
        return sharedMotorcyclesMaxDistance;
    }

    public boolean isSharedCarsAllowCombustion() {
        return sharedCarsAllowCombustion;
    }

    public boolean isSharedCarsAllowElectric() {
        return sharedCarsAllowElectric;
    }

    public float getSharedCarsMaxDistance() {
        return sharedCarsMaxDistance;
    }

    public int getMaxInterchanges() {
        return maxInterchanges;
    }

    public HashSet<Integer> getMeansOfTransport() {
        return meansOfTransport;
    }

    public String getRoutesOrder() {
        return routesOrder;
    }

    /**
     * Replaces a null field with an empty set and stores it, so repeated calls return the same
     * instance and changes made through it land in this object. The other set getters below follow
     * the same pattern.
     */
    public HashSet<String> getTransportModes() {
        if (transportModes == null) {
            transportModes = new HashSet<>();
        }

        return transportModes;
    }

    public HashSet<String> getParkingTypes() {
        if (parkingTypes == null) {
            parkingTypes = new HashSet<>();
        }

        return parkingTypes;
    }

    public HashSet<String> getParkingExcludedZones() {
        if (parkingExcludedZones == null) {
            parkingExcludedZones = new HashSet<>();
        }

        return parkingExcludedZones;
    }

    public HashSet<String> getSharedBikesExcludedProviders() {
        if (sharedBikesExcludedProviders == null) {
            sharedBikesExcludedProviders = new HashSet<>();
        }

        return sharedBikesExcludedProviders;
    }

    public HashSet<String> getSharedScootersExcludedProviders() {
        if (sharedScootersExcludedProviders == null) {
            sharedScootersExcludedProviders = new HashSet<>();
        }

        return sharedScootersExcludedProviders;
    }

    public HashSet<String> getSharedMotorcyclesExcludedProviders() {
        if (sharedMotorcyclesExcludedProviders == null) {
            sharedMotorcyclesExcludedProviders = new HashSet<>();
        }

        return sharedMotorcyclesExcludedProviders;
    }

    public HashSet<String> getSharedCarsExcludedProviders() {
        if (sharedCarsExcludedProviders == null) {
            sharedCarsExcludedProviders = new HashSet<>();
        }

        return sharedCarsExcludedProviders;
    }

    public HashSet<String> getTaxiExcludedProviders() {
        if (taxiExcludedProviders == null) {
            taxiExcludedProviders = new HashSet<>();
        }

        return taxiExcludedProviders;
    }

    public boolean isInitialValues() {
        return initialValues;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them; a change here needs the
     * same change there, or every later field is read into the wrong slot. Sets go through Java
     * serialization, which works because HashSet, String and Integer are Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(transportModes);
        dest.writeInt(transferType);
        dest.writeInt(maxInterchanges);
        dest.writeString(routesOrder);
        dest.writeString(walkSpeedType);
        dest.writeFloat(walkMaxDistanceMeters);
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (onlyBarrierLess ? 1 : 0));
        dest.writeByte((byte) (onlyLowFloor ? 1 : 0));
        dest.writeSerializable(meansOfTransport);
        dest.writeByte((byte) (ownBikeFindStand ? 1 : 0));
        dest.writeByte((byte) (ownBikeInPt ? 1 : 0));
        dest.writeString(ownBikeSpeedType);
        dest.writeByte((byte) (ownBikeAllowUphills ? 1 : 0));
        dest.writeByte((byte) (ownBikeAvoidStairs ? 1 : 0));
        dest.writeFloat(ownBikeMaxDistanceMeters);
        dest.writeFloat(ownCarFuelConsumption);
        dest.writeFloat(ownCarFuelPrice);
        dest.writeByte((byte) (ownCarAllowPaidRoutes ? 1 : 0));
        dest.writeFloat(ownCarMaxDistance);
        dest.writeByte((byte) (sharedBikesOnlyElectric ? 1 : 0));
        dest.writeString(sharedBikesSpeedType);
        dest.writeByte((byte) (sharedBikesAllowUphills ? 1 : 0));
        dest.writeSerializable(sharedBikesExcludedProviders);
        dest.writeFloat(sharedBikesMaxDistance);
        dest.writeByte((byte) (sharedScootersOnlyElectric ? 1 : 0));
        dest.writeSerializable(sharedScootersExcludedProviders);
        dest.writeFloat(sharedScootersMaxDistance);
        dest.writeByte((byte) (sharedCarsAllowCombustion ? 1 : 0));
        dest.writeByte((byte) (sharedCarsAllowElectric ? 1 : 0));
        dest.writeSerializable(sharedCarsExcludedProviders);
        dest.writeFloat(sharedCarsMaxDistance);
        dest.writeByte((byte) (sharedMotorcyclesAllowCombustion ? 1 : 0));
        dest.writeByte((byte) (sharedMotorcyclesAllowElectric ? 1 : 0));
        dest.writeSerializable(sharedMotorcyclesExcludedProviders);
        dest.writeFloat(sharedMotorcyclesMaxDistance);
        dest.writeSerializable(taxiExcludedProviders);
        dest.writeByte((byte) (findParking ? 1 : 0));
        dest.writeFloat(parkingMaxPrice);
        dest.writeFloat(parkingMaxDuration);
        dest.writeSerializable(parkingTypes);
        dest.writeSerializable(parkingExcludedZones);
        // Written last, matching the last read in the Parcel constructor.
        dest.writeByte((byte) (initialValues ? 1 : 0));
    }

    /**
     * Stores the given set itself, so later changes the caller makes to it show through here; a
     * null is replaced by getParkingTypes on its next call.
     */
    public void setParkingTypes(HashSet<String> parkingTypes) {
        this.parkingTypes = parkingTypes;
    }

    public void setParkingExcludedZones(HashSet<String> parkingExcludedZones) {
        this.parkingExcludedZones = parkingExcludedZones;
    }

    public void setSharedBikesExcludedProviders(HashSet<String> sharedBikesExcludedProviders) {
        this.sharedBikesExcludedProviders = sharedBikesExcludedProviders;
    }

    /**
     * isActive relies on this to give the baseline the same set object as the filters being
     * checked.
     */
    public void setTransportModes(HashSet<String> transportModes) {
        this.transportModes = transportModes;
    }

    /**
     * Pass MAX_INTERCHANGES_UNLIMITED for no cap; any other value is sent as the cap.
     */
    public void setMaxInterchanges(int maxInterchanges) {
        this.maxInterchanges = maxInterchanges;
    }

    /**
     * Stores the set itself. A null stays until correctByInitialValues replaces it, because
     * getMeansOfTransport does not, and getPtVehicles and filtersChanged need a non-null set.
     */
    public void setMeansOfTransport(HashSet<Integer> meansOfTransport) {
        this.meansOfTransport = meansOfTransport;
    }

    public void setRoutesOrder(String routesOrder) {
        this.routesOrder = routesOrder;
    }

    public void setOnlyBarrierLess(boolean onlyBarrierLess) {
        this.onlyBarrierLess = onlyBarrierLess;
    }

    public void setOnlyLowFloor(boolean onlyLowFloor) {
        this.onlyLowFloor = onlyLowFloor;
    }

    public void setOwnBikeAllowUphills(boolean ownBikeAllowUphills) {
        this.ownBikeAllowUphills = ownBikeAllowUphills;
    }

    public void setOwnBikeAvoidStairs(boolean ownBikeAvoidStairs) {
        this.ownBikeAvoidStairs = ownBikeAvoidStairs;
    }

    public void setOwnBikeInPt(boolean ownBikeInPt) {
        this.ownBikeInPt = ownBikeInPt;
    }

    public void setOwnBikeFindStand(boolean ownBikeFindStand) {
        this.ownBikeFindStand = ownBikeFindStand;
    }

    public void setOwnBikeSpeedType(String ownBikeSpeedType) {
        this.ownBikeSpeedType = ownBikeSpeedType;
    }

    /**
     * Values outside the bounds of the initial filters stay as set until correctByInitialValues
     * clamps them; the same holds for the other distance, price and duration setters below.
     */
    public void setOwnBikeMaxDistanceMeters(float ownBikeMaxDistanceMeters) {
        this.ownBikeMaxDistanceMeters = ownBikeMaxDistanceMeters;
    }

    public void setOwnCarAllowPaidRoutes(boolean ownCarAllowPaidRoutes) {
        this.ownCarAllowPaidRoutes = ownCarAllowPaidRoutes;
    }

    public void setOwnCarMaxDistance(float ownCarMaxDistance) {
        this.ownCarMaxDistance = ownCarMaxDistance;
    }

    public void setOwnCarFuelConsumption(float ownCarFuelConsumption) {
        this.ownCarFuelConsumption = ownCarFuelConsumption;
    }

    /**
     * getOwnCarPricePerKm changes with this value, since it is recomputed from price and
     * consumption on every call.
     */
    public void setOwnCarFuelPrice(float ownCarFuelPrice) {
        this.ownCarFuelPrice = ownCarFuelPrice;
    }

    public void setFindParking(boolean findParking) {
        this.findParking = findParking;
    }

    /**
     * createIptJson truncates this to a whole number when it builds carSettings.
     */
    public void setParkingMaxPrice(float parkingMaxPrice) {
        this.parkingMaxPrice = parkingMaxPrice;
    }

    public void setParkingMaxDuration(float parkingMaxDuration) {
        this.parkingMaxDuration = parkingMaxDuration;
    }

    public void setSharedBikesOnlyElectric(boolean sharedBikesOnlyElectric) {
        this.sharedBikesOnlyElectric = sharedBikesOnlyElectric;
    }

    public void setSharedBikesSpeedType(String sharedBikesSpeedType) {
        this.sharedBikesSpeedType = sharedBikesSpeedType;
    }

    public void setSharedBikesAllowUphills(boolean sharedBikesAllowUphills) {
        this.sharedBikesAllowUphills = sharedBikesAllowUphills;
    }

    public void setSharedBikesMaxDistance(float sharedBikesMaxDistance) {
        this.sharedBikesMaxDistance = sharedBikesMaxDistance;
    }

    public void setSharedScootersOnlyElectric(boolean sharedScootersOnlyElectric) {
        this.sharedScootersOnlyElectric = sharedScootersOnlyElectric;
    }

    public void setSharedScootersExcludedProviders(HashSet<String> sharedScootersExcludedProviders) {
        this.sharedScootersExcludedProviders = sharedScootersExcludedProviders;
    }

    public void setSharedScootersMaxDistance(float sharedScootersMaxDistance) {
        this.sharedScootersMaxDistance = sharedScootersMaxDistance;
    }

    public void setSharedMotorcyclesAllowCombustion(boolean sharedMotorcyclesAllowCombustion) {
        this.sharedMotorcyclesAllowCombustion = sharedMotorcyclesAllowCombustion;
    }

    public void setSharedMotorcyclesAllowElectric(boolean sharedMotorcyclesAllowElectric) {
        this.sharedMotorcyclesAllowElectric = sharedMotorcyclesAllowElectric;
    }

    public void setSharedMotorcyclesExcludedProviders(HashSet<String> sharedMotorcyclesExcludedProviders) {
        this.sharedMotorcyclesExcludedProviders = sharedMotorcyclesExcludedProviders;
    }

    public void setSharedMotorcyclesMaxDistance(float sharedMotorcyclesMaxDistance) {
        this.sharedMotorcyclesMaxDistance = sharedMotorcyclesMaxDistance;
    }

    public void setSharedCarsAllowCombustion(boolean sharedCarsAllowCombustion) {
        this.sharedCarsAllowCombustion = sharedCarsAllowCombustion;
    }

    public void setSharedCarsAllowElectric(boolean sharedCarsAllowElectric) {
        this.sharedCarsAllowElectric = sharedCarsAllowElectric;
    }

    public void setSharedCarsExcludedProviders(HashSet<String> sharedCarsExcludedProviders) {
        this.sharedCarsExcludedProviders = sharedCarsExcludedProviders;
    }

    public void setSharedCarsMaxDistance(float sharedCarsMaxDistance) {
        this.sharedCarsMaxDistance = sharedCarsMaxDistance;
    }

    /**
     * A null set is read as excluding no taxi provider, both by getProviderIdsJson and by
     * getTaxiExcludedProviders.
     */
    public void setTaxiExcludedProviders(HashSet<String> taxiExcludedProviders) {
        this.taxiExcludedProviders = taxiExcludedProviders;
    }

    public void setWalkMaxDistanceMeters(float walkMaxDistanceMeters) {
        this.walkMaxDistanceMeters = walkMaxDistanceMeters;
    }

    public void setWalkSpeedType(String walkSpeedType) {
        this.walkSpeedType = walkSpeedType;
    }

    /**
     * Expects one of the TRANSFER_TYPE_ codes; the value is not checked, and getTransferSpeed
     * sends anything unrecognised as MEDIUM.
     */
    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }
}
