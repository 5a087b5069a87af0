/*
 * Holds one public-transport leg as Gson deserializes it and as it is passed between Android
 * components as a Parcelable: the trip's stop times, raw get-on and get-off indices into them,
 * route, trip, agency, vehicle locations, alerts and notes. The first call to a corrected getter,
 * getDirectionStop or getStopsCount turns the raw stop list into a filtered list and finds the
 * indices again by GTFS stop id. Delay, duration, stop count and stop visibility are all computed
 * from that derived state. The derived list and indices are parcelled too, but canShowStops is
 * cached only in memory.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.IptMapUtils;
import unnamed.Logger2;
import unnamed.OffStopIndexPredicate;
import unnamed.OnStopIndexPredicate;
import unnamed.ServerClock;
import unnamed.StopTimeNonNullPredicate;

public class PtDetails implements Parcelable {

	public static final Parcelable.Creator<PtDetails> CREATOR = new Parcelable.Creator<PtDetails>() {
		public PtDetails createFromParcel(Parcel in) {
			return new PtDetails(in);
		}

		@Override
		public PtDetails[] newArray(int size) {
			return new PtDetails[size];
		}
	};

	@Expose
	private List<IptStopTimeInfo> stopTimes;
	@Expose
	private int getOnStopIndex;
	@Expose
	private int getOffStopIndex;
	@Expose
	private IptGtfsRoute route;
	@Expose
	private IptGtfsTrip trip;
	@Expose
	private IptGtfsAgency agency;
	@Expose
	private GeoLocation realtimeVehicleLocation;
	@Expose
	private GeoLocation estimatedVehicleLocation;
	@Expose
	private List<IptServiceAlert> alerts;

	@Expose
	private List<String> tripNotes;

	// Derived from stopTimes on first use
	private List<IptStopTimeInfo> correctedStopTimes = null;
	/**
	 * Null means not yet computed. After correction these index into correctedStopTimes, not
	 * stopTimes, and the get-on index is never greater than the get-off index.
	 */
	private Integer correctedOnStopIndex = null;
	private Integer correctedOffStopIndex = null;

	/**
	 * Cached result of canShowStops(). It is not parcelled, so a restored copy computes it again.
	 */
	private Boolean canShowStops = null;

	@Expose
	private String routeTrajectory;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a change to one must be
	 * mirrored in the other, or later fields are read from the wrong bytes.
	 */
	public PtDetails(Parcel in) {
		stopTimes = in.createTypedArrayList(IptStopTimeInfo.CREATOR);
		getOnStopIndex = in.readInt();
		getOffStopIndex = in.readInt();
		route = in.readParcelable(IptGtfsRoute.class.getClassLoader());
		trip = in.readParcelable(IptGtfsTrip.class.getClassLoader());
		agency = in.readParcelable(IptGtfsAgency.class.getClassLoader());
		realtimeVehicleLocation = in.readParcelable(GeoLocation.class.getClassLoader());
		estimatedVehicleLocation = in.readParcelable(GeoLocation.class.getClassLoader());
		alerts = in.createTypedArrayList(IptServiceAlert.CREATOR);
		tripNotes = in.createStringArrayList();
		// The derived list and indices are restored too, as null when they were never computed, so
		// lazy correction still runs after unparcelling.
		correctedStopTimes = in.createTypedArrayList(IptStopTimeInfo.CREATOR);
		//noinspection ConstantConditions
		correctedOnStopIndex = (Integer) in.readValue(Integer.class.getClassLoader());
		//noinspection ConstantConditions
		correctedOffStopIndex = (Integer) in.readValue(Integer.class.getClassLoader());
		routeTrajectory = in.readString();
	}

	public PtDetails() {
	}

	/**
	 * Lets code outside the instance test whether the corrected stop at toIndex has the given GTFS
	 * stop id.
	 */
	public static boolean stopNameMatches(PtDetails details, String stopNameToMatch, int toIndex) {
		return details.matchesStopName(stopNameToMatch, toIndex);
	}

	public static boolean stopNameMatchesAt(PtDetails details, String stopNameToMatch, int toIndex) {
		return details.matchesStopNameAt(stopNameToMatch, toIndex);
	}

	public List<IptStopTimeInfo> getStopTimes() {
		return stopTimes;
	}

	public int getGetOnStopIndex() {
		return getOnStopIndex;
	}

	public int getGetOffStopIndex() {
		return getOffStopIndex;
	}

	public IptGtfsRoute getRoute() {
		return route;
	}

	public IptGtfsTrip getTrip() {
		return trip;
	}

	public IptGtfsAgency getAgency() {
		return agency;
	}

	public GeoLocation getRealtimeVehicleLocation() {
		return realtimeVehicleLocation;
	}

	public GeoLocation getEstimatedVehicleLocation() {
		return estimatedVehicleLocation;
	}

	public List<IptServiceAlert> getAlerts() {
		return alerts;
	}

	public List<String> getTripNotes() {
		return tripNotes;
	}

	/**
	 * Turns a delay in seconds into whole minutes as shown beside a clock time. The seconds past
	 * the minute of the actual time (scheduled plus delay) are subtracted first. A positive result
	 * then rounds up, and a result from -60 to -1 becomes -1. Example: scheduled 10:00:20 with
	 * delay 150 gives 10:02:50, so 150 - 50 = 100 s, which rounds up to 2. Delay -30 at 10:00:00
	 * gives 09:59:30, so -30 - 30 = -60, which returns -1.
	 */
	private int calculateDelay(Date scheduledServerTime, Integer delay) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(scheduledServerTime.getTime() + delay * 1000);
		int calendarSeconds = calendar.get(Calendar.SECOND);
		int seconds = delay - calendarSeconds;
		if (seconds < 0) {
			if (seconds < -60) {
				return seconds / 60;
			} else { // less than a minute early counts as one minute early
				return -1;
			}
		} else {
			int minutes = seconds / 60;
			if (seconds % 60 != 0) { // rounded up
				minutes++;
			}
			return minutes;
		}
	}

	/**
	 * The get-on and get-off ids are read from the raw list by the raw indices before filtering,
	 * because filtering can shift positions. Each index is then found again as the first matching
	 * position in the filtered list, falling back to 0 when the id is empty or not found.
	 */
	private void correctStopTimes() {
		// With no raw stop times, every derived field stays null, so each lazy getter retries
		// correction on every call.
		if (stopTimes == null) {
			return;
		}
		String onStopGtfsId = stopTimes.get(getOnStopIndex).getStop().getGtfsStopId();
		String offStopGtfsId = stopTimes.get(getOffStopIndex).getStop().getGtfsStopId();
		// The field is set here, before the searches below pass this to their predicates.
		correctedStopTimes = stopTimes.stream()
				.filter(new StopTimeNonNullPredicate())
				.collect(Collectors.toList());

		if (correctedStopTimes.isEmpty()) {
			correctedOnStopIndex = 0;
			correctedOffStopIndex = 0;
			return;
		}

		if (!TextUtils.isEmpty(onStopGtfsId)) {
			correctedOnStopIndex = IntStream.range(0, correctedStopTimes.size())
					.filter(new OnStopIndexPredicate(this, onStopGtfsId))
					.findFirst().orElse(0);
		} else {
			correctedOnStopIndex = 0;
		}

		if (!TextUtils.isEmpty(offStopGtfsId)) {
			correctedOffStopIndex = IntStream.range(0, correctedStopTimes.size())
					.filter(new OffStopIndexPredicate(this, offStopGtfsId))
					.findFirst().orElse(0);
		} else {
			correctedOffStopIndex = 0;
		}

		// Example: the get-off id matched nothing and fell back to 0, while get-on was found at 4.
		// Swapping gives on 0 and off 4, so getStopsCount stays non-negative.
		if (correctedOnStopIndex > correctedOffStopIndex) {
			// keep the get-on index before the get-off index
			Integer tmp = correctedOnStopIndex;
			correctedOnStopIndex = correctedOffStopIndex;
			correctedOffStopIndex = tmp;
		}
	}

	/**
	 * Reads correctedStopTimes directly without triggering correction, so it works only once that
	 * list exists.
	 */
	private boolean matchesStopNameAt(String stopName, int toIndex) {
		return stopName.equals(correctedStopTimes.get(toIndex).getStop().getGtfsStopId());
	}

	private boolean matchesStopName(String stopName, int toIndex) {
		return stopName.equals(correctedStopTimes.get(toIndex).getStop().getGtfsStopId());
	}

	/**
	 * Returns null when the delay cannot be known: no stop list, a get-on index out of range, no
	 * departure delay at the get-on stop, or no ServerClock instance.
	 */
	public Integer getDelayMinutes() {
		if (getCorrectedStopTimes() == null || getCorrectedStopTimes().size() <= getCorrectedOnStopIndex()) {
			return null;
		}
		IptStopTimeInfo stopTime = getCorrectedStopTimes().get(getCorrectedOnStopIndex());
		Integer delaySeconds = stopTime.getDepartureDelaySeconds();
		if (delaySeconds == null) {
			return null;
		}
		Date scheduledDeparture = stopTime.getScheduledDeparture();

		ServerClock serverClock = ServerClock.instance;
		if (serverClock == null) {
			Logger2.warn("ServerTime not initialized. Call init(context) first.");
			return null;
		}

		Date serverClockNow = serverClock.getNow();
		// Once the scheduled departure from the get-on stop has passed, the arrival delay at the
		// get-off stop is reported instead.
		if (serverClockNow.after(scheduledDeparture)) { // arrival
			if (getCorrectedStopTimes().size() <= getCorrectedOffStopIndex()) {
				return null;
			}
			stopTime = getCorrectedStopTimes().get(getCorrectedOffStopIndex());
			// A stop time whose delay flag is off reports 0 rather than null.
			if (!stopTime.showArrivalDelayed()) {
				return 0;
			}
			return calculateDelay(stopTime.getScheduledArrival(), stopTime.getArrivalDelaySeconds());
		} else { // departure
			if (!stopTime.showDepartureDelayed()) {
				return 0;
			}
			return calculateDelay(scheduledDeparture, delaySeconds);
		}
	}

	/**
	 * The direction is the last stop of the filtered list, so the list must hold at least one
	 * entry.
	 */
	public IptStop getDirectionStop() {
		if (correctedStopTimes == null) {
			correctStopTimes();
		}
		IptStopTimeInfo stopTimeInfo = correctedStopTimes.get(correctedStopTimes.size() - 1);
		return stopTimeInfo.getStop();
	}

	/**
	 * @return duration in seconds between the get-on and get-off stop times
	 */
	public Long getDurationSecondsForView() {
		IptStopTimeInfo onStopInfo = getCorrectedStopTimes().get(getCorrectedOnStopIndex());
		IptStopTimeInfo offStopInfo = getCorrectedStopTimes().get(getCorrectedOffStopIndex());

		return IptMapUtils.getDurationSeconds(IptMapUtils.getStopTime(onStopInfo, true),
				IptMapUtils.getStopTime(offStopInfo, false));
	}

	/**
	 * Counts the hops between get-on and get-off in the filtered list; for example, on 2 and off 7
	 * give 5.
	 */
	public Integer getStopsCount() {
		if (correctedOnStopIndex == null || correctedOffStopIndex == null) {
			correctStopTimes();
		}
		return correctedOffStopIndex - correctedOnStopIndex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue keeps an uncomputed null index distinct from 0 across the round trip.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(stopTimes);
		out.writeInt(getOnStopIndex);
		out.writeInt(getOffStopIndex);
		out.writeParcelable(route, flags);
		out.writeParcelable(trip, flags);
		out.writeParcelable(agency, flags);
		out.writeParcelable(realtimeVehicleLocation, flags);
		out.writeParcelable(estimatedVehicleLocation, flags);
		out.writeTypedList(alerts);
		out.writeStringList(tripNotes);
		out.writeTypedList(correctedStopTimes);
		out.writeValue(correctedOnStopIndex);
		out.writeValue(correctedOffStopIndex);
		out.writeString(routeTrajectory);
	}

	public List<IptStopTimeInfo> getCorrectedStopTimes() {
		if (correctedStopTimes == null) {
			correctStopTimes();
		}
		return correctedStopTimes;
	}

	public Integer getCorrectedOnStopIndex() {
		if (correctedOnStopIndex == null) {
			correctStopTimes();
		}
		return correctedOnStopIndex;
	}

	public Integer getCorrectedOffStopIndex() {
		if (correctedOffStopIndex == null) {
			correctStopTimes();
		}
		return correctedOffStopIndex;
	}

	/**
	 * True only when the filtered list is non-empty and both derived indices fall inside it.
	 */
	public boolean canShowStops() {
		if (canShowStops == null) {
			List<IptStopTimeInfo> positions = getCorrectedStopTimes();
			if (positions != null && !positions.isEmpty()) {
				int size = positions.size();
				int onStopIndex = getCorrectedOnStopIndex();
				int offStopIndex = getCorrectedOffStopIndex();
				canShowStops = size > onStopIndex && size > offStopIndex;
			} else {
				canShowStops = false;
			}
		}
		return canShowStops;
	}

	public String getRouteTrajectory() {
		return routeTrajectory;
	}
}
