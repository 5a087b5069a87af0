/*
 * Parcelable order record with an id, a total price and a status string, written and read in the
 * order id, price, status.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Order implements Parcelable {

    /**
     * Known values for status; the setter and constructor accept any string, so these values are
     * not enforced here.
     */
    public static final String STATUS_NEW = "new";
    public static final String STATUS_IN_PROGRESS = "inProgress";
    public static final String STATUS_PAID = "paid";
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_CANCELED = "canceled";

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
    private long id;
    /**
     * Stored as a float, so a price such as 0.1 is kept only approximately; it travels through the
     * parcel as the same float.
     */
    private float totalPrice;
    private String status;

    public Order() {
    }

    public Order(long id, float totalPrice, String status) {
        this.id = id;
        this.totalPrice = totalPrice;
        this.status = status;
    }

    /**
     * Must read in the same order writeToParcel writes. A mismatch would misread the bytes of one
     * field as another, such as the price as part of the id.
     */
    public Order(Parcel in) {
        id = in.readLong();
        totalPrice = in.readFloat();
        status = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeFloat(totalPrice);
        dest.writeString(status);
    }
}
