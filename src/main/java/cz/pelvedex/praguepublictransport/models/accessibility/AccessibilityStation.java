/*
 * A station on a line, holding an id, name, raw state string, terminus flag, url, its own
 * equipment and a list of substations that have further equipment. It is built by the no-arg
 * constructor for JSON, by the full constructor, or from a Parcel. writeToParcel and the Parcel
 * constructor share one order: id, name, state, terminus as a byte, url, equipment, then
 * substations. Both lists are parcelled as typed lists, so their element classes must keep their
 * own Parcel orders in step too.
 */
package cz.pelvedex.praguepublictransport.models.accessibility;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.ListItem;

import java.util.List;

public class AccessibilityStation extends ListItem implements Parcelable {

    /**
     * state holds the raw string from the data. These constants are the values compared against
     * it, and this class does not turn other strings into any of them.
     */
    public static final String STATE_ALWAYS_ACCESSIBLE      = "always-working";
    public static final String STATE_WORKING                = "working";
    public static final String STATE_PARTIALLY_ACCESSIBLE   = "partially-accessible";
    public static final String STATE_NOT_WORKING            = "not-working";

    private int id;
    private String name;
    private String state;
    private boolean terminus;
    private String url;
    private List<AccessibilitySubstation> substations;
    private List<AccessibilityEquipment> equipment;

    public AccessibilityStation() {
    }

    /**
     * Both lists are stored by reference, so later changes the caller makes to them show through
     * the getters. Equipment comes before substations here, the same order as the Parcel stream.
     */
    public AccessibilityStation(int id, String name, String state, boolean terminus, String url, List<AccessibilityEquipment> equipment, List<AccessibilitySubstation> substations) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.terminus = terminus;
        this.url = url;
        this.equipment = equipment;
        this.substations = substations;
    }

    public AccessibilityStation(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.state = in.readString();
        this.terminus = in.readByte() != 0;
        this.url = in.readString();
        // Equipment is read before substations, matching writeToParcel, even though the fields are
        // declared the other way round.
        this.equipment = in.createTypedArrayList(AccessibilityEquipment.CREATOR);
        this.substations = in.createTypedArrayList(AccessibilitySubstation.CREATOR);
    }

    public static final Creator<AccessibilityStation> CREATOR = new Creator<AccessibilityStation>() {
        @Override
        public AccessibilityStation createFromParcel(Parcel in) {
            return new AccessibilityStation(in);
        }

        @Override
        public AccessibilityStation[] newArray(int size) {
            return new AccessibilityStation[size];
        }
    };

    public List<AccessibilityEquipment> getEquipment() {
        // Returned as stored, so it is null if nothing set it or a null list was parcelled.
        return equipment;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public List<AccessibilitySubstation> getSubstations() {
        // Like getEquipment, this can return null. It has no empty-list fallback.
        return substations;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public boolean isTerminus() {
        return terminus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.state);
        dest.writeByte(this.terminus ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        // The order of equipment and then substations must stay in step with the Parcel
        // constructor.
        dest.writeTypedList(this.equipment);
        dest.writeTypedList(this.substations);
    }
}
