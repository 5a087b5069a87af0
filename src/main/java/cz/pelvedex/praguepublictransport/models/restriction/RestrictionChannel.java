/*
 * Represents the channel element of the restrictions RSS feed, collecting each item element parsed
 * by Simple XML into a list of Restriction objects. The list travels through a Parcel as a typed
 * list, so every element is written and rebuilt through Restriction's own parcel code.
 */
package cz.pelvedex.praguepublictransport.models.restriction;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Model of a restrictions channel.
 */
@Root(name = "channel", strict = false)
public class RestrictionChannel implements Parcelable {

    /**
     * Inline means item elements sit directly under channel with no wrapping element;
     * required=false lets a channel without any items parse without error.
     */
    @ElementList(inline = true, required = false)
    private List<Restriction> restrictions;

    public static final Parcelable.Creator<RestrictionChannel> CREATOR = new Parcelable.Creator<RestrictionChannel>() {
        public RestrictionChannel createFromParcel(Parcel in) {
            return new RestrictionChannel(in);
        }

        public RestrictionChannel[] newArray(int size) {
            return new RestrictionChannel[size];
        }
    };

    public RestrictionChannel() {
    }

    public RestrictionChannel(Parcel source) {
        // Pairs with writeTypedList in writeToParcel, using Restriction.CREATOR to rebuild each
        // element in the order it was written.
        restrictions = source.createTypedArrayList(Restriction.CREATOR);
    }

    /**
     * Get list of loaded restrictions.
     *
     * @return List of loaded restrictions.
     */
    public List<Restriction> getRestrictions() {
        return restrictions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(restrictions);
    }

}
