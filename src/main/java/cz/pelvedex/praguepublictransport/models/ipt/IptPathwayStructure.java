/*
 * Describes one element of a walking path, such as an exit, stairs, an escalator, an elevator or a
 * travelator, with its index range, text, vertical direction and end level. getTypeCode maps the
 * type and the direction to a numeric code and caches it in typeCode. That cache is also
 * parcelled, so the computed value survives transfer. hasValidVertical and equals both single out
 * stairs and escalators, the only types for which the up or down direction matters.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class IptPathwayStructure implements Parcelable {
    @Expose
    @SerializedName("startIndex")
    private int startIndex;
    @Expose
    @SerializedName("endIndex")
    private int endIndex;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("vertical")
    private String vertical;
    @Expose
    @SerializedName("endLevel")
    private Integer endLevel;
    /**
     * Cache for getTypeCode; null means the code has not been computed yet.
     */
    public Integer typeCode;

    public final String getDisplayDescription() {
        // A description that is empty or that begins with "(" is hidden by returning null.
        if (!TextUtils.isEmpty(description) && !description.startsWith("(")) {
            return description;
        }

        return null;
    }

    public final int getTypeCode() {
        // The code is worked out only once, so later changes to type or vertical do not update it.
        if (this.typeCode == null) {
            // A null type or an unmatched type keeps Integer.MAX_VALUE.
            int c = Integer.MAX_VALUE;
            if (this.type != null) {
                // Matching ignores case. For example, type "stairs" with vertical "down" gives 6,
                // and with "UP" gives 2.
                switch (this.type.toUpperCase()) {
                    case "EXIT":
                        c = 1;
                        break;
                    case "STAIRS":
                        c = this.isGoingUp() ? 2 : 6;
                        break;
                    case "ESCALATOR":
                        c = this.isGoingUp() ? 3 : 7;
                        break;
                    case "ELEVATOR":
                        c = 4;
                        break;
                    case "TRAVELATOR":
                        c = 5;
                }
            }

            this.typeCode = c;
        }

        return this.typeCode;
    }

    public final String getType() {
        return type;
    }

    public final boolean isGoingUp() {
        // Any value other than "UP" in any case, including null and "DOWN", counts as not going
        // up.
        return "UP".equalsIgnoreCase(vertical);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True for exit, elevator and travelator whatever the vertical is. True for stairs or
     * escalator only when vertical is UP or DOWN in any case. False for an empty or null type and
     * for any other type.
     */
    public final boolean hasValidVertical() {
        if (!TextUtils.isEmpty(type)) {
            switch (type.toUpperCase()) {
                case "EXIT":
                case "ELEVATOR":
                case "TRAVELATOR":
                    return true;
                case "STAIRS":
                case "ESCALATOR":
                    if ("UP".equalsIgnoreCase(vertical) || "DOWN".equalsIgnoreCase(vertical)) {
                        return true;
                    }
            }
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IptPathwayStructure that = (IptPathwayStructure) o;
        // The type is compared case-sensitively here.
        boolean same = Objects.equals(type, that.type);
        if (!same) {
            return false;
        }
        // For types other than stairs and escalator the direction is ignored, so two elevators
        // with different vertical values are equal.
        if (!"STAIRS".equalsIgnoreCase(type) && !"ESCALATOR".equalsIgnoreCase(type)) {
            return true;
        }
        // The vertical is compared case-sensitively, so "up" and "UP" count as different here even
        // though isGoingUp treats them alike.
        return Objects.equals(vertical, that.vertical);
    }

    @Override
    public int hashCode() {
        // Hashes the type alone; this agrees with equals because equal objects always share the
        // same type.
        return Objects.hash(type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.vertical);
        dest.writeValue(this.endLevel);
        // Also parcels the cached code, which is still null if getTypeCode has not run.
        dest.writeValue(this.typeCode);
    }

    /**
     * Reads the fields in the order they are written above, including the cached code.
     */
    public IptPathwayStructure(Parcel in) {
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
        this.type = in.readString();
        this.description = in.readString();
        this.vertical = in.readString();
        this.endLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeCode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<IptPathwayStructure> CREATOR = new Creator<IptPathwayStructure>() {
        @Override
        public IptPathwayStructure createFromParcel(Parcel source) {
            return new IptPathwayStructure(source);
        }

        @Override
        public IptPathwayStructure[] newArray(int size) {
            return new IptPathwayStructure[size];
        }
    };

    public IptPathwayStructure() {
    }
}
