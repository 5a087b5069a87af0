/*
 * Details of one parking place: address, district, name, capacity counts, payment link and update
 * times. The fields are bound to snake_case JSON keys through SerializedName. The setters cover
 * every field except parkingType and updatedAt, which only deserialization or reflection fills.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Properties of the parking place.
 */
@Keep
@SuppressWarnings({"unused"})
public class ParkProperties {

    private ParkAddress address;
    private String district;
    // A primitive, so a missing id reads as 0.
    private long id;
    @SerializedName("last_updated")
    private Long lastUpdated;
    private String name;
    // When the key is missing this and the other int counts default to 0, which cannot be told
    // apart from a real zero.
    @SerializedName("num_of_free_places")
    private int numOfFreePlaces;
    @SerializedName("num_of_taken_places")
    private int numOfTakenPlaces;
    // Has no setter, so it is only ever filled from the parsed data.
    @SerializedName("parking_type")
    private ParkingType parkingType;
    @SerializedName("payment_link")
    private String paymentLink;
    @SerializedName("total_num_of_places")
    private int totalNumOfPlaces;
    // Separate from lastUpdated, which holds a Long. This one is parsed into a Date and also has
    // no setter.
    @SerializedName("updated_at")
    private Date updatedAt;

    public ParkProperties() {
    }

    public ParkAddress getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public long getId() {
        return id;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public int getNumOfFreePlaces() {
        return numOfFreePlaces;
    }

    public int getNumOfTakenPlaces() {
        return numOfTakenPlaces;
    }

    public ParkingType getParkingType() {
        return parkingType;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    public int getTotalNumOfPlaces() {
        return totalNumOfPlaces;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setAddress(ParkAddress address) {
        this.address = address;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumOfFreePlaces(int numOfFreePlaces) {
        this.numOfFreePlaces = numOfFreePlaces;
    }

    public void setNumOfTakenPlaces(int numOfTakenPlaces) {
        this.numOfTakenPlaces = numOfTakenPlaces;
    }

    public void setPaymentLink(String paymentLink) {
        this.paymentLink = paymentLink;
    }

    public void setTotalNumOfPlaces(int totalNumOfPlaces) {
        this.totalNumOfPlaces = totalNumOfPlaces;
    }
}
