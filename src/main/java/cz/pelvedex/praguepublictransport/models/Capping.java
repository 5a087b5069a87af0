/*
 * Holds an int amount, a price and the Product they apply to, and passes all three through a
 * Parcel. It carries the same price and product as CappingResponse plus the amount.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Capping implements Parcelable {
    public static final Parcelable.Creator<Capping> CREATOR = new Parcelable.Creator<Capping>() {
        @Override
        public Capping createFromParcel(Parcel source) {
            return new Capping(source);
        }

        @Override
        public Capping[] newArray(int size) {
            return new Capping[size];
        }
    };

    private int amount;
    private double price;
    private Product product;

    public Capping(int amount, double price, Product product) {
        this.amount = amount;
        this.price = price;
        this.product = product;
    }

    /**
     * Reads amount, price and product in the order writeToParcel writes them; the Product class
     * loader lets the nested Parcelable be created, and a null product comes back as null.
     */
    public Capping(Parcel in) {
        amount = in.readInt();
        price = in.readDouble();
        product = in.readParcelable(Product.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAmount() {
        return amount;
    }

    public double getPrice() {
        return price;
    }

    public Product getProduct() {
        return product;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeDouble(price);
        dest.writeParcelable(product, flags);
    }
}
