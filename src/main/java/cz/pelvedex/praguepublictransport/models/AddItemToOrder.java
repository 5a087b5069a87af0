/*
 * Wraps an order-item request as a fixed action name plus an AddItemToOrderParams built from the
 * constructor arguments, and can travel between components as a Parcelable.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class AddItemToOrder implements Parcelable {

    /**
     * Stays at the request name unless the Parcel constructor reads a different value from the
     * parcel.
     */
    private String action = "AddItemToOrder";

    private AddItemToOrderParams params;

    public AddItemToOrder(Integer tokenId, Integer couponTypeId, List<CouponZone> zones, Float price, Date validFrom, Date validTo, boolean superUser) {
        params = new AddItemToOrderParams(tokenId, couponTypeId, zones, price, validFrom, validTo, superUser);
    }

    /**
     * Reads action, then params, mirroring writeToParcel; the nested params are restored through
     * their own CREATOR using AddItemToOrderParams' class loader.
     */
    public AddItemToOrder(Parcel in) {
        action = in.readString();
        params = in.readParcelable(AddItemToOrderParams.class.getClassLoader());
    }

    public static final Creator<AddItemToOrder> CREATOR = new Creator<AddItemToOrder>() {
        @Override
        public AddItemToOrder createFromParcel(Parcel in) {
            return new AddItemToOrder(in);
        }

        @Override
        public AddItemToOrder[] newArray(int size) {
            return new AddItemToOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeParcelable(params, flags);
    }
}
