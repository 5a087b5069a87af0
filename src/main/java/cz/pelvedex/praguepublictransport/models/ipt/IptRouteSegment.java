/*
 * Models one leg of a planned itinerary as parsed by Gson. The API's operator lands in
 * apiMobilityOperator, while an IptMobilityOperator, parking, ticket info and blocked parking ids
 * are attached later through setters. A public transport leg can hold further ride segments added
 * with addRouteChangeSegment. The route name, zone checks, stop-time lists and view times all read
 * the main ride details first and then those segments in insertion order. Derived values are
 * computed on first call and cached: the P-zone flags use -1 for not yet computed, and the route
 * name and view dates use null. The whole object, cached name and dates included, travels through
 * a Parcel, so the write order and both read paths must stay identical field for field.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.parking.Parking;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.CryptoUtils;
import unnamed.IptMapUtils;
import unnamed.IptPathwayStructureFilter;
import unnamed.PathwayStructureToInt;
import unnamed.StringRes;

public class IptRouteSegment implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String segmentType; // PICKUP/RIDE/DROPOFF
    @Expose
    private List<IptPathwaySegment> pathwaySegments;
    @Expose
    private List<IptPathwayStructure> pathwayStructures;
    @Expose
    private List<IptPathwaySegment> walkWithBikeSegments;
    @Expose
    private String transportMode; // e.g. WALK, PT, BICYCLE
    @Expose
    private String plannedRouteId;
    @Expose
    private IptPickupDetails pickupDetails;
    @Expose
    private IptDropOffDetails dropOffDetails;
    @Expose
    private IptRideDetails rideDetails;
    @Expose
    private IptLocation start;
    @Expose
    private IptLocation end;
    @Expose
    private IptStats stats;
    @Expose
    private String geometry;
    private IptMobilityOperator mobilityOperator;
    /**
     * Gson fills this from the JSON key mobilityOperator, so the API's operator object lands here
     * and not in the IptMobilityOperator field above.
     */
    @Expose
    @SerializedName("mobilityOperator")
    private ApiIptMobilityOperator apiMobilityOperator;
    @Expose
    private String status;
    /**
     * Extra ride segments that continue this leg within the same vehicle. The list stays null
     * until addRouteChangeSegment creates it, so readers check isPtRouteChange first.
     */
    private List<IptRouteSegment> routeChangeSegments;
    @Expose
    private String transferType;
    /**
     * A primitive, so it stays 0 when the JSON has no such key.
     */
    @Expose
    private int maxWaitingTime;
    private Parking parking;
    private String ticketInfoType;
    /**
     * Values compared against status, which setStatus can overwrite after parsing.
     */
    public static final String STATUS_FINISHED = "FINISHED";
    public static final String STATUS_ONGOING = "ONGOING";
    public static final String STATUS_FUTURE_FEASIBLE = "FUTURE_FEASIBLE";
    public static final String STATUS_FUTURE_NOT_FEASIBLE_MISSED_DEPARTURE = "FUTURE_NOT_FEASIBLE_MISSED_DEPARTURE";
    public static final String STATUS_FUTURE_NOT_FEASIBLE_PREVIOUS_SEGMENT_NOT_FEASIBLE = "FUTURE_NOT_FEASIBLE_PREVIOUS_SEGMENT_NOT_FEASIBLE";
    public static final String STATUS_FUTURE_NOT_FEASIBLE_RESOURCE_NO_LONGER_AVAILABLE = "FUTURE_NOT_FEASIBLE_RESOURCE_NO_LONGER_AVAILABLE";
    public static final String SEGMENT_TYPE_PICKUP = "PICKUP";
    public static final String SEGMENT_TYPE_RIDE = "RIDE";
    public static final String SEGMENT_TYPE_DROPOFF = "DROPOFF";
    /**
     * Values compared against transferType; ROUTE_CHANGE marks a change within the same vehicle.
     */
    public static final String TRANSFER_TYPE_REGULAR = "REGULAR_TRANSFER";
    public static final String TRANSFER_TYPE_GUARANTEED = "GUARANTEED_TRANSFER";
    public static final String TRANSFER_TYPE_ROUTE_CHANGE = "ROUTE_CHANGE_WITHIN_VEHICLE";
    /**
     * Cached results of getDateTimeForView. Null means not yet computed or nothing available, so a
     * null result is recomputed on every call.
     */
    private Date startDateTimeForView;
    private Date endDateTimeForView;

    /**
     * No-argument constructor; the field initializers still run here, so both zone caches start at
     * -1.
     */
    public IptRouteSegment() {}

    public String getId() {
        return id;
    }

    public ApiIptMobilityOperator getApiMobilityOperator() {
        return apiMobilityOperator;
    }

    /**
     * Creates the set on first access, including after setBlockedParkingIds(null). Callers
     * therefore always get a mutable set that is shared with this segment.
     */
    public HashSet<String> getBlockedParkingIds() {
        if (blockedParkingIds == null)
            blockedParkingIds = new HashSet<>();
        return blockedParkingIds;
    }

    public String getSegmentType() {
        return segmentType;
    }

    public List<IptPathwaySegment> getPathwaySegments() {
        return pathwaySegments;
    }

    public List<IptPathwaySegment> getWalkWithBikeSegments() {
        return walkWithBikeSegments;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public String getPlannedRouteId() {
        return plannedRouteId;
    }

    public IptPickupDetails getPickupDetails() {
        return pickupDetails;
    }

    public IptRideDetails getRideDetails() {
        return rideDetails;
    }

    public IptDropOffDetails getDropOffDetails() {
        return dropOffDetails;
    }

    public IptLocation getStart() {
        return start;
    }

    public IptLocation getEnd() {
        return end;
    }

    public IptStats getStats() {
        return stats;
    }

    public String getGeometry() {
        return geometry;
    }

    public IptMobilityOperator getMobilityOperator() {
        return mobilityOperator;
    }

    public String getStatus() {
        return status;
    }

    public String getTransferType() {
        return transferType;
    }

    public int getMaxWaitingTime() {
        return maxWaitingTime;
    }

    public Parking getParking() {
        return parking;
    }

    public String getTicketInfoType() {
        return ticketInfoType;
    }

    /**
     * Prefers the span between the view start and end times. It falls back to stats only when
     * IptMapUtils yields null, and returns null when stats is also missing.
     */
    public Long getDurationSecondsForView() {
        Long duration = IptMapUtils.getDurationSeconds(getStartDateTimeForView(), getEndDateTimeForView());
        if (duration != null)
            return duration;
        if (stats != null)
            return (long)stats.getDurationSeconds();
        return null;
    }

    public void setStart(IptLocation start) {
        this.start = start;
    }

    public void setEnd(IptLocation end) {
        this.end = end;
    }

    public void setMobilityOperator(IptMobilityOperator mobilityOperator) {
        this.mobilityOperator = mobilityOperator;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null is allowed; the next getBlockedParkingIds call replaces it with an empty set.
     */
    public void setBlockedParkingIds(HashSet<String> blockedParkingIds) {
        this.blockedParkingIds = blockedParkingIds;
    }

    public void setPickupDetails(IptPickupDetails pickupDetails) {
        this.pickupDetails = pickupDetails;
    }

    public void setParking(Parking parking) {
        this.parking = parking;
    }

    public void setTicketInfoType(String ticketInfoType) {
        this.ticketInfoType = ticketInfoType;
    }

    /**
     * Appends in call order; that order decides the "/" order in getPtRouteName and which segment
     * getDateTimeForView picks for the end.
     */
    public void addRouteChangeSegment(IptRouteSegment segment) {
        if (routeChangeSegments == null)
            routeChangeSegments = new ArrayList<>();
        routeChangeSegments.add(segment);
    }

    /**
     * Caches in a tri-state int: -1 means unknown, 0 false, 1 true. Non-PT legs give false. A PT
     * leg starts at true and drops to false at the first stop, in this segment or any PT ride
     * route-change segment, whose zone id is not exactly "P". Stops outside the on/off range count
     * too. For stops with zones P, P, B the result is false.
     */
    public boolean isWholeConnectionInPZone() {
        if (wholeConnectionInPZone == -1) {
            wholeConnectionInPZone = 0;
            if ("PT".equals(getTransportMode())) {
                List<IptRouteSegment> connectionSegments = new ArrayList<>();
                // Starts optimistic, so a PT leg whose segments all lack ride or PT details, or
                // have no stops, counts as fully in zone P.
                wholeConnectionInPZone = 1;
                connectionSegments.add(this);

                if (isPtRouteChange()) {
                    for (IptRouteSegment segment : getRouteChangeSegments()) {
                        if (IptMapUtils.isPtRide(segment))
                            connectionSegments.add(segment);
                    }
                }

                // The label lets one non-P stop end both loops at once, since the answer can no
                // longer change.
                segmentLoop:
                for (IptRouteSegment segment : connectionSegments) {
                    // Segments without PT details add no stops and cannot turn the result false.
                    if (segment.getRideDetails() == null || segment.getRideDetails().getPtDetails() == null)
                        continue;
                    for (IptStopTimeInfo stopTime : segment.getRideDetails().getPtDetails().getCorrectedStopTimes()) {
                        // A stop with a null zone id also fails this check.
                        if (!"P".equals(stopTime.getStop().getGtfsZoneId())) {
                            wholeConnectionInPZone = 0;
                            break segmentLoop;
                        }
                    }
                }
            }
        }
        return (wholeConnectionInPZone == 1);
    }

    public boolean isPtRouteChange() {
        return routeChangeSegments != null && !routeChangeSegments.isEmpty();
    }

    /**
     * Not part of the Parcel, so a segment rebuilt from a Parcel recomputes it on first use.
     */
    private int wholeConnectionInPZone = -1;

    public List<IptRouteSegment> getRouteChangeSegments() {
        return routeChangeSegments;
    }

    /**
     * Joins the short name of the main route with those of the route-change segments, separated by
     * "/". Main route "A" with change segments named "B" and "" gives "A/B".
     */
    public String getPtRouteName() {
        if (ptRouteName == null) {
            // Set to "" before the checks so that a leg without route details also caches its
            // result and is not recomputed.
            ptRouteName = "";
            if (rideDetails != null && rideDetails.getPtDetails() != null && rideDetails.getPtDetails().getRoute() != null) {
                StringBuilder sb = new StringBuilder(IptMapUtils.getRouteShortNameOrEmpty(rideDetails.getPtDetails().getRoute()));

                if (routeChangeSegments != null) {
                    for (IptRouteSegment eachSegment : routeChangeSegments) {
                        if (eachSegment.getRideDetails() == null || eachSegment.getRideDetails().getPtDetails() == null || eachSegment.getRideDetails().getPtDetails().getRoute() == null) {
                            continue;
                        }

                        String routeName = IptMapUtils.getRouteShortNameOrEmpty(eachSegment.getRideDetails().getPtDetails().getRoute());
                        // Empty names add no separator, so a change segment without a short name
                        // leaves no trailing "/".
                        if (!TextUtils.isEmpty(routeName)) {
                            sb.append("/");
                            sb.append(routeName);
                        }
                    }
                }
                ptRouteName = sb.toString();
            }
        }
        return ptRouteName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here must match the Parcel constructor and readFromParcel exactly; adding,
     * removing or reordering a write without the matching reads shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(plannedRouteId);
        dest.writeString(segmentType);
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        dest.writeParcelable(stats, flags);
        dest.writeString(geometry);
        dest.writeTypedList(pathwaySegments);
        dest.writeTypedList(pathwayStructures);
        dest.writeTypedList(walkWithBikeSegments);
        dest.writeString(transportMode);
        dest.writeParcelable(pickupDetails, flags);
        dest.writeParcelable(rideDetails, flags);
        dest.writeParcelable(dropOffDetails, flags);
        dest.writeParcelable(apiMobilityOperator, flags);
        dest.writeParcelable(mobilityOperator, flags);
        dest.writeString(status);
        dest.writeString(transferType);
        dest.writeInt(maxWaitingTime);
        dest.writeParcelable(parking, flags);
        dest.writeString(ticketInfoType);
        // Written as a Java-serialized object, so the constructor casts it back to
        // HashSet<String>.
        dest.writeSerializable(blockedParkingIds);
        dest.writeTypedList(routeChangeSegments);
        // Carries the cached name, or null if it was never computed, so the receiver computes it
        // lazily.
        dest.writeString(ptRouteName);
        // Writes -1 for a null date; both readers turn -1 back into null.
        dest.writeLong(startDateTimeForView != null ? startDateTimeForView.getTime() : -1);
        dest.writeLong(endDateTimeForView != null ? endDateTimeForView.getTime() : -1);
    }

    /**
     * Each list element in routeChangeSegments is rebuilt through this creator, so nested segments
     * use the same constructor.
     */
    public static final Creator<IptRouteSegment> CREATOR = new Creator<IptRouteSegment>() {
        @Override
        public IptRouteSegment createFromParcel(Parcel source) {
            return new IptRouteSegment(source);
        }

        @Override
        public IptRouteSegment[] newArray(int size) {
            return new IptRouteSegment[size];
        }
    };

    private HashSet<String> blockedParkingIds;
    private String ptRouteName;

    /**
     * Only WALK and BICYCLE legs with pathway structures qualify. It uses the first EXIT structure
     * in raw field order and returns null when there is none or its description is empty.
     */
    public CrwsTrains.CrwsFixedCodeInfo getMetroFixedCodes(Context context, int embeddedTicketId) {
        if (pathwayStructures != null && ("WALK".equals(transportMode) || "BICYCLE".equals(transportMode))) {
            // Reads the raw field, not getPathwayStructures, so the first EXIT here follows the
            // JSON order and skips that getter's filter, dedup and sort.
            IptPathwayStructure exitStructure = pathwayStructures.stream().filter(IptRouteSegment::isExitStructure).findFirst().orElse(null);
            if (exitStructure != null) {
                String exitDescription = exitStructure.getDisplayDescription();
                if (!TextUtils.isEmpty(exitDescription)) {
                    // Formats exit_hint with the exit description and tags it "exitIPT" with the
                    // given ticket id.
                    return CrwsTrains.CrwsFixedCodeInfo.create(context.getString(StringRes.exit_hint, exitDescription), "", "exitIPT", embeddedTicketId);
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call. It filters, drops equals-duplicates, sorts by the
     * PathwayStructureToInt key, and returns null when the field itself is null.
     */
    public List<IptPathwayStructure> getPathwayStructures() {
        return pathwayStructures == null ? null : (List<IptPathwayStructure>) pathwayStructures.stream().filter(new IptPathwayStructureFilter()).distinct().sorted(Comparator.comparingInt(new PathwayStructureToInt())).collect(Collectors.toList());
    }

    /**
     * Public static form used as a method reference in getMetroFixedCodes; it matches only the
     * exact type "EXIT".
     */
    public static boolean isExitStructure(IptPathwayStructure structure) {
        return isExitType(structure);
    }

    private static boolean isExitType(IptPathwayStructure structure) {
        return "EXIT".equals(structure.getType());
    }

    /**
     * Caches the same way as isWholeConnectionInPZone. For PT legs it checks only the on and off
     * stop of each part from getPtDetailStopTimes and stops at the first part where either is
     * outside "P". An empty part list or a non-PT leg gives false.
     */
    public boolean isDepAndArrStopInPZone() {
        if (isDepAndArrStopInPZone == -1) {
            isDepAndArrStopInPZone = 0;
            if ("PT".equals(getTransportMode())) {
                List<PtDetailStopTimes> stopTimeList = getPtDetailStopTimes();
                if (!stopTimeList.isEmpty()) {
                    for (PtDetailStopTimes stopTimes : stopTimeList) {
                        // Uses the corrected on/off indices, so stops before boarding or after
                        // alighting do not matter here.
                        IptStopTimeInfo startStopTime = stopTimes.stopTimes.get(stopTimes.startIndex);
                        IptStopTimeInfo endStopTime = stopTimes.stopTimes.get(stopTimes.endIndex);
                        if (startStopTime == null || endStopTime == null) {
                            isDepAndArrStopInPZone = 0;
                            break;
                        } else {
                            // Overwritten for each part: parts with on/off zones (P,P) then (P,B)
                            // give 1 and then 0, and the loop ends there.
                            isDepAndArrStopInPZone = "P".equals(startStopTime.getStop().getGtfsZoneId()) && "P".equals(endStopTime.getStop().getGtfsZoneId()) ? 1 : 0;
                            // stop at the first part that is not fully in zone P
                            if (isDepAndArrStopInPZone == 0)
                                break;
                        }
                    }
                }
            }
        }
        return (isDepAndArrStopInPZone == 1);
    }

    /**
     * Like wholeConnectionInPZone, this is left out of the Parcel and starts at -1 in every new
     * instance.
     */
    private int isDepAndArrStopInPZone = -1;

    /**
     * True only for PT legs whose route vehicle maps to type 5 in IptMapUtils; any missing link in
     * the ride-details chain gives false.
     */
    public boolean isMetro() {
        if ("PT".equals(getTransportMode()) && rideDetails != null && rideDetails.getPtDetails() != null && rideDetails.getPtDetails().getRoute() != null && IptMapUtils.getPtVehicleType(rideDetails.getPtDetails().getRoute().getPtVehicle()) == 5) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new list on each call: the main PT details first, then each route-change segment
     * that has PT details. A main ride with two such segments yields three entries.
     */
    public List<PtDetailStopTimes> getPtDetailStopTimes() {
        List<PtDetailStopTimes> stopTimesList = new ArrayList<>();
        if (rideDetails != null && rideDetails.getPtDetails() != null) {
            stopTimesList.add(new PtDetailStopTimes(rideDetails.getPtDetails().getCorrectedOnStopIndex(), rideDetails.getPtDetails().getCorrectedOffStopIndex(),
                    rideDetails.getPtDetails().getCorrectedStopTimes()));
        }
        if (isPtRouteChange()) {
            for (IptRouteSegment segment : routeChangeSegments) {
                if (segment.getRideDetails() != null && segment.getRideDetails().getPtDetails() != null) {
                    stopTimesList.add(new PtDetailStopTimes(segment.getRideDetails().getPtDetails().getCorrectedOnStopIndex(),
                            segment.getRideDetails().getPtDetails().getCorrectedOffStopIndex(), segment.getRideDetails().getPtDetails().getCorrectedStopTimes()));
                }
            }
        }
        if (!stopTimesList.isEmpty()) {
            // The first part starts expanded. The part that CryptoUtils.getFromEnd returns at
            // offset 1 gets isLoading, and with a single part both flags land on that part.
            stopTimesList.get(0).isExpanded = true;
            ((PtDetailStopTimes) CryptoUtils.getFromEnd(stopTimesList, 1)).isLoading = true;
        }
        return stopTimesList;
    }

    /**
     * For a PT RIDE with PT details, the time comes from the stop times. Start uses the main
     * ride's corrected on stop, end uses the off stop of the chosen end segment, and null is
     * returned when canShowStops is false. Other legs fall back to the local times of start or
     * end.
     */
    private Date getDateTimeForView(boolean isEnd) {
        if ("RIDE".equals(segmentType) && "PT".equals(transportMode)) {
            if (rideDetails != null && rideDetails.getPtDetails() != null) {
                if (isEnd) {
                    IptRouteSegment endSegment = this;
                    if (isPtRouteChange()) {
                        // Scans backwards so the last PT ride change segment with ride details
                        // supplies the arrival; without one the main ride is used.
                        for (int i = routeChangeSegments.size() - 1; i >= 0; i--) {
                            IptRouteSegment segment = routeChangeSegments.get(i);
                            if (IptMapUtils.isPtRide(segment) && segment.getRideDetails() != null) {
                                endSegment = segment;
                                break;
                            }
                        }
                    }

                    PtDetails ptDetails = endSegment.getRideDetails().getPtDetails();
                    // When stops cannot be shown the result is null, without falling back to the
                    // location times below.
                    if (ptDetails.canShowStops())
                        return IptMapUtils.getStopTime(ptDetails.getCorrectedStopTimes().get(ptDetails.getCorrectedOffStopIndex()), false);
                    else
                        return null;
                } else {
                    PtDetails ptDetails = rideDetails.getPtDetails();
                    if (ptDetails.canShowStops())
                        return IptMapUtils.getStopTime(ptDetails.getCorrectedStopTimes().get(ptDetails.getCorrectedOnStopIndex()), true);
                    else
                        return null;
                }
            }
        }

        // Reached for non-PT legs, non-RIDE segments, or PT rides without PT details.
        if (isEnd) {
            if (end != null)
                return end.getLocalDateTime();
        } else {
            if (start != null)
                return start.getLocalDateTime();
        }
        return null;
    }

    /**
     * A null result is not remembered, so the lookup runs again until it yields a date.
     */
    public Date getStartDateTimeForView() {
        if (startDateTimeForView == null)
            startDateTimeForView = getDateTimeForView(false);
        return startDateTimeForView;
    }

    public Date getEndDateTimeForView() {
        if (endDateTimeForView == null)
            endDateTimeForView = getDateTimeForView(true);
        return endDateTimeForView;
    }

    /**
     * Values compared against ticketInfoType, which is set through setTicketInfoType.
     */
    public static final String TICKET_INFO_FREE_CONNECTION = "FREE_CONNECTION";
    public static final String TICKET_INFO_NON_PID_CONNECTION = "NON_PID_CONNECTION";
    public static final String TICKET_INFO_ACTIVE_TICKET_FROM = "ACTIVE_TICKET_FROM";
    public static final String TICKET_INFO_ACTIVATED_TICKET = "ACTIVATED_TICKET";
    public static final String TICKET_INFO_ACTIVATE_TICKET = "ACTIVATE_TICKET";
    public static final String TICKET_INFO_PURCHASE = "PURCHASE";
    public static final String TICKET_INFO_COUPON_PARTIAL_AND_ACTIVE_FROM = "COUPON_PARTIAL_AND_ACTIVE_FROM";
    public static final String TICKET_INFO_COUPON_PARTIAL_AND_ACTIVATED = "COUPON_PARTIAL_AND_ACTIVATED";
    public static final String TICKET_INFO_COUPON_PARTIAL_AND_ACTIVATE = "COUPON_PARTIAL_AND_ACTIVATE";
    public static final String TICKET_INFO_COUPON_PARTIAL_AND_PURCHASE = "COUPON_PARTIAL_AND_PURCHASE";
    public static final String TICKET_INFO_COUPON_PURCHASED = "COUPON_PURCHASED";
    public static final String TICKET_INFO_COUPON_PURCHASED_FULL = "COUPON_PURCHASED_FULL";
    public static final String TICKET_INFO_PURCHASE_WILL_COVER = "PURCHASE_WILL_COVER";
    public static final String TICKET_INFO_UNKNOWN = "UNKNOWN";
    public static final String TICKET_INFO_DISABLED = "DISABLED";

    /**
     * Reads fields in the exact order writeToParcel writes them; a -1 long restores a null view
     * date.
     */
    public IptRouteSegment(Parcel source) {
        this.id = source.readString();
        this.plannedRouteId = source.readString();
        this.segmentType = source.readString();
        this.start = source.readParcelable(IptLocation.class.getClassLoader());
        this.end = source.readParcelable(IptLocation.class.getClassLoader());
        this.stats = source.readParcelable(IptStats.class.getClassLoader());
        this.geometry = source.readString();
        this.pathwaySegments = source.createTypedArrayList(IptPathwaySegment.CREATOR);
        this.pathwayStructures = source.createTypedArrayList(IptPathwayStructure.CREATOR);
        this.walkWithBikeSegments = source.createTypedArrayList(IptPathwaySegment.CREATOR);
        this.transportMode = source.readString();
        this.pickupDetails = source.readParcelable(IptPickupDetails.class.getClassLoader());
        this.rideDetails = source.readParcelable(IptRideDetails.class.getClassLoader());
        this.dropOffDetails = source.readParcelable(IptDropOffDetails.class.getClassLoader());
        this.apiMobilityOperator = source.readParcelable(ApiIptMobilityOperator.class.getClassLoader());
        this.mobilityOperator = source.readParcelable(IptMobilityOperator.class.getClassLoader());
        this.status = source.readString();
        this.transferType = source.readString();
        this.maxWaitingTime = source.readInt();
        this.parking = source.readParcelable(Parking.class.getClassLoader());
        this.ticketInfoType = source.readString();
        // Relies on writeToParcel having serialized a HashSet<String> or null.
        this.blockedParkingIds = (HashSet<String>) source.readSerializable();
        this.routeChangeSegments = source.createTypedArrayList(IptRouteSegment.CREATOR);
        this.ptRouteName = source.readString();
        long time = source.readLong();
        this.startDateTimeForView = time == -1 ? null : new Date(time);
        time = source.readLong();
        this.endDateTimeForView = time == -1 ? null : new Date(time);
    }

    /**
     * Repeats the constructor's reads in the same order to refill an existing instance. The cached
     * zone flags are not touched here.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.plannedRouteId = source.readString();
        this.segmentType = source.readString();
        this.start = source.readParcelable(IptLocation.class.getClassLoader());
        this.end = source.readParcelable(IptLocation.class.getClassLoader());
        this.stats = source.readParcelable(IptStats.class.getClassLoader());
        this.geometry = source.readString();
        this.pathwaySegments = source.createTypedArrayList(IptPathwaySegment.CREATOR);
        this.pathwayStructures = source.createTypedArrayList(IptPathwayStructure.CREATOR);
        this.walkWithBikeSegments = source.createTypedArrayList(IptPathwaySegment.CREATOR);
        this.transportMode = source.readString();
        this.pickupDetails = source.readParcelable(IptPickupDetails.class.getClassLoader());
        this.rideDetails = source.readParcelable(IptRideDetails.class.getClassLoader());
        this.dropOffDetails = source.readParcelable(IptDropOffDetails.class.getClassLoader());
        this.apiMobilityOperator = source.readParcelable(ApiIptMobilityOperator.class.getClassLoader());
        this.mobilityOperator = source.readParcelable(IptMobilityOperator.class.getClassLoader());
        this.status = source.readString();
        this.transferType = source.readString();
        this.maxWaitingTime = source.readInt();
        this.parking = source.readParcelable(Parking.class.getClassLoader());
        this.ticketInfoType = source.readString();
        this.blockedParkingIds = (HashSet<String>) source.readSerializable();
        this.routeChangeSegments = source.createTypedArrayList(IptRouteSegment.CREATOR);
        this.ptRouteName = source.readString();
        long time = source.readLong();
        this.startDateTimeForView = time == -1 ? null : new Date(time);
        time = source.readLong();
        this.endDateTimeForView = time == -1 ? null : new Date(time);
    }
}
