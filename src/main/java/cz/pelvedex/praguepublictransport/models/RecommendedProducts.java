/*
 * Holds one recommended product or a list of them, with a validity window, a minimum and maximum
 * duration in seconds, a free flag, tags and codes, and carries them through an Android Parcel.
 * adjustHourForDst is a standalone static helper that shifts a Joda DateTime by the Prague UTC
 * offset in force at its instant. writeToParcel and the Parcel constructor share one fixed field
 * order.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class RecommendedProducts implements Parcelable {
    public Product product;
    public ArrayList<Product> products;
    public DateTime validFrom;
    public DateTime validTo;
    public long minSeconds;
    public long maxSeconds;
    public boolean isFree;
    public ArrayList<String> tags;
    public ArrayList<String> codes;

    /**
     * minSeconds and maxSeconds arrive as floats and are truncated toward zero into the long
     * fields, so 90.7 becomes 90.
     */
    public RecommendedProducts(Product product, ArrayList<Product> products, DateTime validFrom, DateTime validTo, ArrayList<String> tags, ArrayList<String> codes, float minSeconds, float maxSeconds, boolean isFree) {
        this.product = product;
        this.products = products;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.tags = tags;
        this.codes = codes;
        this.minSeconds = (long) minSeconds;
        this.maxSeconds = (long) maxSeconds;
        this.isFree = isFree;
    }

    /**
     * Returns null for null input. Otherwise it takes Prague's UTC offset at the same instant in
     * whole hours, views the instant at that offset, and moves the original by the wrapped
     * difference between the two hour-of-day values. For example, 10:00 in a UTC zone in summer is
     * 12:00 at +2, so the difference is floorMod(10 - 12 + 12, 24) - 12 = -2 and the result is
     * 08:00 UTC.
     */
    public static DateTime adjustHourForDst(DateTime originalDateTime) {
        if (originalDateTime != null) {
            // Convert the DateTime to the Prague offset at that instant
            DateTime pragueDateTime = originalDateTime.withZone(DateTimeZone.forOffsetHours(ZonedDateTime.ofInstant(Instant.ofEpochMilli(originalDateTime.getMillis()), ZoneId.of("Europe/Prague")).getOffset().getTotalSeconds() / 3600));

            // Check for a day boundary crossed by the shift
            int hourDifference =
                    (originalDateTime.getHourOfDay() == 0 && pragueDateTime.getHourOfDay() == 23) ? +1 :
                            ((originalDateTime.getHourOfDay() == 23 && pragueDateTime.getHourOfDay() == 0) ? -1 :
                                    Math.floorMod(originalDateTime.getHourOfDay() - pragueDateTime.getHourOfDay() + 12, 24) - 12);

            // Adjust the hour accordingly to keep the hour value consistent
            DateTime adjustedDateTime = originalDateTime.plusHours(hourDifference);

            // The result keeps the original's zone; only the instant moves.
            return adjustedDateTime;
        }

        return null;
    }

    public RecommendedProducts() {
    }

    /**
     * True when the single product is set or the list has at least one entry. No product together
     * with a null or empty list gives false.
     */
    public boolean hasProducts() {
        return product != null || (products != null && products.size() >= 1);
    }

    /**
     * Reads the fields in exactly writeToParcel's order. validFrom and validTo come back through
     * Java serialization and may be null.
     */
    protected RecommendedProducts(Parcel in) {
        product = in.readParcelable(Product.class.getClassLoader());
        products = in.createTypedArrayList(Product.CREATOR);
        validFrom = (DateTime) in.readSerializable();
        validTo = (DateTime) in.readSerializable();
        minSeconds = in.readLong();
        maxSeconds = in.readLong();
        isFree = in.readByte() != 0;
        tags = in.createStringArrayList();
        codes = in.createStringArrayList();
    }

    public static final Creator<RecommendedProducts> CREATOR = new Creator<RecommendedProducts>() {
        @Override
        public RecommendedProducts createFromParcel(Parcel in) {
            return new RecommendedProducts(in);
        }

        @Override
        public RecommendedProducts[] newArray(int size) {
            return new RecommendedProducts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in this same order, so any change here must be made
        // there too.
        dest.writeParcelable(product, flags);
        dest.writeTypedList(products);
        dest.writeSerializable(validFrom);
        dest.writeSerializable(validTo);
        dest.writeLong(minSeconds);
        dest.writeLong(maxSeconds);
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeStringList(tags);
        dest.writeStringList(codes);
    }
}
