package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;

/**
 * A ticket product as the product queries and the tickets read it: the product row with the notice of its
 * translation in the app's language (or English).
 */
public class Product extends DbProduct {

    private String notice;
    /** The notice in each language, as the tickets API sends it with the product. */
    private NoticeLocalizations noticeLocalizations;

    public Product() {
    }

    public Product(final Parcel in) {
        super(in);
        notice = in.readString();
        noticeLocalizations = in.readParcelable(NoticeLocalizations.class.getClassLoader());
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(final Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(final int size) {
            return new Product[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(notice);
        dest.writeParcelable(noticeLocalizations, flags);
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(final String notice) {
        this.notice = notice;
    }

    public NoticeLocalizations getNoticeLocalizations() {
        return noticeLocalizations;
    }
}
