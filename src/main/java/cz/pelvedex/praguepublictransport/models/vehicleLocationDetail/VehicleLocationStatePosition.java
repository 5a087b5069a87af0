/*
 * Maps a vehicle's position-state strings to enum constants, with UNKNOWN for anything not listed.
 * fromValue does the lookup for two callers: the Gson Serializer, registered through JsonAdapter,
 * and the Parcel constructor of VehicleLocationDetail, which stores the value string.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * Current position of the vehicle
 */
@JsonAdapter(VehicleLocationStatePosition.Serializer.class)
public enum VehicleLocationStatePosition {

    AT_STOP("at_stop"),
    ON_TRACK("on_track"),
    OFF_TRACK("off_track"),
    BEFORE_TRACK("before_track"),
    BEFORE_TRACK_DELAYED("before_track_delayed"),
    AFTER_TRACK("after_track"),
    INVALID_TRIP_ID("invalid_trip_id"),
    /**
     * Fallback for unrecognized values
     */
    UNKNOWN("");

    public final String value;

    VehicleLocationStatePosition(String value) {
        this.value = value;
    }

    public static VehicleLocationStatePosition fromValue(String value) {
        // Comparison ignores case and scans the constants in declaration order. Null, or an
        // unlisted string such as "parked", matches nothing and falls through to UNKNOWN, while an
        // empty string matches UNKNOWN itself.
        for (VehicleLocationStatePosition enumObj : values()) {
            if (enumObj.value.equalsIgnoreCase(value)) {
                return enumObj;
            }
        }
        return UNKNOWN;
    }

    public static class Serializer implements JsonSerializer<VehicleLocationStatePosition>, JsonDeserializer<VehicleLocationStatePosition> {

        @Override
        public VehicleLocationStatePosition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                return VehicleLocationStatePosition.fromValue(json.getAsString().toLowerCase());
            } catch (JsonParseException e) {
                return VehicleLocationStatePosition.UNKNOWN;
            }
        }

        @Override
        public JsonElement serialize(VehicleLocationStatePosition src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the value string back, so AT_STOP becomes "at_stop" and UNKNOWN becomes an
            // empty string.
            return context.serialize(src.value);
        }
    }
}
