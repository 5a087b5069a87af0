/*
 * Lower-cases the type member of a parsed DbProduct JSON object. afterRead replaces the member in
 * place, so anything that later reads the object sees the lower-cased text.
 */
package cz.pelvedex.praguepublictransport.models.typefactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.DbProduct;

/**
 * Make sure product type is a lower-case string.
 */
public class ProductTypeAdapterFactory extends CustomizedTypeAdapterFactory<DbProduct> {

    public ProductTypeAdapterFactory() {
        super(DbProduct.class);
    }

    @Override
    public void afterRead(JsonElement deserialized) {
        JsonObject jsonObject = deserialized.getAsJsonObject();
        if (jsonObject != null && jsonObject.has("type")) {

            JsonElement typeElement = jsonObject.get("type");
            // toString gives the JSON text with its quotes, so removing them leaves the bare
            // value: "BUS" becomes BUS here, then bus below.
            String productType = typeElement.toString().replace("\"", "");

            if (productType != null) {
                jsonObject.addProperty("type", productType.toLowerCase());
            }
        }
    }
}
