/*
 * Models a station area as the IPT JSON gives it, and converts it for map drawing. The data is a
 * geometry type string plus MultiPolygon-style coordinates, nested as polygons, rings and
 * [longitude, latitude] pairs. getPolygons builds the LatLng lists on its first call and caches
 * them in polygons. That cache is not written to the Parcel, so a parcelled copy rebuilds it on
 * demand.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for Station Area returned from IPT.
 */

@SuppressWarnings({"unused", "NullAway"})
public class IptStationArea implements Parcelable {
    public IptStationArea(Parcel in) {
        this.type = in.readString();
        // readArrayList rebuilds the nested lists of Double from the values that writeList wrote;
        // the class loader is used only to resolve class names in that stream.
        this.coordinates = in.readArrayList(IptStationArea.class.getClassLoader());
    }

    public IptStationArea() {
    }

    public static final Creator<IptStationArea> CREATOR = new Creator<IptStationArea>() {
        @Override
        public IptStationArea createFromParcel(Parcel in) {
            return new IptStationArea(in);
        }

        @Override
        public IptStationArea[] newArray(int size) {
            return new IptStationArea[size];
        }
    };
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("coordinates")
    private List<List<List<List<Double>>>> coordinates;

    // Cache for getPolygons, null until the first call fills it; being public, a value assigned
    // from outside is returned as it is.
    public ArrayList polygons;

    /**
     * Maps IPT station geometry with MultiPolygon type to ArrayList of individual LatLngs which is more suitable for plotting on map
     *
     */
    public final List<List<LatLng>> getPolygons() {
        // The cache is set before coordinates are checked, so with null coordinates every later
        // call returns the same empty list.
        if (polygons == null) {
            ArrayList ringsConverted = new ArrayList();
            polygons = ringsConverted;
            if (coordinates == null) return ringsConverted;
            for (List<List<List<Double>>> polygon : coordinates) {
                for (List<List<Double>> ring : polygon) {
                    // Each ring, outer boundary or hole, becomes its own list, so the polygon
                    // nesting is flattened; for example, two polygons with two rings each give
                    // four lists.
                    ArrayList ringLatLngs = new ArrayList();
                    for (List<Double> coordinate : ring) {
                        // Pairs are stored longitude first, so [14.42, 50.08] becomes
                        // LatLng(50.08, 14.42); a pair with fewer than two values throws here.
                        ringLatLngs.add(new LatLng(coordinate.get(1), coordinate.get(0)));
                    }
                    polygons.add(ringLatLngs);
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
        dest.writeString(this.type);
        dest.writeList(this.coordinates);
    }
}
