/*
 * Holds parking notification choices: whether to warn before parking ends, how many minutes ahead,
 * and whether to receive news. It turns them into a JSON object and copies them through a Parcel
 * as byte, int, byte in field order.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class ParkingNotificationSettings implements Parcelable {

    private boolean endOfParking;
    private int minutesBeforeEnd;
    private boolean newsAndInformation;

    /**
     * Leaves both flags false and the lead time at 0 until the setters are called.
     */
    public ParkingNotificationSettings() {
    }

    public ParkingNotificationSettings(Parcel in) {
        // Any nonzero byte reads as true. The read order must match writeToParcel.
        endOfParking = in.readByte() != 0;
        minutesBeforeEnd = in.readInt();
        newsAndInformation = in.readByte() != 0;
    }

    /**
     * Builds a new object on each call with the keys endOfParking, minutesBeforeEnd and
     * newsAndInformation. For example, the end warning on, 15 minutes and no news give
     * {"endOfParking":true,"minutesBeforeEnd":15,"newsAndInformation":false}.
     */
    public JsonObject createJson() {
        JsonObject json = new JsonObject();
        json.addProperty("endOfParking", endOfParking);
        json.addProperty("minutesBeforeEnd", minutesBeforeEnd);
        json.addProperty("newsAndInformation", newsAndInformation);
        return json;
    }

    public int getMinutesBeforeEnd() {
        return minutesBeforeEnd;
    }

    public boolean isEndOfParking() {
        return endOfParking;
    }

    public boolean isNewsAndInformation() {
        return newsAndInformation;
    }

    public void setEndOfParking(boolean endOfParking) {
        this.endOfParking = endOfParking;
    }

    public void setMinutesBeforeEnd(int minutesBeforeEnd) {
        this.minutesBeforeEnd = minutesBeforeEnd;
    }

    public void setNewsAndInformation(boolean newsAndInformation) {
        this.newsAndInformation = newsAndInformation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (endOfParking ? 1 : 0));
        dest.writeInt(minutesBeforeEnd);
        dest.writeByte((byte) (newsAndInformation ? 1 : 0));
    }

    public static final Creator<ParkingNotificationSettings> CREATOR = new Creator<ParkingNotificationSettings>() {
        @Override
        public ParkingNotificationSettings createFromParcel(Parcel in) {
            return new ParkingNotificationSettings(in);
        }

        @Override
        public ParkingNotificationSettings[] newArray(int size) {
            return new ParkingNotificationSettings[size];
        }
    };
}
