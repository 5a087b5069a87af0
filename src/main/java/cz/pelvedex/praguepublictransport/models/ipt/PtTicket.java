/*
 * Holds one public-transport ticket, read by Gson from the serialized names below and passed
 * between Android components as a Parcelable. Zones are deduplicated when read, and isValid
 * decides whether the required fields are present.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class PtTicket implements Parcelable {

    public static final Parcelable.Creator<PtTicket> CREATOR = new Parcelable.Creator<PtTicket>() {
        public PtTicket createFromParcel(Parcel in) {
            return new PtTicket(in);
        }

        @Override
        public PtTicket[] newArray(int size) {
            return new PtTicket[size];
        }
    };

    @Expose
    @SerializedName("typeId")
    private String typeId;
    @Expose
    @SerializedName("validFrom")
    private Date validFrom;
    @Expose
    @SerializedName("minimumValidTo")
    private Date minimumValidTo;
    @Expose
    @SerializedName("zones")
    private List<String> zones;
    @Expose
    @SerializedName("lastStopIdWithoutTicket")
    private String lastStopIdWithoutTicket;

    @Expose
    @SerializedName("validTo")
    private Date validTo;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("priceInCzk")
    private double priceInCzk;

    public PtTicket() {
    }

    /**
     * Reads in writeToParcel's order, which puts validTo right after minimumValidTo rather than in
     * field declaration order, so the two methods must change together.
     */
    public PtTicket(Parcel in) {
        typeId = in.readString();
        long date = in.readLong();
        validFrom = date == -1 ? null : new Date(date);
        date = in.readLong();
        minimumValidTo = date == -1 ? null : new Date(date);
        date = in.readLong();
        validTo = date == -1 ? null : new Date(date);
        zones = in.createStringArrayList();
        lastStopIdWithoutTicket = in.readString();
        name = in.readString();
        priceInCzk = in.readDouble();
    }

    public final Date getMinimumValidTo() {
        return minimumValidTo;
    }

    public final String getTypeId() {
        return typeId;
    }

    public final Date getValidFrom() {
        return validFrom;
    }

    public final Date getValidTo() {
        return validTo;
    }

    /**
     * Each call replaces the stored list with a deduplicated copy. Entry order then follows
     * HashSet iteration, not the input, and a later writeToParcel writes the deduplicated list.
     */
    public final List<String> getZones() {
        if (zones != null) {
            // uniquely filter for case "A,A,B,C" to convert to "A,B,C"
            zones = new ArrayList<>(new HashSet<>(zones));
        }
        return zones;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Only the type id, start and minimum end are required; validTo, zones, name and price may be
     * absent.
     */
    public final boolean isValid() {
        return !TextUtils.isEmpty(typeId) && validFrom != null && minimumValidTo != null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(typeId);
        // A null date is written as -1, and the constructor turns -1 back into null.
        out.writeLong(validFrom != null ? validFrom.getTime() : -1);
        out.writeLong(minimumValidTo != null ? minimumValidTo.getTime() : -1);
        out.writeLong(validTo != null ? validTo.getTime() : -1);
        out.writeStringList(zones);
        out.writeString(lastStopIdWithoutTicket);
        out.writeString(name);
        out.writeDouble(priceInCzk);
    }
}
