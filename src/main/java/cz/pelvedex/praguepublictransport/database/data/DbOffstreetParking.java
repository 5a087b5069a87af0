/*
 * Holds one off-street parking site with position, capacity, prices and a note as public fields,
 * and turns its type code into a localized label. writeToParcel writes the fields and a trailing
 * null list; CREATOR reads them back in the same order and discards that list.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringRes;

public class DbOffstreetParking implements Parcelable   {

    public int id;
    public String name;
    public String address;
    public String type;
    public double latitude;
    public double longitude;
    /**
     * Capacity and the four prices are boxed so a missing value stays null; they are parcelled
     * with writeValue for the same reason.
     */
    public Integer capacity;
    public String url;
    public Double priceFirstHour;
    public Double priceNextHour;
    public Double priceDaily;
    public Double priceMax;
    public String note;

    public DbOffstreetParking() {
    }

    /**
     * Ignores its argument and leaves all fields at defaults; CREATOR uses it and then assigns
     * every field from the Parcel.
     */
    public DbOffstreetParking(int i) {
    }

    /**
     * Returns parking type label according to its type.
     *
     * @param context context
     * @return parking type label
     */
    public final String getTypeLabel(Context context) {
        final String type = this.type;

        // Matching is case-insensitive, so "park_and_ride" hits this branch and "DISABLED_PARKING"
        // hits the ZTP branch. A null or unrecognized type falls through to the "other" label,
        // since equalsIgnoreCase returns false for null.
        if ("PARK_AND_RIDE".equalsIgnoreCase(type)) {
            return context.getString(StringRes.advanced_parking_type_p_plus_r);
        }

        if ("COMMERCIAL_PARKING".equalsIgnoreCase(type)
                || "park_paid_private".equalsIgnoreCase(type)) {
            return context.getString(StringRes.advanced_parking_type_commercial);
        }

        if ("ZTP".equalsIgnoreCase(type)
                || "disabled_parking".equalsIgnoreCase(type)) {
            return context.getString(StringRes.advanced_parking_type_ztp);
        }

        if ("PARK_SHARING".equalsIgnoreCase(type)) {
            return context.getString(StringRes.advanced_parking_type_parksharing);
        }

        return context.getString(StringRes.advanced_parking_type_other);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.type);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeValue(this.capacity);
        dest.writeString(this.url);
        dest.writeValue(this.priceFirstHour);
        dest.writeValue(this.priceNextHour);
        dest.writeValue(this.priceDaily);
        dest.writeValue(this.priceMax);
        dest.writeString(this.note);
        // Writes a null list as the last entry; createFromParcel reads it with readArrayList and
        // drops the result, so both sides must keep this slot to stay aligned.
        dest.writeList(null);
    }

    public static final Parcelable.Creator<DbOffstreetParking> CREATOR = new Parcelable.Creator<>() {

        @Override
        public DbOffstreetParking createFromParcel(Parcel source) {
            final DbOffstreetParking vs = new DbOffstreetParking(0);
            vs.id = source.readInt();
            vs.name = source.readString();
            vs.address = source.readString();
            vs.type = source.readString();
            vs.latitude = source.readDouble();
            vs.longitude = source.readDouble();
            // readValue is cast back to Integer or Double to match the writeValue calls, and
            // yields null wherever null was written.
            vs.capacity = (Integer) source.readValue(Integer.class.getClassLoader());
            vs.url = source.readString();
            vs.priceFirstHour = (Double) source.readValue(Double.class.getClassLoader());
            vs.priceNextHour = (Double) source.readValue(Double.class.getClassLoader());
            vs.priceDaily = (Double) source.readValue(Double.class.getClassLoader());
            vs.priceMax = (Double) source.readValue(Double.class.getClassLoader());
            vs.note = source.readString();
            source.readArrayList(DbOffstreetParking.class.getClassLoader());
            return vs;
        }

        @Override
        public DbOffstreetParking[] newArray(int size) {
            return new DbOffstreetParking[size];
        }
    };
}
