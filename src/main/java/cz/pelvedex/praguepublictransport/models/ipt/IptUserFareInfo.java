/*
 * Groups a user's customer profiles, coupons and PassZones entries. toJson builds a JSON object
 * from the profiles and coupons by calling each item's own toJson. passZones has no @Expose or
 * JSON name and is left out of toJson, but it is carried through the parcel, which holds
 * passZones, then customer profiles, then coupons.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.PassZones;

import java.util.ArrayList;
import java.util.List;

public class IptUserFareInfo implements Parcelable {

    @Expose
    @SerializedName("customerProfiles")
    private List<IptCustomerProfile> customerProfiles;

    @Expose
    @SerializedName("coupons")
    private List<PtCoupon> coupons;

    /**
     * This field is final and is set only by the two constructors. Having no annotation, it is not
     * written into toJson output.
     */
    public final ArrayList<PassZones> passZones;


    /**
     * The read order must match writeToParcel exactly, with passZones first.
     */
    public IptUserFareInfo(Parcel in) {
        passZones = in.createTypedArrayList(PassZones.CREATOR);
        customerProfiles = in.createTypedArrayList(IptCustomerProfile.CREATOR);
        coupons = in.createTypedArrayList(PtCoupon.CREATOR);
    }

    public JsonObject toJson() {
        final JsonObject root = new JsonObject();

        // Both arrays are created before the null checks, so a null list still yields an empty
        // array. For example, null coupons produce "coupons": [].
        final JsonArray customerProfilesArray = new JsonArray();
        final JsonArray couponsArray = new JsonArray();

        if (this.customerProfiles != null) {
            for (IptCustomerProfile customerProfile : this.customerProfiles) {
                // Items are added in list order, so the JSON array keeps the order of the list.
                customerProfilesArray.add(customerProfile.toJson());
            }
        }

        if (this.coupons != null) {
            for (PtCoupon coupon : this.coupons) {
                couponsArray.add(coupon.toJson());
            }
        }

        root.add("customerProfiles", customerProfilesArray);
        root.add("coupons", couponsArray);

        return root;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order mirrors the parcel constructor above.
        dest.writeTypedList(passZones);
        dest.writeTypedList(customerProfiles);
        dest.writeTypedList(coupons);
    }

    public List<PtCoupon> getCoupons() {
        return coupons;
    }

    public List<IptCustomerProfile> getCustomerProfiles() {
        return customerProfiles;
    }

    public static final Creator<IptUserFareInfo> CREATOR = new Creator<IptUserFareInfo>() {
        @Override
        public IptUserFareInfo createFromParcel(Parcel in) {
            return new IptUserFareInfo(in);
        }

        @Override
        public IptUserFareInfo[] newArray(int size) {
            return new IptUserFareInfo[size];
        }
    };

    /**
     * The given lists are stored as they are, without a null check.
     */
    public IptUserFareInfo(ArrayList<IptCustomerProfile> customerProfiles, ArrayList<PtCoupon> coupons, ArrayList<PassZones> passZones) {
        this.customerProfiles = customerProfiles;
        this.coupons = coupons;
        this.passZones = passZones;
    }
}
