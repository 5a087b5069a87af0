/*
 * Bundles a price list's creation and expiry dates, a message and its items, and passes them
 * between components as a Parcelable. Dates travel as epoch milliseconds, with -1 standing for
 * null. The items are written as a typed list, and the reader rebuilds each one through
 * ParkingPriceListItem.CREATOR.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class ParkingPriceList implements Parcelable {

    private Date created;
    private Date validUntil;
    private String message;
    private ArrayList<ParkingPriceListItem> priceListItems;

    public ParkingPriceList(Parcel in) {
        // -1 is the value writeToParcel stores for a null Date, so it becomes null again here. Any
        // other value is epoch milliseconds.
        long createdTime = in.readLong();
        this.created = createdTime == -1 ? null : new Date(createdTime);

        long validUntilTime = in.readLong();
        this.validUntil = validUntilTime == -1 ? null : new Date(validUntilTime);

        this.message = in.readString();
        // Pairs with writeTypedList in writeToParcel. The CREATOR rebuilds each item using that
        // item's own field order.
        this.priceListItems = in.createTypedArrayList(ParkingPriceListItem.CREATOR);
    }

    public static final Creator<ParkingPriceList> CREATOR = new Creator<ParkingPriceList>() {
        @Override
        public ParkingPriceList createFromParcel(Parcel in) {
            return new ParkingPriceList(in);
        }

        @Override
        public ParkingPriceList[] newArray(int size) {
            return new ParkingPriceList[size];
        }
    };

    public ParkingPriceList() {

    }

    public Date getCreated() {
        return created;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object and in what is later parcelled.
     */
    public ArrayList<ParkingPriceListItem> getPriceListItems() {
        return priceListItems;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPriceListItems(ArrayList<ParkingPriceListItem> priceListItems) {
        this.priceListItems = priceListItems;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the read order of the Parcel constructor: created, validUntil,
        // message, items.
        dest.writeLong(created != null ? created.getTime() : -1);
        dest.writeLong(validUntil != null ? validUntil.getTime() : -1);
        dest.writeString(message);
        dest.writeTypedList(priceListItems);
    }
}
