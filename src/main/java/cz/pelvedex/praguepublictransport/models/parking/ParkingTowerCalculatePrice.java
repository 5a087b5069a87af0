/*
 * Carries a price quote for a parking tower stay, with times kept as raw JSON strings and parsed
 * on each access. The getters derive effective entry and exit times and the price by comparing
 * exitTime with currentTime. Once exitTime is past, the stay is treated as running from exitTime
 * to now; while exitTime is still ahead, the price is zero. The Parcel constructor and
 * writeToParcel share one field order.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ParkingTowerCalculatePrice implements Parcelable {

    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("entryTime")
    private String entryTime;
    @SerializedName("exitTime")
    private String exitTime;
    @SerializedName("validFrom")
    private String validFrom;
    @SerializedName("validTill")
    private String validTill;
    @SerializedName("currentTime")
    private String currentTime;
    @SerializedName("number")
    private String number;
    @SerializedName("priceWithVAT")
    private float priceWithVAT;
    @SerializedName("benefitPriceWithVAT")
    private float benefitPriceWithVAT;
    @SerializedName("ticket")
    private ParkingTowerSession ticket;
    @SerializedName("canApplyBenefit")
    private boolean canApplyBenefit;
    @SerializedName("licensePlate")
    private String licensePlate;

    public ParkingTowerCalculatePrice(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.entryTime = in.readString();
        this.exitTime = in.readString();
        this.validFrom = in.readString();
        this.validTill = in.readString();
        this.currentTime = in.readString();
        this.number = in.readString();
        this.priceWithVAT = in.readFloat();
        this.benefitPriceWithVAT = in.readFloat();
        this.ticket = in.readParcelable(ParkingTowerSession.class.getClassLoader());
        this.canApplyBenefit = in.readByte() != 0;
        this.licensePlate = in.readString();
    }

    /**
     * Parses a local date-time with milliseconds in the Europe/Prague time zone. Returns null for
     * null, empty or malformed input, because any exception is swallowed. A new formatter is
     * created per call, so no formatter state is shared between callers.
     */
    public static Date parseDate(@Nullable String str) {
        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        try {
            DateFormat fmt = new SimpleDateFormat(dateFormat, Locale.getDefault());
            fmt.setTimeZone(TimeZone.getTimeZone("Europe/Prague"));
            return fmt.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    public Date getCurrentTime() {
        return parseDate(currentTime);
    }

    /**
     * Returns exitTime when it lies strictly before currentTime, otherwise entryTime. Example:
     * exit 10:00 and current 11:00 give 10:00; exit 12:00 and current 11:00 give the parsed
     * entryTime.
     */
    public Date getEffectiveEntryTime() {
        Date exit = parseDate(exitTime);
        if (exit != null && parseDate(currentTime) != null && exit.before(parseDate(currentTime))) {
            return exit;
        } else {
            return parseDate(entryTime);
        }
    }

    /**
     * Returns currentTime when exitTime equals the effective entry or lies before currentTime,
     * otherwise exitTime, which may be null. Example: exit 10:00 and current 11:00 make the
     * effective entry 10:00, equal to exit, so the result is 11:00. Exit 12:00, entry 09:00 and
     * current 11:00 give 12:00.
     */
    public Date getEffectiveExitTime() {
        Date exit = parseDate(exitTime);
        if (exit != null &&
                parseDate(currentTime) != null &&
                getEffectiveEntryTime() != null &&
                (exit.getTime() == getEffectiveEntryTime().getTime()
                        || exit.before(parseDate(currentTime)))) {
            return parseDate(currentTime);
        } else {
            return exit;
        }
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public Date getValidTill() {
        return parseDate(validTill);
    }

    /**
     * Yields 0 while currentTime is strictly before exitTime, for example current 11:00 with exit
     * 12:00. Otherwise it returns the benefit price when canApplyBenefit is set, else the regular
     * price with VAT.
     */
    public float getPrice() {
        Date exit = parseDate(exitTime);
        if (exit != null &&
                parseDate(currentTime) != null &&
                parseDate(currentTime).before(exit)) {
            return 0F;
        }
        if (canApplyBenefit) {
            return benefitPriceWithVAT;
        } else {
            return priceWithVAT;
        }
    }

    public boolean canApplyBenefit() {
        return canApplyBenefit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; booleans travel as single bytes.
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeString(this.message);
        dest.writeString(this.entryTime);
        dest.writeString(this.exitTime);
        dest.writeString(this.validFrom);
        dest.writeString(this.validTill);
        dest.writeString(this.currentTime);
        dest.writeString(this.number);
        dest.writeFloat(this.priceWithVAT);
        dest.writeFloat(this.benefitPriceWithVAT);
        dest.writeParcelable(this.ticket, flags);
        dest.writeByte((byte) (this.canApplyBenefit ? 1 : 0));
        dest.writeString(this.licensePlate);
    }

    public static final Creator<ParkingTowerCalculatePrice> CREATOR = new Creator<ParkingTowerCalculatePrice>() {
        @Override
        public ParkingTowerCalculatePrice createFromParcel(Parcel source) {
            return new ParkingTowerCalculatePrice(source);
        }

        @Override
        public ParkingTowerCalculatePrice[] newArray(int size) {
            return new ParkingTowerCalculatePrice[size];
        }
    };
}
