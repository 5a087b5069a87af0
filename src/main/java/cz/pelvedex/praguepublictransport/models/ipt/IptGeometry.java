/*
 * Geometry read from JSON as a type name and a coordinates string, turned into map LatLng lists
 * only when asked for. getRings parses the string as a list of rings, and getMultiPolygons parses
 * it as a list of polygons made of rings. Each method caches its result in a public field, so
 * later calls reuse the parsed lists. isPolygonal tells callers whether the type is Polygon or
 * MultiPolygon with non-empty coordinates. Only type, coordinates and latLngs are written to a
 * Parcel; the parsed caches are not.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IptGeometry implements Parcelable {
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("coordinates")
    @Expose
    private String coordinates;

    public ArrayList latLngs;

    public ArrayList multiPolygons;
    public ArrayList rings;

    public IptGeometry() {
    }

    /**
     * rings is set to null so that getRings rebuilds it from coordinates on its first call.
     */
    public IptGeometry(Parcel in) {
        type = in.readString();
        coordinates = in.readString();
        latLngs = in.createTypedArrayList(LatLng.CREATOR);
        rings = null;
    }

    public boolean isPolygonal() {
        // TextUtils.isEmpty treats both a null and an empty coordinates string as absent, so
        // either gives false.
        return ("Polygon".equals(type) || "MultiPolygon".equals(type)) && !TextUtils.isEmpty(coordinates);
    }

    public List<List<List<LatLng>>> getMultiPolygons() {
        if (multiPolygons == null) {
            multiPolygons = new ArrayList<>();
            if (!TextUtils.isEmpty(coordinates)) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                // The type token gives Gson four nested list levels: polygon, ring, point, and the
                // two numbers of one point.
                List<List<List<List<Double>>>> polygons = gson.fromJson(coordinates, new TypeToken<ArrayList<ArrayList<ArrayList<ArrayList<Double>>>>>() {
                }.getType());
                if (polygons != null) {
                    for (List<List<List<Double>>> polygon : polygons) {
                        ArrayList<List<LatLng>> polygonRings = new ArrayList<>();
                        for (List<List<Double>> ring : polygon) {
                            ArrayList<LatLng> ringLatLngs = new ArrayList<>();
                            for (List<Double> latlng : ring) {
                                // Index 0 is read as longitude and index 1 as latitude, so the
                                // pair [14.42, 50.08] becomes LatLng(50.08, 14.42).
                                ringLatLngs.add(new LatLng(latlng.get(1), latlng.get(0)));
                            }
                            polygonRings.add(ringLatLngs);
                        }
                        multiPolygons.add(polygonRings);
                    }
                }
            }
        }
        return multiPolygons;
    }

    /**
     * Same lazy parse as getMultiPolygons with one nesting level less. The coordinates are a list
     * of rings, each a list of number pairs, and the result has one LatLng list per ring. Empty
     * coordinates give an empty list, not null.
     */
    public List<List<LatLng>> getRings() {
        if (rings == null) {
            rings = new ArrayList();
            if (!TextUtils.isEmpty(coordinates)) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<List<List<Double>>> latLngList = gson.fromJson(coordinates, new TypeToken<ArrayList<ArrayList<ArrayList<Double>>>>() {
                }.getType());
                if (latLngList != null) {
                    for (List<List<Double>> list : latLngList) {
                        ArrayList<LatLng> lngList = new ArrayList<>();
                        for (List<Double> latLng : list) {
                            lngList.add(new LatLng(latLng.get(1), latLng.get(0)));
                        }
                        rings.add(lngList);
                    }
                }
            }
        }

        return rings;
    }

    public String getType2() {
        return type;
    }

    public static final Creator<IptGeometry> CREATOR = new Creator<IptGeometry>() {
        @Override
        public IptGeometry createFromParcel(Parcel in) {
            return new IptGeometry(in);
        }

        @Override
        public IptGeometry[] newArray(int size) {
            return new IptGeometry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(coordinates);
        dest.writeTypedList(latLngs);
    }
}
