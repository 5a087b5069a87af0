/*
 * Holds one stop's timing on a trip and derives the times shown for it. Gson fills the fields
 * marked @Expose. Scheduled times plus optional delay seconds give the presumed times, and passing
 * those through IptMapUtils.truncateSeconds gives the actual times. Scheduled times passed through
 * the same call give the view times. Each derived time is computed on its first getter call and
 * cached in its field, and the comparison and delay predicates read those getters with a
 * one-minute threshold. The Parcelable methods write and read every field, cached ones included,
 * in one fixed order, with -1 standing for a null Date.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Date;

import unnamed.IptMapUtils;

public class IptStopTimeInfo implements Parcelable {

    /**
     * These are the values compared against pickupType and dropOffType. NOT_AVAILABLE is not
     * tested by any check below, so a stop whose two types are NOT_AVAILABLE or null fails
     * canBeShown.
     */
    public static final String ON_OFF_TYPE_REGULAR = "REGULAR";
    public static final String ON_OFF_TYPE_PHONE_AGENCY = "PHONE_AGENCY";
    public static final String ON_OFF_TYPE_COORDINATE_WITH_DRIVER = "COORDINATE_WITH_DRIVER";
    public static final String ON_OFF_TYPE_NOT_AVAILABLE = "NOT_AVAILABLE";


    @Expose private IptStop stop;
    @Expose private Date scheduledArrival;
    @Expose private Date scheduledDeparture;
    @Expose private String pickupType, dropOffType;
    @Expose private Integer arrivalDelaySeconds;
    @Expose private Integer departureDelaySeconds;

    private Date scheduledArrivalForView;
    private Date scheduledDepartureForView;
    private Date presumedArrival;
    private Date presumedDeparture;
    private Date actualArrival;
    private Date actualDeparture;

    public Date getScheduledArrival() { return scheduledArrival; }
    /**
     * The null test is the only guard, so if the truncated result is null the call is repeated on
     * every access.
     */
    public Date getScheduledArrivalForView() {
        if (scheduledArrivalForView == null)
            scheduledArrivalForView = IptMapUtils.truncateSeconds(scheduledArrival);
        return scheduledArrivalForView;
    }
    public Date getScheduledDeparture() { return scheduledDeparture; }
    public Date getScheduledDepartureForView() {
        if (scheduledDepartureForView == null)
            scheduledDepartureForView = IptMapUtils.truncateSeconds(scheduledDeparture);
        return scheduledDepartureForView;
    }
    public String getPickupType() { return pickupType; }
    public String getDropOffType() { return dropOffType; }

    public IptStop getStop() {
        return stop;
    }

    /**
     * The delay in seconds is added to the scheduled time. For example, 10:00:00 with a delay of
     * 90 gives 10:01:30, and a null delay adds 0. scheduledArrival must be non-null here, or
     * getTime throws NullPointerException.
     */
    public Date getPresumedArrival() {
        if (presumedArrival == null)
            presumedArrival = new Date(scheduledArrival.getTime() + getDelayMillis(getArrivalDelaySeconds()));
        return presumedArrival;
    }

    public Date getPresumedDeparture() {
        if (presumedDeparture == null)
            presumedDeparture = new Date(scheduledDeparture.getTime() + getDelayMillis(getDepartureDelaySeconds()));
        return presumedDeparture;
    }

    /**
     * Calling getPresumedArrival first fills that cache too, so the actual time always derives
     * from the delay-adjusted time and never from the raw schedule.
     */
    public Date getActualArrival() {
        if (actualArrival == null) {
            actualArrival = IptMapUtils.truncateSeconds(getPresumedArrival());
        }
        return actualArrival;
    }

    public Date getActualDeparture() {
        if (actualDeparture == null) {
            actualDeparture = IptMapUtils.truncateSeconds(getPresumedDeparture());
        }
        return actualDeparture;
    }

    public Integer getArrivalDelaySeconds() { return arrivalDelaySeconds; }
    public Integer getDepartureDelaySeconds() { return departureDelaySeconds; }

    /**
     * A delay counts as delayed at 60 s or more and as ahead at -60 s or less. Values such as 59
     * or -59, and null, are neither.
     */
    public boolean isArrivalDelayed() { return isDelayed(getArrivalDelaySeconds()); }
    public boolean isArrivalAhead() { return isAhead(getArrivalDelaySeconds()); }
    public boolean isDepartureDelayed() { return isDelayed(getDepartureDelaySeconds()); }
    public boolean isDepartureAhead() { return isAhead(getDepartureDelaySeconds()); }

    /**
     * Both getters fill their caches as a side effect. showDelayed then needs both times non-null
     * whenever the delay is positive.
     */
    public boolean showArrivalDelayed() { return showDelayed(getArrivalDelaySeconds(), getActualArrival(), getScheduledArrivalForView()); }
    public boolean showDepartureDelayed() { return showDelayed(getDepartureDelaySeconds(), getActualDeparture(), getScheduledDepartureForView()); }

    public boolean arePresumedArrivalAndDepartureDifferent() { return areTimesDifferent(getPresumedDeparture(), getPresumedArrival()); }
    public boolean areActualArrivalAndDepartureDifferent() { return areTimesDifferent(getActualDeparture(), getActualArrival()); }
    public boolean areScheduledArrivalAndDepartureDifferent() { return areTimesDifferent(getScheduledDeparture(), getScheduledArrival()); }
    public boolean areScheduledArrivalAndDepartureForViewDifferent() { return areTimesDifferent(getScheduledDepartureForView(), getScheduledArrivalForView()); }
    public boolean areActualAndScheduledForViewArrivalDifferent() { return areTimesDifferent(getScheduledArrivalForView(), getActualArrival()); }
    public boolean areActualAndScheduledForViewDepartureDifferent() { return areTimesDifferent(getScheduledDepartureForView(), getActualDeparture()); }

    /**
     * The test runs one way only: it is true when date1 is at least one minute later than date2.
     * For example, departure 10:05 against arrival 10:04 gives 60000, which is true, while the
     * swapped order is negative and false. This is why callers pass departure or scheduled first.
     * A null on either side gives false.
     */
    private boolean areTimesDifferent(Date date1, Date date2) {
        return date1 != null && date2 != null && (date1.getTime() - date2.getTime() >= 60000L);
    }

    /**
     * The constants are the receivers of equals, so a null pickupType or dropOffType simply fails
     * the comparison and nothing throws.
     */
    public boolean canBeShown() {
        return ON_OFF_TYPE_REGULAR.equals(pickupType) || ON_OFF_TYPE_REGULAR.equals(dropOffType) ||
                ON_OFF_TYPE_COORDINATE_WITH_DRIVER.equals(pickupType) || ON_OFF_TYPE_COORDINATE_WITH_DRIVER.equals(dropOffType) ||
                ON_OFF_TYPE_PHONE_AGENCY.equals(pickupType) || ON_OFF_TYPE_PHONE_AGENCY.equals(dropOffType);
    }

    /**
     * The stop is on request if either boarding or alighting is COORDINATE_WITH_DRIVER.
     */
    public boolean isOnRequestStop() {
        return ON_OFF_TYPE_COORDINATE_WITH_DRIVER.equals(pickupType) || ON_OFF_TYPE_COORDINATE_WITH_DRIVER.equals(dropOffType);
    }

    private static boolean isAhead(Integer delay) {
        return delay != null && delay <= -60;
    }

    private static boolean isDelayed(Integer delay) {
        return delay != null && delay >= 60;
    }

    private static int getDelayMillis(Integer delaySeconds) {
        return (delaySeconds != null ? delaySeconds*1000 : 0);
    }

    /**
     * Running ahead by a minute or more shows at once. A positive delay shows only when the actual
     * and view times differ. For example, a delay of 30 with equal actual and view times gives
     * false, and -60 gives true whatever the times.
     */
    private static boolean showDelayed(Integer delaySeconds, Date actual, Date scheduled) {
        // ahead of schedule, or a positive delay that changes the displayed time
        return (isAhead(delaySeconds)) || (delaySeconds != null && delaySeconds > 0 && actual.getTime() != scheduled.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match readFromParcel field for field. Moving any line on one
        // side shifts every value read after it.
        dest.writeParcelable(stop, flags);
        // Dates are written as epoch milliseconds, and -1 marks null.
        dest.writeLong(scheduledArrival != null ? scheduledArrival.getTime() : -1);
        dest.writeLong(scheduledDeparture != null ? scheduledDeparture.getTime() : -1);
        dest.writeString(pickupType);
        dest.writeString(dropOffType);
        // writeValue keeps a null Integer distinct from 0, which writeInt could not do.
        dest.writeValue(arrivalDelaySeconds);
        dest.writeValue(departureDelaySeconds);
        dest.writeLong(scheduledArrivalForView != null ? scheduledArrivalForView.getTime() : -1);
        dest.writeLong(scheduledDepartureForView != null ? scheduledDepartureForView.getTime() : -1);
        dest.writeLong(presumedArrival != null ? presumedArrival.getTime() : -1);
        dest.writeLong(presumedDeparture != null ? presumedDeparture.getTime() : -1);
        dest.writeLong(actualArrival != null ? actualArrival.getTime() : -1);
        dest.writeLong(actualDeparture != null ? actualDeparture.getTime() : -1);
    }

    public void readFromParcel(Parcel parcel) {
        // The IptStop class loader lets the nested Parcelable be instantiated.
        stop = parcel.readParcelable(IptStop.class.getClassLoader());
        long scheduledArrival = parcel.readLong();
        this.scheduledArrival = scheduledArrival == -1 ? null : new Date(scheduledArrival);
        long scheduledDeparture = parcel.readLong();
        this.scheduledDeparture = scheduledDeparture == -1 ? null : new Date(scheduledDeparture);
        pickupType = parcel.readString();
        dropOffType = parcel.readString();
        // The value is cast back from readValue, so null is restored as null and not as 0.
        this.arrivalDelaySeconds = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.departureDelaySeconds = (Integer) parcel.readValue(Integer.class.getClassLoader());
        long scheduledArrivalForView = parcel.readLong();
        this.scheduledArrivalForView = scheduledArrivalForView == -1 ? null : new Date(scheduledArrivalForView);
        long scheduledDepartureForView = parcel.readLong();
        this.scheduledDepartureForView = scheduledDepartureForView == -1 ? null : new Date(scheduledDepartureForView);
        long presumedArrival = parcel.readLong();
        this.presumedArrival = presumedArrival == -1 ? null : new Date(presumedArrival);
        long presumedDeparture = parcel.readLong();
        this.presumedDeparture = presumedDeparture == -1 ? null : new Date(presumedDeparture);
        long actualArrival = parcel.readLong();
        this.actualArrival = actualArrival == -1 ? null : new Date(actualArrival);
        long actualDeparture = parcel.readLong();
        this.actualDeparture = actualDeparture == -1 ? null : new Date(actualDeparture);
    }

    public static final Parcelable.Creator<IptStopTimeInfo> CREATOR = new Parcelable.Creator<IptStopTimeInfo>() {
        @Override
        public IptStopTimeInfo createFromParcel(Parcel source) {
            return new IptStopTimeInfo(source);
        }

        @Override
        public IptStopTimeInfo[] newArray(int size) {
            return new IptStopTimeInfo[size];
        }
    };

    /**
     * The parcel is read through the public readFromParcel, so there is a single read path for the
     * CREATOR and for direct use.
     */
    public IptStopTimeInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * This constructor leaves every field null, ready for Gson to fill.
     */
    public IptStopTimeInfo() {
    }
}
