/*
 * Forms the root of the restrictions RSS document: Simple XML maps the rss element to this class
 * and its channel child to a RestrictionChannel, while strict=false skips any other content.
 * Parceling delegates to the channel's own writeToParcel and creator.
 */
package cz.pelvedex.praguepublictransport.models.restriction;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Model of a restrictions RSS.
 */

@Root(name = "rss", strict = false)
public class RestrictionRss implements Parcelable {

    @Element
    private RestrictionChannel channel;

    public static final Parcelable.Creator<RestrictionRss> CREATOR = new Parcelable.Creator<RestrictionRss>() {
        public RestrictionRss createFromParcel(Parcel in) {
            return new RestrictionRss(in);
        }

        public RestrictionRss[] newArray(int size) {
            return new RestrictionRss[size];
        }
    };

    public RestrictionRss() {
    }

    public RestrictionRss(Parcel source) {
        // The class loader of RestrictionChannel is passed so readParcelable can locate the
        // channel's creator; the result is whatever writeParcelable stored, including null.
        channel = source.readParcelable(RestrictionChannel.class.getClassLoader());
    }

    /**
     * Get restrictions channel of the response.
     *
     * @return Restrictions channel of the response.
     */
    public RestrictionChannel getChannel() {
        return channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(channel, flags);
    }
}
