/*
 * Holds the descriptive data of one vehicle-rental station and lets it pass between Android
 * components as a Parcelable. That data covers its identity, coordinates, address parts, rental
 * methods, area, capacity, two flags and rental links. Gson fills the @Expose fields through the
 * no-argument constructor. The Parcel constructor and writeToParcel mirror each other field by
 * field, and the nested area and link objects travel through their own Parcelable implementations.
 * Only getters are exposed, so an instance is not changed after it is built.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IptStationInformation implements Parcelable {

    @Expose
    private String stationId;
    @Expose
    private String name;
    @Expose
    private String shortName;
    @Expose
    private double lat;
    @Expose
    private double lon;
    @Expose
    private String address;
    @Expose
    private String crossStreet;
    @Expose
    private String regionId;
    @Expose
    private String postCode;
    @Expose
    private List<String> rentalMethods;
    /**
     * Boxed Boolean rather than boolean, so a value missing from the parsed data stays null
     * instead of becoming false; capacity and isValeStation below follow the same rule.
     */
    @Expose
    private Boolean isVirtualStation;
    @Expose
    private IptStationArea stationArea;
    @Expose
    private Double capacity;
    @Expose
    private Boolean isValeStation;
    @Expose
    private IptVehicleRentalUris rentalUris;

    public IptStationInformation() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method but not the other shifts every later read onto the wrong data.
     */
    public IptStationInformation(Parcel parcel) {
        this.stationId = parcel.readString();
        this.name = parcel.readString();
        this.shortName = parcel.readString();
        this.lat = parcel.readDouble();
        this.lon = parcel.readDouble();
        this.address = parcel.readString();
        this.crossStreet = parcel.readString();
        this.regionId = parcel.readString();
        this.postCode = parcel.readString();
        // Returns null when writeStringList was given a null list, so a missing rental-methods
        // list stays null rather than turning into an empty list.
        this.rentalMethods = parcel.createStringArrayList();
        // readValue pairs with writeValue, which stores a type tag or a null marker, so a null
        // flag or capacity comes back as null and not as false or 0.
        this.isVirtualStation = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.stationArea = parcel.readParcelable(IptStationArea.class.getClassLoader());
        this.capacity = (Double) parcel.readValue(Double.class.getClassLoader());
        this.isValeStation = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.rentalUris = parcel.readParcelable(IptVehicleRentalUris.class.getClassLoader());
    }

    public static final Creator<IptStationInformation> CREATOR = new Creator<IptStationInformation>() {
        @Override
        public IptStationInformation createFromParcel(Parcel parcel) {
            return new IptStationInformation(parcel);
        }

        @Override
        public IptStationInformation[] newArray(int i) {
            return new IptStationInformation[i];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public Double getCapacity() {
        return capacity;
    }

    public String getCrossStreet() {
        return crossStreet;
    }

    /**
     * Primitive double, so a station parsed without coordinates reports 0.0 rather than null.
     */
    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public List<String> getRentalMethods() {
        return rentalMethods;
    }

    public IptVehicleRentalUris getRentalUris() {
        return rentalUris;
    }

    public String getShortName() {
        return shortName;
    }

    public IptStationArea getStationArea() {
        return stationArea;
    }

    public String getStationId() {
        return stationId;
    }

    /**
     * May return null when the flag was absent, so unboxing it straight into a boolean would
     * throw.
     */
    public Boolean getValeStation() {
        return isValeStation;
    }

    public Boolean getVirtualStation() {
        return isVirtualStation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.stationId);
        parcel.writeString(this.name);
        parcel.writeString(this.shortName);
        parcel.writeDouble(this.lat);
        parcel.writeDouble(this.lon);
        parcel.writeString(this.address);
        parcel.writeString(this.crossStreet);
        parcel.writeString(this.regionId);
        parcel.writeString(this.postCode);
        parcel.writeStringList(this.rentalMethods);
        parcel.writeValue(this.isVirtualStation);
        // Flags are passed through to the nested Parcelable; a null area is written as a null
        // marker and read back as null.
        parcel.writeParcelable(this.stationArea, i);
        parcel.writeValue(this.capacity);
        parcel.writeValue(this.isValeStation);
        parcel.writeParcelable(this.rentalUris, i);
    }
}
