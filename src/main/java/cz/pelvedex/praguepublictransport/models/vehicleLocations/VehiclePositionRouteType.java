/*
 * Maps the route type strings of the API to enum constants and to integer codes. UNKNOWN is the
 * fallback for any text that matches no constant. The nested Serializer is attached through
 * @JsonAdapter, so Gson reads and writes this enum as its value string rather than as its constant
 * name.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocations;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

@JsonAdapter(VehiclePositionRouteType.Serializer.class)
public enum VehiclePositionRouteType
{
    TRAM("tram"),
    METRO("metro"),
    TRAIN("train"),
    BUS("bus"),
    FERRY("ferry"),
    FUNICULAR("funicular"),
    TROLLEYBUS("trolleybus"),
    /**
     * Fallback constant that fromValue returns, and so deserialize as well, whenever no other
     * value matches.
     */
    UNKNOWN("");

    public final String value;

    VehiclePositionRouteType(String value)
    {
        this.value = value;
    }

    public static class Serializer implements JsonSerializer,
            JsonDeserializer<VehiclePositionRouteType>
    {

        @Override
        public final VehiclePositionRouteType deserialize(JsonElement json,
                                                          Type typeOfT,
                                                          JsonDeserializationContext context)
                throws JsonParseException
        {
            try
            {
                // fromValue itself does not throw; unmatched text such as "boat" already yields
                // UNKNOWN here, and the catch only covers parse exceptions.
                return VehiclePositionRouteType.fromValue(json.getAsString().toLowerCase());
            }
            catch (JsonParseException e)
            {
                return VehiclePositionRouteType.UNKNOWN;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final JsonElement serialize(Object src, Type typeOfSrc,
                                           JsonSerializationContext context)
        {
            // Writes only the value string; for example, BUS is serialized as "bus".
            return context.serialize(((VehiclePositionRouteType) src).value);
        }

    }

    /**
     * Returns a fixed number per constant; for example, TRAM gives 3 and BUS gives 2, while
     * UNKNOWN reaches the default branch and gives 0.
     */
    public final Integer getCode()
    {
        switch (this)
        {
            case TRAM:
                return 3;
            case METRO:
                return 5;
            case TRAIN:
                return 1;
            case BUS:
                return 2;
            case FERRY:
                return 6;
            case TROLLEYBUS:
                return 4;
            case FUNICULAR:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Scans all constants in declaration order with a case-insensitive match and returns the first
     * hit. Null input matches nothing, because equalsIgnoreCase(null) is false, so it returns
     * UNKNOWN.
     */
    public static VehiclePositionRouteType fromValue(String value)
    {
        VehiclePositionRouteType[] enums = VehiclePositionRouteType.values();
        for (VehiclePositionRouteType e : enums)
        {
            if (e.value.equalsIgnoreCase(value))
            {
                return e;
            }
        }

        return VehiclePositionRouteType.UNKNOWN;
    }
}
