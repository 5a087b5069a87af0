/*
 * Holds one accessibility device with its name, a working flag and numeric type and level codes.
 * Gson fills it through the no-arg constructor, and the type_id and level_id JSON keys map onto
 * the camelCase fields. For Parcel transfer, writeToParcel writes the four fields in a fixed order
 * and the Parcel constructor reads them back in that same order, with the boolean sent as a byte.
 * Stations and substations carry lists of these and parcel them as typed lists.
 */
package cz.pelvedex.praguepublictransport.models.accessibility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AccessibilityEquipment implements Parcelable {

    /**
     * typeId and levelId are compared against these codes, but the class stores whatever number
     * the JSON holds, so codes outside these constants can appear.
     */
    public static final int TYPE_PLATFORM       = 2;
    public static final int TYPE_ELEVATOR       = 5;
    public static final int TYPE_FREIGHT_ELEVATOR = 6;

    public static final int LEVEL_FROM_TO_PLATFORM = 1;
    public static final int LEVEL_FROM_TO_STREET = 4;
    public static final int LEVEL_PLATFORM_SURFACE = 5;
    public static final int LEVEL_PLATFORM_TRANSFER = 6;
    public static final int LEVEL_TRANSFER_SURFACE = 7;

    private String name;
    private boolean working;
    @SerializedName("type_id") private int typeId;
    @SerializedName("level_id") private int levelId;

    public AccessibilityEquipment() {
    }

    public AccessibilityEquipment(Parcel in) {
        this.name = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.working = in.readByte() != 0;
        this.typeId = in.readInt();
        this.levelId = in.readInt();
    }

    public static final Creator<AccessibilityEquipment> CREATOR = new Creator<AccessibilityEquipment>() {
        @Override
        public AccessibilityEquipment createFromParcel(Parcel in) {
            return new AccessibilityEquipment(in);
        }

        @Override
        public AccessibilityEquipment[] newArray(int size) {
            return new AccessibilityEquipment[size];
        }
    };

    public int getLevelId() {
        return levelId;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isWorking() {
        return working;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field. A field added or moved on
        // one side only would shift every later read.
        dest.writeString(this.name);
        dest.writeByte(this.working ? (byte) 1 : (byte) 0);
        dest.writeInt(this.typeId);
        dest.writeInt(this.levelId);
    }
}
