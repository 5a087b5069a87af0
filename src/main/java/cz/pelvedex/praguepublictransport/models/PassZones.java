/*
 * Holds a list of zone names with an optional validity window and parcels all three values. Null
 * dates travel as -1 and are restored to null, mirroring Pass.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class PassZones implements Parcelable {

    public List<String> zoneList;
    public Date validFrom;
    public Date validTo;

    public PassZones() {
        throw null;
    }

    /**
     * The creator builds instances through this constructor and then fills the public fields.
     */
    public PassZones(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null list is written so that createStringArrayList returns null on the reading side.
        dest.writeStringList(zoneList);
        // -1 marks a null date; any other value is epoch milliseconds.
        dest.writeLong(validFrom != null ? validFrom.getTime() : -1);
        dest.writeLong(validTo != null ? validTo.getTime() : -1);
    }

    public static final Parcelable.Creator<PassZones> CREATOR = new Parcelable.Creator<PassZones>() {
        @Override
        public PassZones createFromParcel(Parcel in) {
            // Reads the zone list, then the start date, then the end date, the same order
            // writeToParcel uses.
            PassZones result = new PassZones(0);
            result.zoneList = in.createStringArrayList();
            final long validFromMs = in.readLong();
            result.validFrom = validFromMs == -1 ? null : new Date(validFromMs);
            final long validToMs = in.readLong();
            result.validTo = validToMs == -1 ? null : new Date(validToMs);
            return result;
        }

        @Override
        public PassZones[] newArray(int size) {
            return new PassZones[size];
        }
    };
}
