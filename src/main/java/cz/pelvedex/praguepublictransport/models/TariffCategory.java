/*
 * Holds the int cp, a name and an optional validity range, and carries them through an Android
 * Parcel. Only the name has a setter, so the other fields keep the values they were created or
 * unparcelled with.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TariffCategory implements Parcelable {

    private int cp;
    private String name;
    private Date validSince;
    private Date validUntil;

    public static final Creator<TariffCategory> CREATOR = new Creator<TariffCategory>() {
        @Override
        public TariffCategory createFromParcel(Parcel in) {
            return new TariffCategory(in);
        }

        @Override
        public TariffCategory[] newArray(int size) {
            return new TariffCategory[size];
        }
    };

    public TariffCategory(){
    }

    /**
     * Reads in writeToParcel's order. A -1 in either date slot marks a null date.
     */
    public TariffCategory(Parcel in) {
        cp = in.readInt();
        name = in.readString();
        long validSinceLong = in.readLong();
        validSince = validSinceLong == -1L ? null : new Date(validSinceLong);
        long validUntilLong = in.readLong();
        validUntil = validUntilLong == -1L ? null : new Date(validUntilLong);
    }


    public int getCp() {
        return cp;
    }

    public String getName() {
        return name;
    }

    public Date getValidSince() {
        return validSince;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cp);
        dest.writeString(name);
        // Dates are written as epoch milliseconds, with -1 for null, so a date exactly 1 ms before
        // the epoch would read back as null.
        dest.writeLong(validSince != null ?  validSince.getTime() : -1L);
        dest.writeLong(validUntil != null ? validUntil.getTime() : -1L);
    }
}
