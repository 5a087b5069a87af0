package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the data_source table of the intermodal database: a source of the planner's data,
 * with its web page and whether the app currently uses it.
 */
public class DbIptDataSource implements Parcelable {

    public String id;
    public String name;
    public String webUrl;
    public boolean currentlyOnApp;

    public DbIptDataSource() {
    }

    public DbIptDataSource(Parcel in) {
        id = in.readString();
        name = in.readString();
        webUrl = in.readString();
        currentlyOnApp = in.readByte() != 0;
    }

    public static final Creator<DbIptDataSource> CREATOR = new Creator<DbIptDataSource>() {
        @Override
        public DbIptDataSource createFromParcel(Parcel in) {
            return new DbIptDataSource(in);
        }

        @Override
        public DbIptDataSource[] newArray(int size) {
            return new DbIptDataSource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(webUrl);
        dest.writeByte((byte) (currentlyOnApp ? 1 : 0));
    }
}
