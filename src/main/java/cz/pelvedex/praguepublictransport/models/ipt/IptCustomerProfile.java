/*
 * Holds a customer profile's numeric id and optional validity window, and converts it to and from
 * JSON and a Parcel. fromJson reads an org.json object, while toJson builds a Gson JsonObject;
 * both pass the same date pattern to the date helpers. isSameAs compares two profiles field by
 * field. The Parcel form stores dates as milliseconds, with -1 for none.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.PragueDateUtilsKt;

public class IptCustomerProfile implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("validFrom")
    private Date validFrom;

    @Expose
    @SerializedName("validTo")
    private Date validTo;

    public IptCustomerProfile(int id, Date validFrom, Date validTo) {
        this.id = id;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    public IptCustomerProfile(Parcel in) {
        // Reads id, then validFrom, then validTo, the order writeToParcel uses.
        id = in.readInt();
        long validFromMillis = in.readLong();
        validFrom = validFromMillis != -1 ? new Date(validFromMillis) : null;
        long validToMillis = in.readLong();
        validTo = validToMillis != -1 ? new Date(validToMillis) : null;
    }

    /**
     * Logs the error and returns null when reading id, or a date present in the JSON, throws
     * JSONException, so callers must handle a null result.
     */
    public static IptCustomerProfile fromJson(JSONObject json) {
        try {
            int id = json.getInt("id");
            // The has() check means a missing validFrom becomes null instead of throwing; validTo
            // on the next line is handled the same way.
            Date validFrom = json.has("validFrom") ? PragueDateUtilsKt.parseDate(null, json.getString("validFrom"), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ") : null;
            Date validTo = json.has("validTo") ? PragueDateUtilsKt.parseDate(null, json.getString("validTo"), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ") : null;
            return new IptCustomerProfile(id, validFrom, validTo);
        } catch (JSONException e) {
            AppLogger.logException(e);
            return null;
        }
    }

    public final JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        // Null dates are left out of the object entirely rather than written as JSON null, and
        // fromJson's has() checks then read them as null again.
        if (validFrom != null)
            jsonObject.addProperty("validFrom", PragueDateUtilsKt.formatDate(validFrom, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", "?"));
        if (validTo != null)
            jsonObject.addProperty("validTo", PragueDateUtilsKt.formatDate(validTo, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", "?"));
        return jsonObject;
    }

    /**
     * profile must not be null, because its fields are read directly. The ids are compared by
     * value, and each pair of dates is passed to areEqualOrBothNull.
     */
    public final boolean isSameAs(IptCustomerProfile profile) {
        return id == profile.id &&
                PragueDateUtilsKt.areEqualOrBothNull(validFrom, profile.validFrom) &&
                PragueDateUtilsKt.areEqualOrBothNull(validTo, profile.validTo);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // -1 marks a missing date, and the constructor turns -1 back into null; for example, a
        // null validTo writes -1 and reads back as null.
        dest.writeLong(validFrom != null ? validFrom.getTime() : -1);
        dest.writeLong(validTo != null ? validTo.getTime() : -1);
    }

    public static final Creator<IptCustomerProfile> CREATOR = new Creator<IptCustomerProfile>() {
        @Override
        public IptCustomerProfile createFromParcel(Parcel in) {
            return new IptCustomerProfile(in);
        }

        @Override
        public IptCustomerProfile[] newArray(int size) {
            return new IptCustomerProfile[size];
        }
    };
}
