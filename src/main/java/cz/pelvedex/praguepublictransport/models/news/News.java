/*
 * Maps one RSS item through Simple XML: title, link, pubDate and description, each optional, so an
 * item lacking one leaves it null. The Parcel constructor and writeToParcel move the four strings
 * in that same order.
 */
package cz.pelvedex.praguepublictransport.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One item of the news RSS feed. Unmapped elements of an item are skipped.
 */
@Root(name = "item", strict = false)
public class News implements Parcelable {

    @Element(required = false) private String title;
    @Element(required = false) private String link;
    /**
     * pubDate stays the raw text of the feed; nothing here parses it into a date.
     */
    @Element(required = false) private String pubDate;
    /**
     * data = true marks description as a CDATA section, so markup inside it is kept as text.
     */
    @Element(name = "description", required = false, data = true) private String description;

    public News() {
    }

    /**
     * Reads title, link, pubDate, description in the order writeToParcel writes them.
     */
    public News(Parcel in) {
        this.title = in.readString();
        this.link = in.readString();
        this.pubDate = in.readString();
        this.description = in.readString();
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(pubDate);
        dest.writeString(description);
    }
}
