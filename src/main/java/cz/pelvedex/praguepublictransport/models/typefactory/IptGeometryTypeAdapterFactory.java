/*
 * Turns the coordinates array of a parsed IptGeometry JSON object into a string that holds the
 * array's JSON text. afterRead does this by editing the object in place.
 */
package cz.pelvedex.praguepublictransport.models.typefactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.ipt.IptGeometry;

/**
 * Stores the coordinates array of an IptGeometry as its JSON string.
 */
public class IptGeometryTypeAdapterFactory extends CustomizedTypeAdapterFactory<IptGeometry> {

    public IptGeometryTypeAdapterFactory() {
        super(IptGeometry.class);
    }

    @Override
    public void afterRead(JsonElement deserialized) {
        JsonObject jsonObject = deserialized.getAsJsonObject();
        if (jsonObject != null && jsonObject.has("coordinates")) {

            JsonElement coordinatesElement = jsonObject.getAsJsonArray("coordinates");
            if (coordinatesElement != null) {
                // addProperty replaces the array member with its text, e.g. [[14.4,50.1]] becomes
                // the string "[[14.4,50.1]]".
                jsonObject.addProperty("coordinates", coordinatesElement.toString());
            }
        }
    }
}
