/*
 * Builds a coupon request body whose fields Gson serializes under the names in the SerializedName
 * annotations, and parcels it between components. The constructor turns dates into text and zone
 * objects into a list of zone ids. The Parcel constructor reads the already formatted fields in
 * the order writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PragueDateUtilsKt;

public class NewCoupon implements Parcelable {

    public static final Creator<NewCoupon> CREATOR = new Creator<NewCoupon>() {
        @Override
        public NewCoupon createFromParcel(Parcel in) {
            return new NewCoupon(in);
        }

        @Override
        public NewCoupon[] newArray(int size) {
            return new NewCoupon[size];
        }
    };
    @SerializedName("TariffID")
    private Integer tariffId;
    @SerializedName("TariffZoneIDs")
    private List<Integer> tariffZoneIDs;
    @SerializedName("Price")
    private float price;
    @SerializedName("ValidFrom")
    private String validFrom;
    @SerializedName("ValidTill")
    private String validTill;
    @SerializedName("IsTest")
    private boolean isTest;
    @SerializedName("Description")
    private String description = "";

    public NewCoupon(Integer tariffId, List<CouponZone> zones, float price, Date validFrom, Date validTill, boolean isTest) {
        this.tariffId = tariffId;
        this.price = price;
        // Dates become text in the pattern year-month-day, a T, then hour:minute:second, with no
        // milliseconds and no zone offset.
        this.validFrom = PragueDateUtilsKt.formatDate(validFrom, "yyyy-MM-dd'T'HH:mm:ss", null);
        this.validTill = PragueDateUtilsKt.formatDate(validTill, "yyyy-MM-dd'T'HH:mm:ss", null);
        this.isTest = isTest;

        // A null zones list gives an empty id list rather than null; zones with tariff zone ids 1
        // and 2 give [1, 2].
        List<Integer> localTariffZoneIDs = new ArrayList<>();
        if (zones != null) {
            for (CouponZone couponZone : zones) {
                localTariffZoneIDs.add(couponZone.getTariffZoneId());
            }
        }
        this.tariffZoneIDs = localTariffZoneIDs;
    }

    public NewCoupon(Parcel in) {
        // readValue keeps a null tariffId null, matching writeValue. readList fills a fresh list,
        // so tariffZoneIDs is a list after restoring even when a null list was written.
        tariffId = (Integer) in.readValue(Integer.class.getClassLoader());
        tariffZoneIDs = new ArrayList<>();
        in.readList(tariffZoneIDs, Integer.class.getClassLoader());
        price = in.readFloat();
        validFrom = in.readString();
        validTill = in.readString();
        isTest = in.readByte() != 0;
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tariffId);
        dest.writeList(tariffZoneIDs);
        dest.writeFloat(price);
        dest.writeString(validFrom);
        dest.writeString(validTill);
        dest.writeByte((byte) (isTest ? 1 : 0));
        dest.writeString(description);
    }
}
