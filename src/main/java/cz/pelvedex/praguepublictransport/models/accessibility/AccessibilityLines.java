/*
 * Top-level wrapper that holds the list of lines. Its only parcelled state is that list, which is
 * written as a typed list and rebuilt through AccessibilityLine.CREATOR.
 */
package cz.pelvedex.praguepublictransport.models.accessibility;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccessibilityLines implements Parcelable {

    private List<AccessibilityLine> lines;

    public AccessibilityLines() {
    }

    public AccessibilityLines(Parcel in) {
        this.lines = in.createTypedArrayList(AccessibilityLine.CREATOR);
    }

    public static final Creator<AccessibilityLines> CREATOR = new Creator<AccessibilityLines>() {
        @Override
        public AccessibilityLines createFromParcel(Parcel in) {
            return new AccessibilityLines(in);
        }

        @Override
        public AccessibilityLines[] newArray(int size) {
            return new AccessibilityLines[size];
        }
    };

    public List<AccessibilityLine> getLines() {
        // Returns the field as it is, with no empty-list fallback like
        // AccessibilityLine.getStations. It is null when no lines were set or a null list was
        // parcelled.
        return lines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.lines);
    }
}
