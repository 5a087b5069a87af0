package cz.pelvedex.praguepublictransport.models.restriction;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Model of a restriction
 */
@Root(name = "item", strict = false)
public class Restriction implements Parcelable, Comparable<Restriction> {

    /**
     * Elements without required = false must be present. Simple XML fails to read an item that
     * lacks any of them. Unknown elements are skipped because strict is false.
     */
    @Element
    private String title;
    @Element
    private String link;
    @Element
    private String date;
    /**
     * dateFrom and dateTo are optional in the XML. When they are missing they stay 0.
     */
    @Element(required = false)
    private long dateFrom;
    @Element(required = false)
    private long dateTo;
    @Element
    private String pubDate;
    @Element
    private int priority;
    @Element
    private RestrictionLines lines;
    /**
     * Holds the CDATA body of the content:encoded element. It stays null when the element is
     * absent.
     */
    @Element(data = true, required = false, name = "encoded")
    @Namespace(prefix = "content")
    private String contentEncoded;

    /**
     * Creator necessary for unmarshalling the object back from a Parcel.
     */
    public static final Parcelable.Creator<Restriction> CREATOR = new Parcelable.Creator<Restriction>() {
        public Restriction createFromParcel(Parcel in) {
            return new Restriction(in);
        }

        public Restriction[] newArray(int size) {
            return new Restriction[size];
        }
    };

    /**
     * Simple XML needs this no-argument constructor to create the object before filling its
     * fields.
     */
    public Restriction() {
    }

    /**
     * Constructor to use when re-constructing the object from a parcel
     *
     * @param source a Parcel object to take the data from.
     */

    public Restriction(Parcel source) {
        // Must read fields in the same order and with the same types as writeToParcel. Any
        // mismatch corrupts every field read after it.
        title = source.readString();
        link = source.readString();
        date = source.readString();
        dateFrom = source.readLong();
        dateTo = source.readLong();
        pubDate = source.readString();
        priority = source.readInt();
        lines = source.readParcelable(RestrictionLines.class.getClassLoader());
        contentEncoded = source.readString();
    }

    /**
     * Describe the type of parcelable object.
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write object to Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(date);
        dest.writeLong(dateFrom);
        dest.writeLong(dateTo);
        dest.writeString(pubDate);
        dest.writeInt(priority);
        dest.writeParcelable(lines, flags);
        dest.writeString(contentEncoded);
    }

    /**
     * Compare two restrictions by priority.
     *
     * @param other Restriction to compare with.
     * @return 1 if the object's priority is higher than other's, 0 when priorities are equal and -1 when object's priority is lower.
     */
    @Override
    public int compareTo(Restriction other) {
        // Sorts in ascending priority, so lower priorities come first. Comparing instead of
        // subtracting avoids int overflow for priorities near the int limits. other must not be
        // null.
        if (getPriority() > other.getPriority()) {
            return 1;
        } else if (getPriority() < other.getPriority()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Get title of the restriction.
     *
     * @return Title of the restriction.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get link to the restriction detail.
     *
     * @return Link to the restriction detail.
     */
    public String getLink() {
        return link;
    }

    /**
     * Get period of the restriction.
     *
     * @return Period of the restriction.
     */
    public String getDate() {
        return date;
    }

    /**
     * Get start date of the restriction.
     *
     * @return Start date of the restriction.
     */
    public long getDateFrom() {
        return dateFrom;
    }

    /**
     * Get end date of the restriction.
     *
     * @return End date of the restriction.
     */
    public long getDateTo() {
        return dateTo;
    }

    /**
     * Get date and time when the restriction has been published.
     *
     * @return Date and time when the restriction has been published.
     */
    public String getPubDate() {
        return pubDate;
    }

    /**
     * Get priority of the restriction.
     *
     * @return priority of the restriction.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Get lines affected by this restriction.
     *
     * @return Lines affected by this restriction.
     */
    public RestrictionLines getLines() {
        return lines;
    }

    /**
     * Get content of the restriction, the detailed message.
     *
     * @return Content of the restriction, the detailed message.
     */
    public String getContentEncoded() {
        return contentEncoded;
    }
}
