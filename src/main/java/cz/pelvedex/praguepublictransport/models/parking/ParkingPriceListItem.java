/*
 * Describes one purchasable entry of a parking price list and moves it between components as a
 * Parcelable. An entry has a label, a validity window, price and currency, a duration text and
 * discount data. Besides plain accessors, it derives a whole-number discount percentage from
 * discountAmount and originalPriceTotal, plus a flag built on that percentage. Dates are parcelled
 * as epoch milliseconds, with -1 for null. The Parcel constructor must read fields in the same
 * order writeToParcel writes them, and that order differs from the declaration order.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.util.Date;

public class ParkingPriceListItem implements Parcelable {

    private Date from;
    private Date to;
    private String label;
    private float price;
    private String currency;
    private String duration;
    private String message;
    private String priceListItemId;
    /**
     * discountAmount and originalPriceTotal are read together by getPercentageDiscount. price
     * takes no part in that calculation.
     */
    private float discountAmount;
    private float originalPriceTotal;
    private String discountName;

    /**
     * Reads priceListItemId first, not from, because that is the order writeToParcel uses. The two
     * methods must change together.
     */
    public ParkingPriceListItem(Parcel in) {
        priceListItemId = in.readString();
        label = in.readString();

        long fromTime = in.readLong();
        this.from = fromTime == -1 ? null : new Date(fromTime);

        long toTime = in.readLong();
        this.to = toTime == -1 ? null : new Date(toTime);

        this.currency = in.readString();
        this.price = in.readFloat();
        this.message = in.readString();
        this.duration = in.readString();
        this.discountName = in.readString();
        this.discountAmount = in.readFloat();
        this.originalPriceTotal = in.readFloat();
    }

    public static final Creator<ParkingPriceListItem> CREATOR = new Creator<ParkingPriceListItem>() {
        @Override
        public ParkingPriceListItem createFromParcel(Parcel in) {
            return new ParkingPriceListItem(in);
        }

        @Override
        public ParkingPriceListItem[] newArray(int size) {
            return new ParkingPriceListItem[size];
        }
    };

    public ParkingPriceListItem(String priceListItemId, String label, Date from, Date to, String currency, float price, String message, String duration, String discountName, float discountAmount, float originalPriceTotal) {
        this.priceListItemId = priceListItemId;
        this.label = label;
        this.from = from;
        this.to = to;
        this.currency = currency;
        this.price = price;
        this.message = message;
        this.duration = duration;
        this.discountName = discountName;
        this.discountAmount = discountAmount;
        this.originalPriceTotal = originalPriceTotal;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDuration() {
        return duration;
    }

    public Date getFrom() {
        return from;
    }

    public String getLabel() {
        return label;
    }

    public String getMessage() {
        return message;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceListItemId() {
        return priceListItemId;
    }

    public Date getTo() {
        return to;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceListItemId(String priceListItemId) {
        this.priceListItemId = priceListItemId;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public float getOriginalPriceTotal() {
        return originalPriceTotal;
    }

    public void setOriginalPriceTotal(float originalPriceTotal) {
        this.originalPriceTotal = originalPriceTotal;
    }
    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    /**
     * The zero check comes before the "EL" check, so "EL" with a zero original total still gives
     * 0. Otherwise the int cast truncates the ratio toward zero. For example, discountAmount 15 of
     * originalPriceTotal 60 gives 0.25 * 100 = 25, and 10 of 30 gives 33.33, cut to 33. A discount
     * larger than the original total yields more than 100.
     */
    public int getPercentageDiscount() {
        if (this.originalPriceTotal == 0) {
            return 0;
        }

        // the "EL" discount is always reported as a fixed 50 %
        if (Objects.equals(getDiscountName(), "EL")) {
            return 50;
        }
        return (int) ((discountAmount / originalPriceTotal) * 100);
    }

    /**
     * True only when the discount name is "EL" and the percentage is positive. Since "EL" yields
     * 50 whenever originalPriceTotal is non-zero, this reduces to name "EL" with a non-zero
     * original total. Any other named discount gives false, however large it is.
     */
    public boolean getHasDiscount() {
        return getPercentageDiscount() > 0 && Objects.equals(getDiscountName(), "EL");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(priceListItemId);
        dest.writeString(label);
        // -1 marks a null Date, and the Parcel constructor maps it back to null.
        dest.writeLong(from != null ? from.getTime() : -1);
        dest.writeLong(to != null ? to.getTime() : -1);
        dest.writeString(currency);
        dest.writeFloat(price);
        dest.writeString(message);
        dest.writeString(duration);
        dest.writeString(discountName);
        dest.writeFloat(discountAmount);
        dest.writeFloat(originalPriceTotal);
    }
}
