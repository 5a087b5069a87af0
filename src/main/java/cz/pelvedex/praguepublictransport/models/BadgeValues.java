/*
 * Holds two optional integer values and passes them through a Parcel, keeping nulls intact.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeValues implements Parcelable {

    public static final Parcelable.Creator<BadgeValues> CREATOR = new Parcelable.Creator<BadgeValues>() {
        @Override
        public BadgeValues createFromParcel(Parcel source) {
            BadgeValues badgeValues = new BadgeValues(0);
            // readValue returns null where writeValue was given null, so an absent value survives
            // the round trip; the order must match writeToParcel.
            badgeValues.firstValue = (Integer) source.readValue(Integer.class.getClassLoader());
            badgeValues.secondValue = (Integer) source.readValue(Integer.class.getClassLoader());
            return badgeValues;
        }

        @Override
        public BadgeValues[] newArray(int size) {
            return new BadgeValues[size];
        }
    };

    public Integer firstValue;
    public Integer secondValue;

    public BadgeValues() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(firstValue);
        dest.writeValue(secondValue);
    }

    /**
     * Ignores its int argument; the Creator calls it with 0 and then sets both fields directly.
     */
    public BadgeValues(int i) {
    }
}
