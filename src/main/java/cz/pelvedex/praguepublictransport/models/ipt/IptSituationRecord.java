/*
 * Models one situation record from IPT, filled by Gson from the @Expose fields and carried between
 * components as a Parcelable. It holds an id and version, a type code, four timestamps, a public
 * comment, a source name, an impact and a linear location. Dates cross the Parcel as epoch
 * milliseconds, with -1 marking null. writeToParcel and the Parcel constructor must keep the same
 * field order: strings and the int, then the dates, then the nested objects.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import cz.pelvedex.praguepublictransport.models.ipt.alert.IptAlertCLinear;

import java.util.Date;

/**
 * Model for Situation Record returned from IPT
 */

@SuppressWarnings({"unused", "NullAway"})
public class IptSituationRecord implements Parcelable {
    @Expose
    private String id;

    // Primitive int, so a record whose JSON lacks a version keeps the default 0 rather than null.
    @Expose
    private int version;

    @Expose
    private String type;

    @Expose
    private Date situationRecordCreationTime;

    @Expose
    private Date situationRecordVersionTime;

    @Expose
    private Date startTime;

    @Expose
    private Date endTime;

    @Expose
    private IptGeneralPublicComment generalPublicComment;

    @Expose
    private String sourceName;

    @Expose
    private IptImpact impact;

    @Expose
    private IptAlertCLinear alertCLinear;


    public IptSituationRecord(Parcel in) {
        this.id = in.readString();
        // version is written with writeInt straight after id, so it must be read with readInt at
        // this point.
        this.version = in.readInt();
        this.type = in.readString();
        // The four dates are read as longs in the order they were written. -1 becomes null and any
        // other value is used as milliseconds since the epoch.
        long tmpSituationRecordCreationTime = in.readLong();
        this.situationRecordCreationTime = tmpSituationRecordCreationTime == -1 ? null : new Date(tmpSituationRecordCreationTime);
        long tmpSituationRecordVersionTime = in.readLong();
        this.situationRecordVersionTime = tmpSituationRecordVersionTime == -1 ? null : new Date(tmpSituationRecordVersionTime);
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        // The nested objects follow the four dates; their class loaders let readParcelable rebuild
        // the classes named in the Parcel.
        this.generalPublicComment = in.readParcelable(IptGeneralPublicComment.class.getClassLoader());
        this.sourceName = in.readString();
        this.impact = in.readParcelable(IptImpact.class.getClassLoader());
        this.alertCLinear = in.readParcelable(IptAlertCLinear.class.getClassLoader());
    }

    public IptSituationRecord() {
    }

    public static final Creator<IptSituationRecord> CREATOR = new Creator<IptSituationRecord>() {
        @Override
        public IptSituationRecord createFromParcel(Parcel in) {
            return new IptSituationRecord(in);
        }

        @Override
        public IptSituationRecord[] newArray(int size) {
            return new IptSituationRecord[size];
        }
    };

    /**
     * Type of represented situation.
     */
    public static final String SITUATION_TYPE_GENERAL_OBSTRUCTION = "GENERAL_OBSTRUCTION";
    // More type codes alongside the general obstruction one; type is kept as a plain string and is
    // not checked against them.
    public static final String SITUATION_TYPE_ROAD_OR_CARRIAGE_WAY_OR_LANE_MANAGEMENT = "ROAD_OR_CARRIAGE_WAY_OR_LANE_MANAGEMENT";
    public static final String SITUATION_TYPE_CONSTRUCTION_WORKS = "CONSTRUCTION_WORKS";
    public static final String SITUATION_TYPE_MAINTENANCE_WORKS = "MAINTENANCE_WORKS";

    public IptAlertCLinear getAlertCLinear() {
        return alertCLinear;
    }

    public Date getEndTime() {
        return endTime;
    }

    public IptGeneralPublicComment getGeneralPublicComment() {
        return generalPublicComment;
    }

    public String getId() {
        return id;
    }

    public IptImpact getImpact() {
        return impact;
    }

    public Date getSituationRecordCreationTime() {
        return situationRecordCreationTime;
    }

    public Date getSituationRecordVersionTime() {
        return situationRecordVersionTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by
     * the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May
     *              be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.version);
        dest.writeString(this.type);
        // A missing date is written as -1, matching the check in the Parcel constructor; writing
        // the four dates in a different order would swap them on read.
        dest.writeLong(this.situationRecordCreationTime != null ? this.situationRecordCreationTime.getTime() : -1);
        dest.writeLong(this.situationRecordVersionTime != null ? this.situationRecordVersionTime.getTime() : -1);
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeParcelable(this.generalPublicComment, flags);
        dest.writeString(this.sourceName);
        dest.writeParcelable(this.impact, flags);
        dest.writeParcelable(this.alertCLinear, flags);
    }
}
