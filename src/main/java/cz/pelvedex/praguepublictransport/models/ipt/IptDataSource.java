/*
 * Extends the database data-source record with a mobility operator and a display label, and
 * carries all of it through a Parcel. The superclass writes its own fields first and these two
 * follow. Reading must therefore let the superclass consume its part before the extra fields are
 * read, as CREATOR does.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.database.data.DbIptDataSource;
import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;

public class IptDataSource extends DbIptDataSource {

    public DbIptMobilityOperator mobilityOperator;

    public String label;

    public IptDataSource() {
        super();
    }

    /**
     * Reads only the superclass fields. Code that calls this constructor directly must then read
     * mobilityOperator and label itself, in that order, as CREATOR does.
     */
    public IptDataSource(Parcel in) {
        super(in);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first so that its fields come before the two extra fields,
        // which CREATOR reads after the superclass constructor returns.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mobilityOperator, flags);
        dest.writeString(label);
    }

    public static final Parcelable.Creator<IptDataSource> CREATOR = new Parcelable.Creator<IptDataSource>() {
        @Override
        public IptDataSource createFromParcel(Parcel in) {
            IptDataSource iptDataSource = new IptDataSource(in);
            // Fields of this subclass follow those written by the superclass.
            iptDataSource.mobilityOperator = in.readParcelable(DbIptMobilityOperator.class.getClassLoader());
            iptDataSource.label = in.readString();
            return iptDataSource;
        }

        @Override
        public IptDataSource[] newArray(int size) {
            return new IptDataSource[size];
        }
    };
}
