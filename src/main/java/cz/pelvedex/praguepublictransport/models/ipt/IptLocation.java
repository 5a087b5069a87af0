/*
 * Holds a place with coordinates, an optional time, a display name, an extra numeric value and a
 * selection flag. It is filled from JSON through Gson's exposed fields and passed between Android
 * components as a Parcelable. A minute-precision copy of the time is worked out lazily from
 * dateTime and cached in localDateTime. That cache is not written to the parcel, so it is rebuilt
 * on first use after unparcelling. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannedString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.IptMapUtils;

public class IptLocation implements Parcelable {
    @Expose
    @SerializedName("geoLocation")
    private GeoLocation geoLocation;
    @Expose
    @SerializedName("dateTime")
    private Date dateTime;
    /**
     * Cache for getLocalDateTime. It is public, so a caller may also set it directly, and the
     * getter then returns that value unchanged.
     */
    public Date localDateTime;
    public String name;
    public Long extraValue;
    public boolean selected;

    public final Date getDateTime() {
        return dateTime;
    }

    public final Date getLocalDateTime() {
        // Computed only while the cache is empty and a time exists; with a null dateTime the
        // result stays null.
        if (localDateTime == null && dateTime != null) {
            localDateTime = IptMapUtils.truncateSeconds(dateTime);
        }

        return localDateTime;
    }

    public final GeoLocation getGeoLocation() {
        return geoLocation;
    }

    public final SpannedString formatLabel(Context context) {
        return IptMapUtils.getAddressHintText(context, name, geoLocation.getLatitude(), geoLocation.getLongitude());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares coordinates with exact double equality, so points that differ by any rounding count
     * as different places. Returns false for a null argument or for one without coordinates.
     */
    public final boolean isSameLocation(IptLocation location) {
        return location!= null && location.geoLocation != null
                && geoLocation.getLatitude() == location.geoLocation.getLatitude() && geoLocation.getLongitude() == location.geoLocation.getLongitude();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.geoLocation, flags);
        // A null time is written as -1, which the constructor turns back into null.
        dest.writeLong(dateTime != null ? dateTime.getTime() : -1);
        dest.writeString(this.name);
        // writeValue tags the boxed Long so that a null extra value survives the round trip.
        dest.writeValue(this.extraValue);
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; localDateTime is left null
     * here.
     */
    public IptLocation(Parcel in) {
        this.geoLocation = in.readParcelable(GeoLocation.class.getClassLoader());
        long tmpDateTime = in.readLong();
        this.dateTime = tmpDateTime == -1 ? null : new Date(tmpDateTime);
        this.name = in.readString();
        this.extraValue = (Long) in.readValue(Long.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }

    public static final Creator<IptLocation> CREATOR = new Creator<IptLocation>() {
        @Override
        public IptLocation createFromParcel(Parcel source) {
            return new IptLocation(source);
        }

        @Override
        public IptLocation[] newArray(int size) {
            return new IptLocation[size];
        }
    };

    public IptLocation() {
    }
}
