/*
 * Read-only address of a parking place. Each field is bound to a snake_case JSON key through
 * SerializedName, and there are no setters, so values arrive only through deserialization or
 * reflection.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Parking address.
 */
@Keep
@SuppressWarnings({"unused"})
public class ParkAddress {

    @SerializedName("address_country")
    private String addressCountry;
    @SerializedName("address_formatted")
    private String addressFormatted;
    @SerializedName("address_locality")
    private String addressLocality;
    @SerializedName("address_region")
    private String addressRegion;
    @SerializedName("postal_code")
    private String postalCode;
    // Any key missing from the JSON leaves its field null, so every getter here may return null.
    @SerializedName("street_address")
    private String streetAddress;

    public ParkAddress() {
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public String getAddressFormatted() {
        return addressFormatted;
    }

    public String getAddressLocality() {
        return addressLocality;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStreetAddress() {
        return streetAddress;
    }
}
