/*
 * A named, numbered part of a station that has its own equipment list. It parcels the id, name and
 * equipment in that order, and the Parcel constructor reads them back in the same sequence.
 */
package cz.pelvedex.praguepublictransport.models.accessibility;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccessibilitySubstation implements Parcelable {

    private int id;
    private String name;
    private List<AccessibilityEquipment> equipment;

    public AccessibilitySubstation() {
    }

    public AccessibilitySubstation(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.equipment = in.createTypedArrayList(AccessibilityEquipment.CREATOR);
    }

    public static final Creator<AccessibilitySubstation> CREATOR = new Creator<AccessibilitySubstation>() {
        @Override
        public AccessibilitySubstation createFromParcel(Parcel in) {
            return new AccessibilitySubstation(in);
        }

        @Override
        public AccessibilitySubstation[] newArray(int size) {
            return new AccessibilitySubstation[size];
        }
    };

    public List<AccessibilityEquipment> getEquipment() {
        // Returned as stored, so it can be null when the equipment list was missing or parcelled
        // as null.
        return equipment;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // writeTypedList keeps a null list null, and createTypedArrayList in the constructor
        // restores it as null.
        dest.writeTypedList(this.equipment);
    }
}
