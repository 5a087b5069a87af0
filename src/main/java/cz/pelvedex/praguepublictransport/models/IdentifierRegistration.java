/*
 * Parcelable holder for a single gateway URL string, read from the parcel and exposed through a
 * getter.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentifierRegistration implements Parcelable {

    public static final Creator<IdentifierRegistration> CREATOR = new Creator<IdentifierRegistration>() {
        @Override
        public IdentifierRegistration createFromParcel(Parcel in) {
            return new IdentifierRegistration(in);
        }

        @Override
        public IdentifierRegistration[] newArray(int size) {
            return new IdentifierRegistration[size];
        }
    };

    /**
     * The only field, and the only value written to or read from the parcel; it stays null when
     * built with the no-argument constructor.
     */
    private String gtwUrl;

    public IdentifierRegistration() {
    }

    public IdentifierRegistration(Parcel in) {
        gtwUrl = in.readString();
    }

    public String getGtwUrl() {
        return gtwUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gtwUrl);
    }
}
