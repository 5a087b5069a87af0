/*
 * Holds a municipality's id, name, code, district, region, optional coordinates and url as public
 * fields, and parcels them in a fixed order that CREATOR reads back onto a no-argument instance.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Municipality implements Parcelable {

    /**
     * A long, so it is written with writeLong and read with readLong; changing either side alone
     * shifts every later field.
     */
    public long id;
    public String name;
    public String code;
    public String district;
    public String region;
    /**
     * Boxed coordinates may be null; they travel through writeValue and readValue, which keep null
     * instead of turning it into 0.
     */
    public Double latitude;
    public Double longitude;
    public String url;

    public Municipality() {
    }

    public Municipality(long id, String name, String code, String district, String region, Double latitude, Double longitude, String url) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.district = district;
        this.region = region;
        this.latitude = latitude;
        this.longitude = longitude;
        this.url = url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.district);
        dest.writeString(this.region);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.url);
    }

    public static final Creator<Municipality> CREATOR = new Creator<>() {

        @Override
        public Municipality createFromParcel(Parcel source) {
            // Fields are assigned in the same order writeToParcel wrote them: id, name, code,
            // district, region, latitude, longitude, url.
            final Municipality municipality = new Municipality();
            municipality.id = source.readLong();
            municipality.name = source.readString();
            municipality.code = source.readString();
            municipality.district = source.readString();
            municipality.region = source.readString();
            municipality.latitude = (Double) source.readValue(Double.class.getClassLoader());
            municipality.longitude = (Double) source.readValue(Double.class.getClassLoader());
            municipality.url = source.readString();
            return municipality;
        }

        @Override
        public Municipality[] newArray(int size) {
            return new Municipality[size];
        }
    };
}
