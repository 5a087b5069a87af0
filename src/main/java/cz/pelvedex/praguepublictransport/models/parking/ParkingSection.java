/*
 * Represents a parking section by name and place code. It parcels both strings, orders sections by
 * place code, and turns a section into a Gson JsonObject.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import unnamed.PointOfSaleTranslator;

public class ParkingSection implements Parcelable, Comparable<ParkingSection> {

    private String name;
    private String placeCode;

    public ParkingSection(Parcel in) {
        name = in.readString();
        placeCode = in.readString();
    }

    public ParkingSection(String name, String placeCode) {
        this.name = name;
        this.placeCode = placeCode;
    }

    public ParkingSection() {

    }

    public static final Creator<ParkingSection> CREATOR = new Creator<ParkingSection>() {
        @Override
        public ParkingSection createFromParcel(Parcel in) {
            return new ParkingSection(in);
        }

        @Override
        public ParkingSection[] newArray(int size) {
            return new ParkingSection[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    /**
     * Ordering uses only placeCode's natural String order, so "A10" sorts before "A9" because
     * characters are compared, not numbers. name plays no part.
     */
    @Override
    public int compareTo(ParkingSection o) {
        return placeCode.compareTo(o.getPlaceCode());
    }

    /**
     * The "name" property is passed through PointOfSaleTranslator.limitLength with 20 before it is
     * stored, while placeCode is added unchanged. Gson's addProperty stores a null string as a
     * JSON null.
     */
    public JsonObject createJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", PointOfSaleTranslator.limitLength(20, name));
        jsonObject.addProperty("placeCode", placeCode);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(placeCode);
    }
}
