/*
 * Describes one parking area with capacities, an optional bounding box and a polygon outline, and
 * can be parcelled. Two derived values are built lazily and cached in public fields. getPolygons
 * parses polygonsJson into lists of LatLng. getCenter uses the bounding box when all four corners
 * are present, otherwise the box around all polygon points. Neither derived field is parcelled, so
 * after unparcelling both are rebuilt from the stored raw values on first use.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ParkingSpace implements Parcelable {
    public int capacityTotal;
    public int capacityFree;
    public Float southLatitude;
    public Float southLongitude;
    public Float northLatitude;
    public Float northLongitude;
    public String polygonsJson;
    public Integer capacity;
    public String name;
    public String address;

    /**
     * Cached result of getCenter; null until a center could be computed.
     */
    public LatLng center;
    /**
     * Cached result of getPolygons; raw-typed but holding List<LatLng> items.
     */
    public ArrayList polygons;

    /**
     * Returns the cached center or computes it once. With no corners and no polygons it returns
     * null without caching, so a later call tries again.
     */
    public LatLng getCenter() {
        if (center == null) {
            // All four corners must be non-null, otherwise the polygon outline is used. Example:
            // north 50.10/14.50 and south 50.00/14.40 give a center of 50.05, 14.45.
            if (northLatitude != null && northLongitude != null && southLatitude != null && southLongitude != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                LatLng northEast = new LatLng(northLatitude, northLongitude);
                LatLng southWest = new LatLng(southLatitude, southLongitude);
                builder.include(northEast);
                builder.include(southWest);
                LatLngBounds bounds = builder.build();
                center = bounds.getCenter();
            } else if (getPolygons() != null && !getPolygons().isEmpty()) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (List<LatLng> polygon : getPolygons()) {
                    for (LatLng latLng : polygon) {
                        builder.include(latLng);
                    }
                }
                LatLngBounds bounds = builder.build();
                center = bounds.getCenter();
            }
        }
        return center;
    }
    /**
     * Parses polygonsJson once into polygons of LatLng points. The expected shape is a list of
     * polygons, each a list of two-number pairs. For example [[[14.4, 50.1], [14.5, 50.0]]] yields
     * one polygon with points (50.1, 14.4) and (50.0, 14.5). After the first call the list is
     * non-null, even when empty, so later edits to polygonsJson are not parsed again.
     */
    public List<List<LatLng>> getPolygons() {
        if (polygons == null) {
            polygons = new ArrayList();
            if (!TextUtils.isEmpty(polygonsJson)) {
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                Type type = new TypeToken<ArrayList<ArrayList<ArrayList<Double>>>>() {}.getType();
                List<List<List<Double>>> polygonsJsonList = gson.fromJson(polygonsJson, type);
                // Gson returns null for the JSON literal null, which leaves the list empty.
                if (polygonsJsonList != null) {
                    for (List<List<Double>> polygonsJsonItem : polygonsJsonList) {
                        List<LatLng> geoPolygonsItem = new ArrayList<>();
                        for (List<Double> polygonJsonItem : polygonsJsonItem) {
                            // points are stored as [longitude, latitude]
                            LatLng polygonPoint = new LatLng(polygonJsonItem.get(1), polygonJsonItem.get(0));
                            geoPolygonsItem.add(polygonPoint);
                        }
                        polygons.add(geoPolygonsItem);
                    }
                }
            }
        }
        return polygons;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable Float and Integer fields go through writeValue so null survives the round trip;
        // center and polygons are left out and rebuilt on demand.
        dest.writeInt(this.capacityTotal);
        dest.writeInt(this.capacityFree);
        dest.writeValue(this.southLatitude);
        dest.writeValue(this.southLongitude);
        dest.writeValue(this.northLatitude);
        dest.writeValue(this.northLongitude);
        dest.writeString(this.polygonsJson);
        dest.writeValue(this.capacity);
        dest.writeString(this.name);
        dest.writeString(this.address);
    }

    /**
     * Reads values in the same order writeToParcel writes them; the casts match the boxed types
     * written by writeValue.
     */
    public static final Parcelable.Creator<ParkingSpace> CREATOR = new Parcelable.Creator<ParkingSpace>() {
        @Override
        public ParkingSpace createFromParcel(Parcel source) {
            ParkingSpace parkingSpace = new ParkingSpace();
            parkingSpace.capacityTotal = source.readInt();
            parkingSpace.capacityFree = source.readInt();
            parkingSpace.southLatitude = (Float) source.readValue(Float.class.getClassLoader());
            parkingSpace.southLongitude = (Float) source.readValue(Float.class.getClassLoader());
            parkingSpace.northLatitude = (Float) source.readValue(Float.class.getClassLoader());
            parkingSpace.northLongitude = (Float) source.readValue(Float.class.getClassLoader());
            parkingSpace.polygonsJson = source.readString();
            parkingSpace.capacity = (Integer) source.readValue(Integer.class.getClassLoader());
            parkingSpace.name = source.readString();
            parkingSpace.address = source.readString();
            return parkingSpace;
        }

        @Override
        public ParkingSpace[] newArray(int size) {
            return new ParkingSpace[size];
        }
    };
}
