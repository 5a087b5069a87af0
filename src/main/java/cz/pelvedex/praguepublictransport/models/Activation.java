/*
 * Carries a ticket activation's from, to, zones and validSince strings. It passes them between
 * Android components as a Parcelable and turns them into a JSON object that leaves out any null
 * field.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import unnamed.TicketUtils;

public class Activation implements Parcelable {

    private String from;
    private String to;
    private String zones;
    private String validSince;

    /**
     * Zones go through TicketUtils.normalizeZoneString before being stored; from, to and
     * validSince are kept as given.
     */
    public Activation(String from, String to, String zones, String validSince) {
        this.from = from;

        this.to = to;
        this.zones = TicketUtils.normalizeZoneString(zones);
        this.validSince = validSince;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them and stores zones without
     * normalizing them again.
     */
    public Activation(Parcel in) {
        from = in.readString();
        to = in.readString();
        zones = in.readString();
        validSince = in.readString();
    }

    public static final Creator<Activation> CREATOR = new Creator<Activation>() {
        @Override
        public Activation createFromParcel(Parcel in) {
            return new Activation(in);
        }

        @Override
        public Activation[] newArray(int size) {
            return new Activation[size];
        }
    };

    /**
     * Only non-null fields become keys, so an activation with just zones set yields a one-key
     * object; empty strings are still written.
     */
    public JsonObject createJson() {
        JsonObject jsonObject = new JsonObject();
        if (from != null) {
            jsonObject.addProperty("from", from);
        }
        if (to != null) {
            jsonObject.addProperty("to", to);
        }
        if (zones != null) {
            jsonObject.addProperty("zones", zones);
        }
        if (validSince != null) {
            jsonObject.addProperty("validSince", validSince);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getValidSince() {
        return validSince;
    }

    public String getZones() {
        return zones;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setValidSince(String validSince) {
        this.validSince = validSince;
    }

    /**
     * Stores the value as passed, without the normalization the main constructor applies.
     */
    public void setZones(String zones) {
        this.zones = zones;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(zones);
        dest.writeString(validSince);
    }
}
