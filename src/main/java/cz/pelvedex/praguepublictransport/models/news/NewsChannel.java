/*
 * Holds the News items of an RSS channel element, parsed by Simple XML and passed between
 * components as a Parcelable.
 */
package cz.pelvedex.praguepublictransport.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "channel", strict=false)
public class NewsChannel implements Parcelable {
    /**
     * inline means repeated item elements sit directly under channel; required=false lets a
     * channel without items parse, with news left null.
     */
    @ElementList(entry="item", inline=true, required=false)
    private List<News> news;

    public NewsChannel() {
    }

    public NewsChannel(Parcel in) {
        // The list is created before reading, so a channel restored from a Parcel always has a
        // non-null news list.
        news = new ArrayList<>();
        in.readList(news, News.class.getClassLoader());
    }

    public static final Creator<NewsChannel> CREATOR = new Creator<NewsChannel>() {
        @Override
        public NewsChannel createFromParcel(Parcel in) {
            return new NewsChannel(in);
        }

        @Override
        public NewsChannel[] newArray(int size) {
            return new NewsChannel[size];
        }
    };

    public List<News> getNews() {
        return news;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(news);
    }
}
