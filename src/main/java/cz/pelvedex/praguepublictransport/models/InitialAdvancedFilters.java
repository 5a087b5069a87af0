/*
 * Holds the starting values and allowed ranges for a trip planner's advanced filter settings, and
 * carries them between Android components as a Parcelable. The boolean constructor fills every
 * field from fixed defaults and from the public range constants. The Parcel constructor and
 * writeToParcel move the same fields in the same fixed order, so those two methods must always
 * change together. Getters for the min/max option sets fill in a default set when the field is
 * null. The other accessors read or replace fields directly, with no range checks and no copying
 * of sets.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Mutable holder for filter values: for most numeric settings it keeps a starting value plus a
 * per-instance minimum and maximum, and for most set-valued settings it keeps a starting selection
 * with min and max option sets beside it. Instances are passed between screens through Parcel,
 * using the order fixed in writeToParcel.
 */
public class InitialAdvancedFilters implements Parcelable {

    /**
     * Own-bike distance range used to seed the bike fields: the default of 10000 lies inside the
     * 1000..50000 range. Each group of constants below follows the same DEFAULT/MAX/MIN pattern
     * and is copied into instance fields by the boolean constructor.
     */
    public static final float BIKE_DISTANCE_DEFAULT = 10000;
    public static final float BIKE_DISTANCE_MAX = 50000;
    public static final float BIKE_DISTANCE_MIN = 1000;

    /**
     * Walking distance range of 100..10000 with a default of 1000, ten times the minimum and a
     * tenth of the maximum.
     */
    public static final float WALK_DISTANCE_DEFAULT = 1000;
    public static final float WALK_DISTANCE_MAX = 10000;
    public static final float WALK_DISTANCE_MIN = 100;

    /**
     * The qualified name lets this refer to CAR_DISTANCE_MIN, which is declared two lines further
     * down. A plain simple-name forward reference in a static initializer would not compile.
     * Because CAR_DISTANCE_MIN is a constant expression, the default resolves to 5000, the bottom
     * of the 5000..50000 range.
     */
    public static final float CAR_DISTANCE_DEFAULT = InitialAdvancedFilters.CAR_DISTANCE_MIN;
    public static final float CAR_DISTANCE_MAX = 50000;
    public static final float CAR_DISTANCE_MIN = 5000;

    /**
     * Shared bikes share the 1000 minimum of the other shared modes but have a smaller ceiling of
     * 20000 and a default of 5000.
     */
    public static final float SHARED_BIKES_DISTANCE_DEFAULT = 5000;
    public static final float SHARED_BIKES_DISTANCE_MAX = 20000;
    public static final float SHARED_BIKES_DISTANCE_MIN = 1000;

    /**
     * Shared cars and shared motorcycles use the same numbers: range 1000..50000, default 15000.
     */
    public static final float SHARED_CARS_DISTANCE_DEFAULT = 15000;
    public static final float SHARED_CARS_DISTANCE_MAX = 50000;
    public static final float SHARED_CARS_DISTANCE_MIN = 1000;

    public static final float SHARED_MOTORCYCLES_DISTANCE_DEFAULT = 15000;
    public static final float SHARED_MOTORCYCLES_DISTANCE_MAX = 50000;
    public static final float SHARED_MOTORCYCLES_DISTANCE_MIN = 1000;

    /**
     * Shared scooters use the same numbers as shared bikes: range 1000..20000, default 5000.
     */
    public static final float SHARED_SCOOTERS_DISTANCE_DEFAULT = 5000;
    public static final float SHARED_SCOOTERS_DISTANCE_MAX = 20000;
    public static final float SHARED_SCOOTERS_DISTANCE_MIN = 1000;

    /**
     * Fuel consumption range for the own-car filter: default 7 inside 1..20. These are plain
     * floats, so fractional values are allowed.
     */
    public static final float CAR_FUEL_CONSUMPTION_DEFAULT = 7;
    public static final float CAR_FUEL_CONSUMPTION_MAX = 20;
    public static final float CAR_FUEL_CONSUMPTION_MIN = 1;

    /**
     * Fuel price range: default 40 inside 10..60.
     */
    public static final float CAR_FUEL_PRICE_DEFAULT = 40;
    public static final float CAR_FUEL_PRICE_MAX = 60;
    public static final float CAR_FUEL_PRICE_MIN = 10;

    /**
     * Parking duration bounds. The minimum is 0, so a zero duration lies inside the range.
     */
    public static final float PARKING_TIME_DEFAULT = 60;
    public static final float PARKING_TIME_MAX  = 1440;
    public static final float PARKING_TIME_MIN  = 0;

    /**
     * Parking price bounds. As with duration, the minimum is 0, so a zero price lies inside the
     * range.
     */
    public static final float PARKING_PRICE_DEFAULT = 80;
    public static final float PARKING_PRICE_MAX = 300;
    public static final float PARKING_PRICE_MIN = 0;

    /**
     * Flag supplied to the boolean constructor and carried through parcelling; the class only
     * stores and returns it and never reads it itself.
     */
    private boolean initialValues;

    /**
     * Transport modes come as a trio: the starting selection, the minimum set and the maximum set
     * of modes. Each is a mutable HashSet that the setters replace by reference.
     */
    private HashSet<String> initialTransportModes;
    private HashSet<String> initialMinTransportModes;
    private HashSet<String> initialMaxTransportModes;
    /**
     * Both ints are set to -1 by the boolean constructor; the meaning of that value is decided by
     * whatever reads them.
     */
    private int initialTransferType;
    private int initialMaxInterchanges;
    /**
     * Upper bound for the interchange count, 5 after the boolean constructor.
     */
    private int maxMaxInterchanges;
    private String initialRoutesOrder;

    private String initialWalkSpeedType;
    /**
     * Walking distance keeps the same starting/max/min trio pattern as the constants. Each
     * instance has its own copy, so one object can widen or narrow a range without touching the
     * static constants.
     */
    private float initialWalkMaxDistanceMeters;
    private float maxWalkMaxDistanceMeters;
    private float minWalkMaxDistanceMeters;
    private boolean initialOnlyBarrierLess;
    private boolean initialOnlyLowFloor;

    /**
     * Means of transport are stored as Integer codes, unlike the String-keyed transport modes
     * above. They follow the same starting/min/max trio layout.
     */
    private HashSet<Integer> initialMeansOfTransport;
    private HashSet<Integer> initialMinMeansOfTransport;
    private HashSet<Integer> initialMaxMeansOfTransport;

    private boolean initialOwnBikeFindStand;
    private boolean initialOwnBikeInPt;
    private String initialOwnBikeSpeedType;
    private boolean initialOwnBikeAvoidSteepClimbs;
    private boolean initialOwnBikeAvoidStairs;
    private float initialOwnBikeMaxDistanceMeters;
    private float maxOwnBikeMaxDistanceMeters;
    private float minOwnBikeMaxDistanceMeters;

    private float initialOwnCarFuelConsumption;
    private float maxOwnCarFuelConsumption;
    private float minOwnCarFuelConsumption;
    private float initialOwnCarFuelPrice;
    private float maxOwnCarFuelPrice;
    private float minOwnCarFuelPrice;
    private boolean initialOwnCarAvoidPaidRoutes;
    private float initialOwnCarMaxDistance;
    private float maxOwnCarMaxDistance;
    private float minOwnCarMaxDistance;

    private boolean initialSharedBikesOnlyElectric;
    private String initialSharedBikesSpeedType;
    private boolean initialSharedBikesAvoidSteepClimbs;
    /**
     * Each shared mode, and the taxi mode further down, keeps its own set of excluded providers.
     * All of these sets start empty in the boolean constructor.
     */
    private HashSet<String> initialSharedBikesExcludedProviders;
    private float initialSharedBikesMaxDistance;
    private float maxSharedBikesMaxDistance;
    private float minSharedBikesMaxDistance;

    private boolean initialSharedScootersOnlyElectric;
    private HashSet<String> initialSharedScootersExcludedProviders;
    private float initialSharedScootersMaxDistance;
    private float maxSharedScootersMaxDistance;
    private float minSharedScootersMaxDistance;

    private boolean initialSharedCarsAllowCombustion;
    private boolean initialSharedCarsAllowElectric;
    private HashSet<String> initialSharedCarsExcludedProviders;
    private float initialSharedCarsMaxDistance;
    private float maxSharedCarsMaxDistance;
    private float minSharedCarsMaxDistance;

    private boolean initialSharedMotorcyclesAllowCombustion;
    private boolean initialSharedMotorcyclesAllowElectric;
    private HashSet<String> initialSharedMotorcyclesExcludedProviders;
    private float initialSharedMotorcyclesMaxDistance;
    private float maxSharedMotorcyclesMaxDistance;
    private float minSharedMotorcyclesMaxDistance;

    private HashSet<String> initialTaxiExcludedProviders;

    private boolean initialParkingNeeded;
    private float initialParkingMaxPrice;
    private float maxParkingMaxPrice;
    private float minParkingMaxPrice;
    private float initialParkingMaxDuration;
    private float maxParkingMaxDuration;
    private float minParkingMaxDuration;
    /**
     * Parking types and parking zones each have min and max option sets. The zones, however, store
     * an excluded set rather than a selected one.
     */
    private HashSet<String> initialParkingTypes;
    private HashSet<String> initialMinParkingTypes;
    private HashSet<String> initialMaxParkingTypes;
    private HashSet<String> initialParkingExcludedZones;
    private HashSet<String> initialMinParkingZones;
    private HashSet<String> initialMaxParkingZones;

    /**
     * Publish-data sets, one for transport modes and one per shared vehicle kind, all start empty
     * in the boolean constructor. They are parcelled just before the initialValues flag.
     */
    private HashSet<String> initialTransportModesPublishData;
    private HashSet<String> initialOperatorsPublishDataSharedBike;
    private HashSet<String> initialOperatorsPublishDataSharedScooter;
    private HashSet<String> initialOperatorsPublishDataSharedCar;
    private HashSet<String> initialOperatorsPublishDataSharedMoped;

    /**
     * Android's unparcelling looks up this public static CREATOR field to rebuild instances.
     * Removing or renaming it would break reading this class from a Parcel or Intent extras.
     */
    public static final Creator<InitialAdvancedFilters> CREATOR = new Creator<InitialAdvancedFilters>() {
        @Override
        public InitialAdvancedFilters createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads fields in the exact order
            // writeToParcel wrote them.
            return new InitialAdvancedFilters(in);
        }

        @Override
        public InitialAdvancedFilters[] newArray(int size) {
            // Allocates an empty array of the requested size for the framework; its elements stay
            // null until filled.
            return new InitialAdvancedFilters[size];
        }
    };

    /**
     * Builds the default filter state. Every field gets the same values whatever initialValues is,
     * and the flag is only stored at the end. No set is shared between instances, because each
     * HashSet is newly built from Arrays.asList.
     */
    public InitialAdvancedFilters(boolean initialValues) {
        // The starting modes are 4 of the 7 in the max set: WALK, PT, SHARED_CAR and SHARED_MOPED.
        // The min set holds 2 of them, WALK and PT, and is a subset of both of the others.
        this.initialTransportModes = new HashSet<>(Arrays.asList("WALK", "PT", "SHARED_CAR", "SHARED_MOPED"));
        this.initialMinTransportModes = new HashSet<>(Arrays.asList("WALK", "PT"));
        this.initialMaxTransportModes = new HashSet<>(Arrays.asList("WALK", "PT", "CAR", "BICYCLE", "SHARED_CAR", "SHARED_MOPED", "TAXI"));
        // Sentinel -1 for both the transfer type and the interchange limit, while
        // maxMaxInterchanges is a real bound of 5.
        this.initialTransferType = -1;
        this.initialMaxInterchanges = -1;
        this.maxMaxInterchanges = 5;
        this.initialRoutesOrder = "DEPARTURE_TIME";

        // Walk, own bike and shared bikes each start with the speed type string "MEDIUM"; the
        // string is stored as is.
        this.initialWalkSpeedType = "MEDIUM";
        this.initialWalkMaxDistanceMeters = WALK_DISTANCE_DEFAULT;
        this.maxWalkMaxDistanceMeters = WALK_DISTANCE_MAX;
        this.minWalkMaxDistanceMeters = WALK_DISTANCE_MIN;
        this.initialOnlyBarrierLess = false;
        this.initialOnlyLowFloor = false;

        // The starting and max sets hold the same seven integer codes, while the min set is empty.
        // Every code therefore begins selected, and none is required.
        this.initialMeansOfTransport = new HashSet<>(Arrays.asList(5, 3, 2, 4, 1, 9, 6));
        this.initialMinMeansOfTransport = new HashSet<>();
        this.initialMaxMeansOfTransport = new HashSet<>(Arrays.asList(5, 3, 2, 4, 1, 9, 6));

        this.initialOwnBikeFindStand = false;
        this.initialOwnBikeInPt = false;
        this.initialOwnBikeSpeedType = "MEDIUM";
        this.initialOwnBikeAvoidSteepClimbs = false;
        this.initialOwnBikeAvoidStairs = false;
        this.initialOwnBikeMaxDistanceMeters = BIKE_DISTANCE_DEFAULT;
        this.maxOwnBikeMaxDistanceMeters = BIKE_DISTANCE_MAX;
        // The per-instance min/max copies are taken from the static constants here. Later changes
        // through the setters affect only this instance.
        this.minOwnBikeMaxDistanceMeters = BIKE_DISTANCE_MIN;

        this.initialOwnCarFuelConsumption = CAR_FUEL_CONSUMPTION_DEFAULT;
        this.maxOwnCarFuelConsumption = CAR_FUEL_CONSUMPTION_MAX;
        this.minOwnCarFuelConsumption = CAR_FUEL_CONSUMPTION_MIN;
        this.initialOwnCarFuelPrice = CAR_FUEL_PRICE_DEFAULT;
        this.maxOwnCarFuelPrice = CAR_FUEL_PRICE_MAX;
        this.minOwnCarFuelPrice = CAR_FUEL_PRICE_MIN;
        this.initialOwnCarAvoidPaidRoutes = false;
        // Takes CAR_DISTANCE_DEFAULT, which equals CAR_DISTANCE_MIN, so the own-car distance
        // starts at its lowest allowed value, 5000.
        this.initialOwnCarMaxDistance = CAR_DISTANCE_DEFAULT;
        this.maxOwnCarMaxDistance = CAR_DISTANCE_MAX;
        this.minOwnCarMaxDistance = CAR_DISTANCE_MIN;

        this.initialSharedBikesOnlyElectric = false;
        this.initialSharedBikesSpeedType = "MEDIUM";
        this.initialSharedBikesAvoidSteepClimbs = false;
        this.initialSharedBikesExcludedProviders = new HashSet<>();
        this.initialSharedBikesMaxDistance = SHARED_BIKES_DISTANCE_DEFAULT;
        this.maxSharedBikesMaxDistance = SHARED_BIKES_DISTANCE_MAX;
        this.minSharedBikesMaxDistance = SHARED_BIKES_DISTANCE_MIN;

        this.initialSharedScootersOnlyElectric = false;
        this.initialSharedScootersExcludedProviders = new HashSet<>();
        this.initialSharedScootersMaxDistance = SHARED_SCOOTERS_DISTANCE_DEFAULT;
        this.maxSharedScootersMaxDistance = SHARED_SCOOTERS_DISTANCE_MAX;
        this.minSharedScootersMaxDistance = SHARED_SCOOTERS_DISTANCE_MIN;

        // Shared cars and shared motorcycles both start with combustion and electric allowed, so
        // neither drive type is filtered out at first.
        this.initialSharedCarsAllowCombustion = true;
        this.initialSharedCarsAllowElectric = true;
        this.initialSharedCarsExcludedProviders = new HashSet<>();
        this.initialSharedCarsMaxDistance = SHARED_CARS_DISTANCE_DEFAULT;
        this.maxSharedCarsMaxDistance = SHARED_CARS_DISTANCE_MAX;
        this.minSharedCarsMaxDistance = SHARED_CARS_DISTANCE_MIN;

        this.initialSharedMotorcyclesAllowCombustion = true;
        this.initialSharedMotorcyclesAllowElectric = true;
        this.initialSharedMotorcyclesExcludedProviders = new HashSet<>();
        this.initialSharedMotorcyclesMaxDistance = SHARED_MOTORCYCLES_DISTANCE_DEFAULT;
        this.maxSharedMotorcyclesMaxDistance = SHARED_MOTORCYCLES_DISTANCE_MAX;
        this.minSharedMotorcyclesMaxDistance = SHARED_MOTORCYCLES_DISTANCE_MIN;

        this.initialTaxiExcludedProviders = new HashSet<>();

        this.initialParkingNeeded = false;
        this.initialParkingMaxPrice = PARKING_PRICE_DEFAULT;
        this.maxParkingMaxPrice = PARKING_PRICE_MAX;
        this.minParkingMaxPrice = PARKING_PRICE_MIN;
        this.initialParkingMaxDuration = PARKING_TIME_DEFAULT;
        this.maxParkingMaxDuration = PARKING_TIME_MAX;
        this.minParkingMaxDuration = PARKING_TIME_MIN;
        // The starting parking types are 5 of the 7 in the max set. ZTP and OFF_STREET are present
        // only in the max set, so they are available but not selected at first.
        this.initialParkingTypes = new HashSet<>(Arrays.asList("PARK_AND_RIDE", "COMMERCIAL_PARKING", "ON_STREET", "PARK_SHARING", "OTHER"));
        this.initialMinParkingTypes = new HashSet<>();
        this.initialMaxParkingTypes = new HashSet<>(Arrays.asList("PARK_AND_RIDE", "COMMERCIAL_PARKING", "ON_STREET", "PARK_SHARING", "OTHER", "ZTP", "OFF_STREET"));
        // No zone is excluded at first, and the max zone set lists four zones, so every listed
        // zone is allowed initially.
        this.initialParkingExcludedZones = new HashSet<>();
        this.initialMinParkingZones = new HashSet<>();
        this.initialMaxParkingZones = new HashSet<>(Arrays.asList("ORANGE_ZONE", "BLUE_ZONE", "VIOLET_ZONE", "NO_ZONE"));

        this.initialTransportModesPublishData = new HashSet<>();
        this.initialOperatorsPublishDataSharedBike = new HashSet<>();
        this.initialOperatorsPublishDataSharedScooter = new HashSet<>();
        this.initialOperatorsPublishDataSharedCar = new HashSet<>();
        this.initialOperatorsPublishDataSharedMoped = new HashSet<>();

        // Set last and read by nothing else in this constructor, so it has no effect on the
        // defaults above.
        this.initialValues = initialValues;
    }

    /**
     * Rebuilds an instance from a Parcel by reading each field in exactly the order writeToParcel
     * writes it. Any insertion, removal or reorder on one side shifts every later read, and fields
     * would then silently receive the wrong values or the read would fail.
     */
    public InitialAdvancedFilters(Parcel in) {
        // readSerializable returns a plain Serializable, so each set needs an unchecked cast. A
        // null written by writeSerializable comes back as null, which is why the min/max getters
        // guard against null.
        this.initialTransportModes = (HashSet<String>) in.readSerializable();
        this.initialMinTransportModes = (HashSet<String>) in.readSerializable();
        this.initialMaxTransportModes = (HashSet<String>) in.readSerializable();
        this.initialTransferType = in.readInt();
        this.initialMaxInterchanges = in.readInt();
        this.maxMaxInterchanges = in.readInt();
        this.initialRoutesOrder = in.readString();

        this.initialWalkSpeedType = in.readString();
        this.initialWalkMaxDistanceMeters = in.readFloat();
        this.maxWalkMaxDistanceMeters = in.readFloat();
        this.minWalkMaxDistanceMeters = in.readFloat();
        // Booleans travel as one byte each: 1 for true, 0 for false. Any non-zero byte reads back
        // as true.
        this.initialOnlyBarrierLess = in.readByte() != 0;
        this.initialOnlyLowFloor = in.readByte() != 0;

        // The Integer sets are read at the same position where writeToParcel wrote them, right
        // after the low-floor flag byte.
        this.initialMeansOfTransport = (HashSet<Integer>) in.readSerializable();
        this.initialMinMeansOfTransport = (HashSet<Integer>) in.readSerializable();
        this.initialMaxMeansOfTransport = (HashSet<Integer>) in.readSerializable();

        this.initialOwnBikeFindStand = in.readByte() != 0;
        this.initialOwnBikeInPt = in.readByte() != 0;
        this.initialOwnBikeSpeedType = in.readString();
        this.initialOwnBikeAvoidSteepClimbs = in.readByte() != 0;
        this.initialOwnBikeAvoidStairs = in.readByte() != 0;
        this.initialOwnBikeMaxDistanceMeters = in.readFloat();
        this.maxOwnBikeMaxDistanceMeters = in.readFloat();
        this.minOwnBikeMaxDistanceMeters = in.readFloat();

        this.initialOwnCarFuelConsumption = in.readFloat();
        this.maxOwnCarFuelConsumption = in.readFloat();
        this.minOwnCarFuelConsumption = in.readFloat();
        this.initialOwnCarFuelPrice = in.readFloat();
        this.maxOwnCarFuelPrice = in.readFloat();
        this.minOwnCarFuelPrice = in.readFloat();
        this.initialOwnCarAvoidPaidRoutes = in.readByte() != 0;
        this.initialOwnCarMaxDistance = in.readFloat();
        this.maxOwnCarMaxDistance = in.readFloat();
        this.minOwnCarMaxDistance = in.readFloat();

        this.initialSharedBikesOnlyElectric = in.readByte() != 0;
        this.initialSharedBikesSpeedType = in.readString();
        this.initialSharedBikesAvoidSteepClimbs = in.readByte() != 0;
        this.initialSharedBikesExcludedProviders = (HashSet<String>) in.readSerializable();
        this.initialSharedBikesMaxDistance = in.readFloat();
        this.maxSharedBikesMaxDistance = in.readFloat();
        this.minSharedBikesMaxDistance = in.readFloat();

        this.initialSharedScootersOnlyElectric = in.readByte() != 0;
        this.initialSharedScootersExcludedProviders = (HashSet<String>) in.readSerializable();
        this.initialSharedScootersMaxDistance = in.readFloat();
        this.maxSharedScootersMaxDistance = in.readFloat();
        this.minSharedScootersMaxDistance = in.readFloat();

        this.initialSharedCarsAllowCombustion = in.readByte() != 0;
        this.initialSharedCarsAllowElectric = in.readByte() != 0;
        this.initialSharedCarsExcludedProviders = (HashSet<String>) in.readSerializable();
        this.initialSharedCarsMaxDistance = in.readFloat();
        this.maxSharedCarsMaxDistance = in.readFloat();
        this.minSharedCarsMaxDistance = in.readFloat();

        this.initialSharedMotorcyclesAllowCombustion = in.readByte() != 0;
        this.initialSharedMotorcyclesAllowElectric = in.readByte() != 0;
        this.initialSharedMotorcyclesExcludedProviders = (HashSet<String>) in.readSerializable();
        this.initialSharedMotorcyclesMaxDistance = in.readFloat();
        this.maxSharedMotorcyclesMaxDistance = in.readFloat();
        this.minSharedMotorcyclesMaxDistance = in.readFloat();

        // The taxi exclusions sit alone between the shared-motorcycle block and the parking block;
        // keep them at that position on both sides.
        this.initialTaxiExcludedProviders = (HashSet<String>) in.readSerializable();

        this.initialParkingNeeded = in.readByte() != 0;
        this.initialParkingMaxPrice = in.readFloat();
        this.maxParkingMaxPrice = in.readFloat();
        this.minParkingMaxPrice = in.readFloat();
        this.initialParkingMaxDuration = in.readFloat();
        this.maxParkingMaxDuration = in.readFloat();
        this.minParkingMaxDuration = in.readFloat();
        this.initialParkingTypes = (HashSet<String>) in.readSerializable();
        this.initialMinParkingTypes = (HashSet<String>) in.readSerializable();
        this.initialMaxParkingTypes = (HashSet<String>) in.readSerializable();
        this.initialParkingExcludedZones = (HashSet<String>) in.readSerializable();
        this.initialMinParkingZones = (HashSet<String>) in.readSerializable();
        this.initialMaxParkingZones = (HashSet<String>) in.readSerializable();

        this.initialTransportModesPublishData = (HashSet<String>) in.readSerializable();
        this.initialOperatorsPublishDataSharedBike = (HashSet<String>) in.readSerializable();
        this.initialOperatorsPublishDataSharedScooter = (HashSet<String>) in.readSerializable();
        this.initialOperatorsPublishDataSharedCar = (HashSet<String>) in.readSerializable();
        this.initialOperatorsPublishDataSharedMoped = (HashSet<String>) in.readSerializable();

        // initialValues is the last value in the stream, matching the final writeByte in
        // writeToParcel.
        this.initialValues = in.readByte() != 0;
    }

    /**
     * Returns 0 because the parcel content carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The three transport-mode sets go first; their positions must line up with the first
        // three reads in the Parcel constructor.
        parcel.writeSerializable(this.initialTransportModes);
        parcel.writeSerializable(this.initialMinTransportModes);
        parcel.writeSerializable(this.initialMaxTransportModes);
        parcel.writeInt(this.initialTransferType);
        parcel.writeInt(this.initialMaxInterchanges);
        parcel.writeInt(this.maxMaxInterchanges);
        parcel.writeString(this.initialRoutesOrder);

        parcel.writeString(this.initialWalkSpeedType);
        parcel.writeFloat(this.initialWalkMaxDistanceMeters);
        parcel.writeFloat(this.maxWalkMaxDistanceMeters);
        parcel.writeFloat(this.minWalkMaxDistanceMeters);
        // Each boolean is written as one byte (1 or 0) with a ternary cast, mirroring the != 0
        // checks on the reading side.
        parcel.writeByte((byte) (this.initialOnlyBarrierLess ? 1 : 0));
        parcel.writeByte((byte) (this.initialOnlyLowFloor ? 1 : 0));

        parcel.writeSerializable(this.initialMeansOfTransport);
        parcel.writeSerializable(this.initialMinMeansOfTransport);
        parcel.writeSerializable(this.initialMaxMeansOfTransport);

        parcel.writeByte((byte) (this.initialOwnBikeFindStand ? 1 : 0));
        parcel.writeByte((byte) (this.initialOwnBikeInPt ? 1 : 0));
        parcel.writeString(this.initialOwnBikeSpeedType);
        parcel.writeByte((byte) (this.initialOwnBikeAvoidSteepClimbs ? 1 : 0));
        parcel.writeByte((byte) (this.initialOwnBikeAvoidStairs ? 1 : 0));
        parcel.writeFloat(this.initialOwnBikeMaxDistanceMeters);
        parcel.writeFloat(this.maxOwnBikeMaxDistanceMeters);
        parcel.writeFloat(this.minOwnBikeMaxDistanceMeters);

        parcel.writeFloat(this.initialOwnCarFuelConsumption);
        parcel.writeFloat(this.maxOwnCarFuelConsumption);
        parcel.writeFloat(this.minOwnCarFuelConsumption);
        parcel.writeFloat(this.initialOwnCarFuelPrice);
        parcel.writeFloat(this.maxOwnCarFuelPrice);
        parcel.writeFloat(this.minOwnCarFuelPrice);
        parcel.writeByte((byte) (this.initialOwnCarAvoidPaidRoutes ? 1 : 0));
        parcel.writeFloat(this.initialOwnCarMaxDistance);
        parcel.writeFloat(this.maxOwnCarMaxDistance);
        parcel.writeFloat(this.minOwnCarMaxDistance);

        parcel.writeByte((byte) (this.initialSharedBikesOnlyElectric ? 1 : 0));
        parcel.writeString(this.initialSharedBikesSpeedType);
        parcel.writeByte((byte) (this.initialSharedBikesAvoidSteepClimbs ? 1 : 0));
        parcel.writeSerializable(this.initialSharedBikesExcludedProviders);
        parcel.writeFloat(this.initialSharedBikesMaxDistance);
        parcel.writeFloat(this.maxSharedBikesMaxDistance);
        parcel.writeFloat(this.minSharedBikesMaxDistance);

        parcel.writeByte((byte) (this.initialSharedScootersOnlyElectric ? 1 : 0));
        parcel.writeSerializable(this.initialSharedScootersExcludedProviders);
        parcel.writeFloat(this.initialSharedScootersMaxDistance);
        parcel.writeFloat(this.maxSharedScootersMaxDistance);
        parcel.writeFloat(this.minSharedScootersMaxDistance);

        parcel.writeByte((byte) (this.initialSharedCarsAllowCombustion ? 1 : 0));
        parcel.writeByte((byte) (this.initialSharedCarsAllowElectric ? 1 : 0));
        parcel.writeSerializable(this.initialSharedCarsExcludedProviders);
        parcel.writeFloat(this.initialSharedCarsMaxDistance);
        parcel.writeFloat(this.maxSharedCarsMaxDistance);
        parcel.writeFloat(this.minSharedCarsMaxDistance);

        parcel.writeByte((byte) (this.initialSharedMotorcyclesAllowCombustion ? 1 : 0));
        parcel.writeByte((byte) (this.initialSharedMotorcyclesAllowElectric ? 1 : 0));
        parcel.writeSerializable(this.initialSharedMotorcyclesExcludedProviders);
        parcel.writeFloat(this.initialSharedMotorcyclesMaxDistance);
        parcel.writeFloat(this.maxSharedMotorcyclesMaxDistance);
        parcel.writeFloat(this.minSharedMotorcyclesMaxDistance);

        // Must stay between the shared-motorcycle floats and the parking-needed byte, where the
        // Parcel constructor expects it.
        parcel.writeSerializable(this.initialTaxiExcludedProviders);

        parcel.writeByte((byte) (this.initialParkingNeeded ? 1 : 0));
        parcel.writeFloat(this.initialParkingMaxPrice);
        parcel.writeFloat(this.maxParkingMaxPrice);
        parcel.writeFloat(this.minParkingMaxPrice);
        parcel.writeFloat(this.initialParkingMaxDuration);
        parcel.writeFloat(this.maxParkingMaxDuration);
        parcel.writeFloat(this.minParkingMaxDuration);
        parcel.writeSerializable(this.initialParkingTypes);
        parcel.writeSerializable(this.initialMinParkingTypes);
        parcel.writeSerializable(this.initialMaxParkingTypes);
        parcel.writeSerializable(this.initialParkingExcludedZones);
        parcel.writeSerializable(this.initialMinParkingZones);
        parcel.writeSerializable(this.initialMaxParkingZones);

        parcel.writeSerializable(this.initialTransportModesPublishData);
        parcel.writeSerializable(this.initialOperatorsPublishDataSharedBike);
        parcel.writeSerializable(this.initialOperatorsPublishDataSharedScooter);
        parcel.writeSerializable(this.initialOperatorsPublishDataSharedCar);
        parcel.writeSerializable(this.initialOperatorsPublishDataSharedMoped);

        // Written last so that it pairs with the final read in the Parcel constructor.
        parcel.writeByte((byte) (this.initialValues ? 1 : 0));
    }

    /**
     * Returns the stored value unchanged, which is -1 after the boolean constructor.
     */
    public int getInitialMaxInterchanges() {
        return initialMaxInterchanges;
    }

    /**
     * Lazily restores the default seven-code max set when the field is null, for example after a
     * parcel carried a null set or a setter stored null. The same object is returned on later
     * calls, so callers that change it change this instance.
     */
    public HashSet<Integer> getInitialMaxMeansOfTransport() {
        if (initialMaxMeansOfTransport == null) {
            initialMaxMeansOfTransport = new HashSet<>(Arrays.asList(5, 3, 2, 4, 1, 9, 6));
        }
        return initialMaxMeansOfTransport;
    }

    /**
     * Null fallback to the same seven parking types the boolean constructor uses, so the max set
     * is never null after this call.
     */
    public HashSet<String> getInitialMaxParkingTypes() {
        if (initialMaxParkingTypes == null) {
            initialMaxParkingTypes = new HashSet<>(Arrays.asList("PARK_AND_RIDE", "COMMERCIAL_PARKING", "ON_STREET", "PARK_SHARING", "OTHER", "ZTP", "OFF_STREET"));
        }
        return initialMaxParkingTypes;
    }

    /**
     * Null fallback to the same four zones the boolean constructor uses.
     */
    public HashSet<String> getInitialMaxParkingZones() {
        if (initialMaxParkingZones == null) {
            initialMaxParkingZones = new HashSet<>(Arrays.asList("ORANGE_ZONE", "BLUE_ZONE", "VIOLET_ZONE", "NO_ZONE"));
        }
        return initialMaxParkingZones;
    }

    /**
     * Null fallback to the same seven transport modes the boolean constructor uses.
     */
    public HashSet<String> getInitialMaxTransportModes() {
        if (initialMaxTransportModes == null) {
            initialMaxTransportModes = new HashSet<>(Arrays.asList("WALK", "PT", "CAR", "BICYCLE", "SHARED_CAR", "SHARED_MOPED", "TAXI"));
        }
        return initialMaxTransportModes;
    }

    /**
     * Unlike the min/max getters, this one has no null fallback and returns the field as is, even
     * when it is null.
     */
    public HashSet<Integer> getInitialMeansOfTransport() {
        return initialMeansOfTransport;
    }

    /**
     * Null fallback is an empty set, which matches the boolean constructor's starting value for
     * this field.
     */
    public HashSet<Integer> getInitialMinMeansOfTransport() {
        if (initialMinMeansOfTransport == null) {
            initialMinMeansOfTransport = new HashSet<>();
        }
        return initialMinMeansOfTransport;
    }

    /**
     * Null fallback is an empty set, which matches the boolean constructor's starting value.
     */
    public HashSet<String> getInitialMinParkingTypes() {
        if (initialMinParkingTypes == null) {
            initialMinParkingTypes = new HashSet<>();
        }
        return initialMinParkingTypes;
    }

    /**
     * Null fallback is an empty set, which matches the boolean constructor's starting value.
     */
    public HashSet<String> getInitialMinParkingZones() {
        if (initialMinParkingZones == null) {
            initialMinParkingZones = new HashSet<>();
        }
        return initialMinParkingZones;
    }

    /**
     * Null fallback is an empty set, whereas the boolean constructor starts this field at WALK and
     * PT. An instance whose field went null therefore reports no minimum modes.
     */
    public HashSet<String> getInitialMinTransportModes() {
        if (initialMinTransportModes == null) {
            initialMinTransportModes = new HashSet<>();
        }
        return initialMinTransportModes;
    }

    /**
     * The publish-data getters return the stored set directly, with no null fallback. Changes made
     * through the returned set affect this instance.
     */
    public HashSet<String> getInitialOperatorsPublishDataSharedBike() {
        return initialOperatorsPublishDataSharedBike;
    }

    public HashSet<String> getInitialOperatorsPublishDataSharedCar() {
        return initialOperatorsPublishDataSharedCar;
    }

    public HashSet<String> getInitialOperatorsPublishDataSharedMoped() {
        return initialOperatorsPublishDataSharedMoped;
    }

    public HashSet<String> getInitialOperatorsPublishDataSharedScooter() {
        return initialOperatorsPublishDataSharedScooter;
    }

    /**
     * Returns the own-bike starting distance as stored. Nothing here keeps it within the min and
     * max bike fields.
     */
    public float getInitialOwnBikeMaxDistanceMeters() {
        return initialOwnBikeMaxDistanceMeters;
    }

    public String getInitialOwnBikeSpeedType() {
        return initialOwnBikeSpeedType;
    }

    public float getInitialOwnCarFuelConsumption() {
        return initialOwnCarFuelConsumption;
    }

    public float getInitialOwnCarFuelPrice() {
        return initialOwnCarFuelPrice;
    }

    public float getInitialOwnCarMaxDistance() {
        return initialOwnCarMaxDistance;
    }

    /**
     * Returns the excluded-zone set itself, not a copy, so callers that add to it change this
     * instance's exclusions.
     */
    public HashSet<String> getInitialParkingExcludedZones() {
        return initialParkingExcludedZones;
    }

    public float getInitialParkingMaxDuration() {
        return initialParkingMaxDuration;
    }

    public float getInitialParkingMaxPrice() {
        return initialParkingMaxPrice;
    }

    /**
     * Returns the selected parking types as stored. After the boolean constructor that is 5 of the
     * 7 types in the max set.
     */
    public HashSet<String> getInitialParkingTypes() {
        return initialParkingTypes;
    }

    /**
     * Returns the stored ordering key, "DEPARTURE_TIME" after the boolean constructor.
     */
    public String getInitialRoutesOrder() {
        return initialRoutesOrder;
    }

    public HashSet<String> getInitialSharedBikesExcludedProviders() {
        return initialSharedBikesExcludedProviders;
    }

    public float getInitialSharedBikesMaxDistance() {
        return initialSharedBikesMaxDistance;
    }

    public String getInitialSharedBikesSpeedType() {
        return initialSharedBikesSpeedType;
    }

    public HashSet<String> getInitialSharedCarsExcludedProviders() {
        return initialSharedCarsExcludedProviders;
    }

    public float getInitialSharedCarsMaxDistance() {
        return initialSharedCarsMaxDistance;
    }

    public HashSet<String> getInitialSharedMotorcyclesExcludedProviders() {
        return initialSharedMotorcyclesExcludedProviders;
    }

    public float getInitialSharedMotorcyclesMaxDistance() {
        return initialSharedMotorcyclesMaxDistance;
    }

    public HashSet<String> getInitialSharedScootersExcludedProviders() {
        return initialSharedScootersExcludedProviders;
    }

    public float getInitialSharedScootersMaxDistance() {
        return initialSharedScootersMaxDistance;
    }

    public HashSet<String> getInitialTaxiExcludedProviders() {
        return initialTaxiExcludedProviders;
    }

    /**
     * Returns the stored transfer type, -1 after the boolean constructor.
     */
    public int getInitialTransferType() {
        return initialTransferType;
    }

    /**
     * Returns the live selection set with no null fallback, so callers that edit it change this
     * instance.
     */
    public HashSet<String> getInitialTransportModes() {
        return initialTransportModes;
    }

    public HashSet<String> getInitialTransportModesPublishData() {
        return initialTransportModesPublishData;
    }

    public float getInitialWalkMaxDistanceMeters() {
        return initialWalkMaxDistanceMeters;
    }

    public String getInitialWalkSpeedType() {
        return initialWalkSpeedType;
    }

    /**
     * Returns the interchange ceiling, 5 after the boolean constructor. The interchange setters do
     * not check the starting value against it.
     */
    public int getMaxMaxInterchanges() {
        return maxMaxInterchanges;
    }

    /**
     * The max* getters return per-instance bounds. These may differ from the static *_MAX
     * constants if a max setter was called.
     */
    public float getMaxOwnBikeMaxDistanceMeters() {
        return maxOwnBikeMaxDistanceMeters;
    }

    public float getMaxOwnCarFuelConsumption() {
        return maxOwnCarFuelConsumption;
    }

    public float getMaxOwnCarFuelPrice() {
        return maxOwnCarFuelPrice;
    }

    public float getMaxOwnCarMaxDistance() {
        return maxOwnCarMaxDistance;
    }

    public float getMaxParkingMaxDuration() {
        return maxParkingMaxDuration;
    }

    public float getMaxParkingMaxPrice() {
        return maxParkingMaxPrice;
    }

    public float getMaxSharedBikesMaxDistance() {
        return maxSharedBikesMaxDistance;
    }

    public float getMaxSharedCarsMaxDistance() {
        return maxSharedCarsMaxDistance;
    }

    public float getMaxSharedMotorcyclesMaxDistance() {
        return maxSharedMotorcyclesMaxDistance;
    }

    public float getMaxSharedScootersMaxDistance() {
        return maxSharedScootersMaxDistance;
    }

    public float getMaxWalkMaxDistanceMeters() {
        return maxWalkMaxDistanceMeters;
    }

    /**
     * The min* getters return per-instance bounds. These may differ from the static *_MIN
     * constants if a min setter was called.
     */
    public float getMinOwnBikeMaxDistanceMeters() {
        return minOwnBikeMaxDistanceMeters;
    }

    public float getMinOwnCarFuelConsumption() {
        return minOwnCarFuelConsumption;
    }

    public float getMinOwnCarFuelPrice() {
        return minOwnCarFuelPrice;
    }

    public float getMinOwnCarMaxDistance() {
        return minOwnCarMaxDistance;
    }

    public float getMinParkingMaxDuration() {
        return minParkingMaxDuration;
    }

    public float getMinParkingMaxPrice() {
        return minParkingMaxPrice;
    }

    public float getMinSharedBikesMaxDistance() {
        return minSharedBikesMaxDistance;
    }

    public float getMinSharedCarsMaxDistance() {
        return minSharedCarsMaxDistance;
    }

    public float getMinSharedMotorcyclesMaxDistance() {
        return minSharedMotorcyclesMaxDistance;
    }

    public float getMinSharedScootersMaxDistance() {
        return minSharedScootersMaxDistance;
    }

    public float getMinWalkMaxDistanceMeters() {
        return minWalkMaxDistanceMeters;
    }

    /**
     * The boolean getters return the stored flags as they are; after a parcel round trip each flag
     * equals the byte written for it.
     */
    public boolean isInitialOnlyBarrierLess() {
        return initialOnlyBarrierLess;
    }

    public boolean isInitialOnlyLowFloor() {
        return initialOnlyLowFloor;
    }

    public boolean isInitialOwnBikeAvoidStairs() {
        return initialOwnBikeAvoidStairs;
    }

    public boolean isInitialOwnBikeAvoidSteepClimbs() {
        return initialOwnBikeAvoidSteepClimbs;
    }

    public boolean isInitialOwnBikeFindStand() {
        return initialOwnBikeFindStand;
    }

    public boolean isInitialOwnBikeInPt() {
        return initialOwnBikeInPt;
    }

    public boolean isInitialOwnCarAvoidPaidRoutes() {
        return initialOwnCarAvoidPaidRoutes;
    }

    public boolean isInitialParkingNeeded() {
        return initialParkingNeeded;
    }

    public boolean isInitialSharedBikesAvoidSteepClimbs() {
        return initialSharedBikesAvoidSteepClimbs;
    }

    public boolean isInitialSharedBikesOnlyElectric() {
        return initialSharedBikesOnlyElectric;
    }

    public boolean isInitialSharedCarsAllowCombustion() {
        return initialSharedCarsAllowCombustion;
    }

    public boolean isInitialSharedCarsAllowElectric() {
        return initialSharedCarsAllowElectric;
    }

    public boolean isInitialSharedMotorcyclesAllowCombustion() {
        return initialSharedMotorcyclesAllowCombustion;
    }

    public boolean isInitialSharedMotorcyclesAllowElectric() {
        return initialSharedMotorcyclesAllowElectric;
    }

    public boolean isInitialSharedScootersOnlyElectric() {
        return initialSharedScootersOnlyElectric;
    }

    /**
     * Returns the flag passed to the boolean constructor or read back from a parcel; no other
     * method in this class changes its meaning.
     */
    public boolean isInitialValues() {
        return initialValues;
    }

    /**
     * Stores the value as given. The caller must keep it within 0..maxMaxInterchanges, or use -1
     * to match the starting state, because nothing here checks it.
     */
    public void setInitialMaxInterchanges(int initialMaxInterchanges) {
        this.initialMaxInterchanges = initialMaxInterchanges;
    }

    /**
     * Setters for sets store the caller's reference without copying. Later changes to that set by
     * the caller show up here, and a null argument leaves the field null until a getter with a
     * fallback replaces it.
     */
    public void setInitialMaxMeansOfTransport(HashSet<Integer> initialMaxMeansOfTransport) {
        this.initialMaxMeansOfTransport = initialMaxMeansOfTransport;
    }

    public void setInitialMaxParkingTypes(HashSet<String> initialMaxParkingTypes) {
        this.initialMaxParkingTypes = initialMaxParkingTypes;
    }

    public void setInitialMaxParkingZones(HashSet<String> initialMaxParkingZones) {
        this.initialMaxParkingZones = initialMaxParkingZones;
    }

    public void setInitialMaxTransportModes(HashSet<String> initialMaxTransportModes) {
        this.initialMaxTransportModes = initialMaxTransportModes;
    }

    /**
     * Accepts null, and getInitialMeansOfTransport would then return null because it has no
     * fallback.
     */
    public void setInitialMeansOfTransport(HashSet<Integer> initialMeansOfTransport) {
        this.initialMeansOfTransport = initialMeansOfTransport;
    }

    public void setInitialMinMeansOfTransport(HashSet<Integer> initialMinMeansOfTransport) {
        this.initialMinMeansOfTransport = initialMinMeansOfTransport;
    }

    public void setInitialMinParkingTypes(HashSet<String> initialMinParkingTypes) {
        this.initialMinParkingTypes = initialMinParkingTypes;
    }

    public void setInitialMinParkingZones(HashSet<String> initialMinParkingZones) {
        this.initialMinParkingZones = initialMinParkingZones;
    }

    public void setInitialMinTransportModes(HashSet<String> initialMinTransportModes) {
        this.initialMinTransportModes = initialMinTransportModes;
    }

    public void setInitialOnlyBarrierLess(boolean initialOnlyBarrierLess) {
        this.initialOnlyBarrierLess = initialOnlyBarrierLess;
    }

    public void setInitialOnlyLowFloor(boolean initialOnlyLowFloor) {
        this.initialOnlyLowFloor = initialOnlyLowFloor;
    }

    public void setInitialOperatorsPublishDataSharedBike(HashSet<String> initialOperatorsPublishDataSharedBike) {
        this.initialOperatorsPublishDataSharedBike = initialOperatorsPublishDataSharedBike;
    }

    public void setInitialOperatorsPublishDataSharedCar(HashSet<String> initialOperatorsPublishDataSharedCar) {
        this.initialOperatorsPublishDataSharedCar = initialOperatorsPublishDataSharedCar;
    }

    public void setInitialOperatorsPublishDataSharedMoped(HashSet<String> initialOperatorsPublishDataSharedMoped) {
        this.initialOperatorsPublishDataSharedMoped = initialOperatorsPublishDataSharedMoped;
    }

    public void setInitialOperatorsPublishDataSharedScooter(HashSet<String> initialOperatorsPublishDataSharedScooter) {
        this.initialOperatorsPublishDataSharedScooter = initialOperatorsPublishDataSharedScooter;
    }

    public void setInitialOwnBikeAvoidStairs(boolean initialOwnBikeAvoidStairs) {
        this.initialOwnBikeAvoidStairs = initialOwnBikeAvoidStairs;
    }

    public void setInitialOwnBikeAvoidSteepClimbs(boolean initialOwnBikeAvoidSteepClimbs) {
        this.initialOwnBikeAvoidSteepClimbs = initialOwnBikeAvoidSteepClimbs;
    }

    public void setInitialOwnBikeFindStand(boolean initialOwnBikeFindStand) {
        this.initialOwnBikeFindStand = initialOwnBikeFindStand;
    }

    public void setInitialOwnBikeInPt(boolean initialOwnBikeInPt) {
        this.initialOwnBikeInPt = initialOwnBikeInPt;
    }

    /**
     * Stores the distance without clamping. For example, setting 60000 leaves it above the default
     * bike max of 50000; callers must enforce the range themselves.
     */
    public void setInitialOwnBikeMaxDistanceMeters(float initialOwnBikeMaxDistanceMeters) {
        this.initialOwnBikeMaxDistanceMeters = initialOwnBikeMaxDistanceMeters;
    }

    public void setInitialOwnBikeSpeedType(String initialOwnBikeSpeedType) {
        this.initialOwnBikeSpeedType = initialOwnBikeSpeedType;
    }

    public void setInitialOwnCarAvoidPaidRoutes(boolean initialOwnCarAvoidPaidRoutes) {
        this.initialOwnCarAvoidPaidRoutes = initialOwnCarAvoidPaidRoutes;
    }

    public void setInitialOwnCarFuelConsumption(float initialOwnCarFuelConsumption) {
        this.initialOwnCarFuelConsumption = initialOwnCarFuelConsumption;
    }

    public void setInitialOwnCarFuelPrice(float initialOwnCarFuelPrice) {
        this.initialOwnCarFuelPrice = initialOwnCarFuelPrice;
    }

    public void setInitialOwnCarMaxDistance(float initialOwnCarMaxDistance) {
        this.initialOwnCarMaxDistance = initialOwnCarMaxDistance;
    }

    /**
     * Stores the caller's set as the excluded zones, with no copying and no check against the max
     * zone set.
     */
    public void setInitialParkingExcludedZones(HashSet<String> initialParkingExcludedZones) {
        this.initialParkingExcludedZones = initialParkingExcludedZones;
    }

    public void setInitialParkingMaxDuration(float initialParkingMaxDuration) {
        this.initialParkingMaxDuration = initialParkingMaxDuration;
    }

    public void setInitialParkingMaxPrice(float initialParkingMaxPrice) {
        this.initialParkingMaxPrice = initialParkingMaxPrice;
    }

    public void setInitialParkingNeeded(boolean initialParkingNeeded) {
        this.initialParkingNeeded = initialParkingNeeded;
    }

    public void setInitialParkingTypes(HashSet<String> initialParkingTypes) {
        this.initialParkingTypes = initialParkingTypes;
    }

    /**
     * Stores the ordering key as given, with no check against any list of allowed keys.
     */
    public void setInitialRoutesOrder(String initialRoutesOrder) {
        this.initialRoutesOrder = initialRoutesOrder;
    }

    public void setInitialSharedBikesAvoidSteepClimbs(boolean initialSharedBikesAvoidSteepClimbs) {
        this.initialSharedBikesAvoidSteepClimbs = initialSharedBikesAvoidSteepClimbs;
    }

    public void setInitialSharedBikesExcludedProviders(HashSet<String> initialSharedBikesExcludedProviders) {
        this.initialSharedBikesExcludedProviders = initialSharedBikesExcludedProviders;
    }

    public void setInitialSharedBikesMaxDistance(float initialSharedBikesMaxDistance) {
        this.initialSharedBikesMaxDistance = initialSharedBikesMaxDistance;
    }

    public void setInitialSharedBikesOnlyElectric(boolean initialSharedBikesOnlyElectric) {
        this.initialSharedBikesOnlyElectric = initialSharedBikesOnlyElectric;
    }

    public void setInitialSharedBikesSpeedType(String initialSharedBikesSpeedType) {
        this.initialSharedBikesSpeedType = initialSharedBikesSpeedType;
    }

    public void setInitialSharedCarsAllowCombustion(boolean initialSharedCarsAllowCombustion) {
        this.initialSharedCarsAllowCombustion = initialSharedCarsAllowCombustion;
    }

    public void setInitialSharedCarsAllowElectric(boolean initialSharedCarsAllowElectric) {
        this.initialSharedCarsAllowElectric = initialSharedCarsAllowElectric;
    }

    public void setInitialSharedCarsExcludedProviders(HashSet<String> initialSharedCarsExcludedProviders) {
        this.initialSharedCarsExcludedProviders = initialSharedCarsExcludedProviders;
    }

    public void setInitialSharedCarsMaxDistance(float initialSharedCarsMaxDistance) {
        this.initialSharedCarsMaxDistance = initialSharedCarsMaxDistance;
    }

    public void setInitialSharedMotorcyclesAllowCombustion(boolean initialSharedMotorcyclesAllowCombustion) {
        this.initialSharedMotorcyclesAllowCombustion = initialSharedMotorcyclesAllowCombustion;
    }

    public void setInitialSharedMotorcyclesAllowElectric(boolean initialSharedMotorcyclesAllowElectric) {
        this.initialSharedMotorcyclesAllowElectric = initialSharedMotorcyclesAllowElectric;
    }

    public void setInitialSharedMotorcyclesExcludedProviders(HashSet<String> initialSharedMotorcyclesExcludedProviders) {
        this.initialSharedMotorcyclesExcludedProviders = initialSharedMotorcyclesExcludedProviders;
    }

    public void setInitialSharedMotorcyclesMaxDistance(float initialSharedMotorcyclesMaxDistance) {
        this.initialSharedMotorcyclesMaxDistance = initialSharedMotorcyclesMaxDistance;
    }

    public void setInitialSharedScootersExcludedProviders(HashSet<String> initialSharedScootersExcludedProviders) {
        this.initialSharedScootersExcludedProviders = initialSharedScootersExcludedProviders;
    }

    public void setInitialSharedScootersMaxDistance(float initialSharedScootersMaxDistance) {
        this.initialSharedScootersMaxDistance = initialSharedScootersMaxDistance;
    }

    public void setInitialSharedScootersOnlyElectric(boolean initialSharedScootersOnlyElectric) {
        this.initialSharedScootersOnlyElectric = initialSharedScootersOnlyElectric;
    }

    public void setInitialTaxiExcludedProviders(HashSet<String> initialTaxiExcludedProviders) {
        this.initialTaxiExcludedProviders = initialTaxiExcludedProviders;
    }

    /**
     * Stores the transfer type as given, with no range check.
     */
    public void setInitialTransferType(int initialTransferType) {
        this.initialTransferType = initialTransferType;
    }

    public void setInitialTransportModes(HashSet<String> initialTransportModes) {
        this.initialTransportModes = initialTransportModes;
    }

    public void setInitialTransportModesPublishData(HashSet<String> initialTransportModesPublishData) {
        this.initialTransportModesPublishData = initialTransportModesPublishData;
    }

    /**
     * Changes only the flag; the other fields keep their current values.
     */
    public void setInitialValues(boolean initialValues) {
        this.initialValues = initialValues;
    }

    public void setInitialWalkMaxDistanceMeters(float initialWalkMaxDistanceMeters) {
        this.initialWalkMaxDistanceMeters = initialWalkMaxDistanceMeters;
    }

    public void setInitialWalkSpeedType(String initialWalkSpeedType) {
        this.initialWalkSpeedType = initialWalkSpeedType;
    }

    /**
     * Raising or lowering the ceiling does not adjust a starting interchange value that is already
     * stored.
     */
    public void setMaxMaxInterchanges(int maxMaxInterchanges) {
        this.maxMaxInterchanges = maxMaxInterchanges;
    }

    /**
     * Max setters change only the bound. They neither adjust the matching starting value nor check
     * that max stays at or above min.
     */
    public void setMaxOwnBikeMaxDistanceMeters(float maxOwnBikeMaxDistanceMeters) {
        this.maxOwnBikeMaxDistanceMeters = maxOwnBikeMaxDistanceMeters;
    }

    public void setMaxOwnCarFuelConsumption(float maxOwnCarFuelConsumption) {
        this.maxOwnCarFuelConsumption = maxOwnCarFuelConsumption;
    }

    public void setMaxOwnCarFuelPrice(float maxOwnCarFuelPrice) {
        this.maxOwnCarFuelPrice = maxOwnCarFuelPrice;
    }

    public void setMaxOwnCarMaxDistance(float maxOwnCarMaxDistance) {
        this.maxOwnCarMaxDistance = maxOwnCarMaxDistance;
    }

    public void setMaxParkingMaxDuration(float maxParkingMaxDuration) {
        this.maxParkingMaxDuration = maxParkingMaxDuration;
    }

    public void setMaxParkingMaxPrice(float maxParkingMaxPrice) {
        this.maxParkingMaxPrice = maxParkingMaxPrice;
    }

    public void setMaxSharedBikesMaxDistance(float maxSharedBikesMaxDistance) {
        this.maxSharedBikesMaxDistance = maxSharedBikesMaxDistance;
    }

    public void setMaxSharedCarsMaxDistance(float maxSharedCarsMaxDistance) {
        this.maxSharedCarsMaxDistance = maxSharedCarsMaxDistance;
    }

    public void setMaxSharedMotorcyclesMaxDistance(float maxSharedMotorcyclesMaxDistance) {
        this.maxSharedMotorcyclesMaxDistance = maxSharedMotorcyclesMaxDistance;
    }

    public void setMaxSharedScootersMaxDistance(float maxSharedScootersMaxDistance) {
        this.maxSharedScootersMaxDistance = maxSharedScootersMaxDistance;
    }

    public void setMaxWalkMaxDistanceMeters(float maxWalkMaxDistanceMeters) {
        this.maxWalkMaxDistanceMeters = maxWalkMaxDistanceMeters;
    }

    /**
     * Min setters change only the bound. For example, raising the walk minimum to 2000 leaves a
     * stored starting value of 1000 below it.
     */
    public void setMinOwnBikeMaxDistanceMeters(float minOwnBikeMaxDistanceMeters) {
        this.minOwnBikeMaxDistanceMeters = minOwnBikeMaxDistanceMeters;
    }

    public void setMinOwnCarFuelConsumption(float minOwnCarFuelConsumption) {
        this.minOwnCarFuelConsumption = minOwnCarFuelConsumption;
    }

    public void setMinOwnCarFuelPrice(float minOwnCarFuelPrice) {
        this.minOwnCarFuelPrice = minOwnCarFuelPrice;
    }

    public void setMinOwnCarMaxDistance(float minOwnCarMaxDistance) {
        this.minOwnCarMaxDistance = minOwnCarMaxDistance;
    }

    public void setMinParkingMaxDuration(float minParkingMaxDuration) {
        this.minParkingMaxDuration = minParkingMaxDuration;
    }

    public void setMinParkingMaxPrice(float minParkingMaxPrice) {
        this.minParkingMaxPrice = minParkingMaxPrice;
    }

    public void setMinSharedBikesMaxDistance(float minSharedBikesMaxDistance) {
        this.minSharedBikesMaxDistance = minSharedBikesMaxDistance;
    }

    public void setMinSharedCarsMaxDistance(float minSharedCarsMaxDistance) {
        this.minSharedCarsMaxDistance = minSharedCarsMaxDistance;
    }

    public void setMinSharedMotorcyclesMaxDistance(float minSharedMotorcyclesMaxDistance) {
        this.minSharedMotorcyclesMaxDistance = minSharedMotorcyclesMaxDistance;
    }

    public void setMinSharedScootersMaxDistance(float minSharedScootersMaxDistance) {
        this.minSharedScootersMaxDistance = minSharedScootersMaxDistance;
    }

    /**
     * Last of the min setters; like the others, it does no validation or clamping.
     */
    public void setMinWalkMaxDistanceMeters(float minWalkMaxDistanceMeters) {
        this.minWalkMaxDistanceMeters = minWalkMaxDistanceMeters;
    }

}
