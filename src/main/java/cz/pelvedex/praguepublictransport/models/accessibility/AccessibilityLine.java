/*
 * A transit line with its color and its stations, used as a list item with view type 1. Parcelling
 * writes the color and then the station list as a typed list. The Parcel constructor rebuilds that
 * list through AccessibilityStation.CREATOR.
 */
package cz.pelvedex.praguepublictransport.models.accessibility;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.ListItem;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityLine extends ListItem implements Parcelable {

    private String color;
    private List<AccessibilityStation> stations;

    public AccessibilityLine() {
    }

    public AccessibilityLine(Parcel in) {
        this.color = in.readString();
        this.stations = in.createTypedArrayList(AccessibilityStation.CREATOR);
    }

    public static final Creator<AccessibilityLine> CREATOR = new Creator<AccessibilityLine>() {
        @Override
        public AccessibilityLine createFromParcel(Parcel in) {
            return new AccessibilityLine(in);
        }

        @Override
        public AccessibilityLine[] newArray(int size) {
            return new AccessibilityLine[size];
        }
    };

    public String getColor() {
        return color;
    }

    public List<AccessibilityStation> getStations() {
        // When no stations were set, each call returns a new empty list. Anything added to that
        // list is not kept on the line.
        return stations == null ? new ArrayList<>() : stations;
    }

    @Override
    public int getViewType() {
        // AccessibilityStation also returns 1 here, so lines and stations share one view type.
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        // writeTypedList marks a null list as null, and createTypedArrayList then returns null. So
        // a null stations field stays null after a round trip, and the getter covers it.
        dest.writeTypedList(this.stations);
    }
}
