/*
 * Describes a coupon as Gson maps it from JSON keys such as CouponID and Zones, and passes it
 * between Android components as a Parcelable. The Parcel constructor and readFromParcel read the
 * nine fields in exactly the order writeToParcel writes them. Integers go through readValue and
 * writeValue, so nulls survive, and Strings go through readString and writeString. Zones are kept
 * as one comma-separated string and split only when getZones is called.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Coupon implements Parcelable {

    /**
     * Leaves every field null until Gson or a caller fills them.
     */
    public Coupon() {
    }

    @SerializedName("CouponID")
    private Integer id;
    @SerializedName("CustomerID")
    private Integer customerId;
    @SerializedName("TariffID")
    private Integer tariffId;
    @SerializedName("CustomerProfileID")
    private Integer customerProfileId;
    @SerializedName("CustomerProfileName")
    private String customerProfileName;
    @SerializedName("Zones")
    private String zones;
    @SerializedName("CustomerProfileID2")
    private Integer customerProfileId2;
    @SerializedName("CustomerProfileName2")
    private String customerProfileName2;
    @SerializedName("TP")
    private String tp;

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    public Coupon (Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tariffId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerProfileId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerProfileName = in.readString();
        this.zones = in.readString();
        this.customerProfileId2 = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerProfileName2 = in.readString();
        this.tp = in.readString();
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

    public String getCustomerProfileName() {
        return customerProfileName;
    }

    public String getCustomerProfileName2() {
        return customerProfileName2;
    }

    public Integer getId() {
        return id;
    }

    public Integer getTariffId() {
        return tariffId;
    }

    public String getTp() {
        return tp;
    }

    /**
     * Splits on the exact two-character separator ", ", so "1, 2, P" gives ["1", "2", "P"] while
     * "1,2" stays a single element. A null or empty string yields an empty ArrayList. Otherwise
     * the result comes from Arrays.asList, which is fixed-size, so callers cannot add or remove
     * entries.
     */
    public List<String> getZones(){
        List list = new ArrayList<>();
        return !TextUtils.isEmpty(zones) ? Arrays.asList(zones.split(", ")) : list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance instead of creating a new one; it must stay in step with writeToParcel
     * field by field, or later values shift into the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.customerId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.tariffId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.customerProfileId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.customerProfileName = source.readString();
        this.zones = source.readString();
        this.customerProfileId2 = (Integer) source.readValue(Integer.class.getClassLoader());
        this.customerProfileName2 = source.readString();
        this.tp = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format, so changing it requires the same change in the Parcel
        // constructor and in readFromParcel.
        dest.writeValue(this.id);
        dest.writeValue(this.customerId);
        dest.writeValue(this.tariffId);
        dest.writeValue(this.customerProfileId);
        dest.writeString(this.customerProfileName);
        dest.writeString(this.zones);
        dest.writeValue(this.customerProfileId2);
        dest.writeString(this.customerProfileName2);
        dest.writeString(this.tp);
    }
}
