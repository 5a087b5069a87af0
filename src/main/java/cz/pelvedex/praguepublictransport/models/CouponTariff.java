/*
 * Holds a coupon tariff offer as Gson reads it from JSON, with up to two customer profiles, a
 * tariff profile, validity dates for a new coupon and a list of zones, and passes it between
 * Android components as a Parcelable. The Parcel constructor reads every field in the order
 * writeToParcel writes them. Boxed Integers use readValue, Strings use readString, and Dates
 * travel as epoch milliseconds with -1 standing for null. Zones travel as a typed list of
 * CouponZone and the year flag as one byte. isValid and canShowZones let callers check the data
 * before use, and getCategorySelectionName builds a display label from the two profile names.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class CouponTariff implements Parcelable {

    public CouponTariff() {
    }

    @SerializedName("TariffID")
    private Integer tariffId;
    @SerializedName("CustomerID")
    private Integer customerId;
    @SerializedName("TariffName")
    private String tariffName;
    @SerializedName("TP")
    private String tp;
    @SerializedName("CustomerProfileID")
    private Integer customerProfileId;
    @SerializedName("CustomerProfileName")
    private String customerProfileName;
    @SerializedName("CP")
    private String cp;
    @SerializedName("CustomerProfileID2")
    private Integer customerProfileId2;
    @SerializedName("CustomerProfileName2")
    private String customerProfileName2;
    @SerializedName("CP2")
    private String cp2;
    @SerializedName("TariffName2")
    private String tariffName2;
    @SerializedName("TariffProfileID")
    private Integer tariffProfileId;
    @SerializedName("TariffProfileName")
    private String tariffProfileName;
    @SerializedName("SplitDate")
    private Date splitDate;
    @SerializedName("NewCouponValidFrom")
    private Date newCouponValidFrom;
    @SerializedName("NewCouponValidTill")
    private Date newCouponValidTill;
    @SerializedName("Zones")
    private List<CouponZone> zones;
    @SerializedName("CouponValidFromFirstDayOfYear")
    private boolean couponValidFromFirstDayOfYear;

    public static final Creator<CouponTariff> CREATOR = new Creator<CouponTariff>() {
        @Override
        public CouponTariff createFromParcel(Parcel in) {
            return new CouponTariff(in);
        }

        @Override
        public CouponTariff[] newArray(int size) {
            return new CouponTariff[size];
        }
    };

    public CouponTariff(Parcel in) {
        this.tariffId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tariffName = in.readString();
        this.tp = in.readString();
        this.customerProfileId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerProfileName = in.readString();
        this.cp = in.readString();
        this.customerProfileId2 = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerProfileName2 = in.readString();
        this.cp2 = in.readString();
        this.tariffName2 = in.readString();
        this.tariffProfileId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tariffProfileName = in.readString();
        // Each date is rebuilt from the millisecond value writeToParcel stored, so 0 becomes the
        // epoch instant and the -1 marker becomes null.
        long tempSplitDate = in.readLong();
        this.splitDate = tempSplitDate == -1 ? null : new Date(tempSplitDate);
        long tempNewCouponValidFrom = in.readLong();
        this.newCouponValidFrom = tempNewCouponValidFrom == -1 ? null : new Date(tempNewCouponValidFrom);
        long tempNewCouponValidTill = in.readLong();
        this.newCouponValidTill = tempNewCouponValidTill == -1 ? null : new Date(tempNewCouponValidTill);
        // Uses CouponZone.CREATOR to rebuild each zone; a list written as null comes back as null
        // rather than empty.
        this.zones = in.createTypedArrayList(CouponZone.CREATOR);
        this.couponValidFromFirstDayOfYear = in.readByte() != 0;
    }

    /**
     * True only when at least one zone is present; a null list and an empty list both return
     * false.
     */
    public boolean canShowZones() {
        return zones != null && !zones.isEmpty();
    }

    public String getCp() {
        return cp;
    }

    public String getCp2() {
        return cp2;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public Integer getCustomerProfileId() {
        return customerProfileId;
    }

    public Integer getCustomerProfileId2() {
        return customerProfileId2;
    }

    /**
     * Joins both names with " / " only when neither is null or empty, so "Adult" and "Student"
     * give "Adult / Student". Otherwise it returns the first name alone, which may itself be empty
     * or null when only the second is set.
     */
    public String getCategorySelectionName() {
        if (!TextUtils.isEmpty(customerProfileName) && !TextUtils.isEmpty(customerProfileName2)) {
            return customerProfileName + " / " + customerProfileName2;
        } else {
            return customerProfileName;
        }
    }

    public String getCustomerProfileName() {
        return customerProfileName;
    }

    public String getCustomerProfileName2() {
        return customerProfileName2;
    }

    public Date getNewCouponValidFrom() {
        return newCouponValidFrom;
    }

    public Date getNewCouponValidTill() {
        return newCouponValidTill;
    }

    public Date getSplitDate() {
        return splitDate;
    }

    public Integer getTariffId() {
        return tariffId;
    }

    public String getTariffName() {
        return tariffName;
    }

    public String getTariffName2() {
        return tariffName2;
    }

    public Integer getTariffProfileId() {
        return tariffProfileId;
    }

    public String getTariffProfileName() {
        return tariffProfileName;
    }

    public String getTp() {
        return tp;
    }

    public List<CouponZone> getZones() {
        return zones;
    }

    public boolean isCouponValidFromFirstDayOfYear() {
        return couponValidFromFirstDayOfYear;
    }

    /**
     * Checks only tariffId, customerId, tariffProfileId, tariffProfileName and both new-coupon
     * dates; the customer profile fields, splitDate and zones may be null and still pass.
     */
    public boolean isValid() {
        return tariffId != null && customerId != null && tariffProfileId != null && tariffProfileName != null && getNewCouponValidFrom() != null && getNewCouponValidTill() != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel layout and must match the Parcel constructor
        // exactly.
        dest.writeValue(this.tariffId);
        dest.writeValue(this.customerId);
        dest.writeString(this.tariffName);
        dest.writeString(this.tp);
        dest.writeValue(this.customerProfileId);
        dest.writeString(this.customerProfileName);
        dest.writeString(this.cp);
        dest.writeValue(this.customerProfileId2);
        dest.writeString(this.customerProfileName2);
        dest.writeString(this.cp2);
        dest.writeString(this.tariffName2);
        dest.writeValue(this.tariffProfileId);
        dest.writeString(this.tariffProfileName);
        // Null dates are written as -1 so the reader can tell them apart; each value must be read
        // with readLong in the same position.
        dest.writeLong(this.splitDate != null ? this.splitDate.getTime() : -1);
        dest.writeLong(this.newCouponValidFrom != null ? this.newCouponValidFrom.getTime() : -1);
        dest.writeLong(this.newCouponValidTill != null ? this.newCouponValidTill.getTime() : -1);
        dest.writeTypedList(this.zones);
        // The boolean is stored as a byte, 1 for true; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.couponValidFromFirstDayOfYear ? (byte) 1 : (byte) 0);
    }

}
