/*
 * Root rss element that holds exactly one channel. When parcelled, the channel is nested with
 * writeParcelable and restored with readParcelable, which gives the whole item list a single
 * Parcelable tree.
 */
package cz.pelvedex.praguepublictransport.models.exception;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class ExceptionRss implements Parcelable {

    /**
     * Required by default, so a document whose root has no channel fails to parse.
     */
    @Element
    private ExceptionChannel channel;

    public ExceptionRss() {
    }

    public ExceptionRss(Parcel in) {
        // The class loader is needed to find ExceptionChannel.CREATOR from the class name written
        // by writeParcelable.
        this.channel = in.readParcelable(ExceptionChannel.class.getClassLoader());
    }

    public static final Creator<ExceptionRss> CREATOR = new Creator<ExceptionRss>() {
        @Override
        public ExceptionRss createFromParcel(Parcel in) {
            return new ExceptionRss(in);
        }

        @Override
        public ExceptionRss[] newArray(int size) {
            return new ExceptionRss[size];
        }
    };

    public ExceptionChannel getChannel() {
        return channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the channel's own data, and it
        // writes a null marker if the channel is null.
        dest.writeParcelable(this.channel, flags);
    }
}
