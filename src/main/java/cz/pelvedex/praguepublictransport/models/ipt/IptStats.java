/*
 * Holds a distance in meters, a duration in seconds, an uphill climb in meters and nested price
 * and payment details, parsed by Gson and passed between components as a Parcelable. The Parcel
 * constructor reads three ints and one nested Parcelable in the same order writeToParcel writes
 * them.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptStats implements Parcelable {
    /**
     * The SerializedName values match the Java field names, so the JSON keys are spelled exactly
     * as the fields are.
     */
    @Expose
    @SerializedName("distanceMeters")
    private int distanceMeters;
    @Expose
    @SerializedName("durationSeconds")
    private int durationSeconds;
    @Expose
    @SerializedName("priceAndPayment")
    private IptPriceAndPayment priceAndPayment;
    @Expose
    @SerializedName("uphillMeters")
    private int uphillMeters;

    public IptStats() {
    }

    /**
     * The read order of distance, duration, price, then uphill must mirror writeToParcel. Any int
     * absent from the parsed JSON stays at its default of 0.
     */
    public IptStats(Parcel in) {
        distanceMeters = in.readInt();
        durationSeconds = in.readInt();
        // A null price object was written as a null marker and comes back as null.
        priceAndPayment = in.readParcelable(IptPriceAndPayment.class.getClassLoader());
        uphillMeters = in.readInt();
    }

    public static final Creator<IptStats> CREATOR = new Creator<IptStats>() {
        @Override
        public IptStats createFromParcel(Parcel in) {
            return new IptStats(in);
        }

        @Override
        public IptStats[] newArray(int size) {
            return new IptStats[size];
        }
    };

    public final int getDistanceMeters() {
        return this.distanceMeters;
    }

    public final int getDurationSeconds() {
        return this.durationSeconds;
    }

    public final IptPriceAndPayment getPriceAndPayment() {
        return this.priceAndPayment;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.distanceMeters);
        dest.writeInt(this.durationSeconds);
        dest.writeParcelable(this.priceAndPayment, flags);
        dest.writeInt(this.uphillMeters);
    }
}
