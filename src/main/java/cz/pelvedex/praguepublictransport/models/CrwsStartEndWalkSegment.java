/*
 * Callers fill the public fields directly, and the object is passed between Android components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * sequence: the two names, the two LocPoints, the departure, the description, the two flags and
 * the distance.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;

import org.joda.time.DateTime;

/**
 * Used to keep data for CRWS walk segment from and to starting and ending point.
 */
public class CrwsStartEndWalkSegment implements Parcelable {
    public LocPoint startPoint;

    public String startName;

    public LocPoint endPoint;

    public String endName;

    public DateTime departure;

    public String description;

    public boolean isFromStart;

    public boolean isToEnd;

    /**
     * Boxed so a missing distance can be null; writeValue and readValue carry that null through
     * the parcel.
     */
    public Long distance;



    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startName);
        dest.writeString(endName);

        dest.writeParcelable(startPoint, flags);
        dest.writeParcelable(endPoint, flags);

        // Joda DateTime is Serializable, so it goes through Java serialization; a null departure
        // reads back as null.
        dest.writeSerializable(departure);

        dest.writeString(description);

        // Each boolean becomes one byte, 1 for true; createFromParcel treats any non-zero byte as
        // true.
        dest.writeByte((byte) (isFromStart ? 1 : 0));
        dest.writeByte((byte) (isToEnd ? 1 : 0));

        dest.writeValue(distance);
    }

    public static final Parcelable.Creator<CrwsStartEndWalkSegment> CREATOR = new Parcelable.Creator<CrwsStartEndWalkSegment>() {
        @Override
        public CrwsStartEndWalkSegment createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor, then assigns each public field from the
            // parcel.
            CrwsStartEndWalkSegment segment = new CrwsStartEndWalkSegment();

            segment.distance = null;

            segment.startName = source.readString();
            segment.endName = source.readString();

            segment.startPoint = source.readParcelable(LocPoint.class.getClassLoader());
            segment.endPoint = source.readParcelable(LocPoint.class.getClassLoader());

            segment.departure = (DateTime)source.readSerializable();

            segment.description = source.readString();

            segment.isFromStart = source.readByte() != 0;
            segment.isToEnd = source.readByte() != 0;

            segment.distance = (Long) source.readValue(Long.class.getClassLoader());

            return segment;
        }

        @Override
        public CrwsStartEndWalkSegment[] newArray(int size) {
            return new CrwsStartEndWalkSegment[size];
        }
    };
}
