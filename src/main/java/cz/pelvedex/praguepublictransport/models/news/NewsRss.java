/*
 * Root of an RSS document as read by Simple XML, holding the single channel element and parcelling
 * it by handing off to NewsChannel.
 */
package cz.pelvedex.praguepublictransport.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false makes Simple XML skip elements and attributes of the feed that have no matching
 * field instead of failing.
 */
@Root(name = "rss", strict=false)
public class NewsRss implements Parcelable {
    /**
     * Required by default, so a feed without a channel element fails to parse.
     */
    @Element
    private NewsChannel channel;

    public NewsRss() {
    }

    public NewsRss(Parcel in) {
        channel = in.readParcelable(NewsChannel.class.getClassLoader());
    }

    public static final Creator<NewsRss> CREATOR = new Creator<NewsRss>() {
        @Override
        public NewsRss createFromParcel(Parcel in) {
            return new NewsRss(in);
        }

        @Override
        public NewsRss[] newArray(int size) {
            return new NewsRss[size];
        }
    };

    public NewsChannel getChannel() {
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
