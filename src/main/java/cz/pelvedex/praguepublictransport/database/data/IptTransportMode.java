/*
 * Pairs a transport mode id with its name and sends both through a Parcel, id first and name
 * second, read back in the same order.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IptTransportMode implements Parcelable {

    public int id;
    public String name;

    public IptTransportMode() {
    }

    /**
     * Takes an unused argument; CREATOR builds through it and fills id and name afterwards.
     */
    public IptTransportMode(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // A null name is written and restored as null.
        dest.writeString(this.name);
    }

    public static final Creator<IptTransportMode> CREATOR = new Creator<>() {

        @Override
        public IptTransportMode createFromParcel(Parcel source) {
            final IptTransportMode tm = new IptTransportMode(0);
            tm.id = source.readInt();
            tm.name = source.readString();
            return tm;
        }

        @Override
        public IptTransportMode[] newArray(int size) {
            return new IptTransportMode[size];
        }
    };
}
