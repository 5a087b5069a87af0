/*
 * Describes one station of a mobility operator: identifiers, names, coordinates, capacity and a
 * station area kept both as a JSON string and as a parsed IptStationArea. The Parcel constructor
 * mirrors writeToParcel field by field, including the parsed object. getStationAreaObject parses
 * the JSON into that object, and isLocationValid tells whether both coordinates are usable.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import cz.pelvedex.praguepublictransport.models.ipt.IptStationArea;

import unnamed.AppLogger;

public class IptVehicleStation implements Parcelable {

    private String id;

    private String mobilityOperatorId;

    private String name;

    private String shortName;

    /**
     * Boxed, so the main constructor can receive a missing coordinate as null.
     */
    private Double lat;

    private Double lon;

    private boolean isVirtualStation;

    private String stationArea;

    private Integer capacity;

    /**
     * Not set by the main constructor; it is filled by getStationAreaObject or read from a Parcel.
     */
    private IptStationArea stationAreaObject;

    public IptVehicleStation(String id, String mobilityOperatorId, String name, String shortName, Double lat, Double lon, boolean isVirtualStation, String stationArea, Integer capacity) {
        this.id = id;
        this.mobilityOperatorId = mobilityOperatorId;
        this.name = name;
        this.shortName = shortName;
        this.lat = lat;
        this.lon = lon;
        this.isVirtualStation = isVirtualStation;
        this.stationArea = stationArea;
        this.capacity = capacity;
    }

    public IptVehicleStation(Parcel in) {
        id = in.readString();
        mobilityOperatorId = in.readString();
        name = in.readString();
        shortName = in.readString();
        // readDouble always yields a number, so lat and lon are never null on instances rebuilt
        // from a Parcel.
        lat = in.readDouble();
        lon = in.readDouble();
        isVirtualStation = in.readByte() != 0;
        stationArea = in.readString();
        capacity = (Integer) in.readValue(Integer.class.getClassLoader());
        stationAreaObject = in.readParcelable(IptStationArea.class.getClassLoader());
    }

    public static final Creator<IptVehicleStation> CREATOR = new Creator<IptVehicleStation>() {
        @Override
        public IptVehicleStation createFromParcel(Parcel in) {
            return new IptVehicleStation(in);
        }

        @Override
        public IptVehicleStation[] newArray(int size) {
            return new IptVehicleStation[size];
        }
    };

    public Integer getCapacity() {
        return capacity;
    }

    public String getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getMobilityOperatorId() {
        return mobilityOperatorId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStationArea() {
        return stationArea;
    }

    /**
     * Parses stationArea afresh on every call while it is non-empty, replacing the stored object.
     * If parsing throws JsonSyntaxException, the error is logged and the previously stored object,
     * possibly null, is returned; with an empty stationArea the stored object is returned
     * unchanged.
     */
    public IptStationArea getStationAreaObject() {
        if (!TextUtils.isEmpty(stationArea)) {
            try {
                stationAreaObject = new GsonBuilder().serializeNulls().create().fromJson(stationArea, IptStationArea.class);
            } catch (JsonSyntaxException ex) {
                AppLogger.logException(ex);
            }
        }

        return stationAreaObject;
    }

    /**
     * Both coordinates must be present and strictly positive: lat 50.08 with lon 14.42 passes,
     * while 0.0, any negative value or a null from the main constructor fails.
     */
    public boolean isLocationValid() {
        return lat != null && lat > 0 && lon != null && lon > 0;
    }

    public boolean isVirtualStation() {
        return isVirtualStation;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setMobilityOperatorId(String mobilityOperatorId) {
        this.mobilityOperatorId = mobilityOperatorId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStationArea(String stationArea) {
        this.stationArea = stationArea;
    }

    public void setVirtualStation(boolean virtualStation) {
        isVirtualStation = virtualStation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(mobilityOperatorId);
        parcel.writeString(name);
        parcel.writeString(shortName);
        // missing coordinates are written as 0, which isLocationValid treats as invalid
        parcel.writeDouble(lat != null ? lat : 0.0);
        parcel.writeDouble(lon != null ? lon : 0.0);
        parcel.writeByte((byte) (isVirtualStation ? 1 : 0));
        parcel.writeString(stationArea);
        parcel.writeValue(capacity);
        // The parsed object is non-null here only if getStationAreaObject has run or it came from
        // a Parcel; otherwise null is written and read back as null.
        parcel.writeParcelable(stationAreaObject, flags);
    }
}
