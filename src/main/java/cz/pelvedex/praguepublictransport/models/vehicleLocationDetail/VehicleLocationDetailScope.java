/*
 * Maps the scope strings info, stop_times, shapes and vehicle_descriptor to enum constants for
 * Gson in both directions. Anything else maps to UNKNOWN, whose value is empty. The JsonAdapter
 * annotation makes Gson use the nested Serializer wherever this type appears.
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

@JsonAdapter(VehicleLocationDetailScope.Serializer.class)
public enum VehicleLocationDetailScope {

    INFO("info"),
    STOP_TIMES("stop_times"),
    SHAPES("shapes"),
    VEHICLE_DESCRIPTOR("vehicle_descriptor"),
    UNKNOWN("");

    public final String value;

    VehicleLocationDetailScope(String value) {
        this.value = value;
    }

    public static class Serializer implements JsonSerializer<VehicleLocationDetailScope>, JsonDeserializer<VehicleLocationDetailScope> {

        @Override
        public VehicleLocationDetailScope deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Matching ignores case, so "STOP_TIMES" and "Stop_Times" both give STOP_TIMES. An
                // empty string matches UNKNOWN itself.
                String type = json.getAsString().toLowerCase();
                for (VehicleLocationDetailScope enumObj : values()) {
                    if (enumObj.value.equalsIgnoreCase(type)) {
                        return enumObj;
                    }
                }
            } catch (JsonParseException e) {

            }
            return VehicleLocationDetailScope.UNKNOWN;
        }

        @Override
        public JsonElement serialize(VehicleLocationDetailScope src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the value string, so UNKNOWN is written as an empty string.
            return context.serialize(src.value);
        }
    }
}
