/*
 * Holds a start and end index pair from JSON and parcels them as two ints, with the start first.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptPathwaySegment implements Parcelable {
    @Expose
    @SerializedName("startIndex")
    private int startIndex;
    @Expose
    @SerializedName("endIndex")
    private int endIndex;

    public final int getEndIndex() {
        return endIndex;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
    }

    /**
     * Reads the start and then the end, matching writeToParcel; changing the order on either side
     * would swap the indices.
     */
    public IptPathwaySegment(Parcel in) {
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
    }

    public static final Creator<IptPathwaySegment> CREATOR = new Creator<IptPathwaySegment>() {
        @Override
        public IptPathwaySegment createFromParcel(Parcel source) {
            return new IptPathwaySegment(source);
        }

        @Override
        public IptPathwaySegment[] newArray(int size) {
            return new IptPathwaySegment[size];
        }
    };

    public IptPathwaySegment() {
    }
}
