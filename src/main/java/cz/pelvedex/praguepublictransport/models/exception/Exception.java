/*
 * One RSS item element, mapped by Simple XML. It requires title, link and description, and pubDate
 * and content:encoded are optional. With strict set to false, other child elements of the item are
 * ignored. For Parcel transfer, the five strings are written and read back in the order title,
 * link, pubDate, description, contentEncoded.
 */
package cz.pelvedex.praguepublictransport.models.exception;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "item", strict = false)
public class Exception implements Parcelable {

    /**
     * Both of these are required by default. Simple XML treats a missing required element as a
     * parse failure.
     */
    @Element private String title;
    @Element private String link;
    @Element(required = false) private String pubDate;
    /**
     * data = true only affects writing, where the value is output as a CDATA section. On reading
     * it takes the element text either way.
     */
    @Element(name = "description", data = true) private String description;
    /**
     * Matches the element named encoded under the namespace prefix content, and it may be missing.
     */
    @Element(name = "encoded", required = false, data = true) @Namespace(prefix = "content") private String contentEncoded;

    public Exception() {
    }

    public Exception(Parcel in) {
        this.title = in.readString();
        this.link = in.readString();
        this.pubDate = in.readString();
        this.description = in.readString();
        this.contentEncoded = in.readString();
    }

    public static final Creator<Exception> CREATOR = new Creator<Exception>() {
        @Override
        public Exception createFromParcel(Parcel in) {
            return new Exception(in);
        }

        @Override
        public Exception[] newArray(int size) {
            return new Exception[size];
        }
    };

    public String getContentEncoded() {
        return contentEncoded;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay in the same order as the Parcel constructor reads.
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(pubDate);
        dest.writeString(description);
        dest.writeString(contentEncoded);
    }
}
