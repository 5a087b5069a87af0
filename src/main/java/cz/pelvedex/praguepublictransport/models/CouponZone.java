/*
 * Represents one tariff zone of a coupon with its name, its id and its price as text, mapped by
 * Gson and parcelled in the order name, id, price. Equality and hashing rest only on the zone id.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import unnamed.AppLogger;

public class CouponZone implements Parcelable {

    public CouponZone(){

    }

    @SerializedName("ZoneName")
    private String zoneName;
    @SerializedName("TariffZoneID")
    private Integer tariffZoneId;
    @SerializedName("Price")
    private String price;

    public static final Creator<CouponZone> CREATOR = new Creator<CouponZone>() {
        @Override
        public CouponZone createFromParcel(Parcel in) {
            return new CouponZone(in);
        }

        @Override
        public CouponZone[] newArray(int size) {
            return new CouponZone[size];
        }
    };

    public CouponZone(Parcel in) {
        this.zoneName = in.readString();
        this.tariffZoneId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.price = in.readString();
    }

    /**
     * Parses the stored text with Float.valueOf: "12.5" gives 12.5, and a null or empty price
     * gives -1. Text that fails to parse, such as "12,5", is logged and also gives -1.
     */
    public float getPrice() {
        if (!TextUtils.isEmpty(price)) {
            try {
                return Float.valueOf(price);
            } catch (NumberFormatException e) {
                AppLogger.logException(e);
            }
        }
        return -1;
    }

    public Integer getTariffZoneId() {
        return tariffZoneId;
    }

    public String getZoneName(){
        return this.zoneName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two zones with the same tariffZoneId are equal even if their names or prices differ; an
     * argument that is not a CouponZone falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CouponZone) {
            return tariffZoneId.equals(((CouponZone) o).getTariffZoneId());
        } else {
            return this == o;
        }
    }

    @Override
    public int hashCode() {
        return tariffZoneId != null ? tariffZoneId.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zoneName);
        dest.writeValue(this.tariffZoneId);
        dest.writeString(this.price);
    }
}
