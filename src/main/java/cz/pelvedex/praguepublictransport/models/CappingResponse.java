/*
 * Receives a price and a Product from JSON through Gson under the keys price and product, and
 * passes them through a Parcel. The empty constructor serves Gson; the two-argument one builds a
 * response directly in code.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CappingResponse implements Parcelable {
    public static final Parcelable.Creator<CappingResponse> CREATOR = new Parcelable.Creator<CappingResponse>() {
        @Override
        public CappingResponse createFromParcel(Parcel source) {
            return new CappingResponse(source);
        }

        @Override
        public CappingResponse[] newArray(int size) {
            return new CappingResponse[size];
        }
    };

    /**
     * When the key is absent Gson leaves the default 0.0.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("product")
    private Product product;

    public CappingResponse() {
        // Empty constructor for GSON
    }

    public CappingResponse(double price, Product product) {
        this.price = price;
        this.product = product;
    }

    /**
     * Order must match writeToParcel: price first, then product, which reads back null if null was
     * written.
     */
    public CappingResponse(Parcel in) {
        price = in.readDouble();
        product = in.readParcelable(Product.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getPrice() {
        return price;
    }

    public Product getProduct() {
        return product;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(price);
        dest.writeParcelable(product, flags);
    }
}
