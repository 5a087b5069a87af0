/*
 * Represents a named set of geofencing zones for a mobility operator, keeping the geometry as a
 * JSON string and turning it on demand into lists of map points. getZones parses geometryJson once
 * and caches the result in zones. The parcel carries the JSON and flags but not zones, so a
 * rebuilt instance parses again on first use.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class IptMobilityOperatorGeofencingZones implements Parcelable {

    public int id;
    public String name;

    public String mobilityOperatorId;

    public String geometryJson;

    /**
     * Cached processed zones data - list of zones, where zone is list of LatLng points.
     */
    public ArrayList zones;

    public boolean isActive;

    public boolean isPrepaid;

    public boolean isValid;

    public IptMobilityOperatorGeofencingZones() {
    }

    public IptMobilityOperatorGeofencingZones(int i) {
    }

    public static final Creator<IptMobilityOperatorGeofencingZones> CREATOR =
            new Creator<IptMobilityOperatorGeofencingZones>() {
        @Override
        public IptMobilityOperatorGeofencingZones createFromParcel(Parcel in) {
            IptMobilityOperatorGeofencingZones geofencingZones = new IptMobilityOperatorGeofencingZones(0);
            geofencingZones.id = in.readInt();
            geofencingZones.name = in.readString();
            geofencingZones.mobilityOperatorId = in.readString();
            geofencingZones.geometryJson = in.readString();
            geofencingZones.isActive = in.readByte() != 0;
            geofencingZones.isPrepaid = in.readByte() != 0;
            geofencingZones.isValid = in.readByte() != 0;
            return geofencingZones;
        }

        @Override
        public IptMobilityOperatorGeofencingZones[] newArray(int size) {
            return new IptMobilityOperatorGeofencingZones[size];
        }
    };

    /**
     * Once zones is non-null it is returned as is, so later changes to geometryJson are not
     * reflected. A null or empty geometryJson yields an empty cached list. Malformed JSON is not
     * caught here and reaches the caller as a Gson exception.
     */
    public final List<List<LatLng>> getZones() {
        if (zones == null) {
            zones = new ArrayList<>();

            if (!TextUtils.isEmpty(geometryJson)) {
                Gson gson = new GsonBuilder().serializeNulls().create();

                ArrayList<ArrayList<ArrayList<Double>>> dataZones = gson.fromJson(geometryJson,
                        new IptMobilityOperatorGeofencingZonesTypeToken().getType());

                // Gson returns null for JSON such as the literal null, in which case the cached
                // list stays empty.
                if (dataZones != null) {
                    for (ArrayList<ArrayList<Double>> dataZone : dataZones) {
                        ArrayList<LatLng> zone = new ArrayList<>();
                        for (ArrayList<Double> dataLatLng : dataZone) {
                            // Each point is stored longitude first: index 1 becomes latitude and
                            // index 0 longitude, so [14.42, 50.08] becomes LatLng(50.08, 14.42). A
                            // point with fewer than two numbers throws IndexOutOfBoundsException.
                            zone.add(new LatLng(dataLatLng.get(1), dataLatLng.get(0)));
                        }

                        zones.add(zone);
                    }
                }
            }
        }

        return zones;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(mobilityOperatorId);
        parcel.writeString(geometryJson);
        parcel.writeByte((byte) (isActive ? 1 : 0));
        parcel.writeByte((byte) (isPrepaid ? 1 : 0));
        parcel.writeByte((byte) (isValid ? 1 : 0));
    }
}
