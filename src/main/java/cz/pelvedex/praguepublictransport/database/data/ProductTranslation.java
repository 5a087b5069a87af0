/*
 * Holds one language-specific notice text for a product, keyed by its own id and the product's id,
 * and carries it between Android components as a Parcelable. The Creator rebuilds instances
 * through the Parcel constructor, which reads the fields in the exact order writeToParcel writes
 * them, so the two must always change together.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ProductTranslation implements Parcelable {
    private int id;
    private int productId;

    @NonNull
    private String lang;

    @NonNull
    private String notice;

    public ProductTranslation(int id, int productId, @NonNull String lang,
                              @NonNull String notice) {
        this.id = id;
        this.productId = productId;
        this.lang = lang;
        this.notice = notice;
    }

    /**
     * Used by the Parcel machinery to unmarshal instances; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<ProductTranslation> CREATOR = new Creator<ProductTranslation>() {
        @Override
        public ProductTranslation createFromParcel(Parcel in) {
            return new ProductTranslation(in);
        }

        @Override
        public ProductTranslation[] newArray(int size) {
            return new ProductTranslation[size];
        }
    };

    public ProductTranslation(Parcel in) {
        id = in.readInt();
        productId = in.readInt();
        lang = Objects.requireNonNull(in.readString());
        notice = Objects.requireNonNull(in.readString());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(productId);
        parcel.writeString(lang);
        parcel.writeString(notice);
    }

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    @NonNull
    public String getLang() {
        return lang;
    }

    @NonNull
    public String getNotice() {
        return notice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setLang(@NonNull String lang) {
        this.lang = lang;
    }

    public void setNotice(@NonNull String notice) {
        this.notice = notice;
    }
}
